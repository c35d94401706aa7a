/*
 * Lists a device's alarm messages as a timeline: the first row is large and shows its date
 * vertically, and later rows are smaller thumbnails with connector lines between them. convert
 * fills each row from a DeviceAlarmMessage. It sets the row size, the read or unread colours and
 * icons for each alert type, the edit-mode check marks, the type label and time, the click
 * handlers and the preview image. Each message's delete flag holds selection state, and
 * isSelectAll, getSelectDeviceList, clearDelData and convert all read it. Image taps, and play
 * taps on sound alerts, mark the message read in AlertMsgDb and open ImagePagerActivity. Other
 * play taps are passed to the view's startPlay.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.model.db.AlertMsgDb;
import com.dormelin.weeye.presenter.device.MessageDeviceContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.StringUtil;
import com.dormelin.weeye.view.activity.device.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageDeviceAdapter extends BaseQuickAdapter<DeviceAlarmMessage, MessageDeviceAdapter.MsgHolderView> {

    /**
     * Receives play requests and image-load callbacks. It may be null, and then those calls are
     * skipped.
     */
    private final MessageDeviceContract.View mFragment;
    //oss视频地址，bucket
    private OSSClient mOss;
    private String mBucket;
    private CameraInfo cameraInfo;
    /**
     * Host prefix. resetUrl stops re-signing a message's URL list at the first entry whose part
     * after "//" starts with it.
     */
    private static final String OSS_PRE = "fenrofen-hz";

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    /**
     * Row holder. img_pre is used right after super(view), so the bound fields must already be
     * filled by the time the constructor body runs.
     */
    public class MsgHolderView extends BaseViewHolder {
        @BindView(R.id.select_img)
        public ImageView select_img;
        @BindView(R.id.btn_message_play)
        public ImageView btn_paly;

        @BindView(R.id.txt_time)
        public TextView text_time;
        @BindView(R.id.text_motion_type)
        public TextView text_motion_type;
        @BindView(R.id.img_pre)
        public SimpleDraweeView img_pre;
        @BindView(R.id.pre2_iv)
        public SimpleDraweeView pre2_iv;

        @BindView(R.id.time_info_h)
        public View info_h;
        @BindView(R.id.line1)
        public ImageView line1;
        @BindView(R.id.line2)
        public ImageView line2;
        @BindView(R.id.line3)
        public ImageView line3;
        @BindView(R.id.text_type_v)
        public TextView text_type_v;
        // 第一行小圆点 的日期
        @BindView(R.id.txt_time_v)
        public TextView txt_time_v;


        public MsgHolderView(View view) {
            super(view);
            // The placeholder and failure image are the same default, stretched to fill. Corners
            // are rounded by 10 dp, converted to pixels.
            img_pre.getHierarchy().setFailureImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
            img_pre.getHierarchy().setPlaceholderImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
            RoundingParams  roundingParams = RoundingParams.fromCornersRadius(DisplayUtil.dip2px(view.getContext(), 10));
            img_pre.getHierarchy().setRoundingParams(roundingParams);
        }
    }

    /**
     * Opened on the first tap that marks a message read, then reused.
     */
    private AlertMsgDb mAlertMsgDb;
    /**
     * Read by convert only. setEditStatus does not redraw, so callers must refresh the list for
     * the new mode to show.
     */
    private boolean isEditStatus;

    public MessageDeviceAdapter(Context context, MessageDeviceContract.View fragment) {
        super(R.layout.item_message_detail);
        mFragment = fragment;
    }

    /*是否所有的信息都被选中*/
    public boolean isSelectAll() {
        // Returns false at the first message flagged 0 or 1. Any other flag counts as selected, so
        // an empty list returns true.
        for (int i = 0; i < getItemCount(); i++) {
            if (getData().get(i).getDelMsgFlag() == 1 || getData().get(i).getDelMsgFlag() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取所有消息的图片地址
     */
    protected String[] getImageUrls() {
        // The array length follows getItemCount, and entry i is getImgUrl of message i, in list
        // order.
        String[] urls = new String[getItemCount()];
        for (int i = 0; i < urls.length; i++) {
            DeviceAlarmMessage message = getData().get(i);
            urls[i] = message.getImgUrl();
        }
        return urls;
    }

    /**
     * 获得选中的列表
     */
    public ArrayList<Long> getSelectDeviceList() {
        // Only flag 2 is collected here. isSelectAll instead treats anything other than 0 and 1 as
        // selected. A null or empty list gives an empty result.
        ArrayList<Long> selectList = new ArrayList<>();
        if (getData() != null && getData().size() > 0) {
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).getDelMsgFlag() == 2) {
                    selectList.add(getData().get(i).getMsgID());
                }
            }
        }
        return selectList;
    }

    /**
     * 改状态
     */
    public void changeStatus(int status) {
        // Puts the same flag on every message and redraws all rows. For example, 2 marks every
        // message for getSelectDeviceList and clearDelData.
        for (DeviceAlarmMessage message : getData()) {
            message.setDelMsgFlag(status);
        }
        notifyDataSetChanged();
    }

    public boolean isEditStatus() {
        return isEditStatus;
    }

    public void setEditStatus(boolean editStatus) {
        isEditStatus = editStatus;
    }

    public void setMarkRead(String isRead) {
        // Changes every "N" read flag to "Y" in memory only. Nothing is written to AlertMsgDb and
        // no redraw is requested.
        if (getData() == null || getData().size() == 0)
            return;
        for (DeviceAlarmMessage message : getData()) {
            if(message.getIsRead().equals("N"))
                message.setIsRead("Y");
        }

    }

    @Override
    protected void convert(MsgHolderView holder, DeviceAlarmMessage item) {
        // The params objects are changed in place and set back on their views after the layout
        // branch, so the new sizes take effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getConvertView().findViewById(R.id.item_select_layout).getLayoutParams();
        RelativeLayout.LayoutParams param_line3 = (RelativeLayout.LayoutParams) holder.getConvertView().findViewById(R.id.line3).getLayoutParams();
        RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) holder.img_pre.getLayoutParams();
        // Row 0 is the large lead item. With Constant.width 1080 px and 105 dp converting to 315
        // px, width is 765 and height is 765*9/16 = 430 after integer division.
        if (holder.getLayoutPosition() == 0) {
            holder.getConvertView().findViewById(R.id.time_info_h).setVisibility(View.GONE);
            holder.getConvertView().findViewById(R.id.time_info_v).setVisibility(View.VISIBLE);
            // 拿到屏幕宽度动态设置
            int width = Constant.width - DisplayUtil.dpToPx(mContext, 105);
            int height = width * 9 / 16;

            view_params.width = width;
            view_params.height = height;
            params.height = height;

            // line3 is 66 dp tall here and 26 dp in other rows. line2 and line3 show only when
            // more rows follow.
            param_line3.height = DisplayUtil.dip2px(mContext, 66);
            params.width = Constant.width - DisplayUtil.dpToPx(mContext, 28);
            holder.line1.setVisibility(View.GONE);
            if (getItemCount() > 1) {
                holder.line2.setVisibility(View.VISIBLE);
                holder.line3.setVisibility(View.VISIBLE);
            } else {
                holder.line2.setVisibility(View.GONE);
                holder.line3.setVisibility(View.GONE);
            }
        } else {
            holder.getConvertView().findViewById(R.id.time_info_h).setVisibility(View.VISIBLE);
            holder.getConvertView().findViewById(R.id.time_info_v).setVisibility(View.GONE);
            // Two thumbnails share the width. With 1080 px and 77 dp as 231 px, width is
            // (1080-231)/2 = 424 and height is 424*9/16 = 238.
            int width = (Constant.width - DisplayUtil.dpToPx(mContext, 77)) / 2;
            int height = width * 9 / 16;
            params.height = height;
            view_params.width = width;
            view_params.height = height;
            holder.line1.setVisibility(View.VISIBLE);
            // The last row hides the connectors below it, because no row follows.
            if (holder.getLayoutPosition() == getItemCount() - 1) {
                holder.line2.setVisibility(View.GONE);
                holder.line3.setVisibility(View.GONE);
            } else {
                holder.line2.setVisibility(View.VISIBLE);
                holder.line3.setVisibility(View.VISIBLE);
            }
            param_line3.height = DisplayUtil.dip2px(mContext, 26);
        }
        holder.getConvertView().findViewById(R.id.item_select_layout).setLayoutParams(params);
        holder.img_pre.setLayoutParams(view_params);
        holder.line3.setLayoutParams(param_line3);
        //已读的图标
        if (!item.getIsRead().isEmpty() && item.getIsRead().equals("N")) {
            //未读图文文字样式
            holder.txt_time_v.setTextColor(ContextCompat.getColor(mContext, R.color.text_message_unread));
            holder.text_time.setTextColor(ContextCompat.getColor(mContext, R.color.text_message_unread));
            // The plain play icon is set first and then replaced for types 3, 6 and 7, so any
            // other type keeps it. Row 0 uses the larger "fir" icon set.
            if (holder.getLayoutPosition() != 0) {
                holder.btn_paly.setImageResource(R.drawable.ic_message_play_n);
                if (item.getImageAlertType() == 3) {
                    holder.btn_paly.setImageResource(R.drawable.ic_message_play_y_n);
                } else if (item.getImageAlertType() == 6) {
                    holder.btn_paly.setImageResource(R.drawable.ic_message_decibel_n);
                } else if (item.getImageAlertType() == 7) {
                    holder.btn_paly.setImageResource(R.drawable.ic_message_cry_n);
                }
            } else {
                holder.btn_paly.setImageResource(R.drawable.ic_message_fir_play_n);
                if (item.getImageAlertType() == 3) {
                    holder.btn_paly.setImageResource(R.drawable.ic_message_fir_play_y_n);
                } else if (item.getImageAlertType() == 6) {
                    holder.btn_paly.setImageResource(R.drawable.ic_message_fir_decibel_n);
                } else if (item.getImageAlertType() == 7) {
                    holder.btn_paly.setImageResource(R.drawable.ic_message_fir_cry_n);
                }
            }
        } else {
            //已读的图文文字样式
            holder.txt_time_v.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.text_time.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            // Read rows have no separate type 3 icon, so type 3 keeps the plain play icon.
            if (holder.getLayoutPosition() != 0) {
                holder.btn_paly.setImageResource(R.drawable.ic_message_play_p);
                if (item.getImageAlertType() == 6) {
                    holder.btn_paly.setImageResource(R.drawable.ic_message_decibel_u);
                } else if (item.getImageAlertType() == 7) {
                    holder.btn_paly.setImageResource(R.drawable.ic_message_cry_u);
                }
            } else {
                holder.btn_paly.setImageResource(R.drawable.ic_message_fir_play_p);
                if (item.getImageAlertType() == 6) {
                    holder.btn_paly.setImageResource(R.drawable.ic_message_fir_decibel_u);
                } else if (item.getImageAlertType() == 7) {
                    holder.btn_paly.setImageResource(R.drawable.ic_message_fir_cry_u);
                }
            }
        }
        //编辑状态
        if (!isEditStatus()) {
            // Outside edit mode the play button shows, the check mark hides and image taps are
            // allowed again.
            holder.btn_paly.setVisibility(View.VISIBLE);
            holder.select_img.setVisibility(View.GONE);
            holder.img_pre.setEnabled(true);
        } else {
            // While editing, the image is disabled so a tap does not open the viewer. Flags 0 and 1
            // show the empty circle, and every other flag shows the selected mark.
            holder.img_pre.setEnabled(false);
            if (item.getDelMsgFlag() == 1 || item.getDelMsgFlag() == 0) {
                //未选中
                holder.btn_paly.setVisibility(View.GONE);
                holder.select_img.setVisibility(View.VISIBLE);
                holder.select_img.setImageResource(R.drawable.ic_checkbox_circle_mid_n);
            } else {
                holder.btn_paly.setVisibility(View.GONE);
                holder.select_img.setImageResource(R.drawable.icon_select_p);
                holder.select_img.setVisibility(View.VISIBLE);
            }
        }

        // Types 1 and 2 share the motion label. Type 6 appends the decibel value: a label "Sound"
        // with decibel 65 gives "Sound 65db". Any other type leaves whatever text the recycled row
        // held before.
        if (item.getImageAlertType() == 1) {
            holder.text_type_v.setText(mContext.getString(R.string.device_setting_motion_detection));
            holder.text_motion_type.setText(mContext.getString(R.string.device_setting_motion_detection));
        } else if (item.getImageAlertType() == 2) {
            holder.text_type_v.setText(mContext.getString(R.string.device_setting_motion_detection));
            holder.text_motion_type.setText(mContext.getString(R.string.device_setting_motion_detection));
        } else if (item.getImageAlertType() == 3) {
            holder.text_type_v.setText(mContext.getString(R.string.device_visit));
            holder.text_motion_type.setText(mContext.getString(R.string.device_visit));
        } else if (item.getImageAlertType() == 6) {//声音
            holder.text_type_v.setText(String.format(Locale.CHINA, "%s %s%s",
                    mContext.getString(R.string.device_setting_sound_detection), item.getDecibel(), "db"));
            holder.text_motion_type.setText(String.format(Locale.CHINA, "%s %s%s",
                    mContext.getString(R.string.device_setting_sound_detection), item.getDecibel(), "db"));
        } else if (item.getImageAlertType() == 7) {
            holder.text_type_v.setText(R.string.device_setting_cry_detection);
            holder.text_motion_type.setText(R.string.device_setting_cry_detection);
        }

        // The full value goes to the horizontal time. The vertical time splits on spaces, so "A B"
        // shows as "A" and "B" on two lines. With no space, the vertical text keeps the recycled
        // row's old value.
        if (StringUtil.isNotNull(item.getCreateDate())) {
            String s = item.getCreateDate();
            holder.text_time.setText(s);
            String[] strEndTime = s.split(" ");
            if (strEndTime.length >= 2) {
                StringBuilder sb = new StringBuilder();
                sb.append(strEndTime[0]).append("\n").append(strEndTime[1]);
                holder.txt_time_v.setText(sb.toString());
            }
        }
        // The bind-time position is stored in the tag and read back on click. getData().get(index)
        // therefore relies on the list not having shifted since this bind.
        holder.img_pre.setTag(holder.getLayoutPosition());
        holder.img_pre.setOnClickListener(view -> {
            int index = (int) view.getTag();
            DeviceAlarmMessage message = getData().get(index);
            if (mAlertMsgDb == null) {
                mAlertMsgDb = AlertMsgDb.getInstance(mContext);
            }
            // Read state is saved both in AlertMsgDb and in memory. The viewer is started with the
            // message and index 0, the OSS client and bucket are stored in Preference, and then
            // the whole list redraws.
            mAlertMsgDb.updateAlertMsgIsRead(message.getMsgID());
            getData().get(index).setIsRead("Y");
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("alarmtype", message);
            mBundle.putInt("image_index", 0);
            Intent mIntent = new Intent(mContext, ImagePagerActivity.class);
            mIntent.putExtras(mBundle);
            mContext.startActivity(mIntent);
            Preference.getPreference().setOss(mOss);
            Preference.getPreference().setBucket(mBucket);
            notifyDataSetChanged();
        });
        holder.btn_paly.setTag(holder.getLayoutPosition());
        holder.btn_paly.setOnClickListener(view -> {
            //声音详情跳转
            if (item.getImageAlertType() == 6) {
                int index = (int) view.getTag();
                DeviceAlarmMessage message = getData().get(index);
                if (mAlertMsgDb == null) {
                    mAlertMsgDb = AlertMsgDb.getInstance(mContext);
                }
                mAlertMsgDb.updateAlertMsgIsRead(message.getMsgID());
                getData().get(index).setIsRead("Y");
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("alarmtype", message);
                mBundle.putInt("image_index", 0);
                Intent mIntent = new Intent(mContext, ImagePagerActivity.class);
                mIntent.putExtras(mBundle);
                mContext.startActivity(mIntent);
                Preference.getPreference().setOss(mOss);
                Preference.getPreference().setBucket(mBucket);
                notifyDataSetChanged();
            } else {
                int index = (int) view.getTag();
                if (mFragment != null) {
                    mFragment.startPlay(index);
                }
            }
        });
        // Clearing the image first stops a recycled row from keeping the previous message's
        // picture when no new source is set below.
        holder.img_pre.setImageURI((Uri) null);
        // A non-empty thumbnail wins. Otherwise, only when getImgUrl is not null: the first
        // getUrList entry if getImageUrl1 is empty, a signed OSS URL if it has the "dormelin_oss:"
        // prefix, or else getImageUrl1 itself. Non-OSS loads are resized to 320x180.
        if (item.getTumbnailPic() != null && !item.getTumbnailPic().isEmpty()) {
            holder.img_pre.setImageURI(Uri.parse(item.getTumbnailPic()));
        } else {
            if (StringUtil.isNotNull(item.getImgUrl())) {
                if (TextUtils.isEmpty(item.getImageUrl1())) {
                    // getUrList must not be null here. An empty list leaves the row with the
                    // cleared image.
                    if (item.getUrList().size() > 0) {
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.getUrList().get(0))).setResizeOptions(new ResizeOptions(320, 180)).build();
                        PipelineDraweeController controller2 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                .setOldController(holder.img_pre.getController())
                                .setImageRequest(request)
                                .build();
                        holder.img_pre.setController(controller2);
                    }
                } else if (item.getImageUrl1().startsWith("dormelin_oss:")) {
                    StringBuffer stringBuffer = new StringBuffer(item.getImageUrl1());
                    // For "dormelin_oss:a/b/c/d/e/f" the prefix is stripped, and the last four
                    // segments, "c/d/e/f", become the object key. The URL is signed for 3600 s.
                    stringBuffer.replace(0, "dormelin_oss:".length(), "");
                    String url = stringBuffer.toString();
                    // If there is no bucket or client, or the path has four or fewer segments, the
                    // stripped path is loaded unchanged. If signing throws, the error is logged
                    // and the unsigned four-segment key is loaded.
                    if (!TextUtils.isEmpty(mBucket) && mOss != null) {
                        String[] path = url.split("/");
                        if (path.length > 4) {
                            url = path[path.length - 4] + "/" + path[path.length - 3] + "/" + path[path.length - 2] + "/" + path[path.length - 1];
                            try {
                                url = mOss.presignConstrainedObjectURL(mBucket, url, 3600);
                            } catch (ClientException e) {
                                Logger.e(getClass().getName(),e.getMessage());
                            }
                        }
                    }
                    // Kept final so the listener callbacks below can read it.
                    final String imageUrl = url;
                    AbstractDraweeController draweeController =
                            Fresco.newDraweeControllerBuilder()
                                    .setAutoPlayAnimations(true)
                                    .setUri(Uri.parse(url))
                                    .setControllerListener(new ControllerListener<ImageInfo>() {
                                        @Override
                                        public void onSubmit(String id, Object callerContext) {

                                        }

                                        // When the image is shown, the view is told the loaded URL
                                        // and it replaces the message's getImageUrl1. A later bind
                                        // then no longer sees the prefix and loads that URL
                                        // directly.
                                        @Override
                                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                            if (mFragment != null) {
                                                mFragment.loadImageViewSuccess(item, imageUrl, 0);
                                            }
                                            changeUrlByDeviceId(item, imageUrl);
                                        }

                                        @Override
                                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                                        }

                                        @Override
                                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                                        }

                                        // Load failures are not reported, so the row just shows
                                        // the failure image set on the holder.
                                        @Override
                                        public void onFailure(String id, Throwable throwable) {
                                        }

                                        @Override
                                        public void onRelease(String id) {
                                        }

                                    })
                                    .build();
                    holder.img_pre.setController(draweeController);
                } else {
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.getImageUrl1())).setResizeOptions(new ResizeOptions(320, 180)).build();
                    PipelineDraweeController controller2 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(holder.img_pre.getController())
                            .setImageRequest(request)
                            .build();
                    holder.img_pre.setController(controller2);
                }
            }
        }
    }

    /**
     * Stores the URL on the first message in the list whose id matches. If none matches, nothing
     * changes and no redraw is requested.
     */
    private void changeUrlByDeviceId(DeviceAlarmMessage message, String imageUrl) {
        if (getData() != null && getData().size() > 0) {
            for (DeviceAlarmMessage message1 : getData()) {
                if (message1.getMsgID() == message.getMsgID()) {
                    message1.setImageUrl1(imageUrl);
                    break;
                }
            }
        }
    }

    //移除已经选择过的
    public void clearDelData() {
        // Copies the messages whose flag is not 2 before clearing the backing list, then hands the
        // copy to setNewData to show.
        ArrayList<DeviceAlarmMessage> lists = new ArrayList<>();
        for (DeviceAlarmMessage l : getData()) {
            if (l.getDelMsgFlag() != 2) {
                lists.add(l);
            }
        }
        getData().clear();
        setNewData(lists);
    }


    /**
     * Nothing is redrawn here. Later binds, taps and resetUrl read the new client and bucket.
     */
    public void setOss(OSSClient oss, String bucket) {
        this.mOss = oss;
        this.mBucket = bucket;
    }

    /**
     * Re-signs each message's URL list in place with an 1800 s expiry, only when both client and
     * bucket are set and the list is not empty. The adapter redraws once after all messages are
     * done.
     */
    public void resetUrl() {
        if (mOss != null && mBucket != null) {
            if (getData().size() > 0) {
                for (DeviceAlarmMessage message : getData()) {
                    List<String> urls = message.getUrList();
                    String temp;
                    for (int i = 0; i < urls.size(); i++) {
                        temp = urls.get(i);
                        // Empty entries and the text "null" are skipped, and the loop moves on to
                        // the next entry.
                        if (TextUtils.isEmpty(temp) || temp.equals("null")) {
                            continue;
                        }
                        String host = temp.split("//")[1];
                        if (host.startsWith(OSS_PRE)) {
                            //符合条件 直接取出来
                            break;
                        }
                        String key = host.substring(host.indexOf("/") + 1);
                        // If signing throws, temp still holds the old URL, so the set below writes
                        // that URL back unchanged.
                        try {
                            temp = mOss.presignConstrainedObjectURL(mBucket, key, 1800);
                        } catch (ClientException e) {
                            e.printStackTrace();
                        }
                        urls.set(i, temp);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }
}
