/*
 * Shows a camera's NVR number and, when the remove button is pressed, asks the SDK to unbind that
 * camera from the NVR, then closes with RESULT_OK on success. initData reads the "cameraInfo" and
 * "nvrID" extras, and initView and postDelData both use them, so the launching intent must carry
 * "cameraInfo".
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IRemoveBindDeviceCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.util.ArrayList;

public class NvrRemoveCameraActivity extends BaseActivity {

    private CameraInfo mCameraInfo;
    /**
     * ID of the NVR the camera is unbound from; sent to the SDK as a decimal string, and 0 when
     * the extra is absent, since that is Bundle.getInt's default.
     */
    private int nvrID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvr_remove_camera);
        // Must follow initData, because initView reads mCameraInfo.
        initData();
        initView();
    }



    @Override
    public void initData() {
        Bundle bundle=getIntent().getExtras();
        if(null!=bundle){
            mCameraInfo= (CameraInfo) bundle.getSerializable("cameraInfo");
            nvrID=bundle.getInt("nvrID");
        }
    }

    @Override
    public void initView() {
        title.setText(getString(R.string.com_nvr));
        TextView sn= (TextView)findViewById(R.id.text_sn);
        sn.setText(mCameraInfo.getNvrNum());
    }

    @OnClick(R.id.btn_remove)
    public void postDelData() {
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(getString(R.string.toast_network_error));
        } else {
            showLoading();
            ArrayList<String> devArr = new ArrayList<>();
            devArr.add(mCameraInfo.getDeviceID());
            FenrofenUser.getInstance().unBindDevice(String.valueOf(nvrID), devArr, this, new IRemoveBindDeviceCallback() {
                @Override
                public void onSuccess(String[] strings) {
                    // Both callback branches dismiss the loading indicator that was shown before
                    // the request.
                    dismissLoading();
                    showToast(R.string.device_nvr_remove);
                    // The result bundle is empty, so the caller learns of the removal only through
                    // RESULT_OK.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(int i, String s) {
                    dismissLoading();
                    showToast(CommonUtils.getRequestDesc(NvrRemoveCameraActivity.this, i));
                }
            });

        }
    }
}
