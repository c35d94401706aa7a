/*
 * Shows one camera's cloud orders as a pull-to-refresh list. newInstance stores the camera in the
 * arguments. onCreateView reads it back and builds the adapter and views, and onActivityCreated
 * starts the first fetch. netWorkRequest posts the camera's device ID, and the result returns
 * through callback with request code 0. bindOrderList then either replaces the adapter's items or
 * shows the empty view, and pull-down and a tap on the empty view both run the same request again.
 */
package com.dormelin.weeye.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.common.ServerUrl;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.OrderInfo;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.util.CommonDateUtils;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.CloudOrderAdapter;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class OrderFragment extends BaseRecyclerFragment<OrderInfo> implements HttpRequestCallback,
        ServerUrl, View.OnClickListener {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected int mOffset = 0;
    protected int mIndexPage = 1;// 记录当前页码
    protected boolean isPrepared = true;

    public CloudOrderAdapter mAdapter;
    public View mFragmentView;

    public CameraInfo mInfo;

    /**
     * The camera is stored as a Serializable argument under the key "cameraInfo", and onCreateView
     * reads it back from there, so the fragment keeps it when rebuilt from its arguments.
     */
    public static OrderFragment newInstance(CameraInfo cameraInfo) {
        OrderFragment frag = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", cameraInfo);
        frag.setArguments(bundle);
        return frag;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater i, ViewGroup c, Bundle savedInstanceState) {
        super.onCreateView(i, c, savedInstanceState);
        // The layout is inflated with no parent, so the container's layout params are not applied
        // to its root.
        mFragmentView = i.inflate(R.layout.fragment_common_list, null);
        // mInfo comes from the arguments set in newInstance and supplies the device ID for every
        // order request.
        mInfo = (CameraInfo) getArguments().getSerializable("cameraInfo");
        mAdapter = new CloudOrderAdapter(getActivity(), this);
        initView(mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts before the loading state is bound. Its result arrives later in
        // callback, which replaces the loading state with the list, an error or the empty view.
        netWorkRequest();
        bindLoading();
    }

    /**
     * 初始化控件
     */
    public void initView(View view) {

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.listview_layout);
        mPullToRefreshRecyclerView.setLastUpdatedLabel(CommonDateUtils.getRefreshDate());
        // Only pull-down does anything, and it reloads the whole list, because the request carries
        // no page number and the pull-up handler is empty.
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                OrderFragment.this.onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        bindLoading();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The paging counters go back to the first page before the fetch, although the request
        // itself sends only the device ID.
        mOffset = 0;
        mIndexPage = 1;
        netWorkRequest();
    }

    @Override
    public void onNextPage() {

    }

    @Override
    public void onEmptyClick(boolean fastDoubleClick) {
        // Shows the loading state first, so there is feedback while the refresh runs;
        // fastDoubleClick is not consulted.
        bindLoading();
        onRefresh();
    }

    /**
     * 网络请求
     */
    public void netWorkRequest() {
        // With no connection, the error view is shown and no request is sent, so callback is not
        // reached for this attempt.
        if (!NetUtil.isConnected(getActivity())) {
            bindError(getString(R.string.toast_network_error));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("deviceID", mInfo.getDeviceID());
        // The same action path builds both the URL on the SDK's API server and the signed headers,
        // so a change to the path must be made in both places.
        PostRequest request =
                OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getOrderListInfos.action")
                        .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getOrderListInfos.action"));
        // Request id 0 is the requestCode that callback switches on. The fragment is both the tag
        // and, through StringCallback, the receiver of the result.
        request.params(params.getParams())
                .id(0)
                .tag(this)
                .execute(new StringCallback(this));
    }

    @Override
    protected RecyclerView getListView() {
        // Each call installs a new vertical LinearLayoutManager on the pull-to-refresh widget's
        // inner RecyclerView.
        RecyclerView recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        return mAdapter;
    }

    @Override
    protected Drawable getEmptyDrawable() {
        return getResources().getDrawable(R.drawable.ic_error);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.friend_empty_title);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view references after the base teardown; setRefreshHint skips its work once
        // the widget reference is null.
        mPullToRefreshRecyclerView = null;
        mListHelper = null;
    }

    @Override
    protected void setRefreshHint() {
        super.setRefreshHint();
        if (mPullToRefreshRecyclerView != null) {
            setRefreshHint(mPullToRefreshRecyclerView);
            setLoadHints(mPullToRefreshRecyclerView);
        }
    }

    @Override
    public void callback(ResponseData data, int requestCode) {
        // The progress dialog is stopped before the host check, so it is dismissed even when the
        // result is then thrown away.
        stopProgressDialog();
        // A result that arrives after the activity is gone or finishing is dropped without
        // touching any views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (requestCode) {
            case 0: {
                // The pull-down animation ends on both success and error. isPrepared stays true
                // after an error and becomes false once a list has loaded.
                mPullToRefreshRecyclerView.onRefreshComplete();
                if (data.isErrorCaught()) {
                    isPrepared = true;
                    bindError(data.getErrorMessage());
                } else {
                    isPrepared = false;
                    bindOrderList(data.getJsonResult());
                }
            }
        }
    }

    /**
     * 获取订单列表
     *
     * @param jsonObject jsonObject
     */
    private void bindOrderList(BaseJSONObject jsonObject) {
        // Clears the base list's data source before parsing. An empty or null order list leads to
        // the empty view with the cloud-order message; a non-empty one replaces the adapter's
        // items wholesale and redraws them.
        getDataSource().clear();
        ArrayList<OrderInfo> list = CommonUtils.getOrderInfos(jsonObject.optBaseJSONArray("orderList"));
        if (list != null && list.size() > 0) {
            mAdapter.getData().clear();
            mAdapter.getData().addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            bindEmpty(getString(R.string.cloud_order_empty));
        }
    }
}
