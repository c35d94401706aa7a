/*
 * Drives the main screen. On initData it creates an update checker bound to the view's fragment
 * manager, then asks the SDK whether alert and share messages exist and passes both flags to the
 * view's red-dot display. checkUpdateApp starts an update check only while a stored preference
 * flag is set, clearing the flag afterwards, and updateCallback stores whether an update is
 * available.
 */
package com.dormelin.weeye.presenter;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.UpdateAppUtils;

import javax.inject.Inject;

import org.json.JSONException;

public class MainPresenter implements MainContract.Presenter, UpdateAppUtils.UpdateCallBack {

    private MainContract.View view;
    private UpdateAppUtils updateManager;

    public UpdateAppUtils getUpdateManager() {
        return updateManager;
    }

    public void setUpdateManager(UpdateAppUtils updateManager) {
        this.updateManager = updateManager;
    }

    @Inject
    public MainPresenter(MainContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {

        // initData must run before checkUpdateApp, which uses updateManager without checking for
        // null.
        updateManager = new UpdateAppUtils(context, view.getViewFragmentManager());
        updateManager.setShowDlg(false);

        getMessageHas();
    }

    public void checkUpdateApp() {
        boolean checkUpdate = Preference.getPreference().isbUpdate();
        // Clearing the flag right after starting the check makes later calls skip the check until
        // the flag is set again.
        if (checkUpdate) {
            updateManager.setRequestCallback(this);
            updateManager.checkUpdateInfo();
            Preference.getPreference().setbUpdate(false);
        }
    }

    @Override
    public void updateCallback(boolean b) {
        Preference.getPreference().setbCanUpdate(b);
    }


    @Override
    public void getMessageHas() {

        FenrofenUser.getInstance().getMessageHas(this, new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Both flags are read from the "result" object of the response; a JSON parse
                    // error is only logged, and the red dots are left as they were.
                    BaseJSONObject result = new BaseJSONObject(data).optBaseJSONObject("result");
                    boolean alertNum = result.optBoolean("alert");
                    boolean shareNum = result.optBoolean("share");
                    refreshMessageHas(alertNum, shareNum);

                } catch (JSONException e) {
                    Logger.i("DeviceShareDialogFragment", e.getMessage());
                }
            }

            @Override
            public void onError(int i, String s) {
                // On an SDK error only a log line is written, so the red dots keep their previous
                // state.
                Logger.i("DeviceShareDialogFragment", "" + i + s);

            }
        });

    }

    private void refreshMessageHas(boolean alertNum, boolean shareNum) {
        view.setRedDot(alertNum,shareNum);

    }

}
