/*
 * Lets the user pick one or more of their devices, or type a serial number, and then opens online
 * help for that serial. On creation the layout is bound and initView loads the account's device
 * list from the SDK into deviceList, which backs the SelectCameraAdapter. Tapping done builds a
 * serial string in getSnString and asks the SDK for a help URL. A usable URL is opened in a
 * viewing app; otherwise FeedbackActivity is started with the serial. Each SDK call shows a
 * loading indicator that its callbacks dismiss.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IOnlineHelpCallback;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.SelectCameraAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnlineHelpSelectActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edt_sn)
    EditText edtSn;
    @BindView(R.id.tv_sn_picture)
    TextView tvSnPicture;
    @BindView(R.id.tv_done)
    TextView tvDone;

    private SelectCameraAdapter adapter;
    /**
     * Given to the adapter at construction, and convertDeviceData refills it in place before
     * notifying the adapter, so this list object is not replaced.
     */
    private List<BaseDeviceInfo> deviceList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_help_select);
        // Binding comes after setContentView so the annotated fields find their views, and before
        // initView, which uses recyclerView.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(getString(R.string.user_online_title));
        adapter = new SelectCameraAdapter(this, deviceList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The fetch starts only after the adapter is attached, so the later notifyDataSetChanged
        // has an adapter to refresh.
        getDeviceList();
    }

    @OnClick({R.id.tv_sn_picture, R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sn_picture:
                CommonUtils.showImageDialog(OnlineHelpSelectActivity.this);
                break;
            case R.id.tv_done:
                // An empty result means no device is checked and the text field is blank.
                String snString = getSnString();
                if (!TextUtils.isEmpty(snString)) {
                    getHelpUrl(snString);
                } else {
                    showToast(R.string.toast_null_content);
                }
                break;
        }
    }

    public void enableEdit(boolean enable) {
        edtSn.setEnabled(enable);
        if (!enable) edtSn.setText("");
    }

    private void getHelpUrl(final String snNum) {
        showLoading();
        FenrofenUser.getInstance().getOnlineHelpUrl(snNum, OnlineHelpSelectActivity.this, new IOnlineHelpCallback() {
            // An empty URL also routes to feedback, not only the default page.
            @Override
            public void onSuccess(String url, String state) {
                dismissLoading();
                // The default chat page means no dedicated online help, so fall back to feedback
                if (!TextUtils.isEmpty(url) && !"https://cschat-ccs.aliyun.com/index.htm?tntInstId=TENANT_ID_PLACEHOLDER&scene=SCENE_ID_PLACEHOLDER".equals(url))
                    toOnlineHelp(snNum, url, state);
                else
                    toFeedback(snNum);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                // On failure nothing is opened and the user stays on this screen.
                showToast(R.string.toast_fail);
            }
        });
    }

    private void getDeviceList() {
        showLoading();
        FenrofenUser.getInstance().getDevList(OnlineHelpSelectActivity.this, new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                dismissLoading();
                convertDeviceData(fenrofenDevice);
            }

            @Override
            public void onError(int code, String error) {
                // On failure only the loader is dismissed, so the list stays as it was and the
                // typed serial remains the way to give input.
                dismissLoading();
            }
        });
    }

    private void convertDeviceData(FenrofenDevice data) {
        // Clearing first keeps a repeated fetch from duplicating entries. Devices are appended
        // grouped by type, in the order below, which sets their order in deviceList.
        deviceList.clear();
        deviceList.addAll(data.getIpcs());
        deviceList.addAll(data.getBells());
        deviceList.addAll(data.getVoiceBells());
        deviceList.addAll(data.getFourthGenerations());
        deviceList.addAll(data.getSnapCameras());
        deviceList.addAll(data.getFlightCameras());
        deviceList.addAll(data.getNvrs());
        adapter.notifyDataSetChanged();
    }

    private void toOnlineHelp(String snNum, String url, String state) {
        // Hands the URL to any app that handles ACTION_VIEW for it, usually a browser.
        startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    private void toFeedback(String snNum) {
        Intent intent = new Intent(OnlineHelpSelectActivity.this, FeedbackActivity.class);
        Bundle bundle = new Bundle();
        // The serial is passed under the key snNum and may hold several comma-separated serials
        // from getSnString.
        bundle.putString("snNum", snNum);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Checked devices take precedence over the text field. Their serials are joined with commas
     * and the trailing comma is cut: checked A1 and B2 give "A1,B2," and then "A1,B2". The trimmed
     * text is used only when nothing is checked, and with neither the result is empty.
     */
    private String getSnString() {
        String arrayString = "";
        // This local list hides the field and comes from the adapter, read item by item through
        // isCheck.
        List<BaseDeviceInfo> deviceList = adapter.getDeviceList();
        if (deviceList != null && deviceList.size() > 0) {
            StringBuilder contents = new StringBuilder();
            for (int m = 0; m < deviceList.size(); m++) {
                if (deviceList.get(m).isCheck()) {
                    contents.append(deviceList.get(m).getSnNum());
                    contents.append(",");
                }
            }
            String snNum = contents.toString();
            if (!TextUtils.isEmpty(snNum))
                arrayString = snNum.substring(0, snNum.length() - 1);
        }
        String etString = edtSn.getText().toString().trim();
        return !TextUtils.isEmpty(arrayString) ? arrayString : (!TextUtils.isEmpty(etString) ? etString : "");
    }
}
