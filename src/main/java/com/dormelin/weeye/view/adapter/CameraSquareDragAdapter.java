/*
 * Binds a draggable device list where each row is drawn one of three ways: the voice-bell layout
 * for a CameraInfo with type ID 6, the standard camera layout for any other CameraInfo not of type
 * 1, and the NVR layout for an NVRInfo of type 1. Every binding reuses the same widgets of
 * DragCameraHolder, toggling their visibility and replacing their click listeners. Clicks go
 * either to the CameraSquareContract.View or straight to an activity. ItemDragHelperCallback
 * reports drag moves to onMove, which reorders the data list, notifies the RecyclerView and saves
 * the new order. Drag feedback comes from raised elevation on Lollipop and later, or from a shadow
 * background before it.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.CameraSquareContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.AppUtil;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatusActivity;
import com.dormelin.weeye.view.activity.setting.VisitorMessageActivity;

import java.util.Collections;
import java.util.List;

public class CameraSquareDragAdapter extends BaseQuickAdapter<BaseDeviceInfo, CameraSquareDragAdapter.DragCameraHolder> {

    /**
     * Receives the dialog, navigation and start-for-result requests made by row clicks.
     */
    private CameraSquareContract.View view;
    /**
     * Holds the camera whose cloud icon was clicked last; the cloud click handler writes it and
     * then puts it into the intent extras.
     */
    private CameraInfo mCameraInfo;

    /**
     * Created by the first DragCameraHolder built on Lollipop or later, then reused by every later
     * holder.
     */
    private ViewOutlineProvider viewOutlineProvider = null;

    public CameraSquareDragAdapter(CameraSquareContract.View viewInf) {
        super(R.layout.item_drag_square_camera);
        view = viewInf;
    }

    @Override
    protected void convert(DragCameraHolder holder, BaseDeviceInfo deviceInfo) {
        // Test order matters: a CameraInfo with type ID 6 is caught here before the broader "not
        // type 1" test below, which would also match it. A row that fits none of the three tests
        // gets no type-specific binding.
        if (deviceInfo instanceof CameraInfo && deviceInfo.getDevTypeID() == 6) {
            showVoiceBellView(holder, (CameraInfo) deviceInfo);
        }else if (deviceInfo instanceof CameraInfo && deviceInfo.getDevTypeID() != 1) {
            showCommonCameraView(holder, (CameraInfo) deviceInfo);
        } else if (deviceInfo instanceof NVRInfo && deviceInfo.getDevTypeID() == 1) {
            showNVRView(holder, deviceInfo);
        }

        // Runs after the per-type binding, so a row whose cst value is not 1 ends with the cloud
        // icon hidden, whatever the branch set.
        if (deviceInfo.getCst() != 1) {
            holder.iv_cloud.setVisibility(View.GONE);
        }
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Qualified with the outer class because the click parameter named view shadows
                // the field.
                if (CameraSquareDragAdapter.this.view != null) {
                    CameraSquareDragAdapter.this.view.showDeleteDeviceDialog(deviceInfo);
                }
            }
        });
    }

    /**
     * Shows the NVR block and hides the camera image. It then picks the name color by comparing
     * the NVR's user ID with the one from FenrofenUser.getInstance().getUserInfo().
     */
    private void showNVRView(DragCameraHolder holder, BaseDeviceInfo baseDeviceInfo) {
        NVRInfo nvr = (NVRInfo) baseDeviceInfo;
        holder.nvr_name_text.setText(baseDeviceInfo.getDeviceName());
        holder.nvrImg.setImageURI(Uri.parse(baseDeviceInfo.getDeviceIcon()));
        holder.layout_nvr.setVisibility(View.VISIBLE);
        holder.sdv_device_img.setVisibility(View.GONE);
        // The click handler reads the NVR back from the tag, so it acts on the item most recently
        // bound to this holder.
        holder.layout_nvr.setTag(nvr);
        holder.layout_nvr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NVRInfo info = (NVRInfo) v.getTag();
                view.goSettingActivity(info);
            }
        });
        // A matching user ID gives the text_name color; any other ID gives color_main.
        if (nvr.getUserID() == FenrofenUser.getInstance().getUserInfo().getUserID()) {
            holder.nvr_name_text.setTextColor(ContextCompat.getColor(mContext, R.color.text_name));
        } else {
            holder.nvr_name_text.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        }
    }

    /**
     * Fills the name, message and cloud icons for a standard camera and makes the info area start
     * playback. Listeners are set again on each bind because a recycled holder may have last shown
     * another device type.
     */
    private void showCommonCameraView(DragCameraHolder holder, CameraInfo cameraInfo) {
        holder.txtName.setText(cameraInfo.getDeviceName());
        // Clears any name click listener that showVoiceBellView left on a recycled holder.
        holder.txtName.setOnClickListener(null);
        if (cameraInfo.isHasAlertMsg()) {
            holder.iv_message.setImageResource(R.drawable.ic_message_h);
        } else {
            holder.iv_message.setImageResource(R.drawable.btn_message);
        }
        holder.iv_message.setTag(cameraInfo);
        holder.iv_message.setOnClickListener(v -> {
            CameraInfo info = (CameraInfo) v.getTag();
            view.goMessageActivity(info);
        });
        holder.sdv_device_img.setTag(holder.getLayoutPosition());
        // Rows where isAsFriend() is false use text_name and friend rows use color_main, the same
        // pair of colors as the NVR rows.
        if (!cameraInfo.isAsFriend()) {
            holder.txtName.setTextColor(ContextCompat.getColor(mContext, R.color.text_name));
        } else {
            holder.txtName.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        }
        holder.sdv_device_img.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
        holder.iv_cloud.setTag(cameraInfo);
        holder.iv_cloud.setOnClickListener(v -> {
            CameraInfo info = (CameraInfo) v.getTag();
            this.mCameraInfo = info;
            // Branches on the binding type string. "N" and any value other than "ND" open
            // CloudStatusActivity with result code 41, differing only in the boolean extra key
            // ("upload" versus "uploadStatus"). "ND" opens SingleVideoPlayActivity with result
            // code 10. The default label sits between the cases but, as in any Java switch,
            // matches only strings equal to neither "N" nor "ND".
            switch (info.getBindingTy()) {
                case "N":
                    // Friend devices do nothing on this path; the icon is also hidden for them
                    // further down.
                    if (info.isAsFriend()){
                        return;
                    }
                    Intent mBindIntent = new Intent(mContext, CloudStatusActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("upload", false);
                    bundle.putSerializable("cameraInfo", mCameraInfo);
                    bundle.putInt("type", 2);
                    mBindIntent.putExtras(bundle);
                    if (view != null)
                        view.goActivityForResult(mBindIntent, 41);
                    break;
                default:
                    if (info.isAsFriend()) {
                        return;
                    }
                    mBindIntent = new Intent(mContext, CloudStatusActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("cameraInfo", mCameraInfo);
                    bundle.putBoolean("uploadStatus", false);
                    bundle.putInt("type", 2);
                    mBindIntent.putExtras(bundle);
                    if (view != null) {
                        view.goActivityForResult(mBindIntent, 41);
                    }
                    break;
                // No friend check on this path, so playback opens whether or not isAsFriend() is
                // true.
                case "ND":
                    Intent intent = new Intent(mContext, SingleVideoPlayActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("cameraInfo", mCameraInfo);
                    bd.putInt("type", 2);
                    intent.putExtras(bd);
                    if (view != null) {
                        view.goActivityForResult(intent, 10);
                    }
                    break;
            }
        });
        // The icon depends only on cloudstatus: 3 gives ic_setting_cloud, and every other value
        // gives ic_cloud_dis.
        if (cameraInfo.getCloudstatus() == 3) {
            holder.iv_cloud.setImageResource(R.drawable.ic_setting_cloud);
        } else {
            holder.iv_cloud.setImageResource(R.drawable.ic_cloud_dis);
        }
        // Visible only when isAsFriend() is false and cst equals 1; a friend device with cst 1
        // stays hidden.
        if (!cameraInfo.isAsFriend() && cameraInfo.getCst() == 1) {
            holder.iv_cloud.setVisibility(View.VISIBLE);
        } else {
            holder.iv_cloud.setVisibility(View.GONE);
        }
        // Hides any NVR block a recycled holder may still show and brings back the camera image.
        holder.layout_nvr.setVisibility(View.GONE);
        holder.sdv_device_img.setVisibility(View.VISIBLE);
        holder.rl_device_info.setTag(cameraInfo);
        holder.rl_device_info.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                CameraInfo mInfo = (CameraInfo) view.getTag();
                // Playback starts only when isState() is true; otherwise the tap is ignored.
                if (mInfo.isState()) {
                    CameraSquareDragAdapter.this.view.startSingleVideo(mInfo, 0);
                }
            }
        });
    }

    /**
     * Hides the NVR block and the cloud icon and turns off clicks on the info area. Both the
     * message icon and the name then open VisitorMessageActivity for this camera.
     */
    private void showVoiceBellView(DragCameraHolder holder, CameraInfo cameraInfo) {
        holder.layout_nvr.setVisibility(View.GONE);
        holder.iv_cloud.setVisibility(View.GONE);
        holder.sdv_device_img.setVisibility(View.VISIBLE);
        holder.rl_device_info.setTag(cameraInfo);
        // Removes the playback listener that a standard-camera binding may have left on this
        // holder.
        holder.rl_device_info.setOnClickListener(null);
        if (cameraInfo.isHasAlertMsg()){
            holder.iv_message.setImageResource(R.drawable.img_voice_bell_have_message);
        }else{
            holder.iv_message.setImageResource(R.drawable.btn_message_voice_bell);
        }
        holder.txtName.setText(cameraInfo.getDeviceName());
        holder.sdv_device_img.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));
        holder.sdv_device_img.setTag(holder.getLayoutPosition());
        // These two listeners capture cameraInfo directly instead of reading a tag. They start the
        // activity through mContext rather than the contract view, so no result comes back.
        holder.iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent messageIntent = new Intent(mContext,VisitorMessageActivity.class);
                Bundle bd = new Bundle();
                bd.putSerializable("cameraInfo",cameraInfo);
                messageIntent.putExtras(bd);
                mContext.startActivity(messageIntent);
            }
        });
        holder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent messageIntent = new Intent(mContext,VisitorMessageActivity.class);
                Bundle bd = new Bundle();
                bd.putSerializable("cameraInfo",cameraInfo);
                messageIntent.putExtras(bd);
                mContext.startActivity(messageIntent);
            }
        });
    }

    /**
     * Removes the entry from the adapter's own list in place and animates only that row. The
     * position must be a valid index, or List.remove throws IndexOutOfBoundsException.
     */
    public void deleteItem(int viewAdapterPosition) {
        List<BaseDeviceInfo> cameraList = getData();
        cameraList.remove(viewAdapterPosition);
        notifyItemRemoved(viewAdapterPosition);
    }

    /**
     * Looks up the row's widgets once per holder; all three binding paths share this one set and
     * switch parts of it on and off.
     */
    public class DragCameraHolder extends BaseViewHolder {

        public TextView tv_delete;
        public TextView txtName;
        public ImageView iv_cloud;
        public ImageView iv_message;
        public SimpleDraweeView sdv_device_img;
        public View rl_device_info;
        public TextView nvr_name_text;
        public View layout_nvr;
        public SimpleDraweeView nvrImg;

        /**
         * Kept for the drag callback, which changes elevation or background on item and loads the
         * shadow drawable with context; the outline provider also reads context.
         */
        public Context context;
        public View item;

        public DragCameraHolder(View itemView) {
            super(itemView);
            item = itemView;
            context = itemView.getContext();

            // setOutlineProvider exists only from Lollipop, so older devices get no custom
            // outline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (viewOutlineProvider == null) {
                    // The provider captures the context of the holder that creates it and is
                    // shared by all later holders.
                    viewOutlineProvider = new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            // Starts the outline 5dp below the top edge, so the elevation shadow
                            // is cast from that inset rectangle instead of the full view bounds.
                            int topOffset = AppUtil.dp2px(context, 5.0F);
                            outline.setRect(0, topOffset, view.getWidth(), view.getHeight());
                        }
                    };
                }
                item.setOutlineProvider(viewOutlineProvider);
            }
            tv_delete = itemView.findViewById(R.id.delete);
            txtName = itemView.findViewById(R.id.tv_sn);
            iv_cloud = itemView.findViewById(R.id.iv_cloud);
            iv_message = itemView.findViewById(R.id.iv_message);
            sdv_device_img = itemView.findViewById(R.id.sdv_device_img);
            rl_device_info = itemView.findViewById(R.id.rl_device_info);
            nvr_name_text = itemView.findViewById(R.id.nvr_nickname);
            layout_nvr = itemView.findViewById(R.id.layout_nvr_info);
            nvrImg = itemView.findViewById(R.id.nvr_img);
            // Fresco shows the default camera image both while loading and when the URI fails; the
            // NVR image gets its own fallback.
            sdv_device_img.getHierarchy().setFailureImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
            sdv_device_img.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
            nvrImg.getHierarchy().setFailureImage(R.drawable.ic_nvr_version, ScalingUtils.ScaleType.FIT_XY);
            nvrImg.getHierarchy().setPlaceholderImage(R.drawable.ic_nvr_version, ScalingUtils.ScaleType.FIT_XY);
        }
    }

    /**
     * Moves the item at form to position to by swapping neighbours one step at a time, which
     * shifts the items in between by one place. Example: form 1, to 3 swaps (1,2) then (2,3), so
     * the old item 1 lands at 3 and the old items 2 and 3 move to 1 and 2. The list changes before
     * notifyItemMoved so that the data matches the animation. The final order is then passed to
     * CommonUtils.saveDeviceListOrder.
     */
    public void onMove(int form, int to) {
        if (form < to) {
            for (int i = form; i < to; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = form; i > to; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        notifyItemMoved(form, to);
        CommonUtils.saveDeviceListOrder(getData());
    }

    /**
     * Lets an ItemTouchHelper drag the rows of a CameraSquareDragAdapter; each move goes to the
     * adapter's onMove, and swiping is not enabled.
     */
    public static class ItemDragHelperCallback extends ItemTouchHelper.Callback {

        /**
         * True by default, so a long press starts a drag until setLongPressDragEnabled(false) is
         * called.
         */
        private boolean isLongPressDragEnabled = true;
        CameraSquareDragAdapter myAdapter;

        public ItemDragHelperCallback(CameraSquareDragAdapter adapter) {
            myAdapter = adapter;
        }

        public void setLongPressDragEnabled(boolean longPressDragEnabled) {
            isLongPressDragEnabled = longPressDragEnabled;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return isLongPressDragEnabled;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Grids allow dragging in all four directions and other layouts only up and down. The
            // swipe flags are 0, so onSwiped is never reached.
            int dragFlags = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
            // Both positions are read at the moment of each step, after earlier steps of the same
            // drag have already been applied to the list.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = viewHolder1.getAdapterPosition();
            myAdapter.onMove(fromPosition, toPosition);
            // Returning true tells ItemTouchHelper the move was applied, so the drag continues
            // from the new position.
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // When a drag ends, ItemTouchHelper calls this with a null holder, which the
            // instanceof test skips; clearView undoes the lift instead.
            if (viewHolder instanceof DragCameraHolder) {
                // Lollipop and later lift the row with translationZ 20; older versions show
                // img_shadow_bg as the background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((DragCameraHolder) viewHolder).item.setTranslationZ(20);
                } else {
                    ((DragCameraHolder) viewHolder).item.setBackground(ContextCompat.getDrawable(((DragCameraHolder) viewHolder).context, R.drawable.img_shadow_bg));
                }
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof DragCameraHolder) {
                // Undoes the lift from onSelectedChanged: the elevation goes back to 0, or the
                // background is removed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ((DragCameraHolder) viewHolder).item.setTranslationZ(0);
                } else {
                    ((DragCameraHolder) viewHolder).item.setBackground(null);
                }
            }
        }
    }

}
