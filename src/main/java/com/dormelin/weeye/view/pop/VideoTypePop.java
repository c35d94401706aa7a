/*
 * A popup listing video streams as text rows on a dark backing, rebuilt by each init call. The row
 * whose stream id equals the given one is coloured as selected. Tapping a row colours it, hands
 * its VideoTypeInfo to the callback and closes the window. showUp measures the list and places it
 * just above an anchor. The selected colour is com_yellow for device type 3 and color_main for any
 * other type.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the camera's video streams shown above the stream button. The current stream is
 * marked; picking another reports it and closes the list.
 */
public class VideoTypePop extends PopupWindow {

    public interface VideoTypeCallback {
        void changeVideoType(VideoTypeInfo videoTypeInfo);
    }

    private final Context context;
    private final VideoTypeCallback callback;
    private final LinearLayout layout;
    private final int selectedColor;
    /**
     * The current rows in display order. select walks them so that exactly one is coloured.
     */
    private final List<TextView> itemViews = new ArrayList<>();

    public VideoTypePop(Context context, CameraInfo cameraInfo, VideoTypeCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        selectedColor = ContextCompat.getColor(context, cameraInfo.getDevTypeID() == 3 ? R.color.com_yellow : R.color.color_main);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xCC000000);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * videoType is the stream id of the stream now playing.
     */
    public void init(ArrayList<VideoTypeInfo> videoTypeInfos, String videoType) {
        // init can run again, so old rows are dropped and select sees only the new ones.
        layout.removeAllViews();
        itemViews.clear();
        // 10 dp in pixels. Rows get 20 dp of side padding and 10 dp above and below.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        for (final VideoTypeInfo info : videoTypeInfos) {
            final TextView item = new TextView(context);
            item.setText(info.getVideoTypeName());
            item.setGravity(Gravity.CENTER);
            item.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(v -> {
                // Recolours first, so the pick still shows if the window is opened again without a
                // new init.
                select(item);
                callback.changeVideoType(info);
                dismiss();
            });
            itemViews.add(item);
            layout.addView(item);
            // If no row matches, all rows stay white. If several match, the last one wins, since
            // each select recolours every row.
            if (info.getStreamId().equals(videoType)) {
                select(item);
            }
        }
    }

    private void select(TextView selected) {
        for (TextView item : itemViews) {
            item.setTextColor(item == selected ? selectedColor : ContextCompat.getColor(context, android.R.color.white));
        }
    }

    /**
     * Shows the list above the anchor, centred offset pixels from the anchor's left edge.
     */
    public void showUp(View anchor, int offset) {
        // The measured size is 0 until measured, and unspecified specs let the list take its
        // natural size.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: anchor at x 300 and y 1500, offset 40, list 160 by 240. The list is placed at x
        // 260 and y 1260, so its bottom meets the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + offset - layout.getMeasuredWidth() / 2,
                location[1] - layout.getMeasuredHeight());
    }
}
