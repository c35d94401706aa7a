/*
 * Device-series picker: a Dagger-injected presenter is set up with the intent extras or saved
 * state and returns the SeriesTypeInfo list, which is shown in a two-column grid with dividers.
 * Tapping an item logs a statistic and, for most series, opens PowerOnActivity for a result with
 * the chosen item and per-series device parameters. When a child returns RESULT_OK with back_home
 * 1, the same data is passed up and this screen finishes, so the back-home signal climbs the
 * activity stack.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerAddSeriesTypeComponent;
import com.dormelin.weeye.di.modules.add.AddSeriesTypeModule;
import com.dormelin.weeye.entity.SeriesTypeInfo;
import com.dormelin.weeye.presenter.add.AddSeriesTypeContract;
import com.dormelin.weeye.presenter.add.AddSeriesTypePresenter;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.SeriesTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AddSeriesTypeActivity extends BaseActivity implements AddSeriesTypeContract.View {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_titleBar)
    RelativeLayout rl_titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null until the Dagger inject call in onCreate.
     */
    @Inject
    AddSeriesTypePresenter presenter;
    /**
     * Filled by initData, which must run before initView because the adapter and the click handler
     * both read this list.
     */
    private ArrayList<SeriesTypeInfo> seriesList;
    private SeriesTypeAdapter seriesTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_series_type);
        // Injection has to come before presenter.initData, which is the first use of the
        // presenter.
        DaggerAddSeriesTypeComponent.builder()
                .addSeriesTypeModule(new AddSeriesTypeModule((AddSeriesTypeContract.View) this))
                .build().inject(this);
        // A non-null saved state takes precedence, so a recreated activity is set up from what it
        // saved rather than from the original extras.
        presenter.initData(this, savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A statistics event with no parameters is recorded on every resume, not just the first.
        StatInterface.getInstance().addData(null, "020101");
    }

    @Override
    public void initData() {
        seriesList = presenter.getData(this);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_select_device));
        seriesTypeAdapter = new SeriesTypeAdapter(this);
        recyclerView.setAdapter(seriesTypeAdapter);
        // Two columns; dividers are added in both directions so every grid cell is outlined.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration horizontalItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        horizontalItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_horizontal));
        DividerItemDecoration verticalItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        verticalItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_vertical));
        recyclerView.addItemDecoration(horizontalItemDecoration);
        recyclerView.addItemDecoration(verticalItemDecoration);
        seriesTypeAdapter.setNewData(seriesList);
        seriesTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<SeriesTypeInfo>() {
            @Override
            public void onItemClick(BaseQuickAdapter<SeriesTypeInfo, ? extends BaseViewHolder> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The whole selected item goes to the next screen as a Serializable under
                // "seriesTypeID"; the cast needs SeriesTypeInfo to implement Serializable.
                bundle.putSerializable("seriesTypeID", (Serializable) seriesList.get(position));
                int seriesId = seriesList.get(position).getSeriesId();
                // The tapped series id goes with the click event as the "selectdevicetype"
                // parameter.
                Map<String,String> map = new HashMap<String,String>();
                map.put("selectdevicetype",String.valueOf(seriesId));
                StatInterface.getInstance().addData(map,"020102");
                // The series id picks the extras: for example 3 gives deviceTypeID 5 and
                // DistributionType 1, 4 gives DistributionType -1, and 7 sets only deviceTypeID 1.
                // Unknown ids are handled like 1. Every launch uses request code 59.
                switch (seriesId) {
                    case 1:
                        bundle.putInt("deviceTypeID",2);
                        bundle.putInt("DistributionType",1);
                        start2ActivityForResult(PowerOnActivity.class,bundle, 59);
                        break;
                    case 2:
                        bundle.putInt("deviceTypeID",4);
                        bundle.putInt("DistributionType",1);
                        start2ActivityForResult(PowerOnActivity.class,bundle, 59);
                        break;
                    case 3:
                        bundle.putInt("deviceTypeID",5);
                        bundle.putInt("DistributionType",1);
                        start2ActivityForResult(PowerOnActivity.class,bundle, 59);
                        break;
                    case 4:
                        bundle.putInt("deviceTypeID",8);
                        bundle.putInt("DistributionType",-1);
                        start2ActivityForResult(PowerOnActivity.class,bundle, 59);
                        break;
                    // For 5 and 6 no screen opens; only the statistic has been recorded.
                    case 5:
                    case 6:

                        break;
                    case 7:
                    bundle.putInt("deviceTypeID",1);
                    start2ActivityForResult(PowerOnActivity.class,bundle, 59);
                        break;
                    default:
                        bundle.putInt("deviceTypeID",2);
                        bundle.putInt("DistributionType",1);
                        start2ActivityForResult(PowerOnActivity.class,bundle, 59);
                        break;
                }
            }
        });
    }

    /**
     * Both branches do the same thing, so the request code does not change the outcome. resultCode
     * -1 is RESULT_OK, and getInt returns 0 for a missing key, so a result without back_home does
     * not finish this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==59){
            if (resultCode==-1){
                if (data != null) {
                    if (data.getExtras()!=null&&data.getExtras().getInt("back_home")==1){
                        setResult(RESULT_OK,data);
                        finish();
                    }
                }
            }
        }else {
            if (resultCode==-1){
                if (data != null) {
                    if (data.getExtras()!=null&&data.getExtras().getInt("back_home")==1){
                        setResult(RESULT_OK,data);
                        finish();
                    }
                }
            }
        }
    }
}
