/*
 * Formats each cloud-service order into five text lines: service period, recording duration,
 * price, creation date and end date. The currency sign is chosen once in the constructor from the
 * user's country code. convert reads localized format strings from mContext on each bind.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.sdk.FenrofenUser;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.OrderInfo;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.view.fragment.OrderFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CloudOrderAdapter extends BaseQuickAdapter<OrderInfo, CloudOrderAdapter.CloudOrderHolder> {

    String mMoneyPriceFormat = "";

    public CloudOrderAdapter(Context context, OrderFragment orderFragment) {
        super(R.layout.item_order);
        // The ￥ sign is kept only when the country code is "CN"; every other code switches to the
        // dollar sign.
        mMoneyPriceFormat = "￥%s";
        if (FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("CN")) {
            mMoneyPriceFormat = "￥%s";
        } else {
            mMoneyPriceFormat = "$%s";
        }
    }

    @Override
    protected void convert(CloudOrderHolder holder, OrderInfo orderInfo) {
        String month = "";
        // Meal type "M" uses the month format and "D" the days format; any other value falls to
        // the year format.
        if (orderInfo.getMealType().equals("M")) {
            month = String.format(Locale.CHINA, mContext.getString(R.string.cloud_month_format), orderInfo.getServerTime());
        } else if (orderInfo.getMealType().equals("D")) {
            month = String.format(Locale.CHINA, mContext.getString(R.string.cloud_service_days), orderInfo.getServerTime());
        } else {
            month = String.format(Locale.CHINA, mContext.getString(R.string.cloud_year_format), orderInfo.getServerTime());
        }
        holder.cloud_mount_tv.setText(mContext.getString(R.string.cloud_order_service_period) + month);
        // The storage time is formatted twice: first into a day string, which is then inserted
        // into the record-duration sentence.
        String day = String.format(Locale.CHINA, mContext.getString(R.string.cloud_recorder_server_format), orderInfo.getStorageTime());
        String days = String.format(Locale.CHINA, mContext.getString(R.string.cloud_service_record_duration), day);
        holder.validity_tv.setText(days);
        // payMoney is turned into a string before formatting, so it appears as Java prints it; a
        // value printing as 9.9 gives "$9.9" outside CN.
        String price = String.format(Locale.CHINA, mMoneyPriceFormat, orderInfo.getPayMoney() + "");
        holder.cloud_price_tv.setText(price);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        // Cut at the first "T", with dashes turned into dots, so a value shaped
        // YYYY-MM-DDThh:mm:ss shows as YYYY.MM.DD. A value with no "T" is kept whole.
        String startDate = orderInfo.getCreateDate().split("T")[0];
        startDate = startDate.replace("-", ".");
        String creatOrderTime = mContext.getString(R.string.cloud_creat_order_date) + startDate;
        holder.order_create_tv.setText(creatOrderTime);
        // The end date goes through SimpleDateFormat instead, which applies the device's default
        // time zone.
        String endDate = sdf.format(new Date(orderInfo.getServerEndTime()));
        String endTime = mContext.getString(R.string.cloud_order_date_due) + endDate;
        holder.order_end_tv.setText(endTime);
    }

    /**
     * The companion _ViewBinding class assigns these fields; the constructor only passes the row
     * view up.
     */
    public class CloudOrderHolder extends BaseViewHolder {

        @BindView(R.id.cloud_mount_tv)
        public TextView cloud_mount_tv;

        @BindView(R.id.validity_tv)
        public TextView validity_tv;

        @BindView(R.id.cloud_price_tv)
        public TextView cloud_price_tv;

        @BindView(R.id.order_create_tv)
        public TextView order_create_tv;

        @BindView(R.id.order_end_tv)
        public TextView order_end_tv;

        public CloudOrderHolder(View view) {
            super(view);
        }

    }

}
