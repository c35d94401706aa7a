package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import com.dormelin.weeye.presenter.setting.SettingPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * A device setting screen: every exit returns cameraInfo and settingInfo, with what putResult adds
 * (by default iotPropertyInfo on IoT devices).
 */
public abstract class SettingResultActivity<P extends SettingPresenter> extends BaseActivity {
    @Inject
    P presenter;

    void putResult(Bundle bundle) {
        if (presenter.isIothub()) {
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        putResult(bundle);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
