/*
 * Declares the share-request list screen. The presenter loads the list, deletes messages by id and
 * handles a single message with a flag. The view gets the adapter, the loading, empty and error
 * states, and one success or fail call per result, with the handling flag passed back.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.sdk.bean.ShareAcceptInfo;
import com.dormelin.weeye.view.adapter.DeviceAcceptAdapter;

import java.util.List;

public interface DeviceAcceptContract {

    interface View {

        void showLoading();

        /**
         * hasDealt tells the view whether the message it was opened for is missing from the loaded
         * list.
         */
        void loadSuccess(boolean hasDealt);

        void showError(String message);

        void showEmpty(boolean hasDealt);

        void setAdapter(DeviceAcceptAdapter deviceAcceptAdapter);

        void onItemClick(ShareAcceptInfo deviceInfo);

        void deleteShareMessageSuccess();

        void deleteShareMessageFail();

        void dealShareMessageSuccess(String flag);

        void dealShareMessageFail(String flag);
    }

    interface Presenter {

        void getShareAcceptList();

        void deleteShareMessage(List<String> deleteMessageIds);

        void dealShareMessage(String messageId, String flag);

    }

}
