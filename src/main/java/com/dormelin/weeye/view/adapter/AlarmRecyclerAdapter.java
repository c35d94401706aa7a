/*
 * Lists the alarm recordings of one day, labelling each row with its event type and its HH:MM:SS
 * start time. The row that matches the selected record gets highlighted icon and text colours.
 * Callers fill the list with clearData and addData, then set the selection directly or through
 * refreshSelectVideoRec. That method snaps to the record whose start time is nearest and redraws
 * only when the selection changes. A tap on a row's text or icon hands that row's record to the
 * VideoEventImplement callback, with the alarm flag set to true.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlarmRecyclerAdapter extends RecyclerView.Adapter<AlarmRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<VideoTimeRecord> videoTimeRecords;
    /**
     * Scratch label text; onBindViewHolder overwrites it on every bind before using it.
     */
    private String mContent;
    private int mYear;
    private int mDay;
    private int mMonth;
    /**
     * The selected record; rows count as selected when their start hour, minute and second match
     * it, not through equals.
     */
    private VideoTimeRecord mSelectInfo;
    private VideoEventImplement callback;
    /**
     * When true, every row that is not a visitor record shows the PIR label and icon instead of
     * the cry or motion ones.
     */
    private final boolean isLowPowerDevice;

    public AlarmRecyclerAdapter(Context context, VideoEventImplement implement, boolean isBatteryCamera) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        videoTimeRecords = new ArrayList<>();
        callback = implement;
        isLowPowerDevice = isBatteryCamera;
        mContent = context.getString(R.string.device_setting_motion_detection);
    }

    public void setTime(int year, int month, int day) {
        this.mYear = year;
        this.mDay = day;
        this.mMonth = month;
    }

    /**
     * Neither clearData nor addData notifies the adapter, so the caller must trigger a redraw
     * after changing the list.
     */
    public void clearData() {
        videoTimeRecords.clear();
    }

    public void addData(List<VideoTimeRecord> timeRecordList) {
        videoTimeRecords.addAll(timeRecordList);
    }

    /**
     * Sets the selection without redrawing; refreshSelectVideoRec both snaps to a record and
     * redraws.
     */
    public void setSelectVideoRec(VideoTimeRecord info) {
        mSelectInfo = info;
    }

    /**
     * Returns true only when the nearest record differs from the current selection, and only then
     * calls notifyDataSetChanged; an empty list yields no nearest record and returns false.
     */
    public boolean refreshSelectVideoRec(VideoTimeRecord info) {
        if (videoTimeRecords == null) {
            return false;
        }
        VideoTimeRecord recInfo = findNearbyRecord(info);
        boolean ret = false;
        if (recInfo != null) {
            if (mSelectInfo == null) {
                mSelectInfo = recInfo;
                ret = true;
            } else if (mSelectInfo.equals(recInfo) == false) {
                mSelectInfo = recInfo;
                ret = true;
            }
        }
        if (ret) {
            notifyDataSetChanged();
        }
        return ret;
    }

    /**
     * A linear scan that keeps the record whose start second-of-day is closest to info's; the
     * strict < means ties keep the earlier index. Example: with records at 10:00:00 (36000) and
     * 10:05:00 (36300) and info at 10:03:00 (36180), the gaps are 180 and 120, so 10:05:00 wins.
     */
    private VideoTimeRecord findNearbyRecord(VideoTimeRecord info) {
        VideoTimeRecord recInfo = null;
        if (videoTimeRecords == null) {
            return null;
        }
        for (int i = 0; i < videoTimeRecords.size(); i++) {
            if (i == 0) {
                recInfo = videoTimeRecords.get(0);
            } else {
                VideoTimeRecord tmpInfo = videoTimeRecords.get(i);
                int x = getTotalSec(tmpInfo);
                int y = getTotalSec(info);
                int t0 = Math.abs(x - y);
                x = getTotalSec(recInfo);
                y = getTotalSec(info);
                int t1 = Math.abs(x - y);
                if (t0 < t1) {
                    recInfo = tmpInfo;
                }
            }
        }
        return recInfo;
    }

    /**
     * Seconds since midnight built from the start fields only, for example 01:02:03 gives 3600 +
     * 120 + 3 = 3723; the date is not included.
     */
    private int getTotalSec(VideoTimeRecord info) {
        return info.StartHour * 3600 + info.StartMinute * 60 + info.StartSecond;
    }

    @Override
    public int getItemCount() {
        return videoTimeRecords.size();
    }

    @NonNull
    @Override
    public AlarmRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_alarm, parent, false);
        AlarmRecyclerAdapter.ViewHolder holder = new AlarmRecyclerAdapter.ViewHolder(view);
        holder.timeText = view.findViewById(R.id.id_index_gallery_item_image);
        holder.ivPlay = view.findViewById(R.id.iv_play);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmRecyclerAdapter.ViewHolder holder, int position) {
        VideoTimeRecord info = videoTimeRecords.get(position);

        // The order of these checks matters: a visitor record beats the low-power rule, and the
        // low-power rule beats the cry/motion split.
        if (info.recordType == VideoTimeRecord.TYPE_VISIT) {
            mContent = mContext.getString(R.string.device_visitor_message);
            holder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_visiter_n);
        } else if (isLowPowerDevice) {
            mContent = mContext.getString(R.string.device_setting_motion_detection);
            holder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_pir_n);
        } else {
            if (info.recordType == VideoTimeRecord.TYPE_CRY) {
                mContent = mContext.getString(R.string.device_setting_cry_detection);
                holder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_cry_n);
            } else {
                mContent = mContext.getString(R.string.device_setting_motion_detection);
                holder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_motion_n);
            }
        }

        // A fixed locale keeps the zero-padded digits the same whatever the device's locale is.
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", info.StartHour, info.StartMinute, info.StartSecond);
        String content = mContent + "  " + time;
        holder.timeText.setText(content);
        // Recycled holders get their tags reset here, so each click reads the record bound at
        // click time, not the one from an earlier bind.
        holder.timeText.setTag(info);
        holder.timeText.setOnClickListener(v -> {
            VideoTimeRecord info1 = (VideoTimeRecord) v.getTag();
            callback.seekAlarmVideo(info1, true);
        });

        holder.ivPlay.setTag(info);
        holder.ivPlay.setOnClickListener(view -> {
            VideoTimeRecord info1 = (VideoTimeRecord) view.getTag();
            callback.seekAlarmVideo(info1, true);
        });
        holder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_alarm_event));

        // Highlight is decided by start time alone, so every row sharing the selected start second
        // is highlighted; the highlighted icon follows mSelectInfo's type.
        if (mSelectInfo != null && mSelectInfo.StartHour == info.StartHour
                && mSelectInfo.StartMinute == info.StartMinute
                && mSelectInfo.StartSecond == info.StartSecond) {
            if (this.mSelectInfo.recordType == VideoTimeRecord.TYPE_VISIT) {
                holder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_visiter_p);
                holder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
            } else if (isLowPowerDevice) {
                holder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_pir_p);
                holder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            } else {
                if (this.mSelectInfo.recordType == VideoTimeRecord.TYPE_CRY) {
                    holder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_cry_p);
                } else {
                    holder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_motion_p);
                }
                holder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            }
        } else {
            // Both branches set the icon and colour again, because a recycled holder may still
            // carry the highlighted look from an earlier row.
            if (info.recordType == VideoTimeRecord.TYPE_VISIT) {
                holder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_visiter_n);
            } else if (isLowPowerDevice) {
                holder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_pir_n);
            } else {
                if (info.recordType == VideoTimeRecord.TYPE_CRY) {
                    holder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_cry_n);
                } else {
                    holder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_motion_n);
                }
            }
            holder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_alarm_event));
        }
    }

    /**
     * Index of the first row whose start time matches the selection, or -1 when the list is empty,
     * nothing is selected or no row matches.
     */
    public int getCurPosition() {
        if (videoTimeRecords.size() == 0 || mSelectInfo == null) {
            return -1;
        }
        for (int i = 0; i < videoTimeRecords.size(); i++) {
            VideoTimeRecord info = videoTimeRecords.get(i);
            if (mSelectInfo.StartHour == info.StartHour && mSelectInfo.StartMinute == info.StartMinute && mSelectInfo.StartSecond == info.StartSecond) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Receives the record the user tapped; both click paths pass true as the alarm flag.
     */
    public interface VideoEventImplement {
        void seekAlarmVideo(VideoTimeRecord videoTimeRecord, boolean isAlarm);
    }

    /**
     * The view fields start unset and are filled in onCreateViewHolder right after construction.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        ImageView ivPlay;

        ViewHolder(View view) {
            super(view);
        }
    }
}
