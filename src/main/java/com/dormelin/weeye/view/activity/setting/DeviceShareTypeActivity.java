/*
 * Shows the share-contact history for one device and lets the user share the device by scanning a
 * QR code or entering an account. The injected presenter loads the list and answers through the
 * contract callbacks. loadSuccess, showEmpty and showError switch between the list and an error
 * text and stop the pull-to-refresh spinner. Swiping a row exposes a delete menu whose
 * confirmation dialog sends that row's account to the presenter. A successful delete, or a return
 * from a contact's screen, makes the presenter reload the list. The intent extras are kept in a
 * field and forwarded to all three screens this activity opens.
 */
package com.dormelin.weeye.view.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.ShareContactInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.di.components.setting.DaggerDeviceShareTypeComponent;
import com.dormelin.weeye.di.modules.setting.DeviceShareTypeModule;
import com.dormelin.weeye.presenter.setting.DeviceShareTypeContract;
import com.dormelin.weeye.presenter.setting.DeviceShareTypePresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.DeviceShareTypeAdapter;
import com.dormelin.weeye.view.widget.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeviceShareTypeActivity extends BaseActivity implements DeviceShareTypeContract.View {
    @Inject
    DeviceShareTypePresenter presenter;

    @BindView(R.id.tv_error_text)
    TextView tvErrorText;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Intent extras captured in onCreate; onItemClick writes contact data into this same Bundle,
     * so those entries also travel with later scan or account-share launches.
     */
    private Bundle bundle;
    /**
     * Reused for each delete request; showDeleteContactDialog clears it first, so it holds only
     * the one swiped account.
     */
    List<String> accountList =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share_type);
        ButterKnife.bind(this);
        // The presenter is null until this injection, so it has to come before initData;
        // ButterKnife binds first because initView touches the bound views.
        DaggerDeviceShareTypeComponent.builder().deviceShareTypeModule(new DeviceShareTypeModule(this)).build().inject(this);
        bundle = getIntent().getExtras();
        // On recreation the saved state, which holds only deviceID, is preferred over the original
        // extras.
        presenter.initData(this, savedInstanceState != null ? savedInstanceState : bundle);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatInterface.getInstance().addData(null, "050201");//Share PV
    }
    @Override
    public void initView() {
        setTitle(getString(R.string.device_setting_share));
        initRefreshListener();
        initSwipeBehavior();
    }
    /**
     * The swipe menu callback gets the swiped row view and reads the name and account from its
     * text views, not from adapter data.
     */
    private void initSwipeBehavior() {
        rvHistory.addOnItemTouchListener(onSwipeItemTouchListener);
        onSwipeItemTouchListener.setOnMenuClickListener((View view) -> {
            String nickName = ((TextView) view.findViewById(R.id.tv_contact_name)).getText().toString();
            String userAccount = ((TextView) view.findViewById(R.id.tv_contact_account)).getText().toString();
            showDeleteContactDialog(nickName, userAccount);
        });
    }

    /**
     * The message is the format string filled with the contact name. On confirm it calls
     * BaseActivity's showLoading, not this class's swipe-spinner override, before asking the
     * presenter to delete.
     */
    private void showDeleteContactDialog(String userName, String userAccount) {
        accountList.clear();
        accountList.add(userAccount);
        CommonUtils.vibrateStart(this, 50);
        String dateStr = getString(R.string.alert_delete_historical_share);
        CommonUtils.showDlg(this, getString(R.string.alert_tips), String.format(dateStr, userName),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    super.showLoading();
                    presenter.deleteHistoryContact(accountList);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    public void deleteContactSuccess() {
        super.dismissLoading();
        showToast(getString(R.string.toast_delete_success));
        presenter.getShareContactList();
    }

    @Override
    public void deleteContactFail() {
        super.dismissLoading();
        showToast(getString(R.string.com_delete) + getString(R.string.toast_fail));
    }

    /**
     * Opens the contact screen with the chosen contact, the account text from the clicked row and
     * activityType 69; request code 73 makes onActivityResult reload the list on return, whatever
     * the result code.
     */
    @Override
    public void onItemClick(View view, ShareContactInfo shareContactInfo) {
        Intent intent = new Intent(this, ContactSearchResultActivity.class);
        bundle.putSerializable("ShareContactInfo", shareContactInfo);
        String userAccount = ((TextView) view.findViewById(R.id.tv_contact_account)).getText().toString();
        bundle.putString("userAccount", userAccount);
        bundle.putInt("activityType", 69);
        intent.putExtras(bundle);
        startActivityForResult(intent, 73);
        StatInterface.getInstance().addData(null, "050204");//Pairing request
    }

    private void initRefreshListener() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        // A pull gesture has already started the spinner, so showLoading here changes nothing; the
        // presenter is then asked for the list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            showLoading();
            presenter.getShareContactList();
        });
    }

    @Override
    public void loadSuccess() {
        dismissLoading();
        tvErrorText.setVisibility(View.GONE);
        rvHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        dismissLoading();
        tvErrorText.setVisibility(View.VISIBLE);
        rvHistory.setVisibility(View.GONE);
        tvErrorText.setText(getString(R.string.com_last_record));
    }

    @Override
    public void showError(String errorTip) {
        dismissLoading();
        tvErrorText.setVisibility(View.VISIBLE);
        rvHistory.setVisibility(View.GONE);
        tvErrorText.setText(errorTip);
    }

    @Override
    public void setAdapter(DeviceShareTypeAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvHistory.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_vertical));
        rvHistory.addItemDecoration(divider);
        rvHistory.setAdapter(adapter);
    }

    /**
     * Checks the current state so a spinner started by the swipe gesture is not restarted;
     * dismissLoading mirrors this.
     */
    @Override
    public void showLoading() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * QR sharing needs the CAMERA permission: the scanner opens only when it is granted, otherwise
     * a toast is shown. Account sharing opens its input screen directly and expects no result.
     */
    @OnClick({R.id.tv_qr_code_share, R.id.tv_account_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qr_code_share://扫码分用户
                requestPermission(new PermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                        Intent intent = new Intent(DeviceShareTypeActivity.this, ScanQRCodeActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 70);
                        StatInterface.getInstance().addData(null, "050202");//Scan code pairing
                    }

                    @Override
                    public void permissionDenied() {
                        showToast(R.string.toast_need_permission);
                    }
                }, Manifest.permission.CAMERA);
                break;
            case R.id.tv_account_share://输入账户分享
                Intent intent = new Intent(this, InputShareAccountActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                StatInterface.getInstance().addData(null, "050203");//Manually enter the account for pairing
                break;
        }
    }

    /**
     * Created during field initialization, so it already exists when onCreate reaches
     * initSwipeBehavior.
     */
    private SwipeLayout.OnSwipeItemTouchListener onSwipeItemTouchListener = new SwipeLayout.OnSwipeItemTouchListener();

    /**
     * For request 70 only an OK result with result_type 2 produces a toast, and other scan
     * outcomes are ignored. Request 73 reloads the list regardless of resultCode or data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 70://扫码分享用户回调
                if (resultCode == RESULT_OK && data != null) {
                    // This local Bundle shadows the field, so the stored extras are untouched
                    // here.
                    Bundle bundle = data.getExtras();
                    if (bundle != null && 2 == bundle.getInt("result_type", -1)) {//无法识别二维码
                        showToast(getString(R.string.com_cant_unrecognized));
                    }
                }
                break;
            case 73://搜索联系人返回
                presenter.getShareContactList();//刷新列表
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if(bundle!=null) {
            outState.putLong("deviceID", bundle.getLong("deviceID", -1));
        }
        super.onSaveInstanceState(outState);

    }
}
