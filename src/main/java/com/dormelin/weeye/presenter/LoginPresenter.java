/*
 * Backs the login screen: it loads a country-to-phone-code map from a raw JSON resource, reads
 * previously used accounts from shared preferences, picks an initial region from the most recent
 * account, the device locale or a fixed fallback, and logs in through the FenrofenUser SDK
 * singleton by password or by third-party token. The chosen regionInfo supplies the country and
 * phone codes to every login call, and on a password login success the account moves to the front
 * of the saved list, which is written back. The expected call order is loadRegionData, then
 * loadUserAccountData, then initRegionData, because each reads state that the earlier ones fill.
 * Outcomes of login2, login and third-party login are also reported to StatInterface.
 */
package com.dormelin.weeye.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.JsonUtils;
import com.dormelin.weeye.util.TextPinyinUtil;
import com.dormelin.weeye.view.activity.user.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View view;
    /**
     * Previously used accounts, most recent first, as parsed from the "account" preference and
     * written back to it.
     */
    private ArrayList<UserInfo> accountList;
    /**
     * Looked up by country code to get a phone code; stays null until loadRegionData parses the
     * resource.
     */
    private HashMap<String, String> mRegionCodeHashMap;
    /**
     * Assigned only in loadUserAccountData, and both saveAccountData overloads use it, so that
     * method must run before either of them.
     */
    private SharedPreferences mAccountPreferences;

    /**
     * Region used by every login request; set by initRegionData or replaced through setRegionInfo.
     */
    private RegionInfo regionInfo;

    @Inject
    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        accountList = new ArrayList<>();
    }

    public ArrayList<UserInfo> getAccountList() {
        return accountList;
    }

    public void setAccountList(ArrayList<UserInfo> mAccountList) {
        this.accountList = mAccountList;
    }
    @Override
    public void loadRegionData(Context context) {
        // If the resource is not valid JSON, the error is only logged and the map keeps its
        // previous value, which is null on the first call.
        String receive = CommonUtils.getStringDataByResourceId(context, R.raw.country);
        try {
            BaseJSONArray jsonArray = new BaseJSONArray(receive);
            mRegionCodeHashMap = JsonUtils.getPhoneCode(jsonArray);

        } catch (JSONException e) {
            Logger.e(getClass().getName(),e.getMessage());
        }
    }

    @Override
    public void loadUserAccountData(Context context) {
        if (mAccountPreferences == null) {
            // Opened once and kept, so that saveAccountData later writes to the same "pps_account"
            // file.
            mAccountPreferences = context.getSharedPreferences("pps_account", Context.MODE_PRIVATE);
        }
        String accountInfo = mAccountPreferences.getString("account", "");
        if(accountInfo == null){
            return;
        }
        // Stored as "account:countryCode:phoneCode" entries separated by ';'
        String[]infoArray = accountInfo.split(";");

        // Example: "alice:US:+1;bob:CN:86" yields two entries, alice with phone code "1" and bob
        // with "86"; empty segments and entries without exactly three colon-separated parts are
        // skipped.
        for(String item:infoArray){
            if(!item.isEmpty()){
                UserInfo userInfo = new UserInfo();
                String[]account = item.split(":");

                if(account.length == 3){
                    userInfo.setUserAccount(account[0]);
                    userInfo.setCountryCode(account[1]);
                    userInfo.setPhoneCode(account[2].replace("+",""));
                    accountList.add(userInfo);
                }
            }
        }
        // The view gets the most recent account, or null if there is none, and whether more than
        // one account exists.
        view.initAccountView(accountList.size() > 0 ? accountList.get(0):null, accountList.size() > 1);
    }

    @Override
    public void initRegionData(Context mContext) {
        // Case one: the most recent saved account is used if the region map knows its country
        // code; that account's saved phone code is kept rather than the map's.
        if (accountList.size() > 0 && !TextUtils.isEmpty(mRegionCodeHashMap.get(accountList.get(0).getCountryCode()))) {
            regionInfo = new RegionInfo();
            regionInfo.setPhoneCode(accountList.get(0).getPhoneCode());
            regionInfo.setCountryCode(accountList.get(0).getCountryCode());

            Locale loc;
            // The country name is rendered in the device language when
            // CommonUtils.isSupportLanguage() is true, otherwise in English.
            if (CommonUtils.isSupportLanguage()) {
                loc = new Locale(Locale.getDefault().getLanguage(), regionInfo.getCountryCode());
            } else {
                loc = new Locale(Locale.US.getLanguage(), regionInfo.getCountryCode());
            }
            regionInfo.setLanguage(Locale.getDefault().getLanguage());
            regionInfo.setRegionName(loc.getDisplayCountry(loc));

            // On Chinese-language devices the display name is the lowercase pinyin of the region
            // name; other languages use the name unchanged.
            if (Locale.getDefault().getLanguage().equals("zh")) {
                String pinyin = TextPinyinUtil.getPinYin(regionInfo.getRegionName());
                pinyin = pinyin.toLowerCase();
                regionInfo.setRegionDisplayName(pinyin);
            } else {
                regionInfo.setRegionDisplayName(regionInfo.getRegionName());
            }

        } else {

            // Case two: there is no usable saved account, so the device's own country is looked up
            // in the map.
            regionInfo = new RegionInfo();
            regionInfo.setPhoneCode(mRegionCodeHashMap.get(Locale.getDefault().getCountry()));
            if (regionInfo.getPhoneCode() != null && !regionInfo.getPhoneCode().isEmpty()) {
                regionInfo.setCountryCode(Locale.getDefault().getCountry());
                regionInfo.setLanguage(Locale.getDefault().getLanguage());

                Locale loc;
                if (CommonUtils.isSupportLanguage()) {
                    loc = new Locale(Locale.getDefault().getLanguage(), regionInfo.getCountryCode());
                } else {
                    loc = new Locale(Locale.US.getLanguage(), regionInfo.getCountryCode());
                }
                regionInfo.setRegionName(loc.getDisplayCountry(loc));

                if (Locale.getDefault().getLanguage().equals("zh")) {
                    String pinyin = TextPinyinUtil.getPinYin(regionInfo.getRegionName());
                    pinyin = pinyin.toLowerCase();
                    regionInfo.setRegionDisplayName(pinyin);
                } else {
                    regionInfo.setRegionDisplayName(regionInfo.getRegionName());
                }
            } else {
                // Case three: the device country has no phone code in the map, so the region falls
                // back to CN, phone code 86 and language zh.
                regionInfo.setPhoneCode("86");
                regionInfo.setCountryCode("CN");
                regionInfo.setLanguage("zh");

                Locale loc;
                if (CommonUtils.isSupportLanguage()) {
                    loc = new Locale(Locale.getDefault().getLanguage(), regionInfo.getCountryCode());
                } else {
                    loc = new Locale(Locale.US.getLanguage(), regionInfo.getCountryCode());
                }
                regionInfo.setRegionName(loc.getDisplayCountry(loc));

                if (Locale.getDefault().getLanguage().equals("zh")) {
                    String pinyin = TextPinyinUtil.getPinYin(regionInfo.getRegionName());
                    pinyin = pinyin.toLowerCase();
                    regionInfo.setRegionDisplayName(pinyin);
                } else {
                    regionInfo.setRegionDisplayName(regionInfo.getRegionName());
                }
            }
        }

        if (!TextUtils.isEmpty("")) {
            regionInfo.setCountryCode("");
            regionInfo.setPhoneCode("");
        }

        Locale loc;
        // For TW, HK and MO, China's display name is appended in parentheses, giving "<region
        // name> (<China name>)" in the same language choice as above.
        if (regionInfo.getCountryCode().equals("TW") ||
                regionInfo.getCountryCode().equals("HK") ||
                regionInfo.getCountryCode().equals("MO")) {
            if (CommonUtils.isSupportLanguage()) {
                loc = new Locale(Locale.getDefault().getLanguage(), "CN");
            } else {
                loc = new Locale(Locale.US.getLanguage(), "CN");
            }
            String countryAndCode = regionInfo.getRegionName() + " (" + loc.getDisplayCountry(loc) + ")";
            regionInfo.setRegionName(countryAndCode);
        }

        view.initRegionView(regionInfo);
    }

    @Override
    public void setRegionInfo(RegionInfo region) {
        regionInfo = region;
    }

    @Override
    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    /**
     * Logs in with the account and password, using the saved login type.
     */
    @Override
    public void login(String account, String password) {
        // The cast requires the view to be a LoginActivity. The stored login_type picks the SDK
        // call: 2 (also the default when nothing is stored) uses login2, 1 uses login, and any
        // other value uses loginOld.
        SharedPreferences mloginType = ((LoginActivity) view).getSharedPreferences("sp_common", Context.MODE_PRIVATE);
        int type = mloginType.getInt("login_type", 2);
        if (type == 2) {
            FenrofenUser.getInstance().login2(regionInfo.getCountryCode(), regionInfo.getPhoneCode(), account,
                    password, this, new ILoginCallback() {

                        @Override
                        public void onError(int errCode, String error) {
                            view.stopProgressDialog();
                            // Error 1048 carries JSON whose "result" object holds dcCode and
                            // lastRegDate; the toast shows that date and dcCode's country name. If
                            // parsing throws, nothing beyond stopping the progress dialog is
                            // shown.
                            if (errCode == 1048) {
                                try {
                                    BaseJSONObject result = new BaseJSONObject(error).optBaseJSONObject("result");
                                    String countryCode = result.optString("countryCode");
                                    String dccode = result.optString("dcCode");
                                    String data = result.optString("lastRegDate");
                                    Locale localeDefault;
                                    if (CommonUtils.isSupportLanguage()) {
                                        localeDefault = new Locale(Locale.getDefault().getLanguage(), dccode);
                                    } else {
                                        localeDefault = new Locale(Locale.US.getLanguage(), dccode);
                                    }
                                    view.showErrorRegionToast(data, localeDefault.getDisplayCountry(localeDefault));
                                } catch (Exception e) {

                                }
                            } else {
                                view.showRequestErrorDesc(errCode);
                            }
                            addLog(null, "普通登录", regionInfo.getCountryCode(), regionInfo.getPhoneCode(), account, password, "", String.valueOf(errCode));
                        }

                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            view.loginSuccess();
                            // The UserInfo returned by the SDK, not the typed account, is what
                            // gets saved, so its country and phone codes go into the stored entry.
                            saveAccountData(accountList, userInfo);

                            addLog(userInfo, "普通登录", regionInfo.getCountryCode(), regionInfo.getPhoneCode(), account, password, "", "1001");
                        }
                    });
        } else if (type == 1) {
            FenrofenUser.getInstance().login(regionInfo.getCountryCode(), regionInfo.getPhoneCode(), account, password, LoginPresenter.this, new ILoginCallback() {
                @Override
                public void onError(int errCode, String error) {
                    view.stopProgressDialog();
                    if (errCode == 1048) {
                        try {
                            BaseJSONObject result = new BaseJSONObject(error).optBaseJSONObject("result");
                            String countryCode = result.optString("countryCode");
                            String dccode = result.optString("dcCode");
                            String data = result.optString("lastRegDate");
                            Locale localeDefault;
                            if (CommonUtils.isSupportLanguage()) {
                                localeDefault = new Locale(Locale.getDefault().getLanguage(), dccode);
                            } else {
                                localeDefault = new Locale(Locale.US.getLanguage(), dccode);
                            }
                            view.showErrorRegionToast(data, localeDefault.getDisplayCountry(localeDefault));
                        } catch (Exception e) {

                        }
                    } else {
                        view.showRequestErrorDesc(errCode);
                    }
                    addLog(null, "普通登录", regionInfo.getCountryCode(), regionInfo.getPhoneCode(), account, password, "", String.valueOf(errCode));
                }

                @Override
                public void onSuccess(UserInfo userInfo) {

                    view.loginSuccess();

                    saveAccountData(accountList, userInfo);

                    addLog(userInfo, "普通登录", regionInfo.getCountryCode(), regionInfo.getPhoneCode(), account, password, "", "1001");
                }
            });
        } else {
            // loginOld reads the 1048 error fields from the top level of the error JSON instead of
            // from "result", and writes no statistics record on either success or failure.
            FenrofenUser.getInstance().loginOld(regionInfo.getCountryCode(), regionInfo.getPhoneCode(), account,
                    password, this, new ILoginCallback() {
                        @Override
                        public void onError(int errCode, String error) {
                            view.stopProgressDialog();
                            if (errCode == 1048) {
                                try {
                                    BaseJSONObject result = new BaseJSONObject(error);
                                    String countryCode = result.optString("countryCode");
                                    String dccode = result.optString("dcCode");
                                    String data = result.optString("lastRegDate");
                                    Locale localeDefault;
                                    if (CommonUtils.isSupportLanguage()) {
                                        localeDefault = new Locale(Locale.getDefault().getLanguage(), dccode);
                                    } else {
                                        localeDefault = new Locale(Locale.US.getLanguage(), dccode);
                                    }
                                    view.showErrorRegionToast(data, localeDefault.getDisplayCountry(localeDefault));
                                } catch (Exception e) {

                                }
                            } else {
                                view.showRequestErrorDesc(errCode);
                            }
                        }

                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            view.loginSuccess();

                            saveAccountData(accountList, userInfo);
                        }
                    });
        }
    }

    @Override
    public void loginFromOthers(String account, String token, String accessToken, String openId, String loginType) {
        // Third-party login also uses the current regionInfo. Its result is logged with the token
        // as thirdtoken and an empty password, and the account is not added to the saved account
        // list.
        FenrofenUser.getInstance().loginFromOthers(account, token, accessToken, openId, loginType,
                regionInfo.getCountryCode(), regionInfo.getPhoneCode(), LoginPresenter.this, new ILoginCallback() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        view.loginSuccess();

                        addLog(userInfo, getLoginType(loginType), regionInfo.getCountryCode(), regionInfo.getPhoneCode(), account, "", token, "1001");
                    }

                    @Override
                    public void onError(int errCode, String error) {
                        view.stopProgressDialog();
                        if (errCode == 1048) {
                            try {
                                BaseJSONObject result = new BaseJSONObject(error).optBaseJSONObject("result");
                                String countryCode = result.optString("countryCode");
                                String dccode = result.optString("dcCode");
                                String data = result.optString("lastRegDate");
                                Locale localeDefault;
                                if (CommonUtils.isSupportLanguage()) {
                                    localeDefault = new Locale(Locale.getDefault().getLanguage(), dccode);
                                } else {
                                    localeDefault = new Locale(Locale.US.getLanguage(), dccode);
                                }
                                view.showErrorRegionToast(data, localeDefault.getDisplayCountry(localeDefault));
                            } catch (Exception e) {
                            }
                        } else {
                            view.showRequestErrorDesc(errCode);
                        }

                        addLog(null, getLoginType(loginType), regionInfo.getCountryCode(), regionInfo.getPhoneCode(), account, "", token, String.valueOf(errCode));
                    }
                });
    }

    /**
     * Maps the third-party login type to the label written to the log: "1" and "3" have fixed
     * labels, and any other value gives an empty string.
     */
    private String getLoginType(String loginType) {
        String lType = "";

        switch (loginType) {
            case "1":
                lType = "facebook登录";
                break;
            case "3":
                lType = "微信登录";
                break;
        }

        return lType;
    }


    /**
     * Each record goes to StatInterface under event id "010102", with result code "1001" for
     * success or the SDK error code otherwise.
     */
    private void addLog(UserInfo userInfo, String logType, String countrycode, String phonecode, String account, String password, String thirdToken, String resultCode) {
        Map<String, String> data = new HashMap<>();
        data.put("logintype", logType);
        data.put("countrycode", countrycode);
        data.put("phonecode", phonecode);
        data.put("account", account);
        // The password argument is never recorded; this field is always an empty string.
        data.put("password", "");
        data.put("thirdtoken", thirdToken);
        data.put("resultcode", resultCode);
        if (userInfo != null) {
            data.put("token", userInfo.getUserToken());
            data.put("userid", String.valueOf(userInfo.getUserID()));
            // A success record uses the user's login time, read as epoch milliseconds and
            // formatted to millisecond precision.
            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            data.put("logintime", simpl.format(Long.valueOf(userInfo.getLoginTime())));
            StatInterface.getInstance().addData(data, "010102");
        } else {
            // A failure record has an empty token and user id, stamps the current time, and calls
            // reportData right away, whereas success records are only added.
            data.put("token", "");
            data.put("userid", "");
            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            data.put("logintime", simpl.format(System.currentTimeMillis()));
            StatInterface.getInstance().addData(data, "010102");
            StatInterface.getInstance().reportData();
        }
    }

    public HashMap<String, String> getRegionCodeHashMap() {
        return mRegionCodeHashMap;
    }

    public void onDestroy() {
        // Only the region map is cleared; accountList and regionInfo are kept.
        if (mRegionCodeHashMap != null) mRegionCodeHashMap.clear();
    }


    public void saveAccountData(List<UserInfo> userInfoList, UserInfo userInfo) {

        // Removes the entry whose account matches the new login, then inserts the new login at
        // index 0, so the list stays ordered most recent first.
        for (int i = 0; i < userInfoList.size(); i++) {
            if (userInfoList.get(i).getUserAccount().equals(userInfo.getUserAccount())) {
                userInfoList.remove(i);
            }
        }
        userInfoList.add(0, userInfo);

        StringBuilder accountInfo = new StringBuilder();

        // Serialises to the format that loadUserAccountData parses; for example, the list [alice,
        // bob] gives "alice:US:1;bob:CN:86". apply() writes asynchronously.
        for (int i = 0; i < userInfoList.size(); i++) {
            if (i == 0) {
                accountInfo.append(String.format("%s:%s:%s", userInfoList.get(i).getUserAccount(), userInfoList.get(i).getCountryCode(), userInfoList.get(i).getPhoneCode()));
            } else {
                accountInfo.append(";");
                accountInfo.append(String.format("%s:%s:%s", userInfoList.get(i).getUserAccount(), userInfoList.get(i).getCountryCode(), userInfoList.get(i).getPhoneCode()));
            }
        }

        SharedPreferences.Editor editor = mAccountPreferences.edit();
        editor.putString("account", accountInfo.toString());
        editor.apply();
    }

    public void saveAccountData(List<UserInfo> userInfoList) {
        SharedPreferences.Editor editor = mAccountPreferences.edit();
        // A null list clears every key in the pps_account preferences, not only "account".
        if (userInfoList == null) {
            //清空
            editor.clear();
            editor.apply();
        } else {
            // An empty list stores an empty string. Unlike the other overload, this one writes
            // synchronously with commit().
            StringBuilder accountInfo = new StringBuilder();
            for (int i = 0; i < userInfoList.size(); i++) {
                if (i == 0) {
                    accountInfo.append(String.format("%s:%s:%s", userInfoList.get(i).getUserAccount(), userInfoList.get(i).getCountryCode(), userInfoList.get(i).getPhoneCode()));
                } else {
                    accountInfo.append(";");
                    accountInfo.append(String.format("%s:%s:%s", userInfoList.get(i).getUserAccount(), userInfoList.get(i).getCountryCode(), userInfoList.get(i).getPhoneCode()));
                }
            }
            editor.putString("account", accountInfo.toString());
            editor.commit();
        }
    }
}
