/*
 * Binds each device record of a home list to one shared card layout, choosing a rendering from the
 * record's runtime type and device type id: voice bells, other cameras, or NVRs. Because
 * RecyclerView reuses holders across device kinds, each rendering explicitly shows or hides the
 * views the other renderings touch. Most taps are forwarded to the CameraSquareContract.View given
 * to the constructor (play, messages, delete dialog, settings, activity-for-result). Voice bell
 * taps instead start VisitorMessageActivity straight from the adapter's context, and cloud-icon
 * taps dispatch on the camera's binding type.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.presenter.device.CameraSquareContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatusActivity;
import com.dormelin.weeye.view.activity.setting.VisitorMessageActivity;

/**
 * Inflates item_square_camera for every item, so all three renderings share one view tree and must
 * reset each other's visibility.
 */
public class CameraSquareAdapter extends BaseQuickAdapter<BaseDeviceInfo, CameraSquareAdapter.CameraSquareHolder> {

    /**
     * Looks up the card's child views once per inflated view and applies the fixed sizing and
     * image placeholders, so convert only has to bind data.
     */
    public class CameraSquareHolder extends BaseViewHolder {
        public TextView txtName;
        public ImageView imgViewState; //播放按钮状态
        public ImageView img_rotate_state;  //状态切换图标
        public ProgressBar loadImage; //加载进度条

        public SimpleDraweeView preView;
        public View status_layout;
        public ImageView img_cloud;
        public ImageView btn_message;
        public SimpleDraweeView deviceTypeImg;
        public View deviceLayout;//设备点击View
        public View device_info_layout;
        public TextView nvr_name_text;
        public SimpleDraweeView nvrImg;
        public View layout_nvr;

        public CameraSquareHolder(View view) {
            super(view);
            Context context = view.getContext();
            imgViewState = (ImageView) view.findViewById(R.id.img_Btn_state);
            txtName = (TextView) view.findViewById(R.id.tv_sn);
            preView = (SimpleDraweeView) view.findViewById(R.id.preView);
            img_rotate_state = (ImageView) view.findViewById(R.id.img_rotate_state);
            loadImage = (ProgressBar) view.findViewById(R.id.loading_dialog_img);
            status_layout = view.findViewById(R.id.status_layout);
            img_cloud = view.findViewById(R.id.image_cloud);
            btn_message = view.findViewById(R.id.image_message);
            deviceTypeImg = view.findViewById(R.id.iv_device_type);
            deviceLayout = view.findViewById(R.id.pps_device_layout);
            device_info_layout = view.findViewById(R.id.device_info_layout);
            nvr_name_text = view.findViewById(R.id.nvr_nickname);
            layout_nvr = view.findViewById(R.id.layout_nvr_info);
            nvrImg = view.findViewById(R.id.nvr_img);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deviceLayout.getLayoutParams();
            // Gives the card a 16:9 height from the screen width minus 24dp of margins; e.g. a
            // 1080px screen at density 3 gives (1080 - 72) * 9 / 16 = 567px, with the multiply
            // done before the integer divide to keep precision.
            layoutParams.height = (DisplayUtil.getDisplayPxWidth(context) - DisplayUtil.dpToPx(context, 24)) * 9 / 16;

            // Rounds the preview's corners by 5dp; the grey placeholder shows until a cover image
            // loads.
            RoundingParams p = RoundingParams.fromCornersRadius(DisplayUtil.dip2px(context, 5));
            preView.getHierarchy().setRoundingParams(p);
            preView.getHierarchy().setPlaceholderImage(R.drawable.home_slt_gray, ScalingUtils.ScaleType.FIT_XY);

            deviceLayout.setLayoutParams(layoutParams);
            // Failure and placeholder images are the same, so a missing or unloadable device icon
            // URI still shows the default camera icon.
            deviceTypeImg.getHierarchy().setFailureImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
            deviceTypeImg.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);

            nvrImg.getHierarchy().setFailureImage(R.drawable.ic_nvr_version, ScalingUtils.ScaleType.FIT_XY);
            nvrImg.getHierarchy().setPlaceholderImage(R.drawable.ic_nvr_version, ScalingUtils.ScaleType.FIT_XY);
        }
    }

    /**
     * Receives navigation and dialog requests from the click listeners; several of them check it
     * for null before calling.
     */
    private CameraSquareContract.View view;

    public CameraSquareAdapter(CameraSquareContract.View view) {
        super(R.layout.item_square_camera);
        this.view = view;
    }

    @Override
    protected void convert(CameraSquareHolder holder, BaseDeviceInfo item) {
        // Only the first row is shifted down by 16dp; other rows are set back to 0 so a recycled
        // first-row view does not keep its offset.
        if (holder.getLayoutPosition() == 0) {
            holder.convertView.setTop(DisplayUtil.dpToPx(mContext, 16));
        } else {
            holder.convertView.setTop(DisplayUtil.dpToPx(mContext, 0));
        }
        // CameraInfo with type 6 becomes a voice bell, CameraInfo with any type other than 1 a
        // common camera, and NVRInfo with type 1 an NVR; any other pairing binds no views at all.
        boolean isCamera = item instanceof CameraInfo;
        //ipc、nvr
        if (isCamera && item.getDevTypeID() == 6) {
            showVoiceBellView((CameraInfo) item, holder);
        } else if (isCamera && item.getDevTypeID() != 1) {
            showCommonCameraView(holder, item);
        } else if (item instanceof NVRInfo && item.getDevTypeID() == 1) {
            showNVRView(holder, item);
        }

        // Runs after the branch, so it overrides it: the cloud icon survives only when cst is
        // exactly 1, e.g. cst 2 is shown by the camera branch and then hidden here.
        if (item.getCst() != 1) {
            holder.img_cloud.setVisibility(View.GONE);
        }
    }

    /**
     * Renders an ordinary camera: play or offline state, alert badge, cover snapshot, cloud icon
     * and click handlers.
     */
    private void showCommonCameraView(CameraSquareHolder holder, BaseDeviceInfo item) {
        final CameraInfo deviceInfo = (CameraInfo) item;
        holder.txtName.setText(deviceInfo.getDeviceName());
        // Stores the adapter position so the status click handler can fetch the current item
        // through getItem at click time.
        holder.status_layout.setTag(Integer.valueOf(holder.getLayoutPosition()));
        // First resets to the plain play state, so a recycled holder does not keep a spinner or
        // offline icon from a previous item.
        holder.imgViewState.setImageResource(getHomePlayView());
        holder.img_rotate_state.clearAnimation();
        holder.img_rotate_state.setVisibility(View.GONE);
        holder.imgViewState.setVisibility(View.VISIBLE);
        holder.loadImage.setVisibility(View.GONE);
        // Online shows the play icon; offline shows the progress bar when the rotate flag is set,
        // otherwise the offline icon.
        if (deviceInfo.isState()) {
            holder.imgViewState.setImageResource(getHomePlayView());
            holder.img_rotate_state.clearAnimation();
            holder.img_rotate_state.setVisibility(View.GONE);
            holder.imgViewState.setVisibility(View.VISIBLE);
            holder.loadImage.setVisibility(View.GONE);
        } else {
            holder.imgViewState.setVisibility(View.GONE);
            if (deviceInfo.getIsRotate()) {
                holder.loadImage.setVisibility(View.VISIBLE);
                holder.img_rotate_state.setVisibility(View.GONE);
            } else {
                holder.loadImage.setVisibility(View.GONE);
                holder.img_rotate_state.setVisibility(View.VISIBLE);
                holder.img_rotate_state.setImageResource(R.drawable.btn_offline);
                //状态图片
            }
        }

        if (deviceInfo.isHasAlertMsg()) {
            holder.btn_message.setImageResource(R.drawable.ic_message_h);
        } else {
            holder.btn_message.setImageResource(R.drawable.btn_message);
        }
        // The tag carries the bound CameraInfo, so the listener reads the item that is bound when
        // it is tapped.
        holder.btn_message.setTag(deviceInfo);
        holder.btn_message.setOnClickListener(v -> {
            CameraInfo tag = (CameraInfo) v.getTag();
            view.goMessageActivity(tag);
        });
        // Online devices start single video at index 0. Offline devices with no load under way
        // need a network connection, else a toast is shown; only the visible views switch to the
        // progress bar, the item's rotate flag is not changed, so a later rebind shows the offline
        // icon again.
        holder.status_layout.setOnClickListener(v -> {
            int position = (int) v.getTag();
            // Looked up inside status_layout itself, which contains both the rotate icon and the
            // progress bar.
            ImageView rotateView = v.findViewById(R.id.img_rotate_state);
            View loadView = v.findViewById(R.id.loading_dialog_img);
            BaseDeviceInfo baseDeviceInfo = getItem(position);
            if (baseDeviceInfo.isState()) {// single video
                if (baseDeviceInfo instanceof CameraInfo) {
                    CameraInfo cameraInfo = (CameraInfo) baseDeviceInfo;
                    view.startSingleVideo(cameraInfo, 0);
                }
            } else {
                if (!baseDeviceInfo.getIsRotate()) {
                    if (!NetUtil.isConnected(mContext)) {
                        CommonUtils.showToast(mContext.getString(R.string.toast_network_error));
                        return;
                    }
                    rotateView.setVisibility(View.GONE);
                    loadView.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.status_layout.setOnLongClickListener(v -> {
            if (view != null) {
                view.showDeleteDeviceDialog(deviceInfo);
            }
            // Consumes the long press so releasing the finger does not also run the click listener
            // on the same view, as the voice bell card does.
            return true;
        });

        // Devices shared as a friend show their name in the main color; owned ones use the normal
        // name color.
        if (deviceInfo.isAsFriend()) {
            holder.txtName.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        } else {
            holder.txtName.setTextColor(ContextCompat.getColor(mContext, R.color.text_name));
        }

        // set cover pic
        String coverUri = Constant.DOCUMENT_CACHE_PATH + deviceInfo.getSnNum() + ".jpg";
        // The cover is a cached snapshot file in the document cache folder named after the serial
        // number, loaded through a file URI.
        holder.preView.setImageURI(Uri.parse("file://" + coverUri));

        // set device icon
        holder.deviceTypeImg.setImageURI(Uri.parse(deviceInfo.getDeviceIcon()));

        //设置点击监听和是否可以看到
        holder.img_cloud.setTag(deviceInfo);
        // The lambda parameter named view shadows the contract field, which is why the other
        // listeners write this.view.
        holder.img_cloud.setOnClickListener(view -> onCloudStatusClick(view));
        // Cloud status 3 shows the active cloud icon; any other value shows the disabled one.
        if (deviceInfo.getCloudstatus() == 3) {
            holder.img_cloud.setImageResource(R.drawable.ic_setting_cloud);
        } else {
            holder.img_cloud.setImageResource(R.drawable.ic_cloud_dis);
        }
        // Owned devices with cst above 0 show the cloud icon here, before convert applies its own
        // cst == 1 check.
        if (!deviceInfo.isAsFriend() && deviceInfo.getCst() > 0) {
            holder.img_cloud.setVisibility(View.VISIBLE);
        } else {
            holder.img_cloud.setVisibility(View.GONE);
        }
        holder.deviceLayout.setTag(deviceInfo);
        // Tapping the preview only plays when the device is online; unlike the status area,
        // offline taps do nothing here.
        holder.deviceLayout.setOnClickListener(view -> {
            CameraInfo info = (CameraInfo) view.getTag();
            if (info.isState()) {
                this.view.startSingleVideo(info, 0);
            }
        });
        holder.deviceLayout.setOnLongClickListener(v -> {
            if (view != null) {
                view.showDeleteDeviceDialog(deviceInfo);
            }
            return true;
        });

        // The NVR and voice bell branches hide these views in the same shared layout, so the camera
        // branch has to show them again.
        holder.deviceLayout.setVisibility(View.VISIBLE);
        holder.status_layout.setVisibility(View.VISIBLE);
        holder.getConvertView().findViewById(R.id.device_info_layout).setVisibility(View.VISIBLE);
        // The NVR block is hidden for cameras, since a recycled holder may have shown it.
        holder.layout_nvr.setVisibility(View.GONE);
        holder.deviceTypeImg.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches on the binding type: "N" and any other value open CloudStatusActivity with
     * request code 41, but only for owned devices; "ND" opens SingleVideoPlayActivity with request
     * code 10 for owned and shared devices alike. A null binding type throws NullPointerException
     * from the string switch.
     */
    private void onCloudStatusClick(View v ) {
        CameraInfo info = (CameraInfo) v.getTag();
        switch (info.getBindingTy()) {
            case "N":
                if (info.isAsFriend()) {
                    break;
                }
                Intent intent = new Intent(mContext, CloudStatusActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("upload", false);
                bundle.putSerializable("cameraInfo", info);
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                // Going through goActivityForResult lets the contract view receive the result
                // under the given request code.
                if (view != null) {
                    view.goActivityForResult(intent, 41);
                }
                break;
            case "ND":
                Intent videoIntent = new Intent(mContext, SingleVideoPlayActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("cameraInfo", info);
                bundle1.putInt("type", 2);
                videoIntent.putExtras(bundle1);
                if (view != null) {
                    view.goActivityForResult(videoIntent, 10);
                }
                break;
            default:
                if (info.isAsFriend()) {
                    break;
                }
                Intent uploadIntent = new Intent(mContext, CloudStatusActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("cameraInfo", info);
                // This case sends the flag under the key "uploadStatus", whereas the "N" case uses
                // "upload".
                bundle2.putBoolean("uploadStatus", false);
                bundle2.putInt("type", 2);
                uploadIntent.putExtras(bundle2);
                if (view != null) {
                    view.goActivityForResult(uploadIntent,41);
                }
                break;
        }
    }

    /**
     * Renders an NVR: hides the camera preview and info rows and shows the NVR name and icon block
     * instead.
     */
    private void showNVRView(CameraSquareHolder holder, BaseDeviceInfo item) {
        final NVRInfo nvrInfo = (NVRInfo) item;
        holder.nvr_name_text.setText(item.getDeviceName());
        holder.nvrImg.setImageURI(Uri.parse(item.getDeviceIcon()));

        holder.deviceLayout.setVisibility(View.GONE);
        holder.device_info_layout.setVisibility(View.GONE);
        holder.layout_nvr.setVisibility(View.VISIBLE);
        holder.deviceTypeImg.setVisibility(View.GONE);
        holder.layout_nvr.setTag(nvrInfo);
        // Tapping the NVR block opens its settings through the contract view, reading the NVRInfo
        // back from the tag.
        holder.layout_nvr.setOnClickListener(view -> {
            NVRInfo nvrInfo1 = (NVRInfo) view.getTag();
            this.view.goSettingActivity(nvrInfo1);
        });

        // Compares the NVR owner's user id with the logged-in user's; owned NVRs get the normal
        // name color, others the main color, matching the camera branch's friend coloring.
        if (nvrInfo.getUserID() == FenrofenUser.getInstance().getUserInfo().getUserID()) {
            holder.nvr_name_text.setTextColor(ContextCompat.getColor(mContext, R.color.text_name));
        } else {
            holder.nvr_name_text.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        }
    }

    /**
     * Renders a voice bell: no status overlay, no cloud icon and no NVR block, with a fixed
     * background instead of a cached snapshot.
     */
    private void showVoiceBellView(CameraInfo info, CameraSquareHolder holder) {
        holder.layout_nvr.setVisibility(View.GONE);
        holder.img_cloud.setVisibility(View.GONE);
        holder.status_layout.setVisibility(View.GONE);
        if (info.isHasAlertMsg()) {
            holder.btn_message.setImageResource(R.drawable.img_voice_bell_have_message);
        } else {
            holder.btn_message.setImageResource(R.drawable.btn_message_voice_bell);
        }
        holder.txtName.setText(info.getDeviceName());
        // Builds a res: URI from the drawable id so Fresco loads the bundled voice bell background
        // through the same SimpleDraweeView.
        holder.preView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.bg_preview_voice_bell)).build());
        holder.deviceTypeImg.setImageURI(Uri.parse(info.getDeviceIcon()));
        holder.deviceTypeImg.setTag(holder.getLayoutPosition());
        // Uses the qualified CameraSquareAdapter.this.view because the lambda parameter is also
        // named view.
        holder.deviceLayout.setOnLongClickListener(view -> {
            if (CameraSquareAdapter.this.view != null) {
                CameraSquareAdapter.this.view.showDeleteDeviceDialog(info);
            }
            return true;
        });

        holder.deviceLayout.setVisibility(View.VISIBLE);
        holder.deviceTypeImg.setVisibility(View.VISIBLE);

        holder.getConvertView().findViewById(R.id.device_info_layout).setVisibility(View.VISIBLE);
        // The message button and the whole card both open VisitorMessageActivity with the
        // CameraInfo, started directly from mContext rather than through the contract view.
        holder.btn_message.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, VisitorMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", info);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        holder.deviceLayout.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, VisitorMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", info);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
    }

    /**
     * Loads the URI through Fresco with a box blur of 5 iterations at radius 10. setOldController
     * lets Fresco reuse the view's existing controller, and any exception is printed and
     * swallowed, leaving the previous image in place.
     */
    private void setBlurDraweeView(SimpleDraweeView draweeView, Uri uri) {
        try {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(5, 10))
                    .build();
            AbstractDraweeController controller = Fresco.
                    newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request)
                    .build();
            draweeView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the one play icon used both for the reset state and for online devices.
     */
    private int getHomePlayView() {
        return R.drawable.btn_homepage_play;
    }
}
