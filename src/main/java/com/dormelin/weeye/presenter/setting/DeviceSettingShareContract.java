/*
 * Declares the contract for the shared-contacts settings screen: the presenter cancels a share by
 * account and toggles the items' manage state, while the view receives the adapter and load and
 * delete outcomes.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.view.adapter.DeviceSettingShareAdapter;

public interface DeviceSettingShareContract {
    interface Presenter {
        /**
         * 取消分享
         */
        void cancelShare(String account);

        /**
         * 更新item状态
         */
        void updateItemState(boolean isManage);
    }

    interface View {

        void setAdapter(DeviceSettingShareAdapter adapter);

        void loadSuccess();

        void showLoading();

        void showError(String msg);

        void showEmpty();

        void deleteContactSuccess();

        void deleteContactFail();
    }
}
