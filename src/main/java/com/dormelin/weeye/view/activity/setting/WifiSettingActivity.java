/*
 * Reads a camera's settings through the SDK helper, lists the Wi-Fi networks the camera reports,
 * and can post a new Wi-Fi configuration and then check that it took effect. On start it either
 * reads the settings at once, when the SDK reports a login, or connects first and reads them once
 * the connect succeeds. SDK callbacks don't update views; they post message codes to handler,
 * which closes the progress dialog, updates the adapter or shows a toast. After a setting is
 * posted, the SDK disconnects and the timer reconnects ten seconds later through task. The
 * settings read after that reconnect compares the camera's current SSID with the one posted.
 * isGetWifiList, setWifiName and connectNum carry the state between these steps.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.WifiInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.WifiListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class WifiSettingActivity extends BaseActivity {

    /**
     * Package-private so the generated binding class can assign it directly.
     */
    @BindView(R.id.recycler_wifi)
    RecyclerView recycler_wifi;
    /**
     * Created in initView around the same wifiInfoList instance that getWifiList appends to, so
     * the adapter reads what the settings callback adds.
     */
    private WifiListAdapter adapter;
    private CameraInfo cameraInfo;
    private List<WifiInfo> wifiInfoList = new ArrayList<>();

    /**
     * The message codes are not in numeric order. MSG_SET_WIFI_INFO_FAILED (1005) is posted when
     * the setting is refused and when any settings read fails, in either mode.
     */
    private final int MSG_GET_WIFI_INFO_SUCCESS = 1000;//获取wifi列表成功
    private final int MSG_SET_WIFI_INFO_SUCCESS = 1001;//设置wifi成功
    private final int MSG_SET_WIFI_INFO_FAILED = 1005;//获取设备参数失败
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1002;//连接设备成功
    private final int MSG_CONNECT_DEVICE_FAILED = 1003;//连接设备失败
    private final int MSG_GET_DEVICE_INFO_SUCCESS = 1004;//获取设备参数成功

    /**
     * Stays true until a setting is posted. From then on, getDeviceInfo checks the applied SSID
     * instead of filling the list.
     */
    private boolean isGetWifiList = true;//是否为获取wifi列表,false为设置wifi信息后获取
    /**
     * Holds the decoded SSID from the last setWifiInfo call; the verification read compares
     * wlan.ssid against it, and a success message marks it as current in the adapter.
     */
    private String setWifiName = "";//正在设置的wifi名称
    /**
     * Filled only while in list mode, and only when the reply has cur_network_mode equal to 1 and
     * a wlan object; otherwise it stays "".
     */
    private String current_wifi_name = "";//当前选中的wifi名称
    private boolean isCheckedWifi = false;//是否连接了wifi

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting);
        // initView must run before initData, because a settings reply can reach handler, which
        // calls the adapter, and the adapter only exists after initView.
        initView();
        initData();
    }

    @Override
    public void initView() {
        title.setText("WLAN");
        adapter = new WifiListAdapter(this, wifiInfoList);
        recycler_wifi.setAdapter(adapter);
        recycler_wifi.setLayoutManager(new LinearLayoutManager(this));
        recycler_wifi.setItemAnimator(new DefaultItemAnimator());
        recycler_wifi.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void initData() {
        // The launching intent must carry extras holding a serializable CameraInfo under
        // "cameraInfo"; if getExtras() returns null, this line throws.
        cameraInfo = (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
        // When already logged in, the settings are read directly; otherwise the connect result
        // arrives as MSG_CONNECT_DEVICE_SUCCESS, and handler then calls getDeviceInfo.
        if (CommonUtils.getSdkUtil().IsLogined()) {
            getDeviceInfo();
        } else {
            connectIPC();
        }
    }

    /**
     * Called from initData on the UI thread and from task on the timer thread; both results become
     * handler messages, so the UI work stays on the handler's thread.
     */
    private void connectIPC() {
        CommonUtils.getSdkUtil().connectIPC2(CommonUtils.getCameraString(cameraInfo), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                // Drops the result once the activity is finishing, so nothing queues a dialog or
                // toast for a closing screen.
                if (handler != null && !isFinishing()) {
                    Log.i("tag", "---冲连IPC" + s);
                    handler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
                }
            }

            @Override
            public void PPFailureError(String s) {
                if (handler != null && !isFinishing()) {
                    handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
                } else {
                    Log.i("tag", "---冲连IPC Failed" + s);
                }
            }
        });
    }

    /**
     * 连接wifi
     */
    public void setWifiInfo(String ssid, String pwd, int cfg) {
        // The request carries ssid as passed, while the later comparison uses this decoded form.
        setWifiName = BaseUtils.getDecodeString(ssid);
        // Must be cleared before the post so the read that follows the reconnect takes the
        // verification branch in getDeviceInfo.
        isGetWifiList = false;
        showLoading();
        BaseJSONObject wifiJson = new BaseJSONObject();
        wifiJson.put("ssid", ssid);
        wifiJson.put("pwd", pwd);
        wifiJson.put("cfg", cfg);
        BaseJSONObject deviceJson = new BaseJSONObject();
        deviceJson.put("action", "POST");
        deviceJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        deviceJson.put("wifi_config", wifiJson);
        // On success it disconnects, then runs task once after 10 * 1000 ms. A failed set posts
        // MSG_SET_WIFI_INFO_FAILED; a failed disconnect is only logged.
        CommonUtils.getSdkUtil().commondeviceparams2(deviceJson.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                Log.i("tag", "---设置成功" + s);
                //设置成功后断开连接
                CommonUtils.getSdkUtil().disconnectIPC(new CameraPlayerListener() {
                    @Override
                    public void PPSuccessHandler(String s) {
                        Log.i("tag", "---断开成功" + s);
                        //断开成功后10秒后重连IPC
                        // A TimerTask is scheduled once only, so each setting wraps task anew.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's background thread, so connectIPC and the
                                // connectNum count change there.
                                task.run();
                            }
                        }, 10 * 1000);
                    }

                    @Override
                    public void PPFailureError(String s) {
                        Log.i("tag", "---断开失败" + s);
                    }
                });
            }

            @Override
            public void PPFailureError(String s) {
                Log.i("tag", "---设置失败" + s);
                if (handler != null && !isFinishing()) {
                    handler.sendEmptyMessage(MSG_SET_WIFI_INFO_FAILED);
                }
            }
        });
    }

    /**
     * 获取设备参数
     */
    private void getDeviceInfo() {
        // Runs at the start of every read, including the verification read after a reconnect, so
        // the loading view shown by setWifiInfo is hidden before the reply arrives.
        dismissLoading();
        BaseJSONObject deviceJson = new BaseJSONObject();
        // A GET on the same settings URL that setWifiInfo posts to, so one reply shape serves both
        // the list and the check.
        deviceJson.put("action", "GET");
        deviceJson.put("deviceurl", "http://127.0.0.1/devices/settings");
        CommonUtils.getSdkUtil().commondeviceparams2(deviceJson.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                Log.i("tag", "---wifisetting:" + s);
                // Posts nothing while the activity is finishing, so the handler does no UI work
                // for a closing screen.
                if (handler == null || isFinishing()) {
                    return;
                }
                BaseJSONObject jsonObject = null;
                try {
                    jsonObject = new BaseJSONObject(s);
                } catch (JSONException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                }
                //取设备的wifi列表
                if (isGetWifiList) {
                    // The raw-text contains checks guard each lookup; for example,
                    // {"cur_network_mode":1,"wlan":{"ssid":"Home"},"wifi_list":[…]} sets
                    // current_wifi_name to "Home", fills the list and posts
                    // MSG_GET_WIFI_INFO_SUCCESS.
                    if (s.contains("cur_network_mode") && jsonObject.optInt("cur_network_mode") == 1) {
                        if (s.contains("wlan")) {
                            BaseJSONObject obj = jsonObject.optBaseJSONObject("wlan");
                            current_wifi_name = obj.optString("ssid");
                        }
                    }
                    // Without a wifi_list key, no message is posted, so the progress dialog is not
                    // closed by this read.
                    if (s.contains("wifi_list")) {
                        BaseJSONArray array = jsonObject.optBaseJSONArray("wifi_list");
                        getWifiList(array);
                        handler.sendEmptyMessage(MSG_GET_WIFI_INFO_SUCCESS);
                    }
                } else {
                    //为第二次获取，判断当前连接的wifi与所设置的wifi一致，则设置成功
                    if (s.contains("wlan")) {
                        BaseJSONObject obj = jsonObject.optBaseJSONObject("wlan");
                        String wifiname = obj.optString("ssid");
                        Log.i("tag", "---wifiname" + wifiname);
                        // A case-sensitive exact match: a posted "Home" with wlan.ssid "Home"
                        // posts success, and "Office" or "home" posts MSG_SET_WIFI_INFO_FAILED.
                        if (wifiname.equals(setWifiName)) {
                            handler.sendEmptyMessage(MSG_SET_WIFI_INFO_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(MSG_SET_WIFI_INFO_FAILED);
                        }
                    }
                }
            }

            @Override
            public void PPFailureError(String s) {
                Log.i("tag", "---获取设备参数失败" + s);
                handler.sendEmptyMessage(MSG_SET_WIFI_INFO_FAILED);
            }
        });
    }

    /**
     * Appends one WifiInfo per array entry, in array order, without clearing the list first; a
     * missing ssid becomes "" and each missing number becomes -1.
     */
    private void getWifiList(BaseJSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            WifiInfo wifiInfo = new WifiInfo();
            BaseJSONObject jsonObject = array.getJSONObject(i);
            wifiInfo.setSsid(jsonObject.optString("ssid", ""));
            wifiInfo.setSig(jsonObject.optInt("sig", -1));
            wifiInfo.setCh(jsonObject.optInt("ch", -1));
            wifiInfo.setMgmt(jsonObject.optInt("mgmt", -1));
            wifiInfo.setCfg(jsonObject.optInt("cfg", -1));
            wifiInfoList.add(wifiInfo);
        }
    }

    /**
     * Counts reconnect attempts for the whole life of the activity and is never reset: the first
     * three runs of task call connectIPC, and any later run posts MSG_CONNECT_DEVICE_FAILED
     * instead.
     */
    private int connectNum = 3;
    /**
     * One Timer, and so one background thread, runs every delayed reconnect scheduled in
     * setWifiInfo.
     */
    private Timer timer = new Timer();
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (connectNum > 0) {
                //开始重连IPC
                connectIPC();
                connectNum--;
            } else {
                //超过三次后，结束。
                Log.i(TAG, "---循环结束");
                handler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
            }
        }
    };
    /**
     * Created during construction on the main thread, so it uses that thread's Looper and runs
     * every case below on the UI thread; returning false still lets Handler.handleMessage run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT_DEVICE_SUCCESS:
                    // Lists the networks, or verifies once a setting was posted. It runs only
                    // while isCheckedWifi is false.
                    if (!isCheckedWifi) {
                        getDeviceInfo();
                    }
                    break;
                case MSG_CONNECT_DEVICE_FAILED:
                    stopProgressDialog();
                    CommonUtils.showToast("连接设备失败");
                    break;
                case MSG_GET_WIFI_INFO_SUCCESS:
                    stopProgressDialog();
                    // Gives the adapter the network the camera reported as current, or "" when
                    // there is none.
                    adapter.setCurrent_wifi_name(current_wifi_name);
                    break;
                case MSG_SET_WIFI_INFO_SUCCESS:
                    stopProgressDialog();
                    // Marks the network just verified as current, without another read of the
                    // list.
                    adapter.setCurrent_wifi_name(setWifiName);
                    CommonUtils.showToast(R.string.toast_set_success);
                    break;
                case MSG_SET_WIFI_INFO_FAILED:
                    stopProgressDialog();
                    CommonUtils.showToast("获取设备信息失败");
                    break;
            }
            return false;
        }
    });

}
