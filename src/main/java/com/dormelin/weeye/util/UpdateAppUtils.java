/*
 * Checks the server for the newest app version and, if it is newer than the installed build,
 * offers to download and install its APK. checkUpdateInfo posts a version request whose reply
 * reaches callback under request id 0; callback stores the VersionInfo, compares it with the
 * installed version code and opens a notice dialog. That dialog's update button leads to
 * showDownloadDialog, which saves CloudEdge.apk under Constant.DOCUMENT_ROOT_PATH while filling a
 * progress bar, then checkIsAndroidO installs the file or sends the user to the unknown-sources
 * settings. apkUrl, savePath and saveFileName are set only in callback, so the download path needs
 * a completed check first.
 */
package com.dormelin.weeye.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.bean.VersionInfo;
import com.fenrofen.sdk.common.ServerUrl;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.callback.FileCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.http.request.BaseRequest;
import com.fenrofen.sdk.http.request.GetRequest;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.view.widget.CustomdDownloadDialog;
import com.dormelin.weeye.view.widget.ProgressLoadingDialog;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("HandlerLeak")
public class UpdateAppUtils implements HttpRequestCallback, ServerUrl {
    /**
     * Latest version data from the last successful reply; negativeListener reads its version name.
     */
    private VersionInfo mVersionInfo;
    private UpdateCallBack mRequestCallBack;
    /**
     * Bar inside the download dialog, written by the download's progress callback.
     */
    private ProgressBar mProgress;
    private CustomdDownloadDialog downloadDialog;
    private Dialog noticeDialog;
    private ProgressLoadingDialog progressDialog;
    private Context mContext;
    private FragmentManager fragmentManager;
    private String savePath;
    private String saveFileName;
    private File mApkFile;
    private String apkUrl;
    /**
     * True for a user-started check, which shows the waiting dialog and the up-to-date toast;
     * false for a silent check, in which an ignored version is skipped.
     */
    private boolean bShowDlg = true;

    public UpdateAppUtils(Context context, FragmentManager fragmentManager) {
        this.mContext = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * 检测更新软件
     */
    public void checkUpdateInfo() {
        checkAppVersion();
    }

    public void setShowDlg(Boolean b) {
        bShowDlg = b;
    }

    /**
     * 检查App版本
     */
    private void checkAppVersion() {
        if (bShowDlg)
            startProgressDialog(mContext.getString(R.string.toast_wait));
        RequestParams params = new RequestParams();
        params.put("lngType", CommonUtils.getLangType(mContext));
        // Request id 0 is what callback matches on, and StringCallback(this) sends the reply back
        // to this object's callback.
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/versionLatest.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/versionLatest.action"))
                .params(params.getParams())
                .id(0).execute(new StringCallback(this));
    }

    /**
     * With isShowFront true (upgradeFlag 0) the dialog gets a "not now" button that records the
     * version as ignored and can be closed with back; with false (upgradeFlag 1) it has only the
     * update button and cannot be cancelled, so the user must update.
     */
    private void showNoticeDialog(VersionInfo versionInfo, boolean isShowFront) {
        String title = mContext.getResources().getString(R.string.device_update);
        String ok = mContext.getResources().getString(R.string.device_update);
        String cancel = mContext.getResources().getString(R.string.com_not_now);
        if (isShowFront) {
            noticeDialog = CommonUtils.showDlg(mContext, title, versionInfo.getVersionContent(), ok, positiveListener, cancel, negativeListener, isShowFront, Gravity.LEFT);
        } else {
            noticeDialog = CommonUtils.showDlg(mContext, title, versionInfo.getVersionContent(), ok, positiveListener, null, null, isShowFront, Gravity.LEFT);
        }
        if (isShowFront && noticeDialog != null) {
            noticeDialog.setCanceledOnTouchOutside(false);
            noticeDialog.setCancelable(true);
        } else if (noticeDialog != null) {
            noticeDialog.setCanceledOnTouchOutside(false);
            noticeDialog.setCancelable(false);
        }
        // showDlg may return null, so the dialog is shown only when one was built.
        if (null != noticeDialog) {
            noticeDialog.show();
        }
    }

    /**
     * Below API 26 a click does nothing and the dialog stays open; this dialog is only built on
     * API 26 and above by checkIsAndroidO.
     */
    public DialogInterface.OnClickListener settingListener = (dialog, which) -> {
        if (Build.VERSION.SDK_INT >= 26) {
            startInstallPermissionSettingActivity();
            dialog.dismiss();
        }
    };

    public DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            // The cast requires mContext to be an Activity; without storage permission a toast is
            // shown and no download starts.
            if (!PermissionUtil.with((Activity) mContext).has(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                CommonUtils.showToast(mContext.getString(R.string.toast_download_warning));
                return;
            }

            // The file name is the URL's last path segment, e.g. ".../files/app2.apk" gives
            // "app2.apk"; a stale file of that name in the document root is removed.
            String targetFile = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
            File file = new File(Constant.DOCUMENT_ROOT_PATH, targetFile);
            if (file.exists()) {
                file.delete();
            }

            showDownloadDialog();
        }
    };

    public DialogInterface.OnClickListener negativeListener = (dialogInterface, i) -> {
        dialogInterface.dismiss();
        // Records the offered version name so that later silent checks skip it.
        saveIgnoreVersion(mVersionInfo.getVersionName());
    };

    /**
     * 跳转权限设置页面
     */
    private void startInstallPermissionSettingActivity() {
        // The package URI makes the settings screen open on this app's own install-sources switch.
        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ((Activity) mContext).startActivityForResult(intent, 10012);
    }

    private void showDownloadDialog(){
        CustomdDownloadDialog.Builder builder = new CustomdDownloadDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.device_update));
        downloadDialog = builder.create();
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
        // The download callbacks below write into this bar.
        mProgress = downloadDialog.findViewById(R.id.updata_progress);

        //Very important Judge Permission
        if (!PermissionUtil.with((Activity) mContext).has(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            CommonUtils.showToast(mContext.getString(R.string.toast_download_warning));
            return;
        }

        // Removes any earlier CloudEdge.apk so the new download starts from a fresh file.
        File file = new File(saveFileName);
        if (file.exists()) {
            file.delete();
        }

        // The request is tagged with this instance, and FileCallback saves into savePath as
        // CloudEdge.apk, the same file as saveFileName.
        OkGo.get(apkUrl).tag(this)
                .execute(new FileCallback(savePath, "CloudEdge.apk") {
                    @Override
                    public void onSuccess(File file, Call call, Response response, int id) {
                        // Nothing is done unless the context is an Activity that is not finishing,
                        // so the dialog of a closing window is left alone.
                        if(mContext instanceof Activity) {
                            if (((Activity) mContext).isFinishing()) {
                                return;
                            }

                            mApkFile = file;
                            downloadDialog.dismiss();
                            checkIsAndroidO(mContext);
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {

                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // progress is a fraction scaled to percent and truncated, e.g. 0.375
                        // becomes 37.
                        mProgress.setProgress((int)(progress*100));
                    }

                    @Override
                    public void onError(Call call, @Nullable Response response, @Nullable Exception e, int id) {
                        if(mContext instanceof Activity) {
                            if (((Activity) mContext).isFinishing()) {
                                return;
                            }
                        }

                        // The parent's error handling runs first, then the dialog closes and a
                        // failure toast appears.
                        super.onError(call, response, e, id);
                        downloadDialog.dismiss();
                        CommonUtils.showToast(R.string.toast_download_failed);
                    }
                });

    }

    @Override
    public void callback(ResponseData param, int requestId) {
        // The waiting dialog is closed before any result handling, errors included.
        stopProgressDialog();
        // On an error the method returns with no message to the user.
        if (param.isErrorCaught()) {
            param.getResultCode();
            return;
        }
        if (requestId == 0) {
            BaseJSONObject jsonResult = param.getJsonResult();
            mVersionInfo = JsonUtil.getVersionInfo(jsonResult);
            // The reply is stored in preferences even when it is not newer.
            Preference.getPreference().setVersionInfo(mVersionInfo);

            String ignoreVersion = getIgnoreVersion();
            // Numeric comparison with the installed version code: server 120 and installed 120
            // counts as up to date, and the toast appears only for a user-started check.
            if (mVersionInfo.getVersionID() <= CommonUtils.getVersionCode(mContext)) {
                if(bShowDlg)
                    CommonUtils.showToast(mContext.getResources().getString(R.string.toast_up_to_date));
            } else if (ignoreVersion.equals(mVersionInfo.getVersionName()) && !bShowDlg){
                return;
            } else {
                // The listener is told an update exists before the notice dialog is built.
                if (mRequestCallBack != null)
                    mRequestCallBack.updateCallback(true);
                apkUrl = mVersionInfo.getVersionUrl();
                savePath = Constant.DOCUMENT_ROOT_PATH;
                saveFileName = savePath + "/CloudEdge.apk";
                // Flag 0 gives an optional update and 1 a forced one; any other value shows no
                // dialog, although the listener has already been told true.
                if (mVersionInfo.getUpgradeFlag() == 0) {
                    showNoticeDialog(mVersionInfo, true);
                } else if (mVersionInfo.getUpgradeFlag() == 1) {
                    showNoticeDialog(mVersionInfo, false);
                }
            }
        }
    }

    public void stopProgressDialog() {
        // Dismisses only a dialog that exists and is on screen.
        if (getProgressDialog() != null && getProgressDialog().isVisible())
            getProgressDialog().dismiss();
    }

    public void startProgressDialog(String content) {
        // One ProgressLoadingDialog is created lazily and reused; its arguments are replaced on
        // each call.
        if (progressDialog == null) {
            progressDialog = new ProgressLoadingDialog();
            setProgressDialog(progressDialog);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_cancel", false);
        bundle.putString("msg", content);
        progressDialog.setArguments(bundle);
        // Skips show when the dialog is already visible, so it is not added twice.
        if (!progressDialog.isVisible())
            progressDialog.show(fragmentManager, "DialogFragment");
    }

    public ProgressLoadingDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(ProgressLoadingDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public void setRequestCallback(UpdateCallBack callback) {
        this.mRequestCallBack = callback;
    }

    /**
     * Receives true once a newer, not-skipped version is found.
     */
    public interface UpdateCallBack {
        void updateCallback(boolean show);
    }

    public void checkIsAndroidO(Context context) {
        // Runs only after a download has stored mApkFile.
        if (mApkFile != null && !TextUtils.isEmpty(mApkFile.getAbsolutePath())) {
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and above, installing needs the user's permission to install from
                // unknown sources, read here from the application's package manager.
                boolean b = FenrofenApplication.getInstance().getPackageManager().canRequestPackageInstalls();
                if (b) {
                    CommonUtils.installApk(mContext, mApkFile);
                } else {
                    // Without permission, the tips dialog whose button opens the settings is shown
                    // only when the given context is an Activity; otherwise nothing happens.
                    if (context instanceof Activity) {
                        CommonUtils.showDlg(mContext, mContext.getResources().getString(R.string.device_update), mContext.getString(R.string.alert_user_update_tips),
                                mContext.getResources().getString(R.string.com_ok), settingListener, null, null,
                                false, Gravity.CENTER);
                    }
                }
            } else {
                CommonUtils.installApk(mContext, mApkFile);
            }
        }
    }

    public String getIgnoreVersion() {
        // Defaults to an empty string, so no version name is ignored until the "not now" button
        // saves one.
        return Preference.getPreference().getCommonPreferences().getString("version_ignore", "");
    }

    public void saveIgnoreVersion(String version) {
        Preference.getPreference().getCommonPreferences().edit().putString("version_ignore", version).apply();
    }
}
