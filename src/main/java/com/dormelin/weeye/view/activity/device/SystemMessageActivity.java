/*
 * Lists system messages through a Dagger-injected presenter that drives the screen through the
 * contract's view callbacks. initData starts the load, setAdapter receives the list adapter, and
 * loadSuccess, showEmpty or showError ends each load. Pull to refresh reloads through the
 * presenter. Deleting a message asks for confirmation in a dialog, sends that message's single id,
 * and reloads the list on success.
 */
package com.dormelin.weeye.view.activity.device;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrofen.sdk.bean.SystemMessageInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerSystemMessageComponent;
import com.dormelin.weeye.di.modules.device.SystemMessageModule;
import com.dormelin.weeye.presenter.setting.SystemMessageContract;
import com.dormelin.weeye.presenter.setting.SystemMessagePresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.SystemMessageAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * System messages (low battery, shares cancelled by the owner). Pull to reload; a tap on a
 * message offers to delete it.
 */
public class SystemMessageActivity extends BaseActivity implements SystemMessageContract.View {

    @Inject
    SystemMessagePresenter presenter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvList;
    private TextView tvErrorText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        // Injection must come before presenter.initData; initView runs between them because
        // setAdapter and the state callbacks use the views it finds.
        DaggerSystemMessageComponent.builder().systemMessageModule(new SystemMessageModule(this)).build().inject(this);
        initView();
        presenter.initData(this);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.msg_system_messages));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        rvList = findViewById(R.id.rv_list);
        tvErrorText = findViewById(R.id.tv_error_text);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.getSystemMessageList());
    }

    @Override
    public void setAdapter(SystemMessageAdapter adapter) {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_vertical));
        rvList.addItemDecoration(divider);
        // The clicked item is read from the adapter passed to the listener, at the tapped
        // position.
        adapter.setOnItemClickListener((a, view, position) -> showDeleteDialog(a.getItem(position)));
        rvList.setAdapter(adapter);
    }

    private void showDeleteDialog(SystemMessageInfo info) {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_delete),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    // The presenter takes a list of ids, so a single delete sends a one-element
                    // list.
                    ArrayList<Long> ids = new ArrayList<>();
                    ids.add(info.getMsgID());
                    // super.showLoading opens the base class's loading indicator, not this class's
                    // override, which only spins the refresh layout; deleteSystemMessageSuccess
                    // and deleteSystemMessageFail close it with super.dismissLoading.
                    super.showLoading();
                    presenter.deleteSystemMessage(ids);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    /**
     * For list loads, loading means the pull-to-refresh spinner; the check avoids restarting a
     * spinner that is already running, for example after a pull.
     */
    @Override
    public void showLoading() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Every end of a load calls this, so the spinner stops whether the load succeeded, came back
     * empty or failed.
     */
    private void stopRefresh() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String text) {
        stopRefresh();
        tvErrorText.setVisibility(View.VISIBLE);
        tvErrorText.setText(text);
    }

    @Override
    public void loadSuccess() {
        stopRefresh();
        tvErrorText.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        stopRefresh();
        tvErrorText.setVisibility(View.VISIBLE);
        tvErrorText.setText(getString(R.string.toast_no_message));
    }

    @Override
    public void deleteSystemMessageSuccess() {
        super.dismissLoading();
        showToast(getString(R.string.toast_delete_success));
        // Reloading brings the list back in line with the server after the removal.
        presenter.getSystemMessageList();
    }

    @Override
    public void deleteSystemMessageFail() {
        super.dismissLoading();
        // The failure text is built from two strings, the delete word followed by the fail word.
        showToast(getString(R.string.com_delete) + getString(R.string.toast_fail));
    }
}
