/*
 * Declares the contract for the recent-contacts share screen: the presenter deletes history
 * contacts by a list of accounts, while the view receives the adapter, item clicks with the
 * contact, and load and delete outcomes.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.sdk.bean.ShareContactInfo;
import com.dormelin.weeye.view.adapter.DeviceShareTypeAdapter;

import java.util.List;

public interface DeviceShareTypeContract {
    interface Presenter {

        /**
         * 删除历史联系人
         */
        void deleteHistoryContact(List<String> list);
    }

    interface View {

        void setAdapter(DeviceShareTypeAdapter shareTypeAdapter);

        void onItemClick(android.view.View view, ShareContactInfo contactInfo);

        void loadSuccess();

        void showLoading();

        void showError(String msg);

        void showEmpty();

        void deleteContactSuccess();

        void deleteContactFail();
    }
}
