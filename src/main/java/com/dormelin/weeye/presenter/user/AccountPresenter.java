/*
 * Fills the account screen from the cached SDK user and changes the push-sound setting. initData
 * stores the Context and then pushes photo, nickname and account to the view, each read afresh
 * from FenrofenUser; each step is skipped when no user info is cached. setPushSound posts the new
 * flag to the server and, on success, writes it to auto-login data, the cached user and
 * preferences before calling setSound. setSound applies the flag to the static field read by the
 * FCM service and to the JPush notification builders. initData must run before setPushSound or
 * setSound, since both use the stored Context.
 */
package com.dormelin.weeye.presenter.user;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.push.MyFirebaseMessagingService;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.ToastUtils;

import javax.inject.Inject;

public class AccountPresenter implements AccountContract.Presenter {
    private AccountContract.View view;
    private Context context;

    @Inject
    public AccountPresenter(AccountContract.View view){
        this.view=view;
    }
    @Override
    public void initData(Context context, Bundle bundle) {
        // Kept for the connectivity check in setPushSound and for the notification builder in
        // setSound; it stays null until this runs.
        this.context = context;
        initProfilePhoto();
        initNickname();
        initAccount();
    }

    @Override
    public void initProfilePhoto() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            String photoUrl = userInfo.getImageUrl();
            // A null URL leaves the view's current photo as it is, while account and nickname
            // below are passed on even when null.
            if (photoUrl != null){
                view.setProfilePhoto(photoUrl);
            }
        }

    }

    @Override
    public void initAccount() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            String userAccount = userInfo.getUserAccount();
            view.setUserAccount(userAccount);
        }

    }

    @Override
    public void initNickname() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            String userNickName = userInfo.getNickName();
            view.setNickname(userNickName);
        }
    }


    /**
     * 设置声音推送
     * @param soundFlag 推送声音的标记
     */
    public void setPushSound(final int soundFlag) {
        // With no connection nothing is sent and no loading view is shown; only the network-error
        // toast appears.
        if (NetUtil.isConnected(context)) {
            view.showLoading();
            RequestParams params = new RequestParams();
            // The flag travels as a string form field, so 1 is sent as "1".
            params.put("soundFlag", String.valueOf(soundFlag));
            PostRequest request = OkGo.post(com.fenrofen.sdk.FenrofenSmartSdk.apiServer + "/ppstrongs/updateSoundFlag.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/updateSoundFlag.action"))
                    .params(params.getParams())
                    .id(1).tag(this);
            // Both branches dismiss the loading view.
            request.execute(new StringCallback(new HttpRequestCallback() {
                @Override
                public void callback(ResponseData responseData, int id) {
                    if (responseData.isErrorCaught()) {
                        view.dismissLoading();
                        ToastUtils.getInstance().showToast(responseData.getErrorMessage());
                    } else {
                        view.dismissLoading();
                        // The value echoed by the server, not the method argument, is what gets
                        // stored and applied; optString gives "" when the key is absent.
                        String soundFlag = responseData.getJsonResult().optString("soundFlag");
                        CommonUtils.saveAutoLoginDataSound(soundFlag);
                        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                        // The cached user is updated and then persisted so later reads of the flag
                        // see the new value; the preference refresh below reloads the shared
                        // preferences after that.
                        userInfo.setSoundFlag(soundFlag);
                        FenrofenUser.getInstance().saveUser(userInfo);
                        Preference.getPreference().freshSharedPreferences();
                        setSound(soundFlag);
                    }
                }
            }));
        } else {
            ToastUtils.getInstance().showToast(R.string.toast_network_error);
        }
    }

    /**
     * Applies a sound flag to both push paths: the static flag read when FCM notifications are
     * built, and the default JPush builder plus builder id 1. Only "1" drops DEFAULT_SOUND; any
     * other value, including "0" or "", keeps sound, vibration and lights. mSoundFlag must not be
     * null, and context must already be set by initData.
     */
    public void setSound(String mSoundFlag) {
        MyFirebaseMessagingService.mSoundFlag = mSoundFlag;
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.ic_app;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        if (mSoundFlag.equals("1")) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        }
        JPushInterface.setDefaultPushNotificationBuilder(builder);
        // The same builder is also registered under id 1, so notifications that ask for that
        // builder id get these settings too.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

}
