/*
 * Reads the camera from the launching intent's "cameraInfo" extra and shows OrderFragment for that
 * camera inside fragment_content, under the order-list title.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.OrderFragment;

/**
 * A device's cloud-storage orders, listed by OrderFragment in the generic fragment container.
 */
public class CloudOrderActivity extends BaseActivity {
    private CameraInfo mCameraInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_content);
        // getExtras() is used without a check, so this screen must be started with extras that
        // hold a "cameraInfo" entry.
        mCameraInfo = (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.cloud_pay_my_order));
        // replace, not add: if the activity is rebuilt, onCreate runs again, and this swaps out
        // any restored fragment instead of stacking a second one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, OrderFragment.newInstance(mCameraInfo))
                .commit();
    }
}
