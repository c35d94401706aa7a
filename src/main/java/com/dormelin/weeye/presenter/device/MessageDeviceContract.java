/*
 * Declares the contract for the device alarm-message screen. The package-private presenter loads
 * alarm messages, obtains an OSS token, stores loaded image paths, clears a device's local
 * messages and has an onDestroy hook. The public view shows empty, error and loading states,
 * toggles delete mode and item selection, sets the pull-to-refresh direction and starts playback
 * at a position.
 */
package com.dormelin.weeye.presenter.device;

import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshBase;

public class MessageDeviceContract {

    interface Presenter extends BasePresenter {
        void postDeviceAlarmMessageData();

        void loadImageViewSuccess(DeviceAlarmMessage msg, String path, int position);

        void deleteAlertMsgByDevice();

        void getOssToken();

        void onDestroy();
    }

    public interface View extends BasePresenter {

        public void bindEmptyView();

        void finishActivity();

        public void bindErrorView(String errorDesc);

        void loadImageViewSuccess(DeviceAlarmMessage msg, String path, int position);

        void onRefreshComplete();

        void showDeleteView(boolean show);

        void setPullRefreshMode(PullToRefreshBase.Mode mode);

        void startPlay(int position);

        void showLoadingView(String desc, boolean showLoading);

        void selectItemView(android.view.View v, int position);
    }
}
