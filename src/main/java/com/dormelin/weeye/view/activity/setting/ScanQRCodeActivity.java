/*
 * Scans a QR code to share a device. A CaptureFragment shows the camera preview, and the decoded
 * text is parsed as JSON for its "WYQRCodeAccount" value. That account is looked up with
 * FenrofenUser.searchShareContactInfo along with the deviceID from the intent extras. On success
 * it opens ContactSearchResultActivity with the incoming extras plus the account. Success and
 * error both record a statistic under "050205" and close the screen. An unreadable code shows a
 * toast and closes, and a decode failure returns a failed result to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareContactInfo;
import com.fenrofen.sdk.callback.IShareContactInfoCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseAppCompatActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.CameraManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * desc   :二维码扫码页面
 */
public class ScanQRCodeActivity extends BaseAppCompatActivity {

    @BindView(R.id.layout_scaner_rect)
    ViewGroup layoutScanerRect;
    @BindView(R.id.layout_lower_half)
    ViewGroup layoutLowerHalf;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView title;

    private Bundle bundle;
    private long deviceID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        ButterKnife.bind(this);
        initData();
        initView();
        initScanView();
    }

    @Override
    public void initData() {
        // The launching intent must carry extras. This bundle is kept and later reused as the
        // extras of the result screen, and deviceID falls back to -1 when the key is absent.
        bundle = getIntent().getExtras();
        deviceID = bundle.getLong("deviceID", -1L);
    }

    /**
     * 点击返回
     */
    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void initView() {
        title.setText(getString(R.string.device_setting_share));
        // Setting the height to the display width in pixels makes the scanner area a square as
        // wide as the screen.
        layoutScanerRect.getLayoutParams().height = DisplayUtil.getDisplayPxWidth(this);
    }

    /**
     * 初始化扫码界面
     */
    private void initScanView() {
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_scan, captureFragment).commit();
        // Runs only after the fragment has been added. A null callback value resizes the area to
        // its measured width and turns off CameraManager's full-screen flag; any other value is
        // only logged.
        captureFragment.setCameraInitCallBack(callBack -> {
            if (callBack == null) {
                layoutScanerRect.getLayoutParams().height = layoutScanerRect.getMeasuredWidth();
                CameraManager.get().isFullScreen = false;
            }else {
                Logger.e(TAG, "callBack: " + callBack);
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // An empty string here means the text was not JSON or had no account key, and that
            // sends control to the toast-and-finish branch.
            String account = parseAccount(result);
            Logger.i(TAG, "扫描结果：" + result);
            Logger.i(TAG, "解析结果：" + account);
            if (!"".equals(account)) {
                searchShareAccountInfo(account);
            } else {
                showToast(getString(R.string.com_cant_unrecognized));
                finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // The failure is reported with RESULT_OK, so callers must check the RESULT_TYPE extra
            // (RESULT_FAILED) rather than the result code.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };

    private String parseAccount(String strQRCode) {
        // Defaults to an empty string so a JSON parse error still returns a value rather than
        // propagating.
        String qrAccount = "";
        try {
            BaseJSONObject baseJSONObject = new BaseJSONObject(strQRCode);
            qrAccount = baseJSONObject.optString("WYQRCodeAccount", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qrAccount;
    }

    private void searchShareAccountInfo(final String account) {
        showLoading();
        // The loading indicator is shown before this check, so the offline path must dismiss it
        // before returning.
        if (!NetUtil.isConnected(this)) {
            dismissLoading();
            showToast(getString(R.string.toast_network_error));
            return;
        }
        Logger.i(TAG, "account:" + account);
        Logger.i(TAG, "deviceID:" + deviceID);

        // deviceID is sent as a decimal string, for example "-1" when the extras had no deviceID.
        FenrofenUser.getInstance().searchShareContactInfo(ScanQRCodeActivity.this, account, deviceID + "", new IShareContactInfoCallback() {
            @Override
            public void onSuccess(ShareContactInfo info) {
                Logger.i(TAG, "搜索联系人成功..." + info);
                dismissLoading();
                Intent intent = new Intent(ScanQRCodeActivity.this, ContactSearchResultActivity.class);
                // Writes into the kept extras bundle, so the next screen receives the original
                // extras such as deviceID plus these three keys.
                bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
                bundle.putString("userAccount", account);
                bundle.putInt("activityType", 70);
                intent.putExtras(bundle);
                startActivity(intent);
                Map<String, String> params = new HashMap<>();
                params.put("account", account);
                // Success is logged with result code "1001"; the error path logs the SDK's numeric
                // error code under the same event "050205".
                params.put("resultcode", "1001");
                StatInterface.getInstance().addData(params, "050205");
                finish();
            }

            @Override
            public void onError(int errorCode, String error) {
                Logger.i(TAG, "获取联系人失败...");
                dismissLoading();
                // CommonUtils.getRequestDesc turns the error code into the toast text shown to the
                // user.
                showToast(CommonUtils.getRequestDesc(ScanQRCodeActivity.this, errorCode));
                Map<String, String> params = new HashMap<>();
                params.put("account", account);
                params.put("resultcode", errorCode + "");
                StatInterface.getInstance().addData(params, "050205");
                finish();
            }
        });
    }

}
