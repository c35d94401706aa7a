/*
 * Shows the user's devices in a pull-to-refresh list and sends each list action to another screen
 * under its own request code. Dagger injects the presenter in onCreateView. The presenter loads
 * devices and calls back into refreshDeviceList, showPostDeviceFailed and the delete-result
 * methods. A static flag chooses between the presenter's normal adapter and its drag adapter, and
 * the toggle in the host's title bar swaps them, turning long-press drag and the swipe listener on
 * or off. Status broadcasts, and results from the settings, player, message and add screens,
 * reload the list.
 */
package com.dormelin.weeye.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.di.components.device.DaggerCameraSquareComponent;
import com.dormelin.weeye.di.modules.device.CameraSquareModule;
import com.dormelin.weeye.peferences.PromptSharedPreferences;
import com.dormelin.weeye.presenter.MainContract;
import com.dormelin.weeye.presenter.device.CameraSquareContract;
import com.dormelin.weeye.presenter.device.CameraSquarePresenter;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonDateUtils;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.add.AddSeriesTypeActivity;
import com.dormelin.weeye.view.activity.device.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.adapter.CameraSquareDragAdapter;
import com.dormelin.weeye.view.widget.HighLight;
import com.dormelin.weeye.view.widget.SwipeLayout;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

import javax.inject.Inject;

/**
 * 摄像机列表页面
 */
public class CameraSquareFragment extends BaseRecyclerFragment<BaseDeviceInfo> implements CameraSquareContract.View {
    private final static String TAG = "CameraSquareFragment";

    public View mFragmentView;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView recyclerView;
    private boolean isDeleteNVR = false;
    private CameraSquareDragAdapter.ItemDragHelperCallback itemDragHelperCallback;

    private SwipeLayout.OnSwipeItemTouchListener onSwipeItemTouchListener;

    /**
     * Static, so the chosen list mode is shared by every instance and survives the fragment being
     * recreated; initView reads it to set drag and the toggle icon.
     */
    private static boolean isSimpleList = false;

    /**
     * Host activity when it implements MainContract.View, set in onAttach; it stays null
     * otherwise, so each use checks it first.
     */
    private MainContract.View mCallback;



    private ImageView iv_switch_list;

    private PromptSharedPreferences promptSp;


    /**
     * Filled by the Dagger component in onCreateView; it must be set before initView, which takes
     * the drag adapter from it.
     */
    @Inject
    CameraSquarePresenter presenter;


    /**
     * Arguments are an empty bundle, so getArguments is not null when onCreateView hands it to
     * initData.
     */
    public static CameraSquareFragment newInstance() {
        CameraSquareFragment fragment = new CameraSquareFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainContract.View) {
            mCallback = (MainContract.View) context;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_commom, null);
        System.out.println("=====onCreateView-CameraSquare");
        // Injection runs before initView because initView and getListAdapter read the presenter's
        // adapters.
        DaggerCameraSquareComponent.builder().cameraSquareModule(new CameraSquareModule(this)).build().inject(this);
        initData(getContext(), getArguments());
        initView(mFragmentView);
        // Registered here and unregistered in onDestroy. Any earlier registration is removed
        // first, so a re-created view does not register the receiver twice.
        unRegisterDeviceReceiver();
        registerDeviceStatusReceiver();
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindLoading();
        // Only the page the user is looking at loads at once; a hidden page loads later through
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            onRefresh();
        }
    }

    public void initView(View view) {
        getActivity().findViewById(R.id.tv_right_text).setVisibility(View.GONE);
        System.out.println("=====getUserVisibleHint():" + getUserVisibleHint());
        // The add button and list toggle belong to the host activity's title bar, so they are
        // wired only when this page is the selected first tab and visible; otherwise
        // iv_switch_list can stay null, hence the null checks below.
        if (mCallback != null && mCallback.getTabSelect() == 0 && getUserVisibleHint()) {
            mCallback.showAddDeviceView();
            getActivity().findViewById(R.id.iv_submit).setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(getViewContext(), AddSeriesTypeActivity.class);
                // onActivityResult has no case for request code 58, so this result falls through
                // to the final reload.
                startActivityForResult(intent, 58);
            });

            iv_switch_list = mCallback.getLeftImageView();
            iv_switch_list.setVisibility(View.VISIBLE);
            iv_switch_list.setOnClickListener(this);
        }

        pullToRefreshRecyclerView = view.findViewById(R.id.rv_content);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshRecyclerView.setLastUpdatedLabel(CommonDateUtils.getRefreshDate());
        pullToRefreshRecyclerView.setPullToRefreshOverScrollEnabled(true);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });

        // The drag callback is bound to the drag adapter and attached once; drag is then switched
        // on and off through setLongPressDragEnabled rather than by detaching it.
        itemDragHelperCallback = new CameraSquareDragAdapter.ItemDragHelperCallback(presenter.getDragAdapter());
        ItemTouchHelper touchHelper = new ItemTouchHelper(itemDragHelperCallback);
        touchHelper.attachToRecyclerView(recyclerView);


        onSwipeItemTouchListener = new SwipeLayout.OnSwipeItemTouchListener();
        // Restores the mode from the static flag: the simple list allows long-press drag and shows
        // the open icon.
        if (isSimpleList) {
            itemDragHelperCallback.setLongPressDragEnabled(true);
            if(iv_switch_list != null)
            iv_switch_list.setImageResource(R.drawable.btn_playback_list_open);
        } else {
            itemDragHelperCallback.setLongPressDragEnabled(false);
            if(iv_switch_list!=null)
            iv_switch_list.setImageResource(R.drawable.btn_playback_list);
        }
        bindLoading();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.postDeviceListData();
    }

    @Override
    public void onEmptyClick(boolean isEmptyAddItem) {
        if (isEmptyAddItem) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AddSeriesTypeActivity.class);
            startActivityForResult(intent, 58);
        } else {
            bindLoading();
            onRefresh();
        }
    }

    @Override
    protected RecyclerView getListView() {
        return recyclerView;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        // Returns the adapter for the current mode: the drag adapter in the simple list, the
        // normal adapter otherwise.
        if (isSimpleList)
            return presenter.getDragAdapter();
        else
            return presenter.getAdapter();
    }

    @Override
    protected Drawable getEmptyDrawable() {
        return getResources().getDrawable(R.drawable.ic_error);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.device_null);
    }




    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_switch_list:
                // Each click flips the shared mode, puts the matching adapter on the RecyclerView
                // and redraws from the presenter's list.
                isSimpleList = !isSimpleList;
                if (isSimpleList) {
                    itemDragHelperCallback.setLongPressDragEnabled(true);
                    iv_switch_list.setImageResource(R.drawable.btn_playback_list_open);
                    switchListHelper(presenter.getDragAdapter());
                    //列表更新
                    recyclerView.setAdapter(presenter.getDragAdapter());
                    refreshDeviceList();
                    // The drag guide is offered only when switching into the simple list.
                    showGuideLayout();
                } else {
                    // The swipe listener is only added in simple mode, through refreshDeviceList,
                    // so it is removed before going back to the normal list.
                    recyclerView.removeOnItemTouchListener(onSwipeItemTouchListener);
                    itemDragHelperCallback.setLongPressDragEnabled(false);
                    iv_switch_list.setImageResource(R.drawable.btn_playback_list);
                    switchListHelper(getListAdapter());
                    recyclerView.setAdapter(getListAdapter());
                    refreshDeviceList();
                }
                break;
            default:
                break;
        }
    }

    private void showGuideLayout() {
        // The preference keyed "CameraSquareFragment" is written only by the guide's click
        // callback, so the guide appears on each switch until it has been tapped once.
        if (!promptSp.takeSharedPreferences(getContext(), "CameraSquareFragment")) {
            new HighLight(getActivity())
                    .setOnClickCallback(() -> promptSp.saveSharedPreferences(getContext(), "CameraSquareFragment", "CameraSquareFragment"))
                    .addLayout(R.layout.layout_guide_drag_list);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        pullToRefreshRecyclerView = null;
        mListHelper = null;
        // Pairs with the registration in onCreateView.
        unRegisterDeviceReceiver();
    }

    @Override
    protected void setRefreshHint() {
        super.setRefreshHint();
        if (pullToRefreshRecyclerView != null) {
            setRefreshHint(pullToRefreshRecyclerView);//设置刷新文字
            setLoadHints(pullToRefreshRecyclerView);
        }

    }

    /**
     * Deletes whichever device showDeleteDeviceDialog stored last, with isDeleteNVR choosing the
     * NVR or the camera field. The progress dialog started here is closed by showRequestSuccess,
     * showRemoveDeviceFailed or refreshDeviceList.
     */
    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            startProgressDialog();
            if (isDeleteNVR) {
                presenter.postDeleteDevice(mDeleteNVRInfo);
            } else
                presenter.postDeleteDevice(mDeleteCameraInfo);
        }
    };
    DialogInterface.OnClickListener negativeListener = (dialog, which) -> dialog.dismiss();

    /**
     * Set by showDeleteDeviceDialog and read on confirmation; the field for the other type keeps
     * whatever it held before.
     */
    CameraInfo mDeleteCameraInfo;
    NVRInfo mDeleteNVRInfo;

    private LocalBroadcastManager mBroadcastManager;


    /**
     * Any matching broadcast reloads the whole device list; the intent's contents are not read.
     */
    private BroadcastReceiver mRefreshReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }

    };


    public void unRegisterDeviceReceiver() {
        // Null until the first registration, so a call before registerDeviceStatusReceiver does
        // nothing.
        if (mBroadcastManager != null) {
            mBroadcastManager.unregisterReceiver(mRefreshReceive);
        }
    }


    @Override
    public void startSingleVideo(CameraInfo cameraInfo, int position) {
        // For device types 4 and 6 a remote wake-up is sent first; both callbacks are empty, so
        // the player opens without waiting for or checking the result.
        if (cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 6) {   //偷偷的唤醒一下
            FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), this, new IResultCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int errorCode, String message) {

                }
            });
        }
        Intent intent = new Intent(getActivity(), SingleVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", cameraInfo);
        // The list position travels under the key "type"; the player's result returns with request
        // code 10.
        bundle.putInt("type", position);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // The result may arrive after the fragment has left its activity, when adapters
                // and views must not be touched.
                if(isDetached() || !isAdded()){
                    return;
                }
                CameraInfo cameraInfoRefresh;
                if (data == null)
                    return;
                Bundle bundlerefresh = data.getExtras();
                if (bundlerefresh == null)
                    return;
                cameraInfoRefresh = (CameraInfo) bundlerefresh.getSerializable("cameraInfo");
                boolean closepreview = bundlerefresh.getBoolean("closePreview", false);//停止预览
                // Copies the push setting and name from the camera returned by the player onto
                // each list entry with the same device ID. Entries of type 1 are skipped; every
                // other entry is cast to CameraInfo.
                for (int i = 0; i < presenter.getDeviceList().size(); i++) {
                    if (presenter.getDeviceList().get(i).getDevTypeID() != 1) {
                        CameraInfo info = (CameraInfo) presenter.getDeviceList().get(i);

                        if (info.getDeviceID().equals(cameraInfoRefresh.getDeviceID())) {
                            info.setClosePush(cameraInfoRefresh.getClosePush());
                            info.setDeviceName(cameraInfoRefresh.getDeviceName());
                        }
                    }
                }
                resetList(presenter.getDeviceList());
                getListAdapter().notifyDataSetChanged();


                //刷新主页面列表小图标
                Handler handler = new Handler();
                // After 1000 ms, the device's snapshot (DOCUMENT_CACHE_PATH plus its serial number
                // plus ".jpg") is evicted from Fresco's memory cache, so the reloaded list shows a
                // fresh thumbnail. The attach check is repeated because the fragment may be gone
                // by then.
                Runnable runnable = () -> {
                    if(isDetached() || !isAdded()){
                        return;
                    }
                    if (cameraInfoRefresh != null) {
                        //清除图片缓存
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        String uriString = Constant.DOCUMENT_CACHE_PATH + cameraInfoRefresh.getSnNum() + ".jpg";
                        Uri uri = Uri.parse(uriString);
                        imagePipeline.evictFromMemoryCache(uri);

                        onRefresh();
                    }
                };
                handler.postDelayed(runnable, 1000);
                // Returning here keeps the player result away from the reload after the switch;
                // the delayed task reloads instead.
                return;
            case 8:
                if (data == null) {
                    onRefresh();
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // A type of 1 in the settings result redraws the list from the presenter's
                    // current data before the reload.
                    int delType = bundle.getInt("type", 0);
                    if (delType == 1) {
                        resetList(presenter.getDeviceList());
                    }
                }
                onRefresh();
            default:
                break;
        }
        // Results for request codes other than 10 end with a reload here, including 7 from the
        // message screen and 58 from the add screen.
        onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        System.out.println("=====CameraSquare---isVisibleToUser=" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, pending SDK requests tagged with the presenter are cancelled.
        if (!isVisibleToUser) {
            FenrofenSdk.getInstance().cancelRequestByTag(this.presenter);
        }

        if (isVisibleToUser) {
            StatInterface.getInstance().addData(null, "030101");
        }


        if(mCallback!=null)
            Log.e("xxx","camera size getTabSelect"+mCallback.getTabSelect());
        if (mCallback != null && isVisibleToUser && mCallback.getTabSelect() == 0) {
            mCallback.showAddDeviceView();
            // The presenter is null until onCreateView injects it. On becoming visible, the list
            // reloads only when the normal adapter holds no items.
            if (presenter != null && presenter.getAdapter().getDataCount() == 0) {
                onRefresh();
            }
            iv_switch_list = mCallback.getLeftImageView();
            iv_switch_list.setVisibility(View.VISIBLE);
            iv_switch_list.setOnClickListener(this);
        }
    }

    @Override
    public void goSettingActivity(BaseDeviceInfo deviceInfo) {
        Intent intent;
        Bundle bundle = new Bundle();
        // Type 1 is sent as NVRInfo under "NVRInfo" and every other type as CameraInfo under
        // "cameraInfo"; both open the same settings screen with request code 8.
        if (deviceInfo.getDevTypeID() != 1) {
            CameraInfo cameraInfo = (CameraInfo) deviceInfo;
            intent = new Intent(getActivity(), CameraSettingActivity.class);
            bundle.putSerializable("cameraInfo", cameraInfo);
        } else {
            NVRInfo nvrInfo = (NVRInfo) deviceInfo;
            intent = new Intent(getActivity(), CameraSettingActivity.class);
            bundle.putSerializable("NVRInfo", nvrInfo);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 8);
    }

    @Override
    public void goActivityForResult(Intent intent, int tag) {
        startActivityForResult(intent, tag);
    }

    @Override
    public void goMessageActivity(CameraInfo cameraInfo) {
        Intent intent;
        Bundle bundle = new Bundle();
        DeviceMessageStatusInfo msgInfo = new DeviceMessageStatusInfo();
        msgInfo.setDeviceUUID(cameraInfo.getDeviceUUID());
        // The camera's device ID must parse as a long, or Long.valueOf throws
        // NumberFormatException.
        msgInfo.setDeviceID(Long.valueOf(cameraInfo.getDeviceID()));
        msgInfo.setSnNum(cameraInfo.getSnNum());
        msgInfo.setUserAccount(cameraInfo.getUserAccount());
        msgInfo.setDeviceName(cameraInfo.getDeviceName());

        bundle.putSerializable("msgInfo", msgInfo);
        intent = new Intent(getActivity(), MessageDeviceActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 7);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    public void dealItemTouchListener() {
        // Removing before adding keeps the swipe listener from being attached twice when the list
        // is redrawn repeatedly; with no devices it stays detached.
        if (presenter.getDeviceList() != null && presenter.getDeviceList().size() > 0) {
            recyclerView.removeOnItemTouchListener(onSwipeItemTouchListener);
            recyclerView.addOnItemTouchListener(onSwipeItemTouchListener);
        } else {
            recyclerView.removeOnItemTouchListener(onSwipeItemTouchListener);
        }
    }

    public void registerDeviceStatusReceiver() {
        mBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Both status actions lead to the same full reload.
        intentFilter.addAction("fenrofen.camera.status_RESH");
        intentFilter.addAction("fenrofen.camera.status");
        mBroadcastManager.registerReceiver(mRefreshReceive, intentFilter);
    }

    @Override
    public void showRemoveDeviceFailed(int errorCode) {
        // Presenter callbacks can arrive after detach, when getContext would be null for the error
        // text.
        if(!isAdded()){
            return;
        }
        stopProgressDialog();
        showToast(CommonUtils.getRequestDesc(getContext(), errorCode));
    }

    @Override
    public void showRequestSuccess() {
        if(!isAdded()){
            return;
        }
        stopProgressDialog();
    }

    @Override
    public void refreshDeviceList() {
        // Swipe handling applies only in simple list mode.
        if (isSimpleList) {
            dealItemTouchListener();
        }
        if(pullToRefreshRecyclerView!=null)
            pullToRefreshRecyclerView.onRefreshComplete();
        stopProgressDialog();
        resetList(presenter.getDeviceList());
        // With no devices, the add-device empty view replaces the list.
        if (!presenter.isHaveDevice()) {
            bindAddEmpty();
        }
    }

    @Override
    public void showPostDeviceFailed(int errorCode) {
        if(!isAdded()){
            return;
        }
        bindError(CommonUtils.getRequestDesc(getContext(), errorCode));
    }
    @Override
    public void showDeleteDeviceDialog(BaseDeviceInfo baseDeviceInfo) {
        //震动效果
        CommonUtils.vibrateStart(getActivity(), 50L);

        // The flag records which type was picked, so the confirm listener deletes from the
        // matching field.
        if (baseDeviceInfo instanceof CameraInfo) {
            mDeleteCameraInfo = (CameraInfo) baseDeviceInfo;
            isDeleteNVR = false;
        }

        if (baseDeviceInfo instanceof NVRInfo) {
            mDeleteNVRInfo = (NVRInfo) baseDeviceInfo;
            isDeleteNVR = true;
        }
        CommonUtils.showDlg(getActivity(), getActivity().getString(R.string.android_app_name), getActivity().getString(R.string.alert_delete), getActivity().getString(R.string.com_ok), positiveListener, getActivity().getString(R.string.com_cancel), negativeListener, true);
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // Only the prompt preferences are created; the context and arguments passed in are not
        // used.
        promptSp = new PromptSharedPreferences();
    }

}
