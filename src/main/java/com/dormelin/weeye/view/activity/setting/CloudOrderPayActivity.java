/*
 * Runs the checkout screen for a cloud storage plan bought for one camera. It pays through Alipay
 * when the signed-in user's country code is CN, and through PayPal via Braintree otherwise.
 * initData reads the purchase details from intent extras, and both order request builders reuse
 * them. All three server calls carry a distinct request id and report back to the single callback
 * method: id 0 is the Alipay order, id 1 the PayPal client token and id 2 the PayPal order
 * carrying the nonce. The PayPal path must run in this order: token, then fragment creation, then
 * nonce, then checkout. finish always hands home and payStatus back to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.braintreepayments.api.interfaces.ConfigurationListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.Configuration;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.alipay.PayResult;
import com.dormelin.weeye.entity.OrderInfo;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the Braintree listener interfaces so a BraintreeFragment created with this activity
 * reports configuration, nonce and errors here. Implements HttpRequestCallback so the requests
 * built with StringCallback(this) deliver their results to callback.
 */
public class CloudOrderPayActivity extends BaseActivity implements ConfigurationListener, PaymentMethodNonceCreatedListener,
        BraintreeErrorListener, HttpRequestCallback {

    /**
     * Message.what value that marks an Alipay result posted from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.order_amount)
    TextView order_amount;// 订单总金额
    @BindView(R.id.nickname_tv)
    TextView nickname_tv;
    @BindView(R.id.order_ll)
    LinearLayout order_ll;// 订单信息布局
    @BindView(R.id.order_num_tv)
    TextView order_num_tv;
    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;
    @BindView(R.id.account_name_tv)
    TextView account_name_tv;// PayPal email or phone
    /**
     * Camera the plan is bought for. Its device ID goes into every order request and into most
     * stat records, so this method set needs it to be non-null.
     */
    private CameraInfo mCameraInfo;

    final String EXTRA_PAYMENT_RESULT = "payment_result";
    final String EXTRA_DEVICE_DATA = "device_data";
    final String EXTRA_COLLECT_DEVICE_DATA = "collect_device_data";
    final String EXTRA_ANDROID_PAY_CART = "android_pay_cart";
    /**
     * Client token taken from the id 1 reply and used only to build mBraintreeFragment.
     */
    private String mAuthorization = "";
    /**
     * Filled asynchronously by DataCollector once Braintree configuration has been fetched.
     */
    private String mDeviceData = "";
    /**
     * 1 selects Alipay and 2 selects PayPal. onCreate sets it before initView reads it.
     */
    protected int mPayType = 1;
    /**
     * Read from extras. mBuyType 0 sends mealType M and any other value sends Y. mRecordTimeType 0
     * sends storageTime 3, 1 sends 7, and anything else sends 30.
     */
    private int mBuyType, mRecordType, mRecordTimeType;
    private int mAmount;
    /**
     * Price whose toString goes to the server, PayPal and the stats, so its scale matters: 9.9 and
     * 9.90 print differently.
     */
    private BigDecimal mMoney = BigDecimal.ZERO;

    protected BraintreeFragment mBraintreeFragment;
    /**
     * Set only by onPaymentMethodNonceCreated. Cleared after PayPal checkout succeeds or fails
     * with code 1052. onPayCheckOut does nothing while it is null.
     */
    private PaymentMethodNonce mPaymentMethodNonce;
    /**
     * Alipay order from the id 0 reply. Once set, further Alipay taps reuse its pay URL instead of
     * creating another order.
     */
    private OrderInfo mOrderInfo;

    private String mMoneyPriceFormat = "";
    /**
     * Stays 0 until a payment succeeds on either path, then becomes 1. It is returned to the
     * caller as payStatus.
     */
    private int payStauts = 0;
    /**
     * Becomes 1 only when back_tv is tapped. It is returned to the caller as home.
     */
    private int home = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMoneyPriceFormat = "￥%s";
        // Country code fixes both the payment path and the currency sign. The format receives the
        // money text, so 9.90 shows as ￥9.90 on the CN path and as $9.90 elsewhere.
        if (FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("CN")) {
            // 国内官区使用支付宝
            mPayType = 1;
            mMoneyPriceFormat = "￥%s";
        } else {
            // 其他官区使用paypal
            mPayType = 2;
            mMoneyPriceFormat = "$%s";
        }
        setContentView(R.layout.activity_cloud_pay);
        initData();
        initView();
    }


    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras every field keeps its default: zero counts, money 0 and no camera.
        if (extras == null) return;
        mBuyType = extras.getInt("buyType", 0);
        mRecordType = extras.getInt("recordType", 0);
        mRecordTimeType = extras.getInt("recordTimeType", 0);
        mAmount = extras.getInt("amount", 0);
        // The BigDecimal constructor throws NumberFormatException when the money extra is not a
        // decimal number.
        mMoney = new BigDecimal(extras.getString("money", "0"));
        mCameraInfo = (CameraInfo) extras.getSerializable("CameraInfo");
    }

    @Override
    public void initView() {
        title.setText(getString(R.string.cloud_service_checkout));
        order_amount.setText(String.format(mMoneyPriceFormat, mMoney.toString()));
        Log.i("tag", "---传递的数据：" + String.format(mMoneyPriceFormat, mMoney.toString()));
        rightText.setVisibility(View.GONE);
        nickname_tv.setText(FenrofenUser.getInstance().getUserInfo().getNickName());
        // The order block stays hidden until an Alipay order or a PayPal nonce exists.
        order_ll.setVisibility(View.GONE);

        // PayPal starts fetching its client token at once, so the Braintree fragment can be ready
        // before the PayPal row is tapped. pay_btn is hidden on both paths and only appears once a
        // nonce is created.
        if (mPayType == 2) {
            postPaypalPayToken();
            findViewById(R.id.alipay_rl).setVisibility(View.GONE);
            findViewById(R.id.paypal_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_btn).setVisibility(View.GONE);
            findViewById(R.id.order_no).setVisibility(View.GONE);
            findViewById(R.id.order_num_tv).setVisibility(View.GONE);
        } else {
            findViewById(R.id.alipay_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.paypal_rl).setVisibility(View.GONE);
            findViewById(R.id.pay_btn).setVisibility(View.GONE);
            findViewById(R.id.account_tv).setVisibility(View.GONE);
            findViewById(R.id.account_name_tv).setVisibility(View.GONE);
        }
    }

    /**
     * Creates an Alipay order on the server with an empty nonce. The reply comes back to callback
     * as id 0, which then launches Alipay with the returned pay URL. For example, mBuyType 1 with
     * mRecordTimeType 1 sends mealType Y and storageTime 7.
     */
    private void postOrderData(int payType) {
        RequestParams params = new RequestParams();
        params.put("payMoney", mMoney.toString());
        params.put("serverTime", String.valueOf(mAmount));
        params.put("deviceID", mCameraInfo.getDeviceID());
        params.put("mealType", mBuyType == 0 ? "M" : "Y");
        params.put("paymentMethodNonce", "");
        params.put("callback", "11");
        params.put("storageType", String.valueOf(mRecordType));
        params.put("storageTime", mRecordTimeType == 0 ? "3" : mRecordTimeType == 1 ? "7" : "30");
        params.put("payType", String.valueOf(payType));
        OkGo.<String>get(FenrofenSmartSdk.apiServer + "/ppstrongs/createPayOrderNew.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/createPayOrderNew.action"))
                .params(params.getParams())
                .tag(this)
                .id(0)
                .execute(new com.fenrofen.sdk.http.StringCallback(this));
    }


    @OnClick(R.id.alipay_rl)
    public void onAliPayClick() {
        // The first tap creates the order. Later taps pay the same stored order again, so repeated
        // taps do not request a new one.
        if (mOrderInfo == null) {
            postOrderData(1);
        } else {
            payAlipay(mOrderInfo.getPayUrl());
            Logger.i("tag", "--->支pay: " + "PayUrl:" + mOrderInfo.getPayUrl());
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is posted to mHandler as an SDK_PAY_FLAG message and handled on the main thread.
     */
    public void payAlipay(final String sigPay) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CloudOrderPayActivity.this);
                Map<String, String> result = alipay.payV2(sigPay, true);

                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // run the payment off the main thread
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Created with the no-Looper constructor while the activity is constructed on the main thread,
     * so messages are handled there. Toasts and starting activities are allowed on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    String reason = "";

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Logger.i("tag", "--->支pay: " + "resultStatus:" + resultStatus);
                    // Status 9000 counts as success. 8000 shows the confirmation-pending toast and
                    // any other status shows the failure toast. Every branch records key 070507,
                    // with an empty reason on success.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        payStauts = 1;
                        start2Activity(CloudPaySuccessActivity.class);
                        Map<String, String> map = new HashMap<>();
                        map.put("payType", "支付宝");
                        map.put("payMoney", mMoney.toString());
                        map.put("result", "支付成功");
                        map.put("reason", reason);
                        StatInterface.getInstance().addData(map, "070507");
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CommonUtils.showToast(getString(R.string.toast_payment_result_confirmation));
                            reason = "支付结果确认中";
                        } else {
                            CommonUtils.showToast(getString(R.string.toast_pay_fail));
                            reason = "其他原因";
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("payType", "支付宝");
                        map.put("payMoney", mMoney.toString());
                        map.put("result", "支付失败");
                        map.put("reason", reason);
                        StatInterface.getInstance().addData(map, "070507");
                    }
                    break;
                }
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, and that method does
            // nothing here.
            return false;
        }
    });

    @Override
    public void callback(ResponseData responseData, int id) {
        dismissLoading();
        if (responseData.isErrorCaught()) {
            showToast(responseData.getErrorMessage());
            // A failed Alipay order is recorded under key 070505, with the server result code
            // appended to the result text.
            if (id == 0) {
                Map<String, String> map = new HashMap<>();
                map.put("payType", "支付宝");
                map.put("payMoney", mMoney.toString());
                map.put("mealType", mBuyType + "");
                map.put("storageTime", mRecordTimeType + "");
                map.put("storageType", mRecordType + "");
                map.put("deviceid", mCameraInfo.getDeviceID());
                map.put("payNonce", "");
                map.put("payweburl", "");
                map.put("paysuccessurl", "");
                map.put("result", "订单生成失败" + responseData.getResultCode());
                StatInterface.getInstance().addData(map, "070505");
            }
            if (id == 2) {
                // Code 1052 is recorded as a duplicate order. Any other code is appended to the
                // failure reason, so code 1001 yields the failure text followed by 1001.
                String reason = responseData.getResultCode() == 1052 ? "支付失败: 重复订单" : "支付失败: " + responseData.getResultCode();
                Map<String, String> map = new HashMap<>();
                map.put("payType", "PayPal");
                map.put("payMoney", mMoney.toString());
                map.put("result", "支付失败");
                map.put("reason", reason);
                StatInterface.getInstance().addData(map, "070507");
            }
            // Without a client token PayPal cannot work, so the dialog's button closes the screen
            // through finish.
            if (id == 1) {
                CommonUtils.showDialog(this, getString(R.string.cloud_init_pay_failed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, false);
            } else if (id == 2) {
                // On 1052 the nonce is dropped and the pay button is disabled and hidden, so that
                // nonce cannot be submitted again. The user must go through PayPal again to get a
                // new one.
                if (responseData.getResultCode() == 1052) {
                    mPaymentMethodNonce = null;
                    findViewById(R.id.pay_btn).setEnabled(false);
                    findViewById(R.id.pay_btn).setVisibility(View.GONE);
                    order_ll.setVisibility(View.GONE);
                }
            }
            return;
        }
        switch (id) {
            case 0:
                mOrderInfo = CommonUtils.getOrderInfo(responseData.getJsonResult());
                mOrderInfo.setPayStatus(0);
                // Prices are compared as text, so the server value replaces mMoney whenever its
                // text differs, scale included. A local 9.9 against a server 9.90 makes 9.90 the
                // amount shown in the labels and later stats.
                if (!mOrderInfo.getPayMoney().toString().equals(mMoney.toString())) {
                    mMoney = mOrderInfo.getPayMoney();
                }
                order_amount.setText(String.format(Locale.CHINA, mMoneyPriceFormat, mMoney.toString()));
                // Payment starts on its own thread, so the labels below are filled while the
                // Alipay flow is already open.
                payAlipay(mOrderInfo.getPayUrl());
                order_ll.setVisibility(View.VISIBLE);
                order_amount_tv.setText(String.format(Locale.CHINA, mMoneyPriceFormat, mMoney.toString()));
                order_num_tv.setText(mOrderInfo.getOrderNum());
                Map<String, String> map = new HashMap<>();
                map.put("payType", "支付宝");
                map.put("payMoney", mMoney.toString());
                map.put("mealType", mBuyType + "");
                map.put("storageTime", mRecordTimeType + "");
                map.put("storageType", mRecordType + "");
                map.put("deviceid", mCameraInfo.getDeviceID());
                map.put("payNonce", "");
                map.put("payweburl", mOrderInfo.getPayUrl());
                map.put("paysuccessurl", "");
                map.put("result", "订单生成成功");
                StatInterface.getInstance().addData(map, "070505");
                break;
            case 1:
                // A token that newInstance rejects is handled by the same closing dialog as a
                // failed token request.
                mAuthorization = responseData.getJsonResult().optString("accessToken");
                try {
                    // The fragment delivers configuration, nonce and error events back to this
                    // activity through the listener interfaces it implements.
                    mBraintreeFragment = BraintreeFragment.newInstance(this, mAuthorization);
                } catch (InvalidArgumentException e) {
                    CommonUtils.showDialog(this, getString(R.string.cloud_init_pay_failed), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, false);
                }
                break;
            case 2:
                // A successful PayPal order clears the nonce and hides the pay button so the nonce
                // cannot be resubmitted. It then sets payStauts to 1 and opens the success screen.
                mPaymentMethodNonce = null;
                findViewById(R.id.pay_btn).setEnabled(false);
                findViewById(R.id.pay_btn).setVisibility(View.GONE);
                order_ll.setVisibility(View.GONE);
                payStauts = 1;
                start2Activity(CloudPaySuccessActivity.class);
                Map<String, String> map1 = new HashMap<>();
                map1.put("payType", "PayPal");
                map1.put("payMoney", mMoney.toString());
                map1.put("result", "支付成功");
                map1.put("reason", "");
                StatInterface.getInstance().addData(map1, "070507");
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the Braintree client token with no parameters. The reply arrives in callback as id
     * 1, where the loading dialog shown here is closed.
     */
    public void postPaypalPayToken() {
        showLoading(getString(R.string.toast_wait));
        RequestParams params = new RequestParams();
        OkGo.<String>get(FenrofenSmartSdk.apiServer + "/ppstrongs/getPaypalClientToken.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getPaypalClientToken.action"))
                .params(params.getParams())
                .tag(CloudOrderPayActivity.this)
                .id(1)
                .execute(new com.fenrofen.sdk.http.StringCallback(this));
    }

    @OnClick(R.id.paypal_rl)
    public void onPayPalClick() {
        // Starts a PayPal one-time payment for the mMoney text, which needs mBraintreeFragment
        // from the id 1 reply. The resulting nonce arrives in onPaymentMethodNonceCreated.
        PayPal.requestOneTimePayment(mBraintreeFragment, getPayPalRequest(String.valueOf(mMoney)));
    }

    private PayPalRequest getPayPalRequest(@Nullable String amount) {
        PayPalRequest request = new PayPalRequest(amount);

        request.displayName(getString(R.string.cloud_storage_service));

        return request;
    }

    @Override
    public void onConfigurationFetched(Configuration configuration) {
        // Device data is collected unless the intent explicitly sets this flag to false, because a
        // missing extra counts as true.
        if (getIntent().getBooleanExtra(EXTRA_COLLECT_DEVICE_DATA, true)) {
            DataCollector.collectDeviceData(mBraintreeFragment, new BraintreeResponseListener<String>() {
                @Override
                public void onResponse(String deviceData) {
                    mDeviceData = deviceData;
                }
            });
        }
    }

    @Override
    public void onError(Exception error) {
        CommonUtils.showToast(R.string.toast_pay_fail);
        Map<String, String> map = new HashMap<>();
        map.put("payType", "PayPal");
        map.put("payMoney", mMoney.toString());
        map.put("mealType", mBuyType + "");
        map.put("storageTime", mRecordTimeType + "");
        map.put("storageType", mRecordType + "");
        map.put("deviceid", mCameraInfo.getDeviceID());
        map.put("payNonce", "");
        map.put("payweburl", "");
        map.put("paysuccessurl", "");
        map.put("result", "订单生成失败");
        StatInterface.getInstance().addData(map, "070505");
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        mPaymentMethodNonce = paymentMethodNonce;
        findViewById(R.id.pay_btn).setEnabled(true);
        findViewById(R.id.pay_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.order_ll).setVisibility(View.VISIBLE);
        order_amount_tv.setText(String.format(mMoneyPriceFormat, mMoney.toString()));
        showOrderDetail(2);
        if (paymentMethodNonce instanceof PayPalAccountNonce) {
            String payPalString = "";
            PayPalAccountNonce payPalNonce = (PayPalAccountNonce) paymentMethodNonce;
            // Shows the account's email when it is non-empty, otherwise its phone.
            payPalString = (!TextUtils.isEmpty(payPalNonce.getEmail())) ? payPalNonce.getEmail() : payPalNonce.getPhone();
            account_name_tv.setText(payPalString);
        }
        Map<String, String> map = new HashMap<>();
        map.put("payType", "PayPal");
        map.put("payMoney", mMoney.toString());
        map.put("mealType", mBuyType + "");
        map.put("storageTime", mRecordTimeType + "");
        map.put("storageType", mRecordType + "");
        map.put("deviceid", mCameraInfo.getDeviceID());
        map.put("payNonce", paymentMethodNonce.getNonce());
        map.put("payweburl", "");
        map.put("paysuccessurl", "");
        map.put("result", "订单生成成功");
        StatInterface.getInstance().addData(map, "070505");
    }

    /**
     * 1 shows the order number rows, and any other value shows the account rows instead.
     */
    public void showOrderDetail(int payType) {
        if (payType == 1) {
            findViewById(R.id.order_no).setVisibility(View.VISIBLE);
            findViewById(R.id.order_num_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.account_tv).setVisibility(View.GONE);
            findViewById(R.id.account_name_tv).setVisibility(View.GONE);
        } else {
            findViewById(R.id.order_no).setVisibility(View.GONE);
            findViewById(R.id.order_num_tv).setVisibility(View.GONE);
            findViewById(R.id.account_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.account_name_tv).setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.pay_btn)
    public void onPayCheckOut() {
        if (mPaymentMethodNonce == null) {
            return;
        }
        showLoading(getString(R.string.toast_wait));
        RequestParams params = new RequestParams();
        params.put("payMoney", String.valueOf(mMoney));
        params.put("serverTime", String.valueOf(mAmount));
        params.put("deviceID", mCameraInfo.getDeviceID());
        params.put("mealType", mBuyType == 0 ? "M" : "Y");
        params.put("callback", "11");
        params.put("storageType", String.valueOf(mRecordType));
        params.put("storageTime", mRecordTimeType == 0 ? "3" : mRecordTimeType == 1 ? "7" : "30");
        params.put("payType", String.valueOf(2));
        params.put("paymentMethodNonce", mPaymentMethodNonce.getNonce());
        OkGo.<String>get(FenrofenSmartSdk.apiServer + "/ppstrongs/createPayOrderNew.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/createPayOrderNew.action"))
                .params(params.getParams())
                .tag(CloudOrderPayActivity.this)
                .id(2)
                .execute(new StringCallback(this));
    }

    /**
     * The 0.00 pattern always prints two decimals, so 3.5 gives 3.50 and 12 gives 12.00. The
     * decimal separator follows the default locale.
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }

    @OnClick(R.id.back_tv)
    public void onQuitCloudClick() {
        home = 1;
        finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("home", home);
        bundle.putInt("payStatus", payStauts);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
