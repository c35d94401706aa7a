/*
 * Shows the Wi-Fi setup guide for a device being added. It gets the device type, distribution type
 * and bell type from the presenter, then picks the title, description and guide image, shown in a
 * ViewPager. The confirm checkbox turns the Next button on and off. Next opens ResetDeviceActivity
 * for device type 4 and RouterWiFiActivity for any other type, both with request code 60. A
 * RESULT_OK that comes back is handed to this activity's caller, and the screen finishes.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerConfigWifiComponent;
import com.dormelin.weeye.di.modules.add.ConfigWifiModule;
import com.dormelin.weeye.presenter.add.ConfigWifiContract;
import com.dormelin.weeye.presenter.add.ConfigWifiPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ImageGuideAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

public class ConfigWifiActivity extends BaseActivity implements ConfigWifiContract.View {
    private ImageGuideAdapter adapter;
    /**
     * Filled from the intent extras in initData, not from the saved-state bundle, and handed on to
     * the next screen by onViewClicked.
     */
    private Bundle bundle;
    @BindView(R.id.cb_confirm)
    CheckBox cb_confirm;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.iv_play_sound)
    ImageView iv_play_sound;
    private int mBellTypeID;//铃铛类型
    private int mDeviceTypeID;
    private int mDistributionType;//配网类型
    @Inject
    ConfigWifiPresenter presenter;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.tv_des_title)
    TextView tv_des_title;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_wifi);
        DaggerConfigWifiComponent.builder()
                .configWifiModule(new ConfigWifiModule(this))
                .build().inject(this);
        // This local variable hides the field; only the presenter gets it, so after recreation the
        // presenter can work from saved state while the field still reads the intent.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        // Must come before initData, which reads the type ids back from the presenter.
        presenter.initData(this,bundle);
        initData();
        initView();
        presenter.initSoundPlay();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveIntentExtras(outState);
    }

    @Override
    public void initData() {
        bundle=getIntent().getExtras();
        mDeviceTypeID= presenter.getDeviceTypeID();
        mDistributionType=presenter.getDistributionType();
        mBellTypeID=presenter.getBellTypeID();
    }

    @Override
    public void initView() {
        // Each branch sets the title and texts and adds one guide image URI, by numeric resource
        // id, for the adapter.
        List<String> image_url=new ArrayList<>();
        switch (mDeviceTypeID){
            case 1:
            case 2:
            case 3:
                setTitle(getString(R.string.add_camera));
                // For device types 1 to 3, distribution type 2 shows the reset-click title and
                // description; any other value shows the generic Wi-Fi description and leaves
                // tv_des_title as the layout set it.
                if (mDistributionType==2){
                    tv_des_title.setText(getString(R.string.add_reset_click_title1));
                    tv_des.setText(getString(R.string.add_reset_click_des1));
                    String fileBasedImageUri="res://"+getPackageName()+"/2131623936";
                    image_url.add(fileBasedImageUri);
                } else {
                    tv_des.setText(getString(R.string.add_config_wifi_des));
                    String fileBasedImageUri="res://"+getPackageName()+"/2131623943";
                    image_url.add(fileBasedImageUri);
                }
                break;
            case 4:
                setTitle(getString(R.string.add_doorbell));
                tv_des_title.setText(getString(R.string.add_config_wifi_des_title_bell));
                // Doorbells show only the title text, because the description view is hidden.
                tv_des.setVisibility(View.GONE);
                // Bell types 2 and 1 each have their own image; any other value, such as 0 or 3,
                // gets the third image.
                if (mBellTypeID==2){
                    String fileBasedImageUri="res://"+getPackageName()+"/2131623938";
                    image_url.add(fileBasedImageUri);
                }else if (mBellTypeID==1){
                    String fileBasedImageUri="res://"+getPackageName()+"/2131623940";
                    image_url.add(fileBasedImageUri);
                }else {
                    String fileBasedImageUri="res://"+getPackageName()+"/2131623939";
                    image_url.add(fileBasedImageUri);
                }
                break;
            case 5:
                setTitle(getString(R.string.add_battery_camera_add));
                tv_des_title.setText(getString(R.string.add_config_wifi_des_title_battery_camera));
                tv_des.setVisibility(View.GONE);
                String fileBasedImageUri5="res://"+getPackageName()+"/2131623937";
                image_url.add(fileBasedImageUri5);
                break;
            case 8:
                setTitle(getString(R.string.add_flight_camera));
                tv_des.setText(getString(R.string.add_config_wifi_des));
                String fileBasedImageUri8="res://"+getPackageName()+"/2131623942";
                image_url.add(fileBasedImageUri8);
                break;
            // Device types not listed, such as 6 or 7, get the same title, text and image as the
            // camera branch without reset.
            default:
                setTitle(getString(R.string.add_camera));
                tv_des.setText(getString(R.string.add_config_wifi_des));
                String fileBasedImageUri="res://"+getPackageName()+"/2131623943";
                image_url.add(fileBasedImageUri);
                break;
        }

        adapter=new ImageGuideAdapter(ConfigWifiActivity.this, image_url);
        viewPager.setAdapter(adapter);
        if (image_url.size()>1)
            indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // For device types 2 and 3, a page change swaps the reset texts: page 0 shows step
                // 1, and any later page shows step 2. Other types keep the texts set in initView.
                if(mDeviceTypeID==2||mDeviceTypeID==3){
                    if (i==0){
                        tv_des_title.setText(getString(R.string.add_reset_click_title1));
                        tv_des.setText(getString(R.string.add_reset_click_des1));
                    }else {
                        tv_des_title.setText(getString(R.string.add_reset_click_title2));
                        tv_des.setText(getString(R.string.add_reset_click_des2));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Next follows the checkbox state, enabled while checked and disabled while unchecked.
        cb_confirm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                tv_next.setEnabled(true);
            }else {
                tv_next.setEnabled(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.initSoundIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with initSoundIcon in onResume.
        presenter.releasePool();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 60 and the default case both pass a RESULT_OK with its data to the caller and
        // finish. Any other result code leaves this screen open.
        switch (requestCode) {
            case 60:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;

            default:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }
    @OnClick({R.id.tv_next,R.id.iv_play_sound,R.id.tv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play_sound:
                presenter.clickSoundIcon();
                break;
            case R.id.tv_next:
                // Device type 4 goes to ResetDeviceActivity and every other type to
                // RouterWiFiActivity. Both get the intent-extras bundle and request code 60, which
                // onActivityResult matches.
                if (mDeviceTypeID==4){
                    intoNextStep(ResetDeviceActivity.class,bundle,60);
                }else {
                    intoNextStep(RouterWiFiActivity.class, bundle, 60);
                }
                break;
        }
    }

    @Override
    public void switchSoundIcon(boolean enable) {
        if (enable){
            iv_play_sound.setImageResource(R.mipmap.sound_img_on);
        }else {
            iv_play_sound.setImageResource(R.mipmap.sound_img_off);
        }
    }
}
