/*
 * Fills one row per scanned NVR with its name, an account line, the device icon with a default
 * picture, and an add button. setButton sets the button's text, enabled state and background from
 * the add status. setStatusBySn lets the screen change one NVR's status after an action and redraw
 * the list.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.NVRInfo;

/**
 * NVRs found on the LAN. addStatus: 1 added, 2 owned by someone else (ask for a share), 3 can be
 * added, 4 already shared with me, 5 share requested. Tapping the button of status 2 or 3 hands
 * the NVR to the click callback.
 */
public class ScanningNVRResultAdapter extends BaseQuickAdapter<NVRInfo, BaseViewHolder> {

    public interface OnImgViewAddCameraClick {
        void onItemClick(NVRInfo nvrInfo);
    }

    private final OnImgViewAddCameraClick onAddClick;

    public ScanningNVRResultAdapter(Context context, OnImgViewAddCameraClick onAddClick) {
        super(R.layout.itemn_scan_camera);
        // Stores the context in the inherited mContext, which convert uses to read strings.
        mContext = context;
        this.onAddClick = onAddClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, NVRInfo info) {
        View view = helper.getConvertView();
        SimpleDraweeView deviceImg = view.findViewById(R.id.device_img);
        TextView nameText = view.findViewById(R.id.scan_camera_name);
        TextView accountText = view.findViewById(R.id.scan_camera_type);
        TextView btnAdd = view.findViewById(R.id.add_cameraclick);
        // The rename icon is always hidden here, and only the first row keeps its top divider.
        view.findViewById(R.id.iv_edit_device_name).setVisibility(View.GONE);
        view.findViewById(R.id.item_top_line).setVisibility(helper.getLayoutPosition() == 0 ? View.VISIBLE : View.GONE);

        nameText.setText(info.getDeviceName());
        // An added NVR shows the own-device label; otherwise the owner account is shown, with an
        // empty value or the text "null" shown as "--".
        if (info.getAddStatus() == 1) {
            accountText.setText(mContext.getString(R.string.add_my_camera));
        } else if (TextUtils.isEmpty(info.getUserAccount()) || "null".equals(info.getUserAccount())) {
            accountText.setText("--");
        } else {
            accountText.setText(info.getUserAccount());
        }
        // The default picture covers both loading and a failed load.
        deviceImg.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
        deviceImg.getHierarchy().setFailureImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
        if (!TextUtils.isEmpty(info.getDeviceIcon())) {
            deviceImg.setImageURI(Uri.parse(info.getDeviceIcon()));
        }

        // Status 1 and any value outside 2 to 5 fall to default, a disabled "added" button.
        switch (info.getAddStatus()) {
            case 2:
                setButton(btnAdd, R.string.add_device_not_shared, true);
                break;
            case 3:
                setButton(btnAdd, R.string.com_add, true);
                break;
            case 4:
                setButton(btnAdd, R.string.add_shared, false);
                break;
            case 5:
                setButton(btnAdd, R.string.add_sharing, false);
                break;
            default:
                setButton(btnAdd, R.string.com_added, false);
                break;
        }
        // The listener is set on every row, but a disabled button takes no taps, so only statuses
        // 2 and 3 reach the callback this way.
        btnAdd.setOnClickListener(v -> onAddClick.onItemClick(info));
    }

    private void setButton(TextView btnAdd, int textId, boolean enabled) {
        btnAdd.setText(textId);
        btnAdd.setEnabled(enabled);
        btnAdd.setBackgroundResource(enabled ? R.drawable.btn_common_big : R.drawable.shape_rectangle_gray);
    }

    /**
     * Sets the add status of the first NVR with this serial number and redraws.
     */
    public void setStatusBySn(String snNum, int status) {
        for (NVRInfo info : getData()) {
            // The row's serial number is the receiver, so a null snNum argument matches no row and
            // nothing is redrawn.
            if (info.getSnNum().equals(snNum)) {
                info.setAddStatus(status);
                notifyDataSetChanged();
                return;
            }
        }
    }
}
