/*
 * Shows one device's alarm messages as a paged pull-to-refresh list and lets the user mark them
 * all read, pick messages and delete them. The fragment is the view side of a presenter that
 * Dagger injects: the presenter holds the paging state, the adapter and the data calls, and it
 * calls back into the view methods here to show empty or error states, toggle dialogs, end
 * refreshes or open playback. Edit mode is kept in the tag of the activity's submit button (0 off,
 * 1 on), and select-all state in the tag of the select-all layout (0 none, 1 all). Both refresh
 * and next page first fetch a token through the presenter when its ak is empty.
 */
package com.dormelin.weeye.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerMessageDeviceComponent;
import com.dormelin.weeye.di.modules.device.MessageDeviceModule;
import com.dormelin.weeye.presenter.MainContract;
import com.dormelin.weeye.presenter.device.MessageDeviceContract;
import com.dormelin.weeye.presenter.device.MessageDevicePresenter;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.util.CommonDateUtils;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

public class MessageDeviceFragment extends BaseRecyclerFragment<DeviceAlarmMessage> implements MessageDeviceContract.View, BaseQuickAdapter.RequestLoadMoreListener ,View.OnClickListener {
    private static final String TAG = "MessageDeviceFragment";
    public View mFragmentView;
    private ImageView mRightBtn;
    @Inject
    MessageDevicePresenter presenter;
    /**
     * Stored in mRightBtn's tag and passed to setDeleteStatus and the adapter's changeStatus;
     * UN_EDIT is 0, so it matches the plain 0 tags set in initView and setDeleteStatus.
     */
    private final int EDIT = 1;
    private final int UN_EDIT = 0;
    @BindView(R.id.btn_delete)
    public View mMsgDelBtn;
    @BindView(R.id.pull_to_refresh_view)
    public PullToRefreshRecyclerView mPullToRefreshListView;
    @BindView(R.id.select_all_img)
    public ImageView mSelectAllImg;
    @BindView(R.id.select_all_layout)
    public View mSelectAllLayout;
    /**
     * Delete confirmation dialog, built on first use in onDelPop and reused after that.
     */
    private Dialog mPop;
    private MainContract.View mCallback;

    public MessageDeviceFragment() {
    }


    /**
     * Stores the status info under the "msg" key; initData hands the arguments bundle to the
     * presenter.
     */
    public static MessageDeviceFragment newInstance(DeviceMessageStatusInfo message) {
        MessageDeviceFragment fragment = new MessageDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", message);
        fragment.setArguments(bundle);
        return fragment;
    }



    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_alram_message_list, null);
        // Injection must come before initData because initData goes through the presenter, and
        // ButterKnife binding must come before initView, which uses bound fields such as
        // mMsgDelBtn and mPullToRefreshListView.
        DaggerMessageDeviceComponent.builder().messageDeviceModule(new MessageDeviceModule(this)).build().inject(this);
        initData(getContext(), getArguments());
        ButterKnife.bind(this, mFragmentView);
        initView(mFragmentView);

        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load starts here; onRefresh resets paging to offset 0, page 1.
        onRefresh();
    }

    public void initView(View layout) {
        // The delete/cancel button is in the host activity's layout, not this fragment's, so its
        // clicks reach onClick as R.id.iv_submit; it stays hidden until the presenter calls
        // showDeleteView.
        mRightBtn = getActivity().findViewById(R.id.iv_submit);
        // Tag 0 means not everything is selected; onClick switches it between 0 and 1.
        mFragmentView.findViewById(R.id.select_all_layout).setTag(0);
        mFragmentView.findViewById(R.id.select_all_layout).setOnClickListener(this);
        mFragmentView.findViewById(R.id.pps_message_mark_btn).setOnClickListener(this);
        mMsgDelBtn.setOnClickListener(this);
        mRightBtn.setImageResource(R.drawable.btn_delete);
        mRightBtn.setTag(0);
        mRightBtn.setOnClickListener(this);
        mSelectAllLayout.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.GONE);
        int padding = DisplayUtil.dpToPx(getContext(),12);
        mRightBtn.setPadding(padding , padding , padding ,padding);
        // BOTH lets a pull from the top call onRefresh and a pull from the bottom call onNextPage.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setLastUpdatedLabel(CommonDateUtils.getRefreshDate());
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                onNextPage();
            }
        });
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // Back to the first page; with the step of 10 in onNextPage, offset stays (page - 1) * 10.
        presenter.setOffSet(0);
        presenter.setPageNum(1);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Without an ak the presenter fetches a token instead of loading; this branch posts
        // straight to the presenter, without the network check that onNextPage gets through
        // postDeviceAlarmMessageData.
        if (TextUtils.isEmpty(presenter.getAk())) {
            presenter.getOssToken();
        } else {
            presenter.postDeviceAlarmMessageData();
        }
    }

    @Override
    public void onEmptyClick(boolean isScroll) {
        bindLoading();
        onRefresh();
    }

    @Override
    public void onNextPage() {
        super.onNextPage();
        // Moves one page forward in steps of 10: from offset 0, page 1 the next call gives offset
        // 10, page 2, then offset 20, page 3.
        presenter.setOffSet(presenter.getOffSet() + 10);
        presenter.setPageNum(presenter.getPageNum() + 1);
        if (TextUtils.isEmpty(presenter.getAk())) {
            presenter.getOssToken();
        } else {
            postDeviceAlarmMessageData();
        }
    }

    public void postDeviceAlarmMessageData() {
        // When offline, the error view is shown and no request is sent.
        if(!NetUtil.isConnected(getContext())) {
            bindError(getString(R.string.toast_network_error));
            return;
        }
        presenter.postDeviceAlarmMessageData();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected RecyclerView getListView() {
        // Installs a vertical LinearLayoutManager each time the base class asks for the list view.
        RecyclerView recyclerView = mPullToRefreshListView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return recyclerView;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        // The adapter belongs to the presenter, so flags set here and by the presenter act on the
        // same items.
        return presenter.getMessageDeviceAdapter();
    }

    @Override
    protected Drawable getEmptyDrawable() {
        return getResources().getDrawable(R.drawable.ic_error);
    }


    @Override
    protected String getEmptyText() {
        return getString(R.string.toast_no_message);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_all_layout:
                // From tag 0 it selects all and passes 2 to the presenter; from tag 1 it clears
                // and passes 1, the same values selectItemView uses as item flags.
                if((int) v.getTag() == 0) {
                    mFragmentView.findViewById(R.id.select_all_layout).setTag(1);
                    mSelectAllImg.setImageResource(R.drawable.icon_select_p);
                    setSelectStatus(2);
                } else {
                    mFragmentView.findViewById(R.id.select_all_layout).setTag(0);
                    mSelectAllImg.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
                    setSelectStatus(1);
                }
                break;

            case R.id.btn_delete:
            onMessageDetailDelClick();
                break;

            case R.id.iv_submit:
            onEditClick();
                break;

            case R.id.pps_message_mark_btn:
            onMessageMarkClick();
                break;

            default: break;
        }
    }

    private void onMessageMarkClick() {
        if(!NetUtil.isConnected(getActivity())) {
            showToast(getString(R.string.toast_network_error));
            return;
        }
        // Marks every item read in the adapter, leaves edit mode and redraws, then has the
        // presenter update the local database and post the change to the server.
        presenter.getMessageDeviceAdapter().setMarkRead("Y");
        onResumeDelStatus();
        presenter.getMessageDeviceAdapter().notifyDataSetChanged();
        presenter.changeDbReadStatus();
        presenter.onPostMarkAlertMsg();
    }

    private void onEditClick() {
        // Entering edit mode shows the bottom tools, stops pulling, shows select-all reset to
        // unselected and swaps the icon to cancel; leaving it goes through onResumeDelStatus,
        // which hides the select-all layout again.
        if((int) mRightBtn.getTag() == UN_EDIT) {
            setDeleteStatus(EDIT);
            presenter.getMessageDeviceAdapter().changeStatus(EDIT);
            mRightBtn.setTag(EDIT);
            mFragmentView.findViewById(R.id.select_all_layout).setVisibility(View.VISIBLE);
            mFragmentView.findViewById(R.id.select_all_layout).setTag(UN_EDIT);
            mSelectAllImg.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
            mRightBtn.setImageResource(R.drawable.btn_cancel);
        } else {
            mFragmentView.findViewById(R.id.select_all_layout).setVisibility(View.VISIBLE);
            mRightBtn.setTag(UN_EDIT);
            mRightBtn.setImageResource(R.drawable.btn_delete);
            onResumeDelStatus();
        }
    }

    private void onMessageDetailDelClick() {
        // With nothing picked only a toast is shown; otherwise the confirmation dialog opens and
        // onOkClick runs on OK.
        if (presenter.getMessageDeviceAdapter().getSelectDeviceList().size() == 0) {
            showToast(getString(R.string.toast_unselect));
        } else {
            onDelPop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void setRefreshHint() {
        super.setRefreshHint();
        // mPullToRefreshListView is null until ButterKnife binds it in onCreateView, so hints are
        // set only once the view exists.
        if(mPullToRefreshListView != null) {
            setRefreshHint(mPullToRefreshListView);
            setLoadHints(mPullToRefreshListView);
        }
    }

    public void setDeleteStatus(int deleteStatus) {
        // 0 (UN_EDIT) hides the bottom tools, resets the button to delete and restores both pull
        // directions; any other value shows the tools and disables pulling so the list cannot
        // reload while items are being picked.
        if(deleteStatus == 0) {
            mFragmentView.findViewById(R.id.bottom_tools).setVisibility(View.GONE);
            mRightBtn.setTag(0);
            mRightBtn.setImageResource(R.drawable.btn_delete);
            presenter.getMessageDeviceAdapter().setEditStatus(false);
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        } else {
            presenter.getMessageDeviceAdapter().setEditStatus(true);
            mFragmentView.findViewById(R.id.bottom_tools).setVisibility(View.VISIBLE);
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }


    public void setSelectStatus(int selectStatus) {

        presenter.setSelectStatus(selectStatus);

    }

    @Override
    public void loadImageViewSuccess(DeviceAlarmMessage message, String imgUrl, int picType) {
        presenter.loadImageViewSuccess(message, imgUrl, picType);
    }

    @Override
    public void startPlay(int position) {

        // Marks the tapped message read in memory, redraws and saves the read state to the
        // database before opening playback.
        getDataSource().get(position).setIsRead("Y");
        DeviceAlarmMessage message = getDataSource().get(position);
        presenter.getMessageDeviceAdapter().notifyDataSetChanged();
        presenter.changeDbStatus(message);
        // A playback screen that is already open is finished before the new one starts.
        if(SingleVideoPlayActivity.getInstance() != null) {

            SingleVideoPlayActivity.getInstance().finish();
        }
        CameraInfo cameraInfo = presenter.getCameraInfo();
        Intent intent = new Intent();
        intent.setClass(getActivity(), SingleVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        // Type 2 is sent only when cloudstatus is 3 and the camera is not held as a friend;
        // otherwise type 1, and for device types 4 and 5 a remote wake-up is also sent, with its
        // result ignored.
        if (cameraInfo.getCloudstatus() == 3 && !cameraInfo.isAsFriend()) {
            bundle.putInt("type" , 2);
        } else {
            bundle.putInt("type" , 1);
            if(cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 5) {
                FenrofenUser.getInstance().remoteWakeUp(presenter.getCameraInfo().getDeviceID(), this, new IResultCallback() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
        // The player gets the message's create date as "time" and a flag saying it was opened from
        // a message.
        bundle.putBoolean("isFromMessage", true);
        bundle.putString("time", message.getCreateDate());
        bundle.putSerializable("cameraInfo", cameraInfo);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void bindErrorView(String b) {
        super.bindError(b);
    }

    @Override
    public void selectItemView(View itemView, int position) {

        ImageView mCheckBox = itemView.findViewById(R.id.select_img);
         DeviceAlarmMessage message = getDataSource().get(position);
        // Flags 0 and 1 both count as unselected and become 2; 2 goes back to 1. The select-all
        // tag and icon are then synced from the adapter's isSelectAll.
        if (message.getDelMsgFlag() == 1 || message.getDelMsgFlag() == 0) {
            mCheckBox.setImageResource(R.drawable.icon_select_p);
            message.setDelMsgFlag(2);
        } else {
            message.setDelMsgFlag(1);
            mCheckBox.setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
        }

        if (!presenter.getMessageDeviceAdapter().isSelectAll()) {

            mFragmentView.findViewById(R.id.select_all_layout).setTag(0);
            mSelectAllImg.setImageResource(R.drawable.ic_checkbox_circle_mid_n);
        } else {
            mFragmentView.findViewById(R.id.select_all_layout).setTag(1);
            mSelectAllImg.setImageResource(R.drawable.ic_img_slect_all);
        }
    }

    @Override
    public void bindEmptyView() {
        bindEmpty(getString(R.string.toast_no_message));
        mRightBtn.setVisibility(View.GONE);
        // Also leaves edit mode, so an empty list is not left in selection state.
        setDeleteStatus(UN_EDIT);
        mRightBtn.setVisibility(View.GONE);
    }

    @Override
    public void showDeleteView(boolean isShow) {
        mRightBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showLoadingView(String content, boolean isShow) {

        // true starts the progress dialog with content as its text; false stops it.
        if(isShow) {
            startProgressDialog(content);
        } else {
            stopProgressDialog();
        }
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefreshListView.onRefreshComplete();
    }

    /**
     * Closes the confirmation dialog before the delete starts.
     */
    DialogInterface.OnClickListener positiveClick = (dialog, which) -> {
        dialog.dismiss();
        onOkClick();
    };


    public void onOkClick() {
        // Select-all deletes this device's messages in the background through DeleteMessageTask
        // and posts the delete to the server, leaving the progress dialog up; a partial selection
        // deletes only those ids, closes the dialog, leaves edit mode and reloads from the start
        // if the list is now empty.
        ArrayList<Long> selectDeviceList = presenter.getMessageDeviceAdapter().getSelectDeviceList();
        startProgressDialog(getString(R.string.alert_is_deleting));
        if(presenter.getMessageDeviceAdapter().isSelectAll()) {
            new DeleteMessageTask().execute();
            presenter.postDeleteDeviceServerMessage();
        } else {
            presenter.deleteAlertMsgIsRead(selectDeviceList);
            stopProgressDialog();
            onResumeDelStatus();
            if(getDataSource() == null || getDataSource().size() <= 0) {
                bindLoading();
                onRefresh();
                mRightBtn.setVisibility(View.GONE);
            }
            showToast(getString(R.string.toast_delete_success));
        }

    }

    DialogInterface.OnClickListener negativeClick = (dialog, which) -> dialog.dismiss();

    @Override
    public void onLoadMoreRequested() {
        // No paging while the list is set to pull only from the start.
        if(mPullToRefreshListView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
            return;
        }
        onNextPage();
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        presenter.initData(getContext(), bundle);
    }

    /**
     * Shared exit from edit mode, used after marking read, cancelling and deleting; the delete
     * button is shown only when the adapter still has items.
     */
    public void onResumeDelStatus() {

        setDeleteStatus(UN_EDIT);
        presenter.getMessageDeviceAdapter().changeStatus(UN_EDIT);
        mFragmentView.findViewById(R.id.select_all_layout).setVisibility(View.GONE);

        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        if(presenter.getMessageDeviceAdapter() != null && presenter.getMessageDeviceAdapter().getItemCount() > 0) {
            mRightBtn.setVisibility(View.VISIBLE);
        } else {
            mRightBtn.setVisibility(View.GONE);
        }
        presenter.getMessageDeviceAdapter().notifyDataSetChanged();
    }

    private void onDelPop() {
        // Built once and then only shown again, so it keeps the same listeners.
        if(mPop == null) {
            mPop = CommonUtils.showDlg(getActivity(), getString(R.string.android_app_name), getString(R.string.alert_delete), getString(R.string.com_ok),   positiveClick, getString(R.string.com_cancel),  negativeClick, false);
        }
        mPop.show();
    }

    /**
     * Has no effect; this fragment sets the pull mode itself in onRefresh, setDeleteStatus and
     * onResumeDelStatus.
     */
    @Override
    public void setPullRefreshMode(PullToRefreshBase.Mode mode) {

    }

    /**
     * Runs the presenter's per-device message delete off the main thread.
     */
    class DeleteMessageTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            presenter.deleteAlertMsgByDevice();
            return null;
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

}
