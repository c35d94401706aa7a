/*
 * Shows one camera's cloud storage status and lets the user start a trial, buy a package, enter an
 * activation code, or switch cloud upload on or off. onCreate reads the extras, decides the device
 * path in initData, then initView sends the status request with id 0. callback parses the reply
 * and calls updateCloudStatus. When status is 3, the upload switch state is fetched either from
 * IoT properties or by a settings command to the camera. Device and SDK callbacks post messages to
 * mHandler, which does all the view work. Trial, activation and payment first set status 3
 * locally, then re-query after five seconds with id 2 or 3. finish passes the camera info, with
 * the current status, back to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.callback.IPropertyCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.R;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.CustomInputDialog;
import com.dormelin.weeye.view.widget.SwitchButton;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * Passing StringCallback(this) to OkGo delivers every HTTP reply to callback(ResponseData, int).
 * The request id given when posting tells callback which request answered.
 */
public class CloudStatusActivity extends BaseActivity implements HttpRequestCallback {

    @BindView(R.id.status_img)
    ImageView status_img;
    @BindView(R.id.status_tv)
    TextView status_tv;
    @BindView(R.id.validity_tv)
    TextView validity_tv;
    @BindView(R.id.nickname_tv)
    TextView nickname_tv;
    @BindView(R.id.tv_buy_cloud)
    TextView tv_buy_cloud;
    @BindView(R.id.loading_upload_video)
    ImageView loading_upload_video;
    @BindView(R.id.sb_upload_cloud)
    SwitchButton sb_upload_cloud;
    @BindView(R.id.ll_cloud_upload)
    View ll_cloud_upload;
    @BindView(R.id.iv_try_day)
    ImageView ivTryDay;
    @BindView(R.id.tv_activation)
    TextView tv_activation;
    @BindView(R.id.tv_or)
    TextView tv_or;

    /**
     * Comes from the "cameraInfo" extra. initView and every request read it without a null check,
     * so the activity expects that extra to be present.
     */
    private CameraInfo mCameraInfo;
    private CameraPlayer mCameraPlayer;

    /**
     * Millisecond timestamp read from the server's "dueDate". It is shown as yyyy-MM-dd in the
     * device's default time zone, so a missing key (read as 0) prints the epoch date.
     */
    private long dueDate;
    /**
     * Drives updateCloudStatus: 1 shows the trial offer, 2 the activate text, 3 the opened state
     * with expiry and upload switch, 4 the expired state. It is set to 3 locally after a
     * successful trial, activation or payment, and finish copies it into mCameraInfo.
     */
    private int cloudStatus;
    /**
     * Read from each status reply. updateCloudStatus1 shows the trial offer when it is 0 and the
     * expiry date otherwise.
     */
    private int trialCloud;
    /**
     * Package descriptions from "storageEvent" and "storageContinue". showConfirmDialog passes
     * both to CloudPacketActivity.
     */
    private CloudInfo mEventCloudInfo;
    private CloudInfo mDayCloudInfo;
    /**
     * Holds the upload flag for IoT devices. It starts from the "iotPropertyInfo" extra, is
     * replaced by getIotPropertyInfo, and is returned by finish only when isIothub is true.
     */
    IotPropertyInfo iotPropertyInfo;

    /**
     * Created on the first successful activation and used only to post the delayed refresh.
     * onDestroy removes anything still queued on it.
     */
    private MyHandler myHandler;
    private DelayRunnable delayRunnable;
    /**
     * Last confirmed upload state on the direct-camera path, where 1 means on. It starts from the
     * optional "uploadStatus" extra, is overwritten by the device's cloud_storage.enable, and is
     * updated only when a set succeeds, so a failed set can restore the switch.
     */
    private int mUploadStatus;

    /**
     * Message codes handled by mHandler. Connection, settings and SDK callbacks post these codes
     * instead of touching views.
     */
    private final int MSG_CONNECT_DEVICE_SUCCESS = 1000;
    private final int MSG_CONNECT_DEVICE_FAILED = 1001;
    private final int MSG_GET_DEVICE_STATUS_SUCCESS = 1002;
    private final int MSG_GET_DEVICE_STATUS_FAILED = 1003;
    private final int MESSAGE_SETTING_UPLOADCLOUD_SUCCESS = 1017;
    private final int MESSAGE_SETTING_UPLOADCLOUD_FAILED = 1018;
    /**
     * Trial length and unit for getTryTime, where the unit is "Y", "M" or "D". The defaults of 7
     * and "D" stay in place unless a status reply contains "tryTime" or "tryUnit".
     */
    private int mTryTime = 7;
    private String mTryUnit = "D";
    private int storageTime = 0;
    /**
     * Taken from loading_upload_video each time a status fetch starts, so it always refers to the
     * animation currently shown there.
     */
    private AnimationDrawable uploadAnimationDrawable;
    private CustomInputDialog customInputDialog;
    /**
     * Chooses how the upload flag is read and written: true goes through FenrofenUser IoT
     * properties by serial number, false sends settings commands to the camera through
     * CameraPlayer.
     */
    private boolean isIothub;

    /**
     * Created as a field, so it is bound to the main thread's looper and runs all UI updates for
     * the async callbacks. Messages that arrive after the activity starts finishing are ignored.
     * Every branch returns false.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isFinishing()) {
                return false;
            }
            if (mHandler == null) {
                return false;
            }
            switch (msg.what) {
                // The connection chains straight into the settings query. getUploadStatus takes
                // this route only when the player was not already logged in.
                case MSG_CONNECT_DEVICE_SUCCESS:
                    getDeviceStatus();
                    break;
                // Ends the spinner and puts back a static refresh icon that can be clicked again.
                // onViewClicked then restarts the whole fetch through getUploadStatus.
                case MSG_CONNECT_DEVICE_FAILED:
                    uploadAnimationDrawable.stop();
                    loading_upload_video.setImageResource(R.drawable.img_set_refresh);
                    loading_upload_video.setClickable(true);
                    CommonUtils.showToast(getString(R.string.toast_connect_fail));
                    break;
                case MSG_GET_DEVICE_STATUS_SUCCESS:
                    // Swaps the spinner for the switch. The switch takes its value from whichever
                    // source matches isIothub, so the matching field must be filled before this
                    // message is sent.
                    ll_cloud_upload.setVisibility(View.VISIBLE);
                    if (uploadAnimationDrawable != null)
                        uploadAnimationDrawable.stop();
                    loading_upload_video.setVisibility(View.GONE);
                    sb_upload_cloud.setVisibility(View.VISIBLE);
                    if(isIothub){
                        setSwitch(sb_upload_cloud, iotPropertyInfo.getCloudUploadEnable() == 1);
                    }else {
                        setSwitch(sb_upload_cloud, mUploadStatus == 1);
                    }
                    break;
                case MSG_GET_DEVICE_STATUS_FAILED:
                    uploadAnimationDrawable.stop();
                    loading_upload_video.setImageResource(R.drawable.img_set_refresh);
                    loading_upload_video.setClickable(true);
                    CommonUtils.showToast(getString(R.string.toast_connect_fail));
                    break;
                // msg.obj holds the enable value boxed as an Integer, so it can be unboxed here.
                // Storing it makes it the new baseline that a later failure reverts to.
                case MESSAGE_SETTING_UPLOADCLOUD_SUCCESS:
                    dismissLoading();
                    showToast(R.string.toast_set_success);
                    if(isIothub){
                        iotPropertyInfo.setCloudUploadEnable((int)msg.obj);
                    }else {
                        mUploadStatus = (int) msg.obj;
                    }
                    break;
                // Puts the switch back to the last confirmed value, because the user's toggle
                // already changed it visually before the set was sent.
                case MESSAGE_SETTING_UPLOADCLOUD_FAILED:
                    dismissLoading();
                    showToast(R.string.toast_setting_fail);
                    if(isIothub){
                        setSwitch(sb_upload_cloud, iotPropertyInfo.getCloudUploadEnable() == 1);
                    }else {
                        setSwitch(sb_upload_cloud, mUploadStatus == 1);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_info);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        mCameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        iotPropertyInfo = (IotPropertyInfo) bundle.getSerializable("iotPropertyInfo");
        if (mCameraInfo != null) {
            // Works out whether the camera is a PWM model. From version 6 on, the pwm field
            // decides (pwm > 0). Older versions check for type id 4 or 5. Example: ver 5 with
            // devTypeID 4 gives true.
            int devTypeID = mCameraInfo.getDevTypeID();
            int ver = mCameraInfo.getVer();
            int pwm = mCameraInfo.getPwm();
            boolean isPwmCamera = false;
            if (ver >= 6) {
                isPwmCamera = pwm > 0;
            } else {
                isPwmCamera = devTypeID == 4 || devTypeID == 5;
            }

            // IoT routing needs protocol version 4 or higher. From firmware version 15 on, spp
            // decides: -1 or a clear bit 0 means IoT. For example, spp 6 has bit 0 clear, so IoT;
            // spp 3 has it set, so camera path. Below version 15, every non-PWM camera counts as
            // IoT.
            if(mCameraInfo.getProtocolVersion()>=4){
                if(mCameraInfo.getVer()>=15){
                    int spp = mCameraInfo.getSpp();
                    isIothub = spp == -1 || 1 != (spp & 1);
                }else {
                    isIothub = !isPwmCamera;
                }
            }else {
                isIothub = false;
            }
        }
        if (mCameraInfo != null) {
            cloudStatus = mCameraInfo.getCloudstatus();
        }
        // The upload state is overwritten only when the caller supplied one, so otherwise it stays
        // 0 until the device answers.
        if (bundle.containsKey("uploadStatus")) {
            mUploadStatus = bundle.getInt("uploadStatus");
        }
    }

    @Override
    public void initView() {
        title.setText(R.string.cloud_storage_service);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.cloud_pay_my_order));
        tv_activation.setVisibility(View.GONE);
        tv_or.setVisibility(View.GONE);
        String noticeMessage = String.format(Locale.CHINA, getString(R.string.cloud_service_camera), mCameraInfo.getSnNum());
        nickname_tv.setText(noticeMessage);
        // The toggle is forwarded only while the switch is enabled. The checked state becomes 1 or
        // 0 and goes to the IoT or camera setter according to isIothub.
        sb_upload_cloud.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (sb_upload_cloud.isEnabled()){
                if(isIothub){
                    setCloudUploadEnableIot(isChecked ? 1 : 0);
                }else {
                    setCloudUploadEnable(isChecked ? 1 : 0);
                }
            }
        });
        showLoading();
        postCameraCloudData(0);
    }

    /**
     * Starts reading the upload flag. The IoT path asks the cloud for properties. The camera path
     * reuses an existing login, or connects first and continues through
     * MSG_CONNECT_DEVICE_SUCCESS.
     */
    private void getUploadStatus() {
        if(isIothub){
            getIotPropertyInfo();
        }else {
            mCameraPlayer = CommonUtils.getSdkUtil();
            if (mCameraPlayer.IsLogined())
                getDeviceStatus();
            else connectDevice();
        }
    }

    private void connectDevice() {
        // The connection string is built from the camera info. Both outcomes are only posted to
        // mHandler, so no view is touched on the player's callback thread.
        String inputStr = CommonUtils.getCameraString(mCameraInfo);
        mCameraPlayer.connectIPC2(inputStr, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String args) {
                mHandler.sendEmptyMessage(MSG_CONNECT_DEVICE_SUCCESS);
            }

            @Override
            public void PPFailureError(String args) {
                mHandler.sendEmptyMessage(MSG_CONNECT_DEVICE_FAILED);
            }
        });
    }

    private void getDeviceStatus() {
        // Sends a GET for the device's settings over the player's command channel. The reply must
        // contain a "cloud_storage" object, whose "enable" value (default 0) becomes the switch
        // state.
        BaseJSONObject jsonObject = new BaseJSONObject();
        jsonObject.put("action", "GET");
        jsonObject.put("deviceurl", "http://127.0.0.1/devices/settings");
        mCameraPlayer.commondeviceparams2(jsonObject.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String args) {
                if (mHandler == null || isViewClose()) return;
                try {
                    BaseJSONObject object = new BaseJSONObject(args);
                    BaseJSONObject cloudObj = object.optBaseJSONObject("cloud_storage");
                    // A reply without the cloud_storage object counts as a failure, just like
                    // unparsable JSON, so the refresh icon comes back.
                    if (cloudObj == null) {
                        mHandler.sendEmptyMessage(MSG_GET_DEVICE_STATUS_FAILED);
                        return;
                    }
                    // Written on the callback thread before the success message is posted. The
                    // handler reads it only after that message arrives.
                    mUploadStatus = cloudObj.optInt("enable", 0);

                    mHandler.sendEmptyMessage(MSG_GET_DEVICE_STATUS_SUCCESS);
                } catch (JSONException e) {
                    Logger.e(this.getClass().getName(), e.getMessage());
                    mHandler.sendEmptyMessage(MSG_GET_DEVICE_STATUS_FAILED);
                }
            }

            @Override
            public void PPFailureError(String args) {
                if (mHandler == null || isViewClose()) return;
                mHandler.sendEmptyMessage(MSG_GET_DEVICE_STATUS_FAILED);
            }
        });
    }

    private void getIotPropertyInfo(){
        // Fetches the IoT properties by serial number. On success the returned object replaces the
        // field that the success handler reads.
        FenrofenUser.getInstance().getIotProperty(mCameraInfo.getSnNum(), this, new IPropertyCallback() {
            @Override
            public void onSuccess(IotPropertyInfo iotPropertyInfo) {
                if (mHandler == null || isViewClose()) return;
                CloudStatusActivity.this.iotPropertyInfo = iotPropertyInfo;

                mHandler.sendEmptyMessage(MSG_GET_DEVICE_STATUS_SUCCESS);
            }

            @Override
            public void onError(int code, String msg) {
                if (mHandler == null || isViewClose()) return;
                mHandler.sendEmptyMessage(MSG_GET_DEVICE_STATUS_FAILED);
            }
        });
    }

    /**
     * The id marks the stage the reply belongs to: 0 for the first load, 2 for the refresh after a
     * trial or activation, 3 for the refresh after payment. The request is tagged with this
     * activity.
     */
    private void postCameraCloudData(int id) {
        RequestParams params = new RequestParams();
        params.put("deviceID", mCameraInfo.getDeviceID());
        String url = FenrofenSmartSdk.apiServer + "/ppstrongs/selectCloudInfoNew.action";
        OkGo.<String>post(url)
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/selectCloudInfoNew.action"))
                .params(params.getParams())
                .id(id)
                .tag(this)
                .execute(new StringCallback(this));
    }

    /**
     * Resets the view to the unopened image and text, then adjusts it for the current status. A
     * status outside 1 to 4 keeps the unopened look and leaves the buy button text as it was.
     */
    private void updateCloudStatus() {
        status_img.setImageResource(R.drawable.ic_cloud_pic);
        status_tv.setText(getString(R.string.cloud_service_status_unopened));
        String mes = String.format(Locale.CHINA, getString(R.string.cloud_service_camera), mCameraInfo.getSnNum());
        nickname_tv.setText(mes);
        if (cloudStatus == 1) {// 未开通，可试用以后才显示
            tv_buy_cloud.setText(getTryTime());
        } else if (cloudStatus == 2) {
            tv_buy_cloud.setText(R.string.alert_siren_activate);
        } else if (cloudStatus == 3) {
            // Only the opened state gets the run image, the main color and the renewal text,
            // together with the expiry date.
            status_img.setImageResource(R.drawable.ic_cloud_run);
            status_tv.setText(getString(R.string.cloud_service_status_opened));
            status_tv.setTextColor(ContextCompat.getColor(this, R.color.color_main));
            validity_tv.setVisibility(View.VISIBLE);
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(dueDate));
            String expireMsg = String.format(Locale.CHINA, getString(R.string.cloud_service_expire_date), date);
            validity_tv.setText(expireMsg);
            tv_buy_cloud.setText(R.string.cloud_service_buy);
        } else if (cloudStatus == 4) {//已到期，显示续费
            status_tv.setText(getString(R.string.cloud_service_status_expired));
            tv_buy_cloud.setText(R.string.cloud_service_buy);
            validity_tv.setVisibility(View.VISIBLE);
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(dueDate));
            String expireMsg = String.format(Locale.CHINA, getString(R.string.cloud_service_expire_date), date);
            validity_tv.setText(expireMsg);
        }
        if (cloudStatus == 3) {
            // Only the opened state shows the upload row. It starts as a non-clickable spinner
            // until getUploadStatus reports back through mHandler.
            ll_cloud_upload.setVisibility(View.VISIBLE);
            loading_upload_video.setVisibility(View.VISIBLE);
            loading_upload_video.setClickable(false);
            sb_upload_cloud.setVisibility(View.GONE);
            // The animation is put back before the cast, because a failure leaves a static image.
            loading_upload_video.setImageResource(R.drawable.dialog_anim);
            uploadAnimationDrawable = (AnimationDrawable) loading_upload_video.getDrawable();
            uploadAnimationDrawable.start();
            getUploadStatus();
        } else {
            ll_cloud_upload.setVisibility(View.GONE);
        }

        // Reports a statistics event describing the status that was shown. The expiry date is
        // filled only for status 3, and it is empty for the others.
        HashMap<String, String> map = new HashMap<>();
        String status = "";
        String expiredata = "";
        switch (cloudStatus) {
            case 1:
                status = "1、未开通可试用，显示试用；";
                break;
            case 2:
                status = "2、未开通不可试用，显示去开通；";
                break;
            case 3:
                status = "3、已开通，显示续费；";
                expiredata = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(dueDate));
                break;
            case 4:
                status = "4、已过期，显示续费。(点击试用了也算开通)";
                break;
        }
        map.put("status", status);
        map.put("expiredata", expiredata);
        map.put("deviceid", mCameraInfo.getDeviceID());
        StatInterface.getInstance().addData(map, "070501");
    }

    /**
     * Picks the singular resource for one unit and the plural one for more. Example: 1 with "M"
     * gives cloud_service_month, while 7 with an unknown unit falls back to cloud_service_days.
     * The result is then wrapped in the cloud_service_try text.
     */
    private String getTryTime() {
        String tryTime;
        switch (mTryUnit) {
            case "Y":
                tryTime = mTryTime > 1 ? String.format(Locale.CHINA, getString(R.string.cloud_service_years), mTryTime)
                        : String.format(Locale.CHINA, getString(R.string.cloud_service_year), mTryTime);
                break;
            case "M":
                tryTime = mTryTime > 1 ? String.format(Locale.CHINA, getString(R.string.cloud_service_months), mTryTime)
                        : String.format(Locale.CHINA, getString(R.string.cloud_service_month), mTryTime);
                break;
            case "D":
                tryTime = mTryTime > 1 ? String.format(Locale.CHINA, getString(R.string.cloud_service_days), mTryTime)
                        : String.format(Locale.CHINA, getString(R.string.cloud_service_day), mTryTime);
                break;
            default:
                tryTime = mTryTime > 1 ? String.format(Locale.CHINA, getString(R.string.cloud_service_days), mTryTime)
                        : String.format(Locale.CHINA, getString(R.string.cloud_service_day), mTryTime);
                break;
        }
        return String.format(Locale.CHINA, getString(R.string.cloud_service_try), tryTime);
    }

    /**
     * Renders a different status scheme: -1 means unopened, 1 means expired, and any other value
     * means opened. trialCloud then picks between a button-styled trial offer and the plain expiry
     * date.
     */
    private void updateCloudStatus1() {
        if (cloudStatus == -1) {
            status_img.setImageResource(R.drawable.ic_cloud_pic);
            status_tv.setText(getString(R.string.cloud_service_status_unopened));
            validity_tv.setTextColor(ContextCompat.getColor(this, R.color.text_red));
        } else if (cloudStatus == 1) {
            status_img.setImageResource(R.drawable.ic_cloud_pic);
            validity_tv.setTextColor(ContextCompat.getColor(this, R.color.text_red));
            status_tv.setText(getString(R.string.cloud_service_status_expired));
        } else {
            status_img.setImageResource(R.drawable.ic_cloud_run);
            status_tv.setText(getString(R.string.cloud_service_status_opened));
            validity_tv.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        String noticeMessage = String.format(Locale.CHINA, getString(R.string.cloud_service_camera), mCameraInfo.getSnNum());
        nickname_tv.setText(noticeMessage);
        validity_tv.setVisibility(View.VISIBLE);
        // Builds the same trial text as getTryTime and shows it in validity_tv with a button look.
        // tv_buy_cloud is hidden in this case.
        if (trialCloud == 0) {//未试用
            String tryTime;
            switch (mTryUnit) {
                case "Y":
                    tryTime = mTryTime > 1 ? String.format(Locale.CHINA, getString(R.string.cloud_service_years), mTryTime) :
                            String.format(Locale.CHINA, getString(R.string.cloud_service_year), mTryTime);
                    break;
                case "M":
                    tryTime = mTryTime > 1 ? String.format(Locale.CHINA, getString(R.string.cloud_service_months), mTryTime) :
                            String.format(Locale.CHINA, getString(R.string.cloud_service_month), mTryTime);
                    break;
                case "D":
                    tryTime = mTryTime > 1 ? String.format(Locale.CHINA, getString(R.string.cloud_service_days), mTryTime) :
                            String.format(Locale.CHINA, getString(R.string.cloud_service_day), mTryTime);
                    break;
                default:
                    tryTime = mTryTime > 1 ? String.format(Locale.CHINA, getString(R.string.cloud_service_days), mTryTime) :
                            String.format(Locale.CHINA, getString(R.string.cloud_service_day), mTryTime);
                    break;
            }

            String tryExpireMsg = String.format(Locale.CHINA, getString(R.string.cloud_service_try), tryTime);
            validity_tv.setText(tryExpireMsg);
            validity_tv.setBackgroundResource(R.drawable.btn_ractange_bule);
            validity_tv.setTextColor(ContextCompat.getColor(this, R.color.btn_green_light));
            validity_tv.setPadding(DisplayUtil.dpToPx(this, 8), 0, DisplayUtil.dpToPx(this, 8), 0);
            tv_buy_cloud.setVisibility(View.GONE);
        } else {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(dueDate));
            String expireMsg = String.format(Locale.CHINA, getString(R.string.cloud_service_expire_date), date);
            validity_tv.setText(expireMsg);
            // Removes the trial styling (padding, background, click) so the date shows as plain
            // gray text. The buy button reads activate for status -1 and buy otherwise.
            validity_tv.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
            validity_tv.setPadding(0, 0, 0, 0);
            validity_tv.setClickable(false);
            validity_tv.setBackgroundResource(0);
            if (cloudStatus == -1)
                tv_buy_cloud.setText(getString(R.string.alert_siren_activate));
            else
                tv_buy_cloud.setText(getString(R.string.cloud_service_buy));
            tv_buy_cloud.setVisibility(View.VISIBLE);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void callback(ResponseData response, int id) {
        Log.i("tag", "----yun" + response.getResult());
        if (isDestroyed() || isFinishing()) return;
        if (id == 1) {
            HashMap<String, String> map = new HashMap<>();
            String status = "";
            String expiredata = "";
            switch (cloudStatus) {
                case 1:
                    status = "1、未开通可试用，显示试用；";
                    break;
                case 2:
                    status = "2、未开通不可试用，显示去开通；";
                    break;
                case 3:
                    status = "3、已开通，显示续费；";
                    expiredata = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(dueDate));
                    break;
                case 4:
                    status = "4、已过期，显示续费。(点击试用了也算开通)";
                    break;
            }
            map.put("status", status);
            map.put("expiredata", expiredata);
            map.put("deviceid", mCameraInfo.getDeviceID());

            map.put("result", response.getResultCode() + "");
            StatInterface.getInstance().addData(map, "070502");
        }
        if (response.isErrorCaught()) {
            showToast(response.getErrorMessage());
            return;
        }
        Logger.i(TAG, "-----data:" + response.getResult());
        switch (id) {
            case 0:
                dismissLoading();
                // A missing key gives dueDate 0 and trialCloud 0. The trial fields and storageTime
                // change only when their keys are present. For example, a reply without "tryUnit"
                // keeps the previous unit, which starts as "D".
                dueDate = response.getJsonResult().optLong("dueDate");
                trialCloud = response.getJsonResult().optInt("trialCloud");
                mEventCloudInfo = JsonUtil.getCloudInfo(response.getJsonResult().optBaseJSONObject("storageEvent"));
                mDayCloudInfo = JsonUtil.getCloudInfo(response.getJsonResult().optBaseJSONObject("storageContinue"));
                if (response.getJsonResult() != null && response.getJsonResult().has("tryTime"))
                    mTryTime = response.getJsonResult().optInt("tryTime", 7);
                if (response.getJsonResult() != null && response.getJsonResult().has("tryUnit"))
                    mTryUnit = response.getJsonResult().optString("tryUnit", "D");
                if (response.getJsonResult() != null && response.getJsonResult().has("storageTime")) {
                    storageTime = response.getJsonResult().optInt("storageTime", 0);
                    // storageTime also chooses the cycle badge beside the status.
                    setLeftIcon(storageTime);
                }
                updateCloudStatus();

                break;
            case 1:
                // The trial succeeded, so the status becomes opened at once. After five seconds a
                // refresh with id 2 gets the new due date. The loading dialog shown on click stays
                // up until case 2 clears it.
                cloudStatus = 3;
                mCameraInfo.setCloudstatus(3);
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (isDestroyed() || isFinishing()) return;
                    postCameraCloudData(2);
                }, 5000);
                break;
            case 2:
                dismissLoading();
                // Same parsing as case 0, for the refresh after a trial or an activation code.
                dueDate = response.getJsonResult().optLong("dueDate");
                trialCloud = response.getJsonResult().optInt("trialCloud");
                mEventCloudInfo = JsonUtil.getCloudInfo(response.getJsonResult().optBaseJSONObject("storageEvent"));
                mDayCloudInfo = JsonUtil.getCloudInfo(response.getJsonResult().optBaseJSONObject("storageContinue"));
                if (response.getJsonResult() != null && response.getJsonResult().has("tryTime"))
                    mTryTime = response.getJsonResult().optInt("tryTime", 7);
                if (response.getJsonResult() != null && response.getJsonResult().has("tryUnit"))
                    mTryUnit = response.getJsonResult().optString("tryUnit", "D");
                if (response.getJsonResult() != null && response.getJsonResult().has("storageTime")) {
                    storageTime = response.getJsonResult().optInt("storageTime", 0);
                    setLeftIcon(storageTime);
                }

                updateCloudStatus();
                break;
            case 3:
                dismissLoading();
                // Same parsing for the refresh that follows a successful payment in
                // onActivityResult.
                dueDate = response.getJsonResult().optLong("dueDate");
                trialCloud = response.getJsonResult().optInt("trialCloud");
                mEventCloudInfo = JsonUtil.getCloudInfo(response.getJsonResult().optBaseJSONObject("storageEvent"));
                mDayCloudInfo = JsonUtil.getCloudInfo(response.getJsonResult().optBaseJSONObject("storageContinue"));
                if (response.getJsonResult() != null && response.getJsonResult().has("tryTime"))
                    mTryTime = response.getJsonResult().optInt("tryTime", 7);
                if (response.getJsonResult() != null && response.getJsonResult().has("tryUnit"))
                    mTryUnit = response.getJsonResult().optString("tryUnit", "D");
                if (response.getJsonResult() != null && response.getJsonResult().has("storageTime")) {
                    storageTime = response.getJsonResult().optInt("storageTime", 0);
                    setLeftIcon(storageTime);
                }
                updateCloudStatus();
                break;
        }
    }

    /**
     * Only 3, 7 and 30 have badges. Any other value sets a null drawable while the view stays
     * visible, which leaves an empty image.
     */
    private void setLeftIcon(int tryDay) {
        ivTryDay.setVisibility(View.VISIBLE);
        Drawable drawable = null;
        switch (tryDay) {
            case 3:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_cycle_3day);
                break;
            case 7:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_cycle_7day);
                break;
            case 30:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_cycle_30day);
                break;
        }
        ivTryDay.setImageDrawable(drawable);
    }

    @OnClick({R.id.loading_upload_video, R.id.tv_buy_cloud, R.id.tv_right_text, R.id.tv_activation})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.loading_upload_video:
                // Retry after a failed fetch. The icon becomes a non-clickable spinner again so a
                // second fetch cannot start while one is running.
                loading_upload_video.setClickable(false);
                loading_upload_video.setImageResource(R.drawable.dialog_anim);
                uploadAnimationDrawable = (AnimationDrawable) loading_upload_video.getDrawable();
                uploadAnimationDrawable.start();
                getUploadStatus();
                break;
            case R.id.tv_buy_cloud:
                //未开通且未试用，显示试用
                if (cloudStatus == 1) {
                    // Only status 1 (trial available) sends the trial request, and only with a
                    // network connection. The reply arrives in callback as id 1, and the early
                    // return keeps the purchase dialog from opening.
                    if (!NetUtil.isConnected(CloudStatusActivity.this)) {
                        CommonUtils.showToast(getString(R.string.toast_network_error));
                        return;
                    }
                    showLoading();
                    RequestParams params = new RequestParams();
                    params.put("deviceID", mCameraInfo.getDeviceID());
                    String url = FenrofenSmartSdk.apiServer + "/ppstrongs/cloudStorageTrials.action";
                    OkGo.<String>post(url)
                            .headers(SdkUtils.getOKHttpHeader("/ppstrongs/cloudStorageTrials.action"))
                            .params(params.getParams())
                            .id(1)
                            .tag(CloudStatusActivity.this)
                            .execute(new StringCallback(CloudStatusActivity.this));
                    return;
                }
                //其他需要购买套餐的情况
                showConfirmDialog(bundle);
                break;
            case R.id.tv_right_text:
                // Opens the order list for this camera.
                bundle.putSerializable("cameraInfo", mCameraInfo);
                intent.setClass(this, CloudOrderActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_activation:
                // Asks for an activation code. An empty entry shows a toast and keeps the dialog
                // open. Otherwise the dialog is closed and the code is sent.
                customInputDialog = CommonUtils.showInputDlg(this, getString(R.string.alert_tips), getString(R.string.device_cloud_activation_please)
                        , getString(R.string.alert_siren_activate), (dialog, which) -> {
                            Logger.i("====>激活码",customInputDialog.getMessage());
                            if (TextUtils.isEmpty(customInputDialog.getMessage())) {
                                CommonUtils.showToast(R.string.device_cloud_activation_empty);
                                return;
                            }
                            dialog.dismiss();
                            requestActive(customInputDialog.getMessage());
                        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
                break;
        }

    }

    /**
     * Builds a confirmation message that shows the device name in bold, large text in the theme
     * color. The color is written as #rrggbb in lowercase hex, so 0xFF1A2B3C becomes "#1a2b3c".
     * Confirming opens CloudPacketActivity with request code 40.
     */
    private void showConfirmDialog(Bundle bundle) {
        String deviceName = mCameraInfo.getDeviceName();
        int themeColor = getResources().getColor(R.color.color_main);
        String hexColor = String.format("#%02x%02x%02x", Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor));
        Spanned message = Html.fromHtml(getString(R.string.device_setting_cloud_buy_tip) + "<br /><b><big><font color=" + hexColor + ">" + deviceName + "</font></big></b>");
        // The purchase screen receives both packages and the camera info. Its result comes back in
        // onActivityResult under code 40.
        CommonUtils.showDlg(this, getString(R.string.tip_tips), message, getString(R.string.com_ok), (dialog1, which) -> {
            dialog1.dismiss();
            bundle.putSerializable("storageEvent", mEventCloudInfo);
            bundle.putSerializable("storageContinue", mDayCloudInfo);
            bundle.putSerializable("cameraInfo", mCameraInfo);
            start2ActivityForResult(CloudPacketActivity.class, bundle, 40);
        }, getString(R.string.com_cancel), (dialog12, which) -> dialog12.dismiss(), true).show();
    }

    /**
     * 激活码激活
     *
     * @param activationCode 激活码
     */
    private void requestActive(String activationCode) {
        // On success this works like a trial: the status becomes 3 and, after five seconds,
        // DelayRunnable on myHandler sends the refresh with id 2. Both outcomes send statistics
        // with the code: "1001" on success, the error code otherwise.
        FenrofenUser.getInstance().requestActive(activationCode, mCameraInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                cloudStatus = 3;
                mCameraInfo.setCloudstatus(3);
                showLoading();
                // The handler and runnable are created once and reused. Repeated activations post
                // the same runnable again, and onDestroy can remove it.
                if(myHandler == null){
                    myHandler = new MyHandler(CloudStatusActivity.this);
                }
                if (delayRunnable == null)
                    delayRunnable = new DelayRunnable(CloudStatusActivity.this);
                myHandler.postDelayed(delayRunnable, 5 * 1000);
                Map<String ,String> map = new HashMap<>();
                map.put("activationcode", activationCode);
                map.put("deviceid", mCameraInfo.getDeviceID());
                map.put("result","1001");
                StatInterface.getInstance().addData(map,"070503");
            }

            @Override
            public void onError(int code, String msg) {
                showToast(CommonUtils.getRequestDesc(CloudStatusActivity.this,code));
                Map<String ,String> map = new HashMap<>();
                map.put("activationcode", activationCode);
                map.put("deviceid", mCameraInfo.getDeviceID());
                map.put("result", code+"");
                StatInterface.getInstance().addData(map,"070503");
            }
        }, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if(bundle == null)return;
            if (requestCode == 40) {
                int home = bundle.getInt("home");
                if (home == 1) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                int payStatus = bundle.getInt("payStatus");
                if(payStatus == 1){
                    cloudStatus = 3;
                    mCameraInfo.setCloudstatus(3);
                    showLoading();
                    Handler handler = new Handler();
                    // Posted on a plain Handler that onDestroy does not clear, so the task checks
                    // the activity state itself. This also covers the case where home and
                    // payStatus are both set and finish has already run.
                    handler.postDelayed(() -> {
                        if (isDestroyed() || isFinishing()) return;
                        postCameraCloudData(3);
                    }, 5000);
                }
            }
        }
    }

    /**
     * Sends a POST with cloud_storage.enable through the SDK's shared player. The requested value
     * rides in msg.obj, so the handler can store it on success or restore the switch on failure.
     */
    private void setCloudUploadEnable(final int enable) {
        showLoading();
        BaseJSONObject obj = new BaseJSONObject();
        BaseJSONObject cloudObj = new BaseJSONObject();
        cloudObj.put("enable", enable);
        obj.put("action", "POST");
        obj.put("cloud_storage", cloudObj);
        obj.put("deviceurl", "http://127.0.0.1/devices/settings");
        CommonUtils.getSdkUtil().commondeviceparams2(obj.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String args) {
                if (mHandler == null || isViewClose()) return;
                Message msg = Message.obtain();
                msg.what = MESSAGE_SETTING_UPLOADCLOUD_SUCCESS;
                msg.obj = enable;
                mHandler.sendMessage(msg);
            }

            @Override
            public void PPFailureError(String args) {
                if (mHandler == null || isViewClose()) return;
                Message msg = Message.obtain();
                msg.what = MESSAGE_SETTING_UPLOADCLOUD_FAILED;
                msg.obj = enable;
                mHandler.sendMessage(msg);
            }
        });
    }

    private void setCloudUploadEnableIot(final int enable){
        // IoT version of the setter, addressed by serial number. Its results use the same message
        // codes as the camera path, so the handler stays the same.
        FenrofenUser.getInstance().setCloudUploadEnable(mCameraInfo.getSnNum(), enable, this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (mHandler == null || isViewClose()) return;
                Message msg = Message.obtain();
                msg.what = MESSAGE_SETTING_UPLOADCLOUD_SUCCESS;
                msg.obj = enable;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(int code, String msg) {
                if (mHandler == null || isViewClose()) return;
                Message message = Message.obtain();
                message.what = MESSAGE_SETTING_UPLOADCLOUD_FAILED;
                message.obj = enable;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        mCameraInfo.setCloudstatus(cloudStatus);
        bundle.putSerializable("cameraInfo", mCameraInfo);
        if(isIothub){
            bundle.putSerializable("iotPropertyInfo",iotPropertyInfo);
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delayRunnable != null)
            delayRunnable = null;
        if(myHandler != null){
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }

    /**
     * Plain Handler bound to the looper of the thread that creates it, here the SDK callback's
     * thread. It holds the activity only through a weak reference.
     */
    private static class MyHandler extends Handler {
        WeakReference<CloudStatusActivity> mWeakReference;
        public MyHandler(CloudStatusActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }
    }

    /**
     * Delayed refresh used after activation. It runs only while the referenced activity still
     * exists and is not finishing, and then sends the status request with id 2.
     */
    private class DelayRunnable implements Runnable {
        WeakReference<CloudStatusActivity> mWeakReference;

        public DelayRunnable(CloudStatusActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            CloudStatusActivity activity = mWeakReference.get();
            if (activity != null) {
                if (isDestroyed() || isFinishing()) return;
                postCameraCloudData(2);
            }
        }
    }

}
