/*
 * Screen that unlocks a device battery lock. Tapping the bell image asks for confirmation, and
 * confirming starts a pulsing animation and sends the unlock through the injected presenter, by
 * the IoT call when isIothub is true and the other call otherwise. The presenter reports back
 * through showUnlockBattery, which stops the animation and either shows the unlocked image or
 * re-enables the tap for another attempt. Dagger injection must run before initData, since
 * initData and both listeners use the presenter.
 */
package com.dormelin.weeye.view.activity.setting;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerBatteryLockComponent;
import com.dormelin.weeye.di.modules.setting.BatteryLockModule;
import com.dormelin.weeye.presenter.setting.BatteryLockContract;
import com.dormelin.weeye.presenter.setting.BatteryLockPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

public class BatteryLockActivity extends BaseActivity implements BatteryLockContract.View {
    Dialog confirmDlg;
    @BindView(R.id.iv_bellLock)
    ImageView iv_bellLock;
    @BindView(R.id.tv_bellLock)
    TextView tv_bellLock;
    ObjectAnimator animator;
    @Inject
    BatteryLockPresenter presenter;

    /**
     * Dismisses the dialog and starts the animation before sending the request, so the screen
     * shows progress and the image stops taking taps while the request is pending.
     */
    private DialogInterface.OnClickListener positiveListener = (DialogInterface.OnClickListener) (dialog, which) -> {
        dialog.dismiss();
        showUnlockAnimation();
        if (presenter.isIothub()) {
            presenter.unlockBatteryIot();
        } else {
            presenter.unlockBattery();
        }
    };

    private DialogInterface.OnClickListener negativeListener = (DialogInterface.OnClickListener) (dialog, which) -> {
        dialog.dismiss();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_lock);
        DaggerBatteryLockComponent.builder().batteryLockModule(new BatteryLockModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(getString(R.string.device_setting_battery_lock));
        iv_bellLock.setOnClickListener(v -> showUnlockDialog());
    }

    @Override
    public void showUnlockDialog() {
        confirmDlg = CommonUtils.showDlg(this, getString(R.string.device_setting_battery_lock),
                getString(R.string.alert_battery_lock), getString(R.string.com_ok), positiveListener,
                getString(R.string.com_cancel), negativeListener, true);
    }

    @Override
    public void showUnlockAnimation() {
        // Scales the width 1 to 0 to 1 every 500 ms and repeats until cancelled; the animator is
        // kept so showUnlockBattery and onDestroy can stop it.
        animator = ObjectAnimator.ofFloat(iv_bellLock, "scaleX", 1, 0, 1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        tv_bellLock.setText(R.string.device_setting_bell_locking);
        // Disabling clicks blocks a second dialog during the unlock; only the failure branch of
        // showUnlockBattery turns clicks back on.
        iv_bellLock.setClickable(false);
    }

    @Override
    public void showUnlockBattery(boolean is_success) {
        // animator is null if a result arrives before showUnlockAnimation has ever run.
        if (null != animator) {
            animator.cancel();
        }
        if (is_success) {
            // Cancelling leaves scaleX wherever the animation stopped, possibly near 0, so both
            // branches reset it to 1.
            iv_bellLock.setScaleX(1);
            iv_bellLock.setImageResource(R.drawable.img_bell_unlock);
            tv_bellLock.setText(R.string.device_unlock_battery_success);
            CommonUtils.showToast(R.string.toast_set_success);
        } else {
            iv_bellLock.setScaleX(1);
            iv_bellLock.setClickable(true);
            tv_bellLock.setText(R.string.device_setting_battery_unlock);
            CommonUtils.showToast(R.string.toast_setting_fail);
        }
    }


    @Override
    protected void onDestroy() {
        // The animation repeats forever, so it is cancelled here so it no longer drives the view
        // once the screen is destroyed.
        if (null != animator) {
            animator.cancel();
        }
        super.onDestroy();
        presenter.onDestroy();
    }
}
