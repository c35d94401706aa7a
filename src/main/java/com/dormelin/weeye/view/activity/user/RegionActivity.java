/*
 * Lets the user pick a region and returns it to the caller as a "regionInfo" result. After the
 * presenter is injected, initData hands it the intent extras or saved state, and initView builds
 * the grouped RegionAdapter from the presenter's region bean and wires up the side index bar.
 * Typing in the search field swaps in a flat SearchRegionAdapter of matches. Clearing the field
 * brings back the grouped list for "en" and "zh", and a flat list of every region for other
 * languages. A tap in any of these lists ends in selectRegionCallback.
 */
package com.dormelin.weeye.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.DaggerRegionComponent;
import com.dormelin.weeye.di.modules.RegionModule;
import com.dormelin.weeye.entity.RegionGroup;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.presenter.RegionContract;
import com.dormelin.weeye.presenter.RegionPresenter;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.RegionAdapter;
import com.dormelin.weeye.view.adapter.SearchRegionAdapter;
import com.dormelin.weeye.view.widget.SelectRegionView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RegionActivity extends BaseActivity implements RegionContract.View, RegionAdapter.SelectRegionCallback {
    @Inject
    RegionPresenter presenter;
    @BindView(R.id.et_region_search)
    EditText etRegionSearch;
    @BindView(R.id.recycler_region)
    RecyclerView recyclerRegion;
    @BindView(R.id.select_region_view)
    SelectRegionView selectRegionView;

    RegionAdapter regionAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        // Injection must come before initData, which calls the presenter straight away; the module
        // gets this activity as its view.
        DaggerRegionComponent.builder().regionModule(new RegionModule(this)).build().inject(this);
        if (savedInstanceState == null) {
            initData(getIntent().getExtras());
        } else {
            initData(savedInstanceState);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Intent extras win over the passed bundle, so the argument is only a fallback for when
        // the intent carries no extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = savedInstanceState;
        }
        if (bundle == null) {
            finish();
        }
        // The presenter must be initialised before initView, which reads its region bean and
        // region list.
        presenter.initData(bundle);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.user_country));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerRegion.setLayoutManager(linearLayoutManager);
        // The grouped adapter is kept in a field so that clearing the search can reattach it and
        // the index bar can walk its groups.
        regionAdapter = new RegionAdapter(this, presenter.getRegionBean().getRegionGroupList(), this);
        recyclerRegion.setAdapter(regionAdapter);
        initEvent();
        etRegionSearch.setVisibility(View.VISIBLE);
        etRegionSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty field lands here. Any edit that leaves text searches again.
                if (s.length() == 0) {
                    // For "en" and "zh" the grouped list and index bar come back. Any other
                    // language gets a flat list of all regions with the bar hidden, although the
                    // grouped list was shown on first open.
                    if (presenter.getCurLanguage().equals("en") || presenter.getCurLanguage().equals("zh")) {
                        recyclerRegion.setAdapter(regionAdapter);
                        selectRegionView.setVisibility(View.VISIBLE);
                    } else {
                        SearchRegionAdapter adapter = new SearchRegionAdapter(RegionActivity.this);
                        adapter.setNewData(presenter.getRegions());
                        // Clicks go through onItemClick so the tapped item is read from this flat
                        // adapter's own data, not from the grouped list.
                        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, position));
                        recyclerRegion.setAdapter(adapter);
                        selectRegionView.setVisibility(View.GONE);
                    }
                } else {
                    // Non-empty text swaps in a new flat adapter of matches. The index bar is
                    // hidden because its positions refer to the grouped list.
                    SearchRegionAdapter adapter = new SearchRegionAdapter(RegionActivity.this);
                    adapter.setNewData(getSearchData());
                    adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, position));
                    recyclerRegion.setAdapter(adapter);
                    selectRegionView.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Keeps each region whose name or display name contains the trimmed, lower-cased query, in the
     * presenter's order. For example, "an" matches "Japan" through either name. Text made only of
     * spaces trims to "", which matches every region.
     */
    private ArrayList<RegionInfo> getSearchData() {
        String str = etRegionSearch.getText().toString().trim().toLowerCase();
        ArrayList<RegionInfo> list = new ArrayList<>();
        for (RegionInfo info : presenter.getRegions()) {
            if (info.getRegionName().toLowerCase().contains(str) || info.getRegionDisplayName().toLowerCase().contains(str)) {
                list.add(info);
            }
        }
        return list;
    }

    private void onItemClick(BaseQuickAdapter<RegionInfo, ? extends BaseViewHolder> adapter, int position) {
        selectRegionCallback(adapter.getItem(position));
    }


    /**
     * Loads the index bar with the bean's initials and scrolls the grouped list when a letter is
     * picked.
     */
    private void initEvent() {
        selectRegionView.setWORDS(presenter.getRegionBean().getinitialsNames());
        selectRegionView.setOnIndexChangeListener(word -> {
            List<RegionGroup> data = regionAdapter.getData();
            if (data != null && data.size() > 0) {
                // The position count assumes one extra row per group plus one row per region. With
                // group A holding 3 regions and B holding 2, picking B gives 0+1+3 = 4. A letter
                // with no matching group scrolls nothing.
                int item = 0;
                for (RegionGroup regionGroup : data) {
                    if (regionGroup.getFirstLetter().equals(word)) {
                        RecyclerView.LayoutManager manager = recyclerRegion.getLayoutManager();
                        if (manager instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) manager).scrollToPositionWithOffset(item, 0);
                            return;
                        }
                    }
                    item = item + 1 + regionGroup.getRegions().size();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void selectRegionCallback(RegionInfo regionInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the choice back under "regionInfo", so RegionInfo has to stay
        // Serializable for putSerializable to accept it.
        bundle.putSerializable("regionInfo", regionInfo);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }
}
