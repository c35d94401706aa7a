/*
 * Lays the region groups out as one flat list over a single row layout. getItemCount adds up the
 * positions, and onBindViewHolder walks the groups again to map a position back to a letter or a
 * region, then shows only that part of the row. bindRegion fills the region part and is shared
 * with SearchRegionAdapter.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.RegionGroup;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * Regions grouped by first letter: each group is a letter row followed by its regions, so a group
 * takes 1 + its region count positions. Tapping a region hands it to the callback.
 */
public class RegionAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface SelectRegionCallback {
        void selectRegionCallback(RegionInfo regionInfo);
    }

    private final Context context;
    private final List<RegionGroup> data;
    private final SelectRegionCallback callback;

    public RegionAdapter(Context context, List<RegionGroup> data, SelectRegionCallback callback) {
        this.context = context;
        this.data = data;
        this.callback = callback;
    }

    public List<RegionGroup> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // With group A of two regions and group B of one, the count is (1 + 2) + (1 + 1) = 5; a
        // null list gives 0.
        int count = 0;
        if (data != null) {
            for (RegionGroup group : data) {
                count += 1 + group.getRegions().size();
            }
        }
        return count;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_region, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        View view = holder.getConvertView();
        TextView tvLetter = view.findViewById(R.id.tv_letter);
        View layoutRegion = view.findViewById(R.id.layout_region);
        int item = position;
        // Each group first spends one position on its letter, then one on each region. Position 4
        // with the groups above: A's letter takes it to 3, A's two regions to 1, and B's letter to
        // 0, which selects B's first region.
        for (RegionGroup group : data) {
            if (item == 0) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(group.getFirstLetter());
                // Both parts are set on every bind because rows are recycled between letters and
                // regions.
                layoutRegion.setVisibility(View.GONE);
                return;
            }
            item--;
            if (item < group.getRegions().size()) {
                RegionInfo info = group.getRegions().get(item);
                tvLetter.setVisibility(View.GONE);
                layoutRegion.setVisibility(View.VISIBLE);
                bindRegion(view, info);
                // The listener captures this bind's region, so a reused row never reports an old
                // one.
                layoutRegion.setOnClickListener(v -> callback.selectRegionCallback(info));
                return;
            }
            item -= group.getRegions().size();
        }
    }

    static void bindRegion(View view, RegionInfo info) {
        ((TextView) view.findViewById(R.id.tv_region_name)).setText(info.getRegionDisplayName());
        ((TextView) view.findViewById(R.id.tv_phone_code)).setText("+" + info.getPhoneCode());
    }
}
