package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;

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
public class PasswordPresenter extends RegisterPresenter implements PasswordContract.Presenter {

    private int activityType;

    @Inject
    public PasswordPresenter(PasswordContract.View view) {
        super(view::setCodeEffectiveTimeView);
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

    /**
     * Replaces the remembered password of the account with the new one.
     */
    @Override
    public void saveAccountData(UserInfo userInfo, String password) {
        DataBaseManager.getInstance(context).insertMessage(account, password);
    }
}
