/*
 * initData fills context, region and account from a Bundle. startTimeCount then drives a
 * main-thread countdown that reports each remaining value through showTimeLeft, and
 * saveAccountData writes to the database and the "pps_account" preferences. initData must run
 * before saveAccountData, which uses context and regionInfo; onDestroy stops the countdown.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.model.db.DataBaseManager;

import javax.inject.Inject;

/**
 * Holds the account and region the sign-up was started with, counts down the verification code's
 * validity, and stores the new account once the server has accepted it.
 */
public class RegisterPresenter implements RegisterContract.Presenter {

    /**
     * Receives each remaining count; the public constructor binds it to the view, and the package
     * constructor lets a subclass pass its own view's method.
     */
    private final Consumer<Integer> showTimeLeft;
    Context context;
    RegionInfo regionInfo;
    String account;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int timeLeft;
    /**
     * Reports timeLeft, then reschedules itself one second later while it is above zero, so
     * startTimeCount(3) shows 3, 2, 1, 0 and then stops.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            showTimeLeft.accept(timeLeft);
            if (timeLeft > 0) {
                timeLeft--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Inject
    public RegisterPresenter(RegisterContract.View view) {
        this(view::setCodeEffectiveTimeView);
    }

    RegisterPresenter(Consumer<Integer> showTimeLeft) {
        this.showTimeLeft = showTimeLeft;
    }

    /**
     * Reads "regionInfo" and "userAccount", the keys the screen saves its state under.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        if (bundle != null) {
            regionInfo = (RegionInfo) bundle.getSerializable("regionInfo");
            // A missing account becomes an empty string; with no Bundle at all, regionInfo and
            // account keep whatever they held before.
            account = bundle.getString("userAccount", "");
        }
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
        // Drops any pending tick first, so a restart runs a single countdown instead of two
        // interleaved ones.
        handler.removeCallbacks(countDown);
        timeLeft = time;
        handler.post(countDown);
    }

    /**
     * Remembers the password and puts the account first in the login screen's account list
     * ("account:countryCode:phoneCode" entries joined by ';').
     */
    @Override
    public void saveAccountData(UserInfo userInfo, String password) {
        // Prefers the account the server returned and falls back to the one from initData when
        // that is null or empty.
        String userAccount = userInfo != null && userInfo.getUserAccount() != null
                && !userInfo.getUserAccount().isEmpty() ? userInfo.getUserAccount() : account;
        DataBaseManager.getInstance(context).insertMessage(userAccount, password);
        SharedPreferences preferences = context.getSharedPreferences("pps_account", Context.MODE_PRIVATE);
        // Needs regionInfo to have been set by initData before this call.
        StringBuilder accountInfo = new StringBuilder(String.format("%s:%s:%s", userAccount,
                regionInfo.getCountryCode(), regionInfo.getPhoneCode()));
        // Keeps the other stored entries after the new one and drops any older entry for the same
        // account: saving account a with c and p over "b:x:y;a:x:y" gives "a:c:p;b:x:y". An empty
        // store splits to one empty item, which is skipped.
        for (String item : preferences.getString("account", "").split(";")) {
            if (!item.isEmpty() && !item.split(":")[0].equals(userAccount)) {
                accountInfo.append(";").append(item);
            }
        }
        preferences.edit().putString("account", accountInfo.toString()).apply();
    }

    @Override
    public void onDestroy() {
        // Removes every pending countdown tick, so showTimeLeft is not called after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
}
