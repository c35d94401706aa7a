/*
 * Shows each device as its name and serial number, with a check mark drawn from the device's own
 * check flag. The constructor's click listener flips that flag, redraws the rows and then reports
 * to the screen through enableEdit.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.view.activity.user.OnlineHelpSelectActivity;

import java.util.List;

/**
 * The user's devices to pick for online help. A tap toggles the device's check flag; while any
 * device is checked the serial number field is disabled.
 */
public class SelectCameraAdapter extends BaseQuickAdapter<BaseDeviceInfo, BaseViewHolder> {
    private final OnlineHelpSelectActivity activity;

    public SelectCameraAdapter(OnlineHelpSelectActivity activity, List<BaseDeviceInfo> deviceList) {
        super(R.layout.item_com_setting, deviceList);
        this.activity = activity;
        setOnItemClickListener((adapter, view, position) -> {
            BaseDeviceInfo info = getItem(position);
            // The flag lives on the device object itself, so getDeviceList hands back the
            // selection along with the list.
            info.setCheck(!info.isCheck());
            notifyDataSetChanged();
            // Called after the flip, so unchecking the last checked device passes true.
            activity.enableEdit(!hasChecked());
        });
    }

    public List<BaseDeviceInfo> getDeviceList() {
        return getData();
    }

    private boolean hasChecked() {
        for (BaseDeviceInfo info : getData()) {
            if (info.isCheck()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDeviceInfo item) {
        View view = helper.getConvertView();
        ((TextView) view.findViewById(R.id.tv_item)).setText(item.getDeviceName() + " (" + item.getSnNum() + ")");
        view.findViewById(R.id.iv_check).setVisibility(item.isCheck() ? View.VISIBLE : View.INVISIBLE);
        // The divider above a row is hidden only for the first row.
        view.findViewById(R.id.top_line).setVisibility(helper.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
    }
}
