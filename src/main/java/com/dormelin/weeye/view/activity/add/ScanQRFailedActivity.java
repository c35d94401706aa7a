/*
 * Help screen shown after a failed QR scan that lets the user switch to another setup mode. It
 * keeps the device type id across recreation and reuses the launching intent's extras as the
 * bundle passed on to DistributionActivity. It relays a successful result from that screen back to
 * its own caller before closing. Statistics events are logged on resume and on clicks.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.BaseActivity;

public class ScanQRFailedActivity extends BaseActivity {

    @BindView(R.id.tv_other_mode)
    public View tv_other_mode;
    private int deviceTypeID;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_help);
        setTitle(getString(R.string.com_help));
        if(savedInstanceState != null) {
            // Saved state wins over the intent; 2 is used when the key is missing from either
            // source.
            deviceTypeID = savedInstanceState.getInt("deviceTypeID", 2);
        }else {
            deviceTypeID = getIntent().getExtras().getInt("deviceTypeID", 2);
        }
        // The intent's extras bundle itself is kept and later changed, so the keys added in
        // onOtherModeClick travel along with the original extras.
        bundle = getIntent().getExtras();
        TextView tv_view_help = (TextView) findViewById(R.id.tv_view_help);
        // The view is hidden, so its click listener cannot fire while it stays GONE.
        tv_view_help.setVisibility(View.GONE);
        tv_view_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatInterface.getInstance().addData(null, "021002");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatInterface.getInstance().addData(null, "021001");
    }

    @OnClick(R.id.tv_other_mode)
    public void onOtherModeClick() {
        StatInterface.getInstance().addData(null, "021003");
        bundle.putInt("DistributionType", 1);
        bundle.putBoolean("show_other", true);
        // Request code 66 is the one matched in onActivityResult.
        start2ActivityForResult(DistributionActivity.class, bundle, 66);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before the base call so the value is part of the saved state that onCreate reads
        // back.
        outState.putInt("deviceTypeID", deviceTypeID);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66) {
            if (resultCode == RESULT_OK && data != null){
                // Only a RESULT_OK with non-null data is forwarded; any other outcome leaves this
                // screen open.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
