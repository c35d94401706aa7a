/*
 * Runs the screen where the user connects the phone to a device's access point. The activity binds
 * its views and gets an ApConnectPresenter from the Dagger component. It forwards clicks and
 * lifecycle events to the presenter, which answers through the ApConnectContract.View methods:
 * switchSoundIcon, showLoadView, showDialog and goWifiSetting. The start bundle goes to the
 * presenter before initView, because initSimpleDraweeView reads the source app from it. Coming
 * back from the system Wi-Fi settings (request 0) starts presenter.setApConnect, and a RESULT_OK
 * for request 35 is handed to this activity's caller before the screen closes.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerApConnectComponent;
import com.dormelin.weeye.di.modules.add.ApConnectModule;
import com.dormelin.weeye.presenter.add.ApConnectContract;
import com.dormelin.weeye.presenter.add.ApConnectPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.CustomDialog;

import javax.inject.Inject;

public class ApConnectActivity extends BaseActivity implements ApConnectContract.View {
    /**
     * Built on the first showDialog call and reused after that, so repeated showDialog calls show
     * the same dialog object instead of building new ones.
     */
    private CustomDialog customDialog;
    @BindView(R.id.iv_play_sound)
    ImageView ivPlaySound;
    @BindView(R.id.loading_dialog_img)
    ProgressBar loadingDialogImg;
    @BindView(R.id.loading_failed_img)
    ImageView loadingFailedImg;
    @BindView(R.id.loading_ok_img)
    ImageView loadingOkImg;
    @BindView(R.id.pps_next)
    TextView ppsNext;
    @Inject
    ApConnectPresenter presenter;
    @BindView(R.id.sdv_sketch)
    public SimpleDraweeView sdvSketch;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    /**
     * Turns a full 0 to 360 degrees around the view's own centre (0.5 of its width and height);
     * showLoadView(1) starts it on the progress view.
     */
    RotateAnimation loadAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * showDialog passes this as the listener for the com_cancel label, so that button only closes
     * the dialog.
     */
    private DialogInterface.OnClickListener positiveClick = (dialog, which) -> {
        dialog.dismiss();
    };

    /**
     * Listener for the add_try_again button: it closes the dialog and asks the presenter to
     * connect again with setApConnect, the same call made on return from Wi-Fi settings.
     */
    private DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
            presenter.setApConnect();
        }
    };

    /**
     * showDlg attaches this to the tip line of the dialog; a tap opens DeviceStatusHelpActivity.
     */
    private View.OnClickListener messageClick = (v) -> {
        Intent intent = new Intent(ApConnectActivity.this, DeviceStatusHelpActivity.class);
        startActivity(intent);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);
        ButterKnife.bind(this);
        // Injection must follow ButterKnife.bind and come before any presenter call; the module is
        // built with this activity as the View the presenter reports to.
        DaggerApConnectComponent.builder()
                .apConnectModule(new ApConnectModule(this))
                .build().inject(this);
        // A fresh start uses the intent extras; after recreation the saved state, which
        // onSaveInstanceState filled through saveIntentExtras, takes their place.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        // Must run before initView, since initSimpleDraweeView calls presenter.getSourceApp.
        presenter.initData(this, bundle);
        initView();

        presenter.initSoundPlay();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts the extras in outState so that onCreate gets the same data after the activity is
        // recreated.
        saveIntentExtras(outState);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_configuration_ap_title));
        initSimpleDraweeView();
    }

    /**
     * When the source app is "3", one resource image is chosen and "STRN_" in the description
     * becomes "DEVICECAM-", so "join STRN_1234" reads "join DEVICECAM-1234". Any other value, null
     * included, picks the other image and leaves the text as it is.
     */
    public void initSimpleDraweeView() {
        Uri uri;
        String sourceApp = presenter.getSourceApp();
        if (sourceApp != null && "3".equals(sourceApp)) {
            uri = Uri.parse("res://" + getPackageName() + "/2131623945");
            String text = tvDes.getText().toString();
            tvDes.setText(text.replace("STRN_", "DEVICECAM-"));
        } else {
            uri = Uri.parse("res://" + getPackageName() + "/2131623944");
        }

        // With setAutoPlayAnimations(true), an animated image starts playing as soon as it loads,
        // with no further call.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(uri)
                .build();
        sdvSketch.setController(controller);
    }

    @OnClick(R.id.pps_next)
    public void goWifiSettingActivity() {
        presenter.clickNext();
    }

    @OnClick(R.id.tv_help)
    public void goHelp() {
        // The only action is logging statistic event "020902"; this method opens no screen.
        StatInterface.getInstance().addData(null, "020902");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 0 is the Wi-Fi settings screen opened by goWifiSetting. The result code is
            // not checked, so leaving settings with Back also calls setApConnect.
            case 0:
                presenter.setApConnect();
                break;

            // Only RESULT_OK is passed on, together with its data, to this activity's caller; any
            // other result for 35 keeps the screen open.
            case 35:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @OnClick(R.id.iv_play_sound)
    public void playSound() {
        presenter.clickSoundIcon();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the one in onActivityResult, after super.finish.
        presenter.releaseHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.initSoundIcon();
        // Logs "020901" on every resume, not only the first one.
        StatInterface.getInstance().addData(null, "020901");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with initSoundIcon in onResume, so each resume sets the icon again after a pause
        // has released the pool.
        presenter.releasePool();
    }

    @Override
    public void switchSoundIcon(boolean enable) {
        if (enable) {
            ivPlaySound.setImageResource(R.mipmap.sound_img_on);
        } else {
            ivPlaySound.setImageResource(R.mipmap.sound_img_off);
        }
    }

    @Override
    public void showLoadView(int type) {
        // 0 shows only the Next button. 1 shows the spinning progress view and hides Next. 2 shows
        // only the ok image. 3 shows only the failed image. Any other value leaves the views as
        // they were.
        switch (type) {
            case 0:
                loadingDialogImg.setVisibility(View.GONE);
                loadingOkImg.setVisibility(View.GONE);
                loadingFailedImg.setVisibility(View.GONE);
                ppsNext.setVisibility(View.VISIBLE);
                break;
            case 1:
                loadingDialogImg.setVisibility(View.VISIBLE);
                loadingDialogImg.startAnimation(loadAnimation);
                loadingOkImg.setVisibility(View.GONE);
                loadingFailedImg.setVisibility(View.GONE);
                ppsNext.setVisibility(View.GONE);
                break;

            case 2:
                loadingDialogImg.setVisibility(View.GONE);
                ppsNext.setVisibility(View.GONE);
                loadingFailedImg.setVisibility(View.GONE);
                loadingOkImg.setVisibility(View.VISIBLE);
                break;

            case 3:
                loadingDialogImg.setVisibility(View.GONE);
                loadingOkImg.setVisibility(View.GONE);
                loadingFailedImg.setVisibility(View.VISIBLE);
                ppsNext.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the dialog but does not show it. A button is added only when its label is non-null,
     * and cancelable sets both the Back key and outside touches. Any exception while building is
     * caught, and the method then returns null.
     */
    public CustomDialog showDlg(Context context, String title, String message,
                                String positiveStr, DialogInterface.OnClickListener positiveClick,
                                String negativeStr, DialogInterface.OnClickListener negativeClick,
                                boolean cancelable) {
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle(title).setMessage(message);
            if (positiveStr != null) {
                builder.setPositiveButton(positiveStr, positiveClick);
            }
            if (negativeStr != null) {
                builder.setNegativeButton(negativeStr, negativeClick);
            }
            final CustomDialog dialog = builder.create();
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);

            builder.setMessageTips(getString(R.string.alert_found_tips));
            builder.setMessageClick(messageClick);
            return dialog;
        } catch (final Exception e) {
        }
        return null;
    }

    @Override
    public void showDialog() {
        // The first call builds and caches the dialog; later calls show the cached one again, so
        // its title and message never change while the activity lives.
        if (customDialog == null) {
            customDialog = showDlg(this,
                    getString(R.string.alert_device_not_found),
                    getString(R.string.alert_null_search),
                    getString(R.string.com_cancel),
                    positiveClick,
                    getString(R.string.add_try_again),
                    negativeClick,
                    true);
            customDialog.show();
        } else {
            customDialog.show();
        }
    }

    @Override
    public void goWifiSetting() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Request code 0 is handled in onActivityResult once the user leaves the settings screen.
        startActivityForResult(intent, 0);
    }
}
