/*
 * Runs the app's home screen: a three-tab bottom bar (devices, messages, account) backed by
 * fragments, plus start-up work that connects the MQTT service, redirects the user and then starts
 * push, and starts the bell call service. Launch extras can pass a push message to onMessageClick,
 * which opens a bell-call, device-message or share-message screen, or sets bMsg so the message tab
 * is chosen first; that is why it runs before initView. Presenter callbacks drive the red dot, the
 * add-device button and an optional data migration. The migration posts a request, sends a reboot
 * command to each owned camera, counts the replies in rebootNum and finally logs the user out.
 * Back presses quit only when two arrive within two seconds, using isExit and mHandler.
 */
package com.dormelin.weeye.view.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.mcssdk.PushManager;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IMqttLogCallback;
import com.fenrofen.sdk.callback.IRedirectCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.next.easynavigation.view.EasyNavigationBar;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.di.components.DaggerMainComponent;
import com.dormelin.weeye.di.modules.MainModule;
import com.dormelin.weeye.presenter.MainContract;
import com.dormelin.weeye.presenter.MainPresenter;
import com.dormelin.weeye.push.PushManageUtil;
import com.dormelin.weeye.receiver.ExitAppReceiver;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.add.AddSeriesTypeActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.device.DeviceShareMessageActivity;
import com.dormelin.weeye.view.activity.device.MessageDeviceActivity;
import com.dormelin.weeye.view.fragment.AccountFragment;
import com.dormelin.weeye.view.fragment.CameraSquareFragment;
import com.dormelin.weeye.view.fragment.MessageSquareFragment;
import com.dormelin.weeye.view.widget.RoundProgressDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements MainContract.View {

    /**
     * Static handle to the home screen, exposed through getInstance. In this class only onCreate
     * and setInstance assign it.
     */
    private static MainActivity instance;

    @BindView(R.id.nv_bottom_tap)
    public EasyNavigationBar nv_bottom_tap;

    @Inject
    MainPresenter presenter;

    /**
     * True for two seconds after a first back press. exit() reads it to decide between showing the
     * hint toast and quitting.
     */
    private boolean isExit;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            isExit = false;
            return false;
        }
    });

    /**
     * Finishes this screen when a broadcast arrives whose "msgId" extra is 0 or absent, because
     * getIntExtra falls back to 0. Any other value is ignored.
     */
    private ExitAppReceiver exitReciver = new ExitAppReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("msgId", 0);
            if (type == 0) {
                finish();
            }

        }
    };

    //消息界面底部点击回调
    private MessageHasListener messageHasListener;

    /**
     * When true at initView time, the message tab (index 1) is selected instead of the device tab.
     * It is set from the "sysMessage" extra or by onMessageClick for msgType "1" or "3", and
     * cleared once the tabs are built.
     */
    private boolean bMsg = false;

    /**
     * Tab fragments in bar order: devices, messages, account. initBottomNavigationBar appends to
     * this list, so it must run only once per instance or the pages would be duplicated.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static MainActivity getInstance() {
        return instance;
    }

    public static void setInstance(MainActivity instance) {
        MainActivity.instance = instance;
    }

    private LocalBroadcastManager mBroadcastManager;

    /**
     * Local-broadcast receiver for "refresh_message_red_dot". Each broadcast asks the presenter to
     * check again for unread messages.
     */
    private BroadcastReceiver refreshRedDot = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMessageHas();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Dagger injection fills presenter, so it must come before the first presenter call below.
        DaggerMainComponent.builder().mainModule(new MainModule(this)).build().inject(this);

        // Registers the red-dot receiver; onDestroy unregisters it.
        registerRefreshRedDot();
        instance = this;
        presenter.initData(this, getIntent().getExtras());
        presenter.checkUpdateApp();
        Bundle it = getIntent().getExtras();
        bMsg = false;
        if (it != null) {
            // A missing "sysMessage" extra counts as false.
            bMsg = it.getBoolean("sysMessage", false);
        }
        //小米推送
        if (it != null) {
            boolean isXiaomi = it.getBoolean("xiaomi", false);
            String msg = it.getString("msg");
            // A push launch hands its JSON straight to onMessageClick. That call may set bMsg to
            // true, which is why it runs before the tab choice below.
            if (isXiaomi) {
                onMessageClick(this, msg);
            }
        }
        if (bMsg) {
            initView(true);
        } else {
            initView(false);
        }

        bMsg = false;
        // Startup order: the MQTT connection is scheduled, then redirect(), which starts push in
        // both its outcomes, and then statistics are reported.
        startMqttServer();
        redirect();
        StatInterface.getInstance().reportData();

        String loadServer = "";
        if (TextUtils.isEmpty(loadServer)) {
            CameraPlayer.mSearchUrl = FenrofenSmartSdk.apiServer + "/ppstrongs/";
        } else {
            CameraPlayer.mSearchUrl = "/ppstrongs/";
        }
        /**
         * 初始化门铃呼叫监听
         */
        startService(new Intent(MainActivity.this, BellCallService.class));
        // Crash reports are tagged with the numeric user ID only when a user is logged in.
        UserInfo currentUser = FenrofenUser.getInstance().getUserInfo();
        if (currentUser != null) {
            CrashReport.setUserId(MainActivity.this, String.valueOf(currentUser.getUserID()));
        }
    }

    /**
     * 连接mqtt服务
     */
    private void startMqttServer() {
        // The connection attempt waits 500 ms and is skipped if MQTT is already connected. It uses
        // the application context, not this activity.
        new android.os.Handler().postDelayed(() -> {
            if (!FenrofenUser.getInstance().isMqttConnected()) {
                FenrofenUser.getInstance().connectMqttServer(FenrofenApplication.getInstance());
            }
        }, 500);
        // Each connection event becomes one statistics record under the same event code. Its
        // Chinese status value reads start connecting, connection lost, connected or connection
        // failed.
        FenrofenUser.getInstance().addMqttLogCallback(new IMqttLogCallback() {
            @Override
            public void startConnect(String clientID, String accountID) {
                // The user ID stays an empty string when no user is logged in.
                String userID = "";
                UserInfo currentUser = FenrofenUser.getInstance().getUserInfo();
                if (currentUser != null) {
                    userID = "" + currentUser.getUserID();
                }
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("userid", userID);
                dataMap.put("clientid", clientID);
                // The account ID passed in by the SDK is recorded under the "iottoken" key.
                dataMap.put("iottoken", accountID);
                dataMap.put("status", "开始连接");
                StatInterface.getInstance().addData(dataMap, "080201");
            }

            @Override
            public void connectionLost(String throwable) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("status", "断开连接");
                dataMap.put("result_des", throwable);
                StatInterface.getInstance().addData(dataMap, "080201");
            }

            @Override
            public void connectSuccess(String response) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("status", "连接成功");
                dataMap.put("result", response);
                StatInterface.getInstance().addData(dataMap, "080201");
            }

            @Override
            public void connectFailed(String errorCode, String errorDesc) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("status", "连接失败");
                dataMap.put("result", errorCode);
                dataMap.put("result_des", errorDesc);
                StatInterface.getInstance().addData(dataMap, "080201");
            }
        });
    }

    //重定向
    private void redirect() {
        UserInfo currentUser = FenrofenUser.getInstance().getUserInfo();
        if (currentUser != null) {
            // Push is started from both onSuccess and onError, so a failed redirect still
            // initialises push. When no user is logged in, neither redirect nor push runs.
            FenrofenUser.getInstance().redirect(currentUser.getCountryCode(), currentUser.getPhoneCode(),
                    currentUser.getUserAccount(),
                    new IRedirectCallback() {

                        @Override
                        public void onSuccess() {
                            initPush();
                        }

                        @Override
                        public void onError(int code, String message) {
                            initPush();
                        }
                    });
        }
    }

    /**
     * 初始化推送
     */
    private void initPush() {
        UserInfo currentUser = FenrofenUser.getInstance().getUserInfo();
        // Push is initialised with the application and the current user, and only when a user
        // exists.
        if (currentUser != null) {
            PushManageUtil.getInstance().init(getApplication(), currentUser);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks push support each time the screen comes back to the front.
        PushManager.isSupportPush(this);
    }

    /**
     * 点击系统消息处理
     *
     * @param msg
     */
    public void onMessageClick(Context context, String msg) {
        // Parses msg as JSON and walks its keys, keeping only msgID, msgType, deviceName, deviceID
        // and uuid. Absent keys keep their defaults, so a message without msgType leaves it "" and
        // matches no msgType branch below.
        BaseJSONObject json = null;
        try {
            json = new BaseJSONObject(msg);
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        System.out.println("=====json:" + json.toString());
        Iterator<String> it = json.keys();
        String msgType = "";
        long deviceID = 0;
        String msgID = "";
        String deviceName = "";
        String deviceUUID = "";
        while (it.hasNext()) {
            String key = it.next();
            switch (key) {
                case "msgID": {
                    msgID = json.optString(key, "0");
                    break;
                }
                case "msgType": {
                    msgType = json.optString(key, "0");
                    break;
                }
                case "deviceName": {
                    deviceName = json.optString(key, "");
                    break;
                }
                case "deviceID": {
                    deviceID = json.optLong(key, 0);
                    break;
                }
                case "uuid": {
                    deviceUUID = json.optString(key, "");
                    break;
                }
            }
        }

        //来客提醒
        if (msg != null && msg.contains("bellVoice") && (msg.contains("timeStamp") || msg.contains("msgTime"))) {
            long timeStamp = 0;
            // "timeStamp" is read as a long. Otherwise the "msgTime" string is parsed into a long
            // and stored back under "timeStamp" in the parsed object.
            if (msg.contains("timeStamp")) {
                timeStamp = json.getLong("timeStamp");
            } else {
                timeStamp = Long.valueOf(json.getString("msgTime"));
                json.put("timeStamp", timeStamp);
            }
            // The time is compared with currentTimeMillis, so it is taken as milliseconds.
            // Example: an alert sent 10 000 ms ago opens the call screen, while one sent 20 000 ms
            // ago shows the expired toast.
            if (System.currentTimeMillis() - timeStamp < 15000) {
                //结束之前
                if (BellCallActivity.getInstance() != null) {
                    // An open call screen is closed before a new one is started, so two never
                    // stack.
                    BellCallActivity.getInstance().finish();
                }
                //重连
                if (!FenrofenUser.getInstance().isMqttConnected()) {
                    // MQTT is reconnected if it has dropped, before the call screen opens.
                    FenrofenUser.getInstance().connectMqttServer(FenrofenApplication.getInstance());
                }

                Intent intent = new Intent(context, BellCallActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                // The call screen receives the original msg string under "bellInfo".
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("bellInfo", msg);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                CommonUtils.showToast(context.getString(R.string.alert_visitor_message_expired));
            }
            return;
        }
        // msgType "0" opens the device message screen with a serializable DeviceMessageStatusInfo
        // built from the fields collected above. Any exception from this block is caught and
        // ignored.
        if (msgType.equals("0")) {
            try {
                Intent intent = new Intent();
                intent.setClass(context, MessageDeviceActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                DeviceMessageStatusInfo info = new DeviceMessageStatusInfo();
                info.setDeviceName(deviceName);
                info.setDeviceID(deviceID);
                info.setDeviceUUID(deviceUUID);
                Bundle b = new Bundle();
                b.putSerializable("msgInfo", info);
                intent.putExtras(b);
                context.startActivity(intent);
            } catch (Exception e) {

            }
        } else if (msgType.equals("1") || msgType.equals("3")) { //系统消息
            // Setting bMsg only changes the selected tab when this runs during onCreate, before
            // initView.
            bMsg = true;
        } else if (msgType.equals("8")) { //分享消息
            // msgType "8" opens the share message screen and passes only msgID.
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putString("msgID", msgID);
            intent.putExtras(b);
            intent.setClass(context, DeviceShareMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void initView(boolean isMsg) {
        // A true isMsg starts on tab 1 (messages), otherwise on tab 0. The back arrow is hidden
        // because this is the home screen.
        initBottomNavigationBar(isMsg ? 1 : 0, isMsg);
        ivBack.setVisibility(View.GONE);
    }

    /**
     * 底部tab切换
     *
     * @param position 0：摄像机，1：消息，2：我的
     * @param isMsg
     */
    private void initBottomNavigationBar(int position, boolean isMsg) {
        // This order must match the titles in R.array.menu_list and the two icon arrays. The
        // account fragment gets the user info as it is when the tabs are built.
        fragments.add(CameraSquareFragment.newInstance());
        fragments.add(MessageSquareFragment.newInstance());
        fragments.add(AccountFragment.newInstance(FenrofenUser.getInstance().getUserInfo()));
        String[] menuTitle = getResources().getStringArray(R.array.menu_list);
        int[] normalIcon = {R.drawable.ic_device_n, R.drawable.ic_message_n, R.drawable.ic_mine_n};
        nv_bottom_tap.titleItems(menuTitle)
                .normalIconItems(normalIcon)
                .selectIconItems(new int[]{R.drawable.ic_device_p, R.drawable.ic_message_p, R.drawable.ic_mine_p})
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(false)
                .selectTextColor(ContextCompat.getColor(this, R.color.color_main))
                .normalTextColor(ContextCompat.getColor(this, R.color.dark))
                .addLayoutRule(1)
                .build();
        // Swiping is disabled through canScroll(false) and the overscroll effect is off. The pager
        // keeps one page on each side of the current one alive.
        nv_bottom_tap.getmViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
        nv_bottom_tap.getmViewPager().setOffscreenPageLimit(1);
        nv_bottom_tap.getmViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last tab (account) hides the shared top bar. Every other tab shows it,
                // titled with that tab's text.
                if (position == menuTitle.length - 1) {
                    //隐藏标题
                    findViewById(R.id.top_view).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.top_view).setVisibility(View.VISIBLE);
                    setTitle(nv_bottom_tap.getTitleItems()[position]);
                }
                // The list-switch and submit icons are hidden on any tab other than 0.
                // showAddDeviceView is what makes the submit icon visible again.
                if (position != 0) {
                    findViewById(R.id.top_view).findViewById(R.id.iv_switch_list).setVisibility(View.GONE);
                    findViewById(R.id.top_view).findViewById(R.id.iv_submit).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The range check keeps the start position within the three tabs before selecting it and
        // setting its title.
        if (position < normalIcon.length) {
            nv_bottom_tap.selectTab(position);
            setTitle(menuTitle[position]);
        }
    }

    //设置小红点
    @Override
    public void setRedDot(boolean isMessage, boolean isSysMessage) {
        // The message tab (index 1) shows a dot when either kind of message is unread. The
        // listener, if one is set, also gets the two flags separately.
        nv_bottom_tap.setHintPoint(1, isMessage || isSysMessage);
        if (messageHasListener != null) {
            messageHasListener.messageHas(isMessage, isSysMessage);
        }
    }

    public void getMessageHas() {
        presenter.getMessageHas();
    }


    /**
     * The listener replaces any earlier one and is notified on every later setRedDot call, not
     * only for this check.
     */
    public void getMessageHas(MessageHasListener listener) {
        messageHasListener = listener;
        getMessageHas();
    }

    /**
     * 点击两次退出程序
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up and always consumed, so it goes through exit() instead of
        // closing the screen. Other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void exit() {
        // Example: a first press at t=0 sets isExit and shows the hint. A second press before 2000
        // ms calls exitApp(0). If no second press comes, the delayed message clears isExit at 2000
        // ms and the next press starts over.
        if (!isExit) {
            isExit = true;
            CommonUtils.showToast(this.getString(R.string.toast_press_twice_exit));
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            FenrofenApplication.getInstance().exitApp(0);
        }
    }

    @Override
    public void showAddDeviceView() {
        // The shared right-hand icon is reused as the add button. clearAnimation stops any
        // animation still running on it. A tap opens the add-device flow with request code 58.
        ivSubmit.setImageResource(R.drawable.ic_add);
        ivSubmit.clearAnimation();
        ivSubmit.setVisibility(View.VISIBLE);
        ivSubmit.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, AddSeriesTypeActivity.class);
            startActivityForResult(intent, 58);
        });
        // The 10 dp padding is converted to pixels for this screen's density.
        int padding = DisplayUtil.dip2px(this, 10);
        ivSubmit.setPadding(padding, padding, padding, padding);
    }

    @Override
    public ImageView getRightImageView() {
        return ivSubmit;
    }

    @Override
    public ImageView getLeftImageView() {
        return ivSwitchList;
    }

    @Override
    public int getTabSelect() {
        // The selected tab is read as the pager's current item index.
        return nv_bottom_tap.getmViewPager().getCurrentItem();
    }

    @Override
    public void migrateData() {
        // The prompt appears only when Preference.MIGRATE is set. Confirming closes the dialog and
        // starts the migration; cancelling only closes it.
        if (Preference.MIGRATE) {
            CommonUtils.showDlg(this,
                    getString(R.string.alert_tips),
                    getString(R.string.alert_warn_data_migrate),
                    getString(R.string.com_ok),
                    (dialog, which) -> {
                        dialog.dismiss();
                        postMigrateData();
                    }, getString(R.string.com_cancel), (dialog, which) ->
                            dialog.dismiss(), false);
        }
    }

    /**
     * 数据迁移
     */
    private void postMigrateData() {
        // The progress dialog is capped at 98 so it cannot look finished until rebootSuccess
        // raises the cap to 100.
        startRoundProgressDialog(getString(R.string.alert_upgrading_data));
        getRoundProgressDialog().setUpperLimitProgress(98);
        // With no network, the dialog is closed and no request is sent.
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error);
            stopRoundProgressDialog();
            return;
        }
        String countryCode;
        // A non-empty Preference.MIGRATE_COUNTRY_CODE overrides the logged-in user's country code.
        if (Preference.MIGRATE_COUNTRY_CODE == null || Preference.MIGRATE_COUNTRY_CODE.isEmpty()) {
            countryCode = FenrofenUser.getInstance().getUserInfo().getCountryCode();
        } else {
            countryCode = Preference.MIGRATE_COUNTRY_CODE;
        }
        OkGo.<String>post(FenrofenSmartSdk.apiServer + "/migrate")
                .params("userID", String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID()), new boolean[0])
                .params("countryCode", countryCode, new boolean[0])
                .headers(SdkUtils.getOKHttpHeader("/migrate"))
                .id(1).tag(this)
                .execute(new StringCallback((data, postID) -> {
                    // Result 1001 starts the device reboot and changes the dialog text. Result
                    // 1064 leaves the dialog running. Result 1002 closes it and shows the failure
                    // dialog. Any other code takes no branch.
                    if (data.getResultCode() == 1001) {
                        //重启设备
                        rebootDevice();
                        getRoundProgressDialog().setMessage(getString(R.string.user_data_upgrade_reboot));
                    } else if (data.getResultCode() == 1064) {
                        // 不做处理
                    } else if (data.getResultCode() == 1002) {
                        stopRoundProgressDialog();
                        CommonUtils.showDialog(this, getString(R.string.alert_data_migrate_fail), (dialog, which) -> dialog.dismiss(), true);
                    }
                }));

    }

    /**
     * allConnect turns false when any camera fails to connect. rebootNum counts cameras that gave
     * a final reply, and rebootSuccess runs when it reaches the list size. Example: with 3
     * cameras, one connect failure and two reboot replies reach 3 and show the failure text.
     */
    boolean allConnect;
    int rebootNum;

    /**
     * 重启设备
     */
    private void rebootDevice() {
        // Every camera is assumed reachable until one of them fails to connect.
        allConnect = true;
        OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/getOwnerDeviceByUserID.action")
                .params(new RequestParams().getParams())
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getOwnerDeviceByUserID.action"))
                .id(7).tag(this)
                .execute(new StringCallback((data, id) -> {
                    // Owned devices come from the "result" array. An empty list goes straight to
                    // rebootSuccess, since no reply would ever be counted.
                    ArrayList<CameraInfo> cameraInfos = JsonUtil.getCameraInfos(data.getJsonResult().optBaseJSONArray("result"));
                    if (cameraInfos.isEmpty()) {
                        rebootSuccess();
                    }
                    for (int i = 0; i < cameraInfos.size(); i++) {
                        CameraInfo cameraInfo = cameraInfos.get(i);
                        // Device types 4 and 5 get a remote wake-up first. Its callbacks do
                        // nothing, and the connection below starts without waiting for it.
                        if (cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 5) {
                            // 唤醒设备
                            FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(),
                                    MainActivity.this, new IResultCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(int code, String message) {

                                        }
                                    });
                        }
                        // Each camera gets its own player, which connects using the string built
                        // from its info.
                        CameraPlayer cameraPlayer = new CameraPlayer();
                        cameraPlayer.setCameraInfo(cameraInfo);
                        cameraPlayer.connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
                            @Override
                            public void PPSuccessHandler(String msg) {
                                try {
                                    // Once connected, a JSON POST reboot command is sent to the
                                    // device through the same player.
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("action", "POST");
                                    jsonObject.put("deviceurl", " http://127.0.0.1/devices/reboot");
                                    jsonObject.put("reboot", "1");
                                    cameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
                                        @Override
                                        public void PPSuccessHandler(String msg) {
                                            // A successful reboot reply counts toward the total.
                                            rebootNum++;
                                            if (rebootNum == cameraInfos.size()) {
                                                rebootSuccess();
                                            }
                                        }

                                        @Override
                                        public void PPFailureError(String msg) {
                                            // A failed reboot command also counts but leaves
                                            // allConnect unchanged; only a connection failure
                                            // clears it.
                                            rebootNum++;
                                            if (rebootNum == cameraInfos.size()) {
                                                rebootSuccess();
                                            }
                                            Log.e(TAG, msg);
                                        }
                                    });
                                } catch (JSONException ex) {
                                    Logger.e(getClass().getName(), ex.getMessage());
                                }
                            }

                            @Override
                            public void PPFailureError(String msg) {
                                // A connection failure marks the migration as failed and still
                                // counts toward the total.
                                allConnect = false;
                                rebootNum++;
                                if (rebootNum == cameraInfos.size()) {
                                    rebootSuccess();
                                }
                            }
                        });
                    }
                }));
    }

    final void rebootSuccess() {
        // Raises the progress cap to 100 and sets the dialog's interval to 50. The result dialog
        // appears only through the progress listener, and confirming it logs the user out.
        getRoundProgressDialog().setUpperLimitProgress(100);
        getRoundProgressDialog().setInterval(50);
        String msg = getString(R.string.user_data_upgrade_success);
        if (!allConnect) {
            msg = getString(R.string.user_data_upgrade_failure);
        }
        // tip is a final copy because the lambda below cannot capture msg, which is reassigned.
        String tip = msg;
        getRoundProgressDialog().addOnProgressListener(() -> CommonUtils.showDialog(this, tip, (dialog, which) -> {
            dialog.dismiss();
            logoutAccount();
        }, false));
    }


    /**
     * 退出账户
     */
    private void logoutAccount() {
        // MQTT is disconnected, if connected, before the logout request. Auto-login data is
        // cleared and tokenChange is called once the request's callback runs.
        showLoading(getString(R.string.user_logout));
        if (FenrofenUser.getInstance().isMqttConnected()) {
            FenrofenUser.getInstance().disConnectMqttService();
        }

        OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/logOut.action")
                .params(new RequestParams().getParams())
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/logOut.action"))
                .id(2).tag(this)
                .execute(new StringCallback((data, onlyID) -> {
                    //清除自动登录数据
                    CommonUtils.clearAutoLoginData();
                    FenrofenApplication.getInstance().tokenChange();
                }));
    }

    //进度条
    private RoundProgressDialog mRoundProgressDialog;

    /**
     * 停止加载Dialog显示
     */
    public void stopRoundProgressDialog() {
        // Closes the dialog and stops its progress, but only if it exists and is showing. Any
        // exception is caught and ignored.
        try {
            if ((getRoundProgressDialog() != null) && getRoundProgressDialog().isShowing()) {
                getRoundProgressDialog().dismiss();
                getRoundProgressDialog().stopProgress();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 开始加载Dialog显示
     */
    public void startRoundProgressDialog(String message) {
        // No dialog is shown once the screen is finishing. The dialog is created once and reused.
        // If it is already showing, its message is not changed and progress is not restarted.
        if (isFinishing()) {
            return;
        }
        if (getRoundProgressDialog() == null) {
            setRoundProgressDialog(RoundProgressDialog.createDialog(this));
        }
        if (!getRoundProgressDialog().isShowing()) {
            getRoundProgressDialog().setMessage(message);
            getRoundProgressDialog().show();
            getRoundProgressDialog().startProgress();
        }
    }

    public RoundProgressDialog getRoundProgressDialog() {
        return mRoundProgressDialog;
    }

    public void setRoundProgressDialog(RoundProgressDialog roundProgressDialog) {
        this.mRoundProgressDialog = roundProgressDialog;
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        // The top bar's back arrow uses the same double-press exit as the hardware key.
        exit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 15 reloads head_icon from the current user's image URL. Request code 10012
        // asks the presenter's update manager, if it has one, to run checkIsAndroidO.
        if (requestCode == 15) {
            SimpleDraweeView head_icon = findViewById(R.id.head_icon);
            UserInfo currentUser = FenrofenUser.getInstance().getUserInfo();
            head_icon.setImageURI(Uri.parse(currentUser.getImageUrl()));
        } else if (requestCode == 10012) {
            if (presenter.getUpdateManager() != null) {
                presenter.getUpdateManager().checkIsAndroidO(this);
            }
        }
    }

    @Override
    public FragmentManager getViewFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Notified with both unread flags on every setRedDot call while it is registered.
     */
    public interface MessageHasListener {
        void messageHas(boolean isMessage, boolean isSysMessage);
    }

    @Override
    public void registerExitAppReceiver() {
        // Registered with registerReceiver, not the LocalBroadcastManager used for refreshRedDot.
        // It listens for "com.fenrofen.test.exit_app".
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenrofen.test.exit_app");
        registerReceiver(exitReciver, filter);
    }

    /**
     * Pairs with this class's registerExitAppReceiver; BaseActivity calls both.
     */
    @Override
    public void unRegisterTokenReceiver() {
        unregisterReceiver(exitReciver);
    }

    public void registerRefreshRedDot() {
        // A local broadcast reaches only receivers inside this app's process.
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_message_red_dot");
        mBroadcastManager.registerReceiver(refreshRedDot,filter);
    }

    public void unRegisterRefreshRedDot(){
        // The null check avoids an error if registerRefreshRedDot never ran.
        if (mBroadcastManager != null) {
            mBroadcastManager.unregisterReceiver(refreshRedDot);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the red-dot receiver after the base class has torn down the screen.
        unRegisterRefreshRedDot();
    }
}
