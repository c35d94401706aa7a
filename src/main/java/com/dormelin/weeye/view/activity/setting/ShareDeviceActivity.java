/*
 * Hosts a ShareDeviceFragment for the camera passed in the launching intent's "cameraInfo" extra,
 * and turns the title bar's submit icon into an add button. onCreate reads the camera before
 * initView, because createFragment hands it to the new fragment. A tap on the add button asks the
 * fragment to open FriendActivity.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.ShareDeviceFragment;

public class ShareDeviceActivity extends BaseActivity {

    private ShareDeviceFragment mFragment;
    private CameraInfo mCameraInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_content);
        Bundle bundle = getIntent().getExtras();
        // This must be read before initView runs, because createFragment passes it to
        // ShareDeviceFragment.newInstance.
        mCameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        initView();
    }

    @Override
    public void initView() {
        title.setText(getString(R.string.device_setting_share));
        createFragment();
        ivSubmit.setVisibility(View.VISIBLE);
        ivSubmit.setImageResource(R.drawable.ic_add);
    }

    public void createFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        mFragment = ShareDeviceFragment.newInstance(mCameraInfo);
        // replace swaps out any fragment already in the container instead of stacking a second
        // one.
        fragmentTransaction.replace(R.id.fragment_content, mFragment);
        fragmentTransaction.commit();
    }

    @OnClick(R.id.iv_submit)
    public void onFriendClick() {
        // Starting through the fragment sends the result for request code 43 to the fragment's
        // onActivityResult and not to this activity.
        mFragment.startActivityForResult(new Intent(this, FriendActivity.class), 43);
    }
}
