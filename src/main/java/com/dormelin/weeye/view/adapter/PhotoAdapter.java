/*
 * Binds each TImage of the feedback list to one row. A row with a path shows that file with a
 * delete icon that reports its position to the screen. The row with an empty path is the add slot,
 * whose tap opens the photo picker with the number of photos still allowed.
 */
package com.dormelin.weeye.view.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.view.activity.user.FeedbackActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.model.TImage;

import java.util.List;

/**
 * Photos attached to a feedback. The list the screen hands in ends with an empty TImage, the
 * "add" slot; it is hidden once MAX_PHOTOS photos are attached.
 */
public class PhotoAdapter extends BaseQuickAdapter<TImage, BaseViewHolder> {
    private static final int MAX_PHOTOS = 3;
    private final FeedbackActivity activity;

    public PhotoAdapter(FeedbackActivity activity, List<TImage> imageList) {
        super(R.layout.item_feedback_photo, imageList);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, TImage item) {
        SimpleDraweeView sdvPhoto = helper.getConvertView().findViewById(R.id.sdv_photo);
        View ivDelete = helper.getConvertView().findViewById(R.id.iv_delete);
        // The list minus the add slot; with three photos the list holds four and the slot is
        // hidden.
        int photoCount = getData().size() - 1;
        if (TextUtils.isEmpty(item.getPath())) {
            helper.getConvertView().setVisibility(photoCount >= MAX_PHOTOS ? View.GONE : View.VISIBLE);
            sdvPhoto.setImageURI(Uri.parse("res://" + activity.getPackageName() + "/" + R.mipmap.img_feedback_photo));
            ivDelete.setVisibility(View.GONE);
            // The remaining count is read at tap time: with one photo attached the list holds two,
            // and the picker is offered 3 - 1 = 2.
            sdvPhoto.setOnClickListener(v -> activity.showSelectPhotoPop(false, MAX_PHOTOS - (getData().size() - 1)));
        } else {
            helper.getConvertView().setVisibility(View.VISIBLE);
            sdvPhoto.setImageURI(Uri.parse("file://" + item.getPath()));
            sdvPhoto.setOnClickListener(null);
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(v -> {
                // Read at tap time, since deletes shift rows; a negative position means the row is
                // no longer in the adapter and the tap is ignored.
                int position = helper.getAdapterPosition();
                if (position >= 0) {
                    activity.deletePhoto(position);
                }
            });
        }
    }
}
