/*
 * Declares the contract between the main screen and its presenter: the view exposes toolbar
 * images, a fragment manager, tab selection and red-dot updates, and the presenter queries message
 * state.
 */
package com.dormelin.weeye.presenter;

import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

public interface MainContract {

    interface View extends BaseView {

        void showAddDeviceView();

        ImageView getLeftImageView();

        ImageView getRightImageView();

        void setRedDot(boolean alertNum,boolean shareNum);

        FragmentManager getViewFragmentManager();

        int getTabSelect();

        void migrateData();

    }

    interface Presenter extends BasePresenter {

        void getMessageHas();
    }
}
