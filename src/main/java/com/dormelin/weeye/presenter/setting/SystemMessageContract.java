/*
 * System message list: the presenter takes a Context, loads the messages and deletes those given
 * by timestamp. The view shows loading, error, success or empty, takes the adapter and hears
 * whether a delete succeeded.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;

import com.dormelin.weeye.view.adapter.SystemMessageAdapter;

import java.util.ArrayList;

public interface SystemMessageContract {

    interface View {

        void showLoading();

        void showError(String text);

        void loadSuccess();

        void showEmpty();

        void setAdapter(SystemMessageAdapter adapter);

        void deleteSystemMessageSuccess();

        void deleteSystemMessageFail();
    }

    interface Presenter {

        void initData(Context context);

        void getSystemMessageList();

        void deleteSystemMessage(ArrayList<Long> timeStamps);
    }
}
