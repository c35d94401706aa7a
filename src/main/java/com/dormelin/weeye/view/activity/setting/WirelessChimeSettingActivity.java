/*
 * Runs the wireless chime settings screen, which shows and edits the chime's on/off switch, its
 * three-level volume and its ring tone, and pairs or unpairs the chime. Each user action shows a
 * loading indicator and calls a presenter request, using the Iot variant when presenter.isIothub()
 * is true. The presenter answers through the show... callbacks, which dismiss the indicator, show
 * a toast and, on failure, put the controls back from the stored values. Those values are read
 * from presenter.getIotPropertyInfo() in IoT mode and from presenter.getSettingInfo() otherwise,
 * and finish() returns them to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerWirelessChimeSettingComponent;
import com.dormelin.weeye.di.modules.setting.WirelessChimeSettingModule;
import com.dormelin.weeye.presenter.setting.WirelessChimeSettingContract;
import com.dormelin.weeye.presenter.setting.WirelessChimeSettingPresenter;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.user.PlayVideoActivity;
import com.dormelin.weeye.view.viewholder.MotionViewHolder;
import com.dormelin.weeye.view.widget.IndicatorView;
import com.dormelin.weeye.view.widget.SwitchButton;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 无线门铃设置页面
 * Presentation layer of WirelessChimeSetting.
 */
public class WirelessChimeSettingActivity extends BaseActivity implements WirelessChimeSettingContract.View {
    /**
     * Filled by the Dagger component in onCreate, so it is null until inject runs, and everything
     * below relies on it.
     */
    @Inject
    WirelessChimeSettingPresenter presenter;
    @BindView(R.id.switch_chime_reminder)
    SwitchButton switchChimeReminder;
    @BindView(R.id.indicatorView_volume)
    IndicatorView indicatorView_volume;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.tv_remove)
    TextView tvRemove;
    BaseQuickAdapter ringAdapter;
    /**
     * Ring tone value held before the last tap in the list, so a failed select-song callback can
     * write it back.
     */
    private String previousSelectSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wireless_chime_setting);
        ButterKnife.bind(this);
        // Injection runs after ButterKnife binding and before initData and initView, because both
        // of those call the presenter.
        DaggerWirelessChimeSettingComponent.builder()
                .wirelessChimeSettingModule(new WirelessChimeSettingModule(this))
                .build()
                .inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Passes the launching intent's extras to the presenter, which the later reads of setting
        // and IoT info depend on.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(getString(R.string.com_wireless_bell));
        initChimeView();

        switchChimeReminder.setOnCheckedChangeListener((button, isChecked) -> {
            // A request is sent only while the button is enabled; the checked state goes out as 1
            // for on and 0 for off.
            if (button.isEnabled()) {
                showLoading();
                if (presenter.isIothub()) {
                    presenter.setWirelessChimeEnableIot(isChecked ? 1 : 0);
                } else {
                    presenter.setWirelessChimeEnable(isChecked ? 1 : 0);
                }
            }
        });

        // The slider position is turned into a volume before sending, for example position 1
        // becomes 50.
        indicatorView_volume.setOnIndicatorChangeListener((position, previousPosition) -> {
            showLoading();
            if (presenter.isIothub()) {
                presenter.setWirelessChimeVolumeIot(positionToVolume(position));
            } else {
                presenter.setWirelessChimeVolume(positionToVolume(position));
            }
        });

        tvMatch.setOnClickListener(v -> showBindDialog());

        tvRemove.setOnClickListener(v -> showUnbindDialog());

        // Only non-IoT mode fetches device parameters here; the answer arrives in
        // showGetDeviceParams, which redraws through initChimeView.
        if (!presenter.isIothub()) {
            showLoading();
            presenter.getDeviceParams();
        }

        // The flag is cleared before the pairing dialog opens, so it opens automatically on the
        // first visit only.
        if (PreferenceUtils.getInstance().getIsFirstEnterWirelessChime()) {
            PreferenceUtils.getInstance().setIsFirstEnterWirelessChime(false);
            showBindDialog();
        }

        // The path is built once and handed to PlayVideoActivity under the key "videoPath" with
        // request code 1.
        final String videoPath = FileUtil.getVideoFileDir(this) + "/chime_pair.mp4";
        findViewById(R.id.tv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WirelessChimeSettingActivity.this, PlayVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("videoPath", videoPath);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whenever any started activity returns, the switch, slider and volume label are redrawn
        // from the stored values; the request and result codes are not checked.
        if (presenter.isIothub()) {
            setSwitch(switchChimeReminder, presenter.getIotPropertyInfo().getWirelessChimeEnable() == 1);
            indicatorView_volume.setIndicatorPos(volumeToPosition(presenter.getIotPropertyInfo().getWirelessChimeVolume()));
            tvVolume.setText(volumeToDes(presenter.getIotPropertyInfo().getWirelessChimeVolume()));
        } else {
            setSwitch(switchChimeReminder, presenter.getSettingInfo().getWirelessChimeEnable() == 1);
            indicatorView_volume.setIndicatorPos(volumeToPosition(presenter.getSettingInfo().getWirelessChimeVolume()));
            tvVolume.setText(volumeToDes(presenter.getSettingInfo().getWirelessChimeVolume()));
        }
    }

    /**
     * Called from initView and again after a successful parameter fetch, so each call builds a
     * fresh adapter and click listener over the presenter's current song list.
     */
    private void initChimeView() {
        //chime view
        if (presenter.isIothub()) {
            setSwitch(switchChimeReminder, presenter.getIotPropertyInfo().getWirelessChimeEnable() == 1);
            indicatorView_volume.setIndicatorPos(volumeToPosition(presenter.getIotPropertyInfo().getWirelessChimeVolume()));
            tvVolume.setText(volumeToDes(presenter.getIotPropertyInfo().getWirelessChimeVolume()));
        } else {
            setSwitch(switchChimeReminder, presenter.getSettingInfo().getWirelessChimeEnable() == 1);
            indicatorView_volume.setIndicatorPos(volumeToPosition(presenter.getSettingInfo().getWirelessChimeVolume()));
            tvVolume.setText(volumeToDes(presenter.getSettingInfo().getWirelessChimeVolume()));
        }

        ArrayList<String> list = presenter.getSongList();
        // With an empty song list no adapter or click listener is set up and the list stays blank.
        if (list.size() <= 0) return;

        ringAdapter = new BaseQuickAdapter<String, MotionViewHolder>(R.layout.item_comom_setting, list) {
            @Override
            protected void convert(MotionViewHolder helper, String item) {
                int position = helper.getLayoutPosition();
                String selectSong = presenter.isIothub() ? presenter.getIotPropertyInfo().getWirelessChimeSelectSong() : presenter.getSettingInfo().getWirelessChimeSelectSong();
                // A row is marked when the stored song equals "song" plus its one-based position,
                // for example the third row matches "song3".
                if (("song" + (position + 1)).equals(selectSong))
                    helper.bitRateImg.setVisibility(View.VISIBLE);
                else
                    helper.bitRateImg.setVisibility(View.GONE);
                helper.bitRateText.setText(item);
                helper.bitRateText.setTextColor(ContextCompat.getColor(WirelessChimeSettingActivity.this, R.color.dark));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(ringAdapter);

        ringAdapter.setOnItemClickListener((adapter, view, position) -> {
            //选中
            View imageView = view.findViewById(R.id.frameRateImg);
            imageView.setVisibility(View.VISIBLE);
            // The new choice is written into the info object before the request goes out, and the
            // old value is kept in previousSelectSong so the callback can redraw either the new or
            // the restored choice.
            String selectSong = "song" + (position + 1);
            if (presenter.isIothub()) {
                previousSelectSong = presenter.getIotPropertyInfo().getWirelessChimeSelectSong();
                presenter.getIotPropertyInfo().setWirelessChimeSelectSong(selectSong);
            } else {
                previousSelectSong = presenter.getSettingInfo().getWirelessChimeSelectSong();
                presenter.getSettingInfo().setWirelessChimeSelectSong(selectSong);
            }
            //取消其他的选中
            for (int i = 0; i < list.size(); i++) {
                if (i != position)
                    adapter.getViewByPosition(recyclerView, i, R.id.frameRateImg).setVisibility(View.GONE);
            }
            showLoading();
            //修改铃声类型
            if (presenter.isIothub()) {
                presenter.setWirelessChimeSelectSongIot(selectSong);
            } else {
                presenter.setWirelessChimeSelectSong(selectSong);
            }
        });
    }

    // 弹出门铃绑定对话框
    private void showBindDialog() {
        // The cancel button only closes the dialog; the confirm button starts pairing, whose
        // result arrives in showBindWirelessChime.
        CommonUtils.showCharmDialog(this,
                getString(R.string.device_setting_wireless_install_title),
                getString(R.string.device_setting_wireless_install_desc),
                getString(R.string.device_setting_start_pair),
                (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    if (presenter.isIothub()) {
                        presenter.bindWirelessChimeIot();
                    } else {
                        presenter.bindWirelessChime();
                    }
                });
    }

    // 删除门铃弹窗
    public void showUnbindDialog() {
        // The confirm button starts unpairing, whose result arrives in showUnbindWirelessChime.
        CommonUtils.showDlg(this,
                getString(R.string.android_app_name),
                getString(R.string.alert_bell_unbind),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    if (presenter.isIothub()) {
                        presenter.unbindWirelessChimeIot();
                    } else {
                        presenter.unbindWirelessChime();
                    }
                },
                getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    public void showGetDeviceParams(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            initChimeView();
        } else {
            showToast(R.string.toast_fail);
        }
    }

    //设置无线门铃使能
    @Override
    public void showSetWirelessChimeEnable(boolean isSuccess) {
        // On failure the switch is set back from the stored enable value; on success it stays
        // where the user left it.
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            if (presenter.isIothub()) {
                setSwitch(switchChimeReminder, presenter.getIotPropertyInfo().getWirelessChimeEnable() == 1);
            } else {
                setSwitch(switchChimeReminder, presenter.getSettingInfo().getWirelessChimeEnable() == 1);
            }
            showToast(R.string.toast_setting_fail);
        }
    }

    //设置无线门铃响铃声曲
    @Override
    public void showSetWirelessChimeSelectSong(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            // Redraws every row so the mark follows the stored song.
            ringAdapter.notifyDataSetChanged();
            showToast(R.string.toast_set_success);
        } else {
            if (presenter.isIothub()) {
                // Writes back the value saved at tap time and redraws, so the mark returns to the
                // previously chosen row.
                presenter.getIotPropertyInfo().setWirelessChimeSelectSong(previousSelectSong);
            } else {
                presenter.getSettingInfo().setWirelessChimeSelectSong(previousSelectSong);
            }
            ringAdapter.notifyDataSetChanged();
            showToast(R.string.toast_setting_fail);
        }
    }

    //设置无线门铃铃声音量
    @Override
    public void showSetWirelessChimeVolume(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            // The label is taken from the stored volume in the info object, not from the slider
            // position.
            if (presenter.isIothub()) {
                tvVolume.setText(volumeToDes(presenter.getIotPropertyInfo().getWirelessChimeVolume()));
            } else {
                tvVolume.setText(volumeToDes(presenter.getSettingInfo().getWirelessChimeVolume()));
            }
            showToast(R.string.toast_set_success);
        } else {
            // On failure the slider is moved back to the position of the stored volume.
            if (presenter.isIothub()) {
                indicatorView_volume.setIndicatorPos(volumeToPosition(presenter.getIotPropertyInfo().getWirelessChimeVolume()));
            } else {
                indicatorView_volume.setIndicatorPos(volumeToPosition(presenter.getSettingInfo().getWirelessChimeVolume()));
            }
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showBindWirelessChime(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.device_setting_bell_pair_success);
        } else {
            showToast(R.string.device_setting_fail_pairing);
        }
    }

    @Override
    public void showUnbindWirelessChime(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.toast_unbind_success);
        } else {
            showToast(R.string.device_setting_fail_unbind);
        }
    }

    /**
     * Maps 25, 50 and 75 to low, medium and high labels; any other value, such as 0 or 100, shows
     * the low label.
     */
    private String volumeToDes(int volume) {
        switch (volume) {
            case 25:
                return getString(R.string.device_setting_motion_low);
            case 50:
                return getString(R.string.device_setting_motion_medium);
            case 75:
                return getString(R.string.device_setting_motion_high);
            default:
                return getString(R.string.device_setting_motion_low);
        }
    }

    @Override
    public void finish() {
        //返回上一页，返回数据
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller receives cameraInfo and settingInfo every time, and iotPropertyInfo only in
        // IoT mode.
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        if (presenter.isIothub()) {
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /**
     * Position 2 gives 75, 1 gives 50 and any other position gives 25; volumeToPosition undoes it,
     * so 25, 50 and 75 survive a round trip.
     */
    private int positionToVolume(int position) {
        return position == 2 ? 75 : position == 1 ? 50 : 25;
    }

    private int volumeToPosition(int volume) {
        return volume == 75 ? 2 : volume == 50 ? 1 : 0;
    }
}
