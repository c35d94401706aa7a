/*
 * Holds the shopper's package choice in three int codes plus a quantity. Each radio-group change
 * or quantity change recomputes the total in updatePrice. updatePrice gets a unit price from
 * getUnitPrice, multiplies it by amount and redraws the labels. Pay sends the codes, quantity and
 * total to CloudOrderPayActivity. The checkout's result comes back through onActivityResult.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.user.UserPolicyActivity;

import java.math.BigDecimal;

/**
 * Picks a cloud-storage package: event or all-day recording, kept 3, 7 or 30 days, bought by the
 * month or the year, times a quantity. Prices come from the status screen's storageEvent and
 * storageContinue. Pay opens the checkout, whose home/payStatus result is passed back up.
 */
public class CloudPacketActivity extends BaseActivity {
    /**
     * Request code for the checkout; onActivityResult ignores results carrying any other code.
     */
    private static final int REQUEST_PAY = 1;

    RadioButton record_three_btn;
    RadioButton record_week_btn;
    RadioButton record_month_btn;
    RadioButton rb_record_type_event;
    RadioButton rb_record_type_day;
    RadioGroup record_type_rg;
    RadioGroup rp_record_type;
    RadioButton month_buy_btn;
    RadioButton year_buy_btn;
    RadioGroup buy_type_rg;
    TextView content_text;
    TextView price_tv;
    TextView serviceTerms;
    CheckBox cbAgree;
    TextView pay_btn;
    TextView record_time_des;

    private CameraInfo cameraInfo;
    /**
     * Either CloudInfo may be missing from the intent; getUnitPrice then prices that record type
     * at zero.
     */
    private CloudInfo eventCloudInfo;
    private CloudInfo dayCloudInfo;
    /**
     * 0 month, 1 year.
     */
    private int buyType;
    /**
     * 0 event recording, 1 all-day recording.
     */
    private int recordType;
    /**
     * 0, 1, 2 keep recordings 3, 7, 30 days.
     */
    private int recordTimeType;
    /**
     * Never goes below 1, because onReduceClick stops there; there is no upper limit.
     */
    private int amount = 1;
    /**
     * Recomputed by every updatePrice, so it always matches the price shown when Pay is pressed.
     */
    private BigDecimal money = BigDecimal.ZERO;
    private String moneyFormat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_packet);
        initData(getIntent().getExtras());
        initView();
    }

    @Override
    public void initData(Bundle bundle) {
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        eventCloudInfo = (CloudInfo) bundle.getSerializable("storageEvent");
        dayCloudInfo = (CloudInfo) bundle.getSerializable("storageContinue");
        // Only the currency sign depends on the account's country; the number is the same
        // BigDecimal either way.
        moneyFormat = "CN".equals(FenrofenUser.getInstance().getUserInfo().getCountryCode()) ? "￥%s" : "$%s";
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.cloud_service_buy));
        content_text.setText(String.format(getString(R.string.cloud_service_camera), cameraInfo.getDeviceName()));
        // These defaults match the fields' initial zero codes, and they are set before the
        // listeners below exist, so no listener fires here.
        rb_record_type_event.setChecked(true);
        record_three_btn.setChecked(true);
        month_buy_btn.setChecked(true);
        record_type_rg.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than the all-day button counts as event recording.
            recordType = checkedId == R.id.rb_record_type_day ? 1 : 0;
            updatePrice();
        });
        rp_record_type.setOnCheckedChangeListener((group, checkedId) -> {
            // For example, checking record_week_btn gives 1, which updatePrice shows as 7 days.
            recordTimeType = checkedId == R.id.record_month_btn ? 2 : checkedId == R.id.record_week_btn ? 1 : 0;
            updatePrice();
        });
        buy_type_rg.setOnCheckedChangeListener((group, checkedId) -> {
            buyType = checkedId == R.id.year_buy_btn ? 1 : 0;
            updatePrice();
        });
        serviceTerms.setOnClickListener(v -> start2Activity(UserPolicyActivity.class));
        // First render, using the default choices.
        updatePrice();
    }

    private BigDecimal getUnitPrice() {
        // The three codes select one getter. For example, all-day recording (1), 7 days (1) and
        // yearly billing (1) read dayCloudInfo.getSevenY(). A null price becomes zero.
        CloudInfo info = recordType == 1 ? dayCloudInfo : eventCloudInfo;
        if (info == null) return BigDecimal.ZERO;
        BigDecimal price;
        if (recordTimeType == 0) {
            price = buyType == 0 ? info.getThreeM() : info.getThreeY();
        } else if (recordTimeType == 1) {
            price = buyType == 0 ? info.getSevenM() : info.getSevenY();
        } else {
            price = buyType == 0 ? info.getThirtyM() : info.getThirtyY();
        }
        return price == null ? BigDecimal.ZERO : price;
    }

    private void updatePrice() {
        // Converts the retention code into days only for display; the price lookup keys on the
        // code itself.
        int days = recordTimeType == 0 ? 3 : recordTimeType == 1 ? 7 : 30;
        record_time_des.setText(String.format(getString(R.string.cloud_service_record_duration),
                String.format(getString(R.string.cloud_service_days), days)));
        // For example, a unit price of 9.90 with amount 3 gives 29.70.
        money = getUnitPrice().multiply(BigDecimal.valueOf(amount));
        // Picks the singular or plural month or year string by amount, and formats the quantity
        // into it.
        String period = buyType == 0
                ? String.format(getString(amount > 1 ? R.string.cloud_service_months : R.string.cloud_service_month), amount)
                : String.format(getString(amount > 1 ? R.string.cloud_service_years : R.string.cloud_service_year), amount);
        // Shows the period text, two spaces, then the total in the chosen currency format.
        price_tv.setText(period + "  " + String.format(moneyFormat, money.toPlainString()));
    }

    public void onReduceClick() {
        if (amount > 1) {
            amount--;
            updatePrice();
        }
    }

    public void onIncreaseClick() {
        amount++;
        updatePrice();
    }

    public void onPayClick() {
        // Nothing is sent until the terms box is ticked.
        if (!cbAgree.isChecked()) {
            showToast(R.string.cloud_agree_terms);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("buyType", buyType);
        bundle.putInt("recordType", recordType);
        bundle.putInt("recordTimeType", recordTimeType);
        bundle.putInt("amount", amount);
        // toPlainString never uses exponent notation, so the checkout gets a plain decimal total.
        bundle.putString("money", money.toPlainString());
        // The checkout reads the camera under "CameraInfo".
        bundle.putSerializable("CameraInfo", cameraInfo);
        start2ActivityForResult(CloudOrderPayActivity.class, bundle, REQUEST_PAY);
    }

    /**
     * The checkout always answers with home and payStatus; once paid or sent home this screen
     * closes too and its caller gets the same result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pay request with extras is handled; a cancel or an empty result leaves
        // this screen as it is.
        if (requestCode != REQUEST_PAY || resultCode != RESULT_OK || data == null || data.getExtras() == null) return;
        // The result is set before the finish test, so it is already in place if this screen
        // closes later by another path.
        setResult(RESULT_OK, data);
        // getInt returns 0 when a key is absent, so a missing flag counts as not home and not
        // paid.
        if (data.getExtras().getInt("home") == 1 || data.getExtras().getInt("payStatus") == 1) {
            finish();
        }
    }
}
