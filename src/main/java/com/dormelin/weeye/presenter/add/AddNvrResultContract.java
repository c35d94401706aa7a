/*
 * Splits the NVR search result screen into two sides. The view ends refreshing, returns home or
 * closes. The presenter owns the result adapter, searches, handles a picked NVRInfo, adds NVRs and
 * finishes.
 */
package com.dormelin.weeye.presenter.add;

import com.fenrofen.sdk.bean.NVRInfo;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;
import com.dormelin.weeye.view.adapter.ScanningNVRResultAdapter;

public interface AddNvrResultContract {

    interface View extends BaseView {

        void onRefreshComplete();

        void goBackHome();

        void finish();
    }

    interface Presenter extends BasePresenter {

        ScanningNVRResultAdapter getAdapter();

        void addNVRInfo();

        void searchDevice();

        void dealDevice(NVRInfo nvrInfo);

        void finish();
    }
}
