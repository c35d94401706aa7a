/*
 * Binds a list of found cameras to rows that show the name, owner account, icon and an add button.
 * The button's text, look and enabled state follow each item's add status. Clicks are passed to
 * the DealImpl given at construction. The setStatus, setStatusBySn, addCameraData and
 * changeDeviceName methods update items in place, matched by name, serial number or device ID, and
 * then refresh the list. One widest-button width is kept across binds so that rows with status 4
 * and 5 can share it.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.LoginFormatUtils;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<CameraInfo, SearchResultAdapter.CameraAddHolder> {
    private Context context;
    private DealImpl mDealImpl;

    /**
     * Widest add-button width seen on a status 2 row, in pixels. It stays 0 until one is measured,
     * and while it is 0, status 4 and 5 rows keep their own width.
     */
    private int maxBtnWidth;

    public SearchResultAdapter(Context context, DealImpl mDealImpl) {
        super(R.layout.itemn_scan_camera);
        this.context = context;
        this.mDealImpl = mDealImpl;
    }

    @Override
    protected void convert(CameraAddHolder holder, final CameraInfo info) {
        holder.name_text.setText(info.getDeviceName());


        // Status 1 shows add_my_camera. Otherwise a non-empty account is shown: the literal text
        // "null" becomes "--", phone numbers are masked, and the signed-in user's own account
        // becomes add_my_camera. An empty account with any other status shows "--".
        if (info.getAddStatus() == 1 || !TextUtils.isEmpty(info.getUserAccount())) {
            if (info.getAddStatus() == 1) {
                holder.account_txt.setText(context.getString(R.string.add_my_camera));
            } else {
                if (info.getUserAccount().equals("null")) {
                    holder.account_txt.setText("--");
                } else {
                    if (LoginFormatUtils.isMobileNOs(info.getUserAccount())) {
                        String name = dealPhoneNumber(info.getUserAccount());
                        holder.account_txt.setText(name);
                    } else {
                        holder.account_txt.setText(info.getUserAccount());
                    }
                    // Runs after the text is set above, so a match with the signed-in user's
                    // account overrides the masked or raw account.
                    if (FenrofenUser.getInstance().getUserInfo().getUserAccount().equals(info.getUserAccount())) {
                        holder.account_txt.setText(context.getString(R.string.add_my_camera));
                    }

                }


            }
        } else {
            holder.account_txt.setText("--");
        }
        // Status 2 and 3 use ic_default_ipc as the placeholder and failure image, and every other
        // status uses ic_default_n; the icon URI is loaded in every case.
        switch (info.getAddStatus()) {
            case 2:
                holder.device_img.getHierarchy().setFailureImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
                holder.device_img.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
                holder.device_img.setImageURI(Uri.parse(info.getDeviceIcon()));
                break;
            case 3:
                holder.device_img.getHierarchy().setFailureImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
                holder.device_img.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
                holder.device_img.setImageURI(Uri.parse(info.getDeviceIcon()));
                break;
            default:
                holder.device_img.getHierarchy().setFailureImage(R.mipmap.ic_default_n, ScalingUtils.ScaleType.FIT_XY);
                holder.device_img.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_n, ScalingUtils.ScaleType.FIT_XY);
                holder.device_img.setImageURI(Uri.parse(info.getDeviceIcon()));
                break;
        }

        // Each branch sets the button's visibility, text, background and enabled state, because
        // holders are recycled and would otherwise keep the previous item's state. A status not
        // listed here leaves them as they were.
        if (info.getAddStatus() == 6) {
            holder.btn_add.setVisibility(View.VISIBLE);
            holder.iv_edit_device_name.setVisibility(View.GONE);
            holder.btn_add.setBackgroundResource(R.drawable.btn_common_big);
            holder.btn_add.setText(context.getString(R.string.toast_add_fail));
            holder.btn_add.setEnabled(true);
        } else if (info.getAddStatus() == 1) {
            // With status 1, a missing device ID shows a disabled com_added button. With an ID,
            // the button is hidden and the edit-name icon is shown instead.
            if (TextUtils.isEmpty(info.getDeviceID())) {
                holder.btn_add.setVisibility(View.VISIBLE);
                holder.btn_add.setText(mContext.getText(R.string.com_added));
                holder.btn_add.setBackgroundResource(R.drawable.shape_rectangle_gray);
                holder.iv_edit_device_name.setVisibility(View.GONE);
                holder.btn_add.setEnabled(false);
            } else {
                holder.btn_add.setVisibility(View.GONE);
                holder.iv_edit_device_name.setVisibility(View.VISIBLE);
                holder.btn_add.setBackgroundResource(R.drawable.shape_rectangle_gray);
                holder.btn_add.setEnabled(false);
            }
        } else if (info.getAddStatus() == 4) {
            holder.iv_edit_device_name.setVisibility(View.GONE);
            holder.btn_add.setVisibility(View.VISIBLE);
            holder.btn_add.setBackgroundResource(R.drawable.shape_rectangle_gray);
            holder.btn_add.setText(context.getString(R.string.add_shared));
            // Makes these disabled labels as wide as the widest status 2 button measured so far.
            if (maxBtnWidth != 0) {
                holder.btn_add.setWidth(maxBtnWidth);
            }
            holder.btn_add.setEnabled(false);
        } else if (info.getAddStatus() == 5) {
            holder.iv_edit_device_name.setVisibility(View.GONE);
            holder.btn_add.setVisibility(View.VISIBLE);
            holder.btn_add.setBackgroundResource(R.drawable.shape_rectangle_gray);
            holder.btn_add.setText(context.getString(R.string.add_sharing));
            if (maxBtnWidth != 0) {
                holder.btn_add.setWidth(maxBtnWidth);
            }
            holder.btn_add.setEnabled(false);
        } else if (info.getAddStatus() == 2 || info.getAddStatus() == 3) {
            holder.iv_edit_device_name.setVisibility(View.GONE);
            holder.btn_add.setVisibility(View.VISIBLE);
            holder.btn_add.setBackgroundResource(R.drawable.btn_common_big);
            holder.btn_add.setVisibility(View.VISIBLE);
            holder.btn_add.setEnabled(true);
            if (info.getAddStatus() == 2) {
                holder.btn_add.setText(context.getString(R.string.add_device_not_shared));
                // getWidth reports the size from the last layout pass, so it can reflect a
                // recycled view's previous text. It is 0 on a view not yet laid out, which leaves
                // the max unchanged.
                int btnWidth = holder.btn_add.getWidth();
                if (maxBtnWidth < btnWidth) {
                    maxBtnWidth = btnWidth;
                    // Posting defers the refresh until the current bind pass finishes, and the
                    // rebind then applies the new width to status 4 and 5 rows. The refresh is
                    // posted only when the max grows, so rebinding stops once the widest width is
                    // known.
                    new Handler().post(SearchResultAdapter.this::notifyDataSetChanged);
                }
            } else {
                holder.btn_add.setText(context.getString(R.string.com_add));
            }

        }
        // The item is kept as the view's tag and read back in the listener, so a recycled view
        // reports the item it was last bound to.
        holder.iv_edit_device_name.setTag(info);
        holder.iv_edit_device_name.setOnClickListener(view -> {
            CameraInfo deviceInfo = ((CameraInfo) view.getTag());
            mDealImpl.onEditDeviceClick(deviceInfo);

        });
        holder.btn_add.setTag(info);
        holder.btn_add.setOnClickListener(view -> {
            CameraInfo deviceInfo = ((CameraInfo) view.getTag());
            mDealImpl.dealDevice(deviceInfo);
            // A status 2 item is set to 5 right after dealDevice, so the refreshed row at once
            // shows the disabled add_sharing label.
            if (deviceInfo.getAddStatus() == 2) {
                deviceInfo.setAddStatus(5);
                notifyDataSetChanged();
            }
        });
        // Only the first layout position shows the top divider, so the list gets a single line
        // above its first row.
        if (holder.getLayoutPosition() == 0) {
            holder.getConvertView().findViewById(R.id.item_top_line).setVisibility(View.VISIBLE);
        } else {
            holder.getConvertView().findViewById(R.id.item_top_line).setVisibility(View.GONE);
        }
    }

    /****
     * Set add status
     *
     * @param deviceName deviceName
     * @param status     status: deviceAddStatus
     */
    public void setStatus(String deviceName, int status, String deviceID) {
        // Updates only the first item whose device name equals deviceName, setting both its status
        // and device ID. The list is refreshed only if a match was found.
        if (getData() == null)
            return;
        boolean isEquals = false;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getDeviceName().equals(deviceName)) {
                isEquals = true;
                getData().get(i).setAddStatus(status);
                getData().get(i).setDeviceID(deviceID);
                break;
            }
        }
        if (isEquals) {
            notifyDataSetChanged();
        }
    }

    /****
     * Set add status
     *
     * @param deviceName deviceName
     * @param status     status: deviceAddStatus
     */
    public void setStatus(String deviceName, int status) {
        // Same first-match-by-name update as above, but the device ID is left unchanged.
        if (getData() == null)
            return;
        boolean isEquals = false;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getDeviceName().equals(deviceName)) {
                isEquals = true;
                getData().get(i).setAddStatus(status);
                break;
            }
        }
        if (isEquals) {
            notifyDataSetChanged();
        }
    }

    /****
     * Set add status
     *
     * @param snNum  snNum
     * @param status status: deviceAddStatus
     */
    public void setStatusBySn(String snNum, int status) {
        // Matches by serial number instead of name, again stopping at the first hit and refreshing
        // only on a match.
        if (getData() == null)
            return;
        boolean isEquals = false;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getSnNum().equals(snNum)) {
                isEquals = true;
                getData().get(i).setAddStatus(status);
                break;
            }
        }
        if (isEquals) {
            notifyDataSetChanged();
        }
    }


    /***
     * Add data
     */
    public void addCameraData(int pos, CameraInfo info) {
        // Skipped if any item already has the same serial number. The notified position adds the
        // header count because adapter positions include header rows ahead of the data.
        if (!IsExists(info)) {
            mData.add(pos, info);
            notifyItemInserted(pos + getHeaderLayoutCount());
        }
    }


    /****
     * Does this data exist
     */
    private boolean IsExists(CameraInfo info) {
        if (getData() == null || getData().size() == 0)
            return false;
        for (int i = 0; i < getData().size(); i++) {
            if (info.getSnNum().equals(getData().get(i).getSnNum())) {
                return true;
            }
        }
        return false;
    }

    public int getMyDeviceCount() {
        // Counts items with status 1, the same status for which convert shows add_my_camera.
        int count = 0;
        List<CameraInfo> datas = getData();
        for (CameraInfo deviceInfo : datas) {
            if (deviceInfo.getAddStatus() == 1) {
                count ++;
            }
        }
        return count;
    }

    public void changeDeviceName(CameraInfo deviceInfo) {
        // Renames the first item whose device ID matches; the list is refreshed even when nothing
        // matched.
        if(getData() == null) return;
        List<CameraInfo> mDeviceList = getData();
        for (CameraInfo dev : mDeviceList) {
            if (dev.getDeviceID().equals(deviceInfo.getDeviceID())) {
                dev.setDeviceName(deviceInfo.getDeviceName());
                break;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Row callbacks: dealDevice for the add button and onEditDeviceClick for the edit-name icon,
     * each given the item bound to that row.
     */
    public interface DealImpl {
        void dealDevice(CameraInfo info);

        void onEditDeviceClick(CameraInfo info);
    }

    public class CameraAddHolder extends BaseViewHolder {
        @BindView(R.id.device_img)
        public SimpleDraweeView device_img;
        @BindView(R.id.scan_camera_name)
        public TextView name_text;
        @BindView(R.id.scan_camera_type)
        public TextView account_txt;
        @BindView(R.id.add_cameraclick)
        public TextView btn_add;
        @BindView(R.id.iv_edit_device_name)
        public ImageView iv_edit_device_name;

        public CameraAddHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private String dealPhoneNumber(String account) {
        // Masks characters 3 to 6 with asterisks and adds a space after positions 2 and 6 unless
        // that is the last character, so "13812345678" becomes "138 **** 5678". An empty account
        // returns null.
        String s = null;
        if (!TextUtils.isEmpty(account)) {
            int length = account.length();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                if (i > 2 && i < 7) {
                    stringBuilder.append("*");
                } else {
                    stringBuilder.append(account.charAt(i));
                }
                if (i == 2 || i == 6) {
                    if (i != length - 1)
                        stringBuilder.append(" ");
                }
            }
            s = stringBuilder.toString();
        }
        return s;
    }
}
