package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.model.db.DataBaseManager;

import javax.inject.Inject;

/**
 * Backs both the forgotten-password reset (activityType 1, started with the account and region
 * typed at login) and the change of a logged-in user's password, which uses the user's own
 * account when none is passed.
 */
public class PasswordPresenter implements PasswordContract.Presenter {

    private final PasswordContract.View view;
    private Context context;
    private int activityType;
    private RegionInfo regionInfo;
    private String account;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int timeLeft;
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            view.setCodeEffectiveTimeView(timeLeft);
            if (timeLeft > 0) {
                timeLeft--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Inject
    public PasswordPresenter(PasswordContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        if (bundle != null) {
            activityType = bundle.getInt("activityType", 0);
            regionInfo = (RegionInfo) bundle.getSerializable("regionInfo");
            account = bundle.getString("userAccount");
        }
        if ((account == null || account.isEmpty()) && FenrofenUser.getInstance().getUserInfo() != null) {
            account = FenrofenUser.getInstance().getUserInfo().getUserAccount();
        }
    }

    @Override
    public int getActivityType() {
        return activityType;
    }

    @Override
    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public void startTimeCount(int time) {
        handler.removeCallbacks(countDown);
        timeLeft = time;
        handler.post(countDown);
    }

    /**
     * Replaces the remembered password of the account with the new one.
     */
    @Override
    public void saveAccountData(UserInfo userInfo, String password) {
        DataBaseManager.getInstance(context).insertMessage(account, password);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
