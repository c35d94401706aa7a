/*
 * Draws one row per sleep method and checks the row whose type equals the stored sleepMode. Both
 * are set from outside through setters that do not redraw, so the caller must notify the adapter
 * after changing them. Row taps and arrow taps go to the same callback, told apart by the boolean.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SleepMethodInfo;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The sleep modes of a camera (off, on, on a schedule, by location), the current one checked.
 * Tapping a row asks to apply its mode; the arrow of the schedule and location rows opens their
 * settings.
 */
public class SleepModeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ActionCallback {
        /**
         * @param isOpen true to open the row's settings, false to apply the row's mode
         */
        void onChangeType(int position, boolean isOpen);
    }

    private final Context context;
    private final ActionCallback callback;
    /**
     * Never null: the setter swaps a null list for an empty one, so getItemCount and binding need
     * no check.
     */
    private List<SleepMethodInfo> sleepMethmodInfos = new ArrayList<>();
    /**
     * Null is stored as an empty string, so the comparisons in binding never see null.
     */
    private String sleepMode = "";

    public SleepModeAdapter(Context context, ActionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setSleepMethmodInfos(List<SleepMethodInfo> sleepMethmodInfos) {
        this.sleepMethmodInfos = sleepMethmodInfos == null ? new ArrayList<>() : sleepMethmodInfos;
    }

    public List<SleepMethodInfo> getSleepMethmodInfos() {
        return sleepMethmodInfos;
    }

    public void setSleepMode(String sleepMode) {
        this.sleepMode = sleepMode == null ? "" : sleepMode;
    }

    /**
     * The type of the checked mode.
     */
    public String getType() {
        // Returns the stored sleepMode as last set; a tap does not change it.
        return sleepMode;
    }

    @Override
    public int getItemCount() {
        return sleepMethmodInfos.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sleep_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        SleepMethodInfo info = sleepMethmodInfos.get(position);
        View view = holder.getConvertView();
        ((TextView) view.findViewById(R.id.tv_name)).setText(info.getName());
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        tvDesc.setText(info.getDesc());
        tvDesc.setVisibility(TextUtils.isEmpty(info.getDesc()) ? View.GONE : View.VISIBLE);
        // The mode's type is the receiver of equals, so each SleepMethodInfo needs a non-null
        // type.
        view.findViewById(R.id.iv_check).setVisibility(info.getType().equals(sleepMode) ? View.VISIBLE : View.INVISIBLE);
        View ivEdit = view.findViewById(R.id.iv_edit);
        // Only the time and geographic modes show the arrow.
        boolean hasSettings = "time".equals(info.getType()) || "geographic".equals(info.getType());
        ivEdit.setVisibility(hasSettings ? View.VISIBLE : View.GONE);
        // The position is read at tap time, so it matches the row's current place in the list.
        ivEdit.setOnClickListener(v -> callback.onChangeType(holder.getAdapterPosition(), true));
        view.setOnClickListener(v -> {
            // Tapping the mode already checked does nothing: with sleepMode set to time, only the
            // other rows call back with false.
            if (!info.getType().equals(sleepMode)) {
                callback.onChangeType(holder.getAdapterPosition(), false);
            }
        });
    }
}
