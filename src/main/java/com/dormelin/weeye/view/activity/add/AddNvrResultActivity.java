/*
 * Lists the NVRs the presenter's search finds and leaves the add flow on request. onCreate injects
 * the presenter, gives it the launch extras, puts its adapter in the list and then starts the
 * search. onDestroy stops that search only if it really began, and both exits set an OK result and
 * send broadcasts before finishing.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerAddNvrResultComponent;
import com.dormelin.weeye.di.modules.add.AddNvrResultModule;
import com.dormelin.weeye.presenter.add.AddNvrResultContract;
import com.dormelin.weeye.presenter.add.AddNvrResultPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

import javax.inject.Inject;

/**
 * NVRs found on the local network; each row adds the NVR or asks its owner to share it.
 */
public class AddNvrResultActivity extends BaseActivity implements AddNvrResultContract.View {

    @BindView(R.id.ptr_recycler_view)
    PullToRefreshRecyclerView ptrRecyclerView;
    @Inject
    AddNvrResultPresenter presenter;
    /**
     * The presenter's scanner exists only once searchDevice has got past the Wi-Fi check.
     */
    private boolean searchStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_nvr_result);
        DaggerAddNvrResultComponent.builder()
                .addNvrResultModule(new AddNvrResultModule(this))
                .build().inject(this);
        presenter.initData(this, getIntent().getExtras());
        // initView runs after injection because it reads the presenter's adapter.
        initView();
        presenter.addNVRInfo();
        presenter.searchDevice();
        // isFinishing is the sign that searchDevice stopped at the Wi-Fi check; then no scanner
        // exists and onDestroy skips presenter.finish.
        searchStarted = !isFinishing();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.com_nvr));
        // Pull-to-refresh is off, so the widget only holds the list, while onRefreshComplete still
        // lets the presenter reset it.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        ptrRecyclerView.getRefreshableView().setAdapter(presenter.getAdapter());
    }

    @Override
    protected void onDestroy() {
        if (searchStarted) {
            presenter.finish();
        }
        super.onDestroy();
    }

    @Override
    public void onRefreshComplete() {
        ptrRecyclerView.onRefreshComplete();
    }

    @OnClick(R.id.tv_back_home)
    @Override
    public void goBackHome() {
        Intent data = new Intent();
        // Steps that pass an OK result upward, such as AddPlaySoundActivity, carry this data on
        // and close in turn.
        data.putExtra("back_home", 1);
        setResult(RESULT_OK, data);
        Intent intent = new Intent();
        intent.putExtra("msgId", 1);
        // One broadcast goes system-wide and one stays in-process through LocalBroadcastManager,
        // and both are sent before finish.
        intent.setAction("com.fenrofen.test.exit_app");
        sendBroadcast(intent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("fenrofen.camera.status_RESH"));
        finish();
    }

    @Override
    public void onBackClick(View v) {
        // Back takes the same exit as the home button, so the result and both broadcasts are sent
        // on either path.
        goBackHome();
    }
}
