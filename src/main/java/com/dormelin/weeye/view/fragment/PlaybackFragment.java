/*
 * Base for playback fragments that combine an alarm event list with a paged strip of playback
 * controls. initView builds the event RecyclerView, lays the control views out in pages of two
 * rows of three, and adds one indicator dot per page. It then wires these pages into a ViewPager.
 * Events picked in the list are forwarded to the host activity, which must implement
 * SingleVideoPlayContract.View, and playback progress comes back through refreshSelectVideoRec.
 * That method scrolls the list to the current record unless the user has scrolled it within the
 * last two seconds. Subclasses must set fragmentView and the presenter before initView runs.
 */
package com.dormelin.weeye.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.adapter.AlarmRecyclerAdapter;
import com.dormelin.weeye.view.widget.playcontrolview.BasePlayControlView;
import com.dormelin.weeye.view.widget.playcontrolview.EmptyFeatureView;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlImp;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlViewUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PlaybackFragment extends BasePlayFragment implements AlarmRecyclerAdapter.VideoEventImplement {

    protected View fragmentView;

    protected LinearLayout indicatorLayout;

    @BindView(R.id.rl_alarm)
    public RelativeLayout rl_alarm;


    /**
     * Cleared when the user starts dragging the event list and set again two seconds after
     * scrolling stops. While it is false, refreshSelectVideoRec does not move the list.
     */
    private boolean isCanRefreshItem = true;
    /**
     * The what code of the only message mScrollHandle handles.
     */
    private final int MSG_PROGRESS = 0x1234;
    /**
     * Holds one dot per control page, in page order, and stays empty when there is a single page.
     */
    protected ArrayList<ImageView> indicators = new ArrayList<>();
    public SingleVideoPlayPresenter presenter;
    private AlarmRecyclerAdapter mAdapter;
    private Animation mPushInAnimation;
    private Animation mPushOutAnimation;
    private LinearLayoutManager linearLayoutManager;
    private SingleVideoPlayContract.View viewCallback;

    /**
     * The pages of the control ViewPager, built by initFeaturesView; each page inflates
     * layout_play_control.
     */
    protected List<View> views;

    @Override
    public void onAttach(Context context) {
        // A host that does not implement SingleVideoPlayContract.View is rejected at once, since
        // seekAlarmVideo forwards through getViewCallback. The callback is stored before the
        // superclass attach runs.
        if (!(context instanceof SingleVideoPlayContract.View)) {
            throw new RuntimeException(context.toString() + " must implement ABC_Listener");
        }
        viewCallback = (SingleVideoPlayContract.View) context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        // This overload applies the same check to the Activity form of attach, so the callback is
        // set whichever overload is called.
        if (!(activity instanceof SingleVideoPlayContract.View)) {
            throw new RuntimeException(activity.toString() + " must implement ABC_Listener");
        }
        viewCallback = (SingleVideoPlayContract.View) activity;
        super.onAttach(activity);
    }

    /**
     * initAlarmView fetches this list several times, so it should return the same view on each
     * call.
     */
    public abstract RecyclerView getAlarmRecyclerView();
    public abstract void setEventTimeView();

    /**
     * 初始化事件列表
     */
    public void initAlarmView() {
        // The adapter receives isLowPowerDevice(), which is false while presenter is still null,
        // so setPresenter must come first for low-power cameras to be flagged.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        getAlarmRecyclerView().setLayoutManager(linearLayoutManager);
        mAdapter = new AlarmRecyclerAdapter(getActivity(), this,isLowPowerDevice());
        getAlarmRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        getAlarmRecyclerView().setAdapter(mAdapter);
        getAlarmRecyclerView().setLayoutManager(linearLayoutManager);
        // When scrolling goes idle, a two-second timer starts that re-enables auto-scroll.
        // Dragging cancels any pending timer and disables auto-scroll at once, while the settling
        // state changes neither.
        getAlarmRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mScrollHandle.removeMessages(MSG_PROGRESS);
                    mScrollHandle.sendEmptyMessageDelayed(MSG_PROGRESS, 2000);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mScrollHandle.removeMessages(MSG_PROGRESS);
                    isCanRefreshItem = false;
                }
            }

        });
    }

    /**
     * 初始化相关视图和响应事件
     */
    protected void initView(@NonNull LayoutInflater inflater, PlayControlImp playControlImp) {
        // The order matters: initFeaturesView creates views, which initIndicatorView counts and
        // initViewPager pages through.
        initAlarmView();
        initFeaturesView(inflater, playControlImp);
        initIndicatorView(views.size());
        initViewPager();
    }

    /**
     * 动态添加各个功能
     *
     * @param inflater         inflater
     * @param playControlImp   playControlImp
     */
    private void initFeaturesView(@NonNull LayoutInflater inflater, PlayControlImp playControlImp) {
        // featuresViews is inherited. A null or empty result leaves views empty, which gives a
        // pager with no pages and no dots.
        featuresViews = PlayControlViewUtil.getPlaybackControlView(getContext(), presenter.getCameraInfo(),
                playControlImp);
        views = new ArrayList<>();
        if (featuresViews == null || featuresViews.size() == 0){
            return;
        }
        // Pads the list with blank views up to a multiple of three, so every row is full. For
        // example, 7 controls give 7 % 3 = 1, so 2 blanks are added to make 9.
        int addCount = (featuresViews.size() % 3 == 0) ? 0 : (3 - featuresViews.size() % 3);
        for (int i = 0; i < addCount; i++) {
            featuresViews.add(new EmptyFeatureView(getContext(), BasePlayControlView.ViewStyle.NORMAL, playControlImp));
        }
        // Six controls fit on a page, rounded up, so 9 controls give (9 + 5) / 6 = 2 pages.
        int viewCount = (featuresViews.size() + 5) / 6;
        for (int i = 0; i < viewCount; i++) {
            View view = inflater.inflate(R.layout.layout_play_control, null);
            views.add(view);
        }

        int itemCountInLine = 6;
        // Control i goes to page i / 6. Positions 0 to 2 within a page fill ll_common_features and
        // positions 3 to 5 fill ll_other_features. With 9 controls, controls 0–5 fill both rows of
        // page 0 and controls 6–8 fill the first row of page 1.
        for (int i = 0; i < featuresViews.size(); i++) {
            int index = i / itemCountInLine;
            if (index < views.size()) {
                View view = views.get(index);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_common_features);
                LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.ll_other_features);
                BasePlayControlView basePlayControlView = featuresViews.get(i);
                // Match-parent size with weight 1 splits a row's width equally among its three
                // views.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                params.gravity = Gravity.CENTER;
                params.weight = 1;
                basePlayControlView.setLayoutParams(params);
                if (i % itemCountInLine < 3) {
                    layout.addView(basePlayControlView);
                } else {
                    layout2.addView(basePlayControlView);
                }
            }
        }
    }

    /**
     * 回看ViewPager设置
     */
    public void initViewPager() {
        // Each page is a prebuilt view, so instantiateItem returns the view itself as its key and
        // isViewFromObject compares by identity. destroyItem only detaches the view, which keeps
        // it in views for reuse.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position,
                                    @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }
        };
        // fragmentView must already be inflated by the subclass, because the vp_playback pager is
        // looked up in it.
        ViewPager viewPager = (ViewPager) fragmentView.findViewById(R.id.vp_playback);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is first painted green, then each one except the selected position is
                // repainted gray, so only the current page's dot stays green. With no dots, the
                // loop does nothing.
                if (indicators.size() == 1) {
                    return;
                }
                for (int i = 0; i < indicators.size(); i++) {
                    indicators.get(i).setBackgroundResource(R.drawable.shap_oval_gree);
                    if (position != i) {
                        indicators.get(i).setBackgroundResource(R.drawable.shape_oval_gray);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化ViewPager的导航界面
     *
     * @param count 导航点的个数
     */
    public void initIndicatorView(int count) {
        indicatorLayout = (LinearLayout) fragmentView.findViewById(R.id.indicator);
        // A single page gets no dots at all. The first dot starts green to match page 0; later
        // dots start gray with a 7-pixel left margin. Each dot is 7dp square.
        if (count == 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.shap_oval_gree);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = DisplayUtil.dip2px(getContext(), 7f);
                params.height = DisplayUtil.dip2px(getContext(), 7f);
                imageView.setLayoutParams(params);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_oval_gray);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = DisplayUtil.dip2px(getContext(), 7f);
                params.height = DisplayUtil.dip2px(getContext(), 7f);
                params.setMargins(7, 0, 0, 0);
                imageView.setLayoutParams(params);
            }
            indicators.add(imageView);
            // Dots are still recorded in indicators when the layout has no indicator view, so
            // onPageSelected keeps updating them.
            if (indicatorLayout != null) {
                indicatorLayout.addView(imageView);
            }
        }
    }

    /**
     * Its only job is to re-enable auto-scroll once the two-second delay posted by the scroll
     * listener has passed.
     */
    private Handler mScrollHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    isCanRefreshItem = true;
                    break;
            }
            return false;
        }
    });


    /**
     * 显示或隐藏事件列表
     *
     * @param alarmListView 事件列表view
     * @param hide          为true时显示，否则隐藏
     */
    public void showAlarmList(View alarmListView, boolean hide) {
        // Despite the parameter name, true slides the list in and false slides it out. The
        // event-time view is refreshed first in both cases, and each animation is loaded once and
        // then reused.
        setEventTimeView();
        if (hide) {
            if (mPushInAnimation == null) {
                mPushInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
            }
            alarmListView.setVisibility(View.VISIBLE);
            alarmListView.startAnimation(mPushInAnimation);
        } else {
            // The list stays visible while the push-out animation plays and is set to GONE only
            // when it ends. The end listener is set again on every hide.
            alarmListView.setVisibility(View.VISIBLE);
            if (mPushOutAnimation == null) {
                mPushOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);
            }
            mPushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    alarmListView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            alarmListView.startAnimation(mPushOutAnimation);
        }
    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord videoTimeRecord, boolean isInitiative) {
        // Nothing is forwarded until initAlarmView has built the adapter. After that, the host
        // seeks first, and then the adapter marks the record as selected and redraws.
        if (mAdapter == null) {
            return;
        }
        getViewCallback().seekAlarmVideo(videoTimeRecord,isInitiative);
        mAdapter.setSelectVideoRec(videoTimeRecord);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新AlarmList
     *
     * @param datas 事件列表
     */
    public void refreshAlarmList(ArrayList<VideoTimeRecord> datas) {
        // Replaces the whole list with datas; calls made before initAlarmView are dropped.
        if (mAdapter != null) {
            mAdapter.clearData();
            mAdapter.addData(datas);
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_close)
    public void closeAlarmList(){
        showAlarmList(rl_alarm,false);
    }

    /**
     * 获取事件数量
     *
     * @return 事件个数
     */
    public int getAlarmDataCount() {
        // Returns zero until initAlarmView has created the adapter.
        if (mAdapter == null) {
            return 0;
        }
        return mAdapter.getItemCount();
    }

    public void refreshSelectVideoRec(VideoTimeRecord videoRec) {
        if (mAdapter != null) {
            // Scrolls only when three things hold: the adapter reports a new selected record,
            // auto-scroll is enabled, and the record has a position other than -1. An offset of 0
            // puts that record at the top of the list.
            boolean recordChange = mAdapter.refreshSelectVideoRec(videoRec);
            int curPosition;
            if (isCanRefreshItem && recordChange) {
                // 选中录像
                curPosition = mAdapter.getCurPosition();
                if (curPosition == -1)
                    return;
                RecyclerView listView = getAlarmRecyclerView();
                if (listView != null && linearLayoutManager != null) {
                    linearLayoutManager.scrollToPositionWithOffset(curPosition, 0);
                }

            }
        }
    }

    public void clearAlarmData() {
        // Empties and redraws the list; it has no effect before initAlarmView.
        if (mAdapter != null) {
            mAdapter.clearData();
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean isLowPowerDevice() {
        // Returns false until setPresenter has been called.
        if (presenter == null)
            return false;
        return presenter.isLowPowerDevice();
    }

    protected void setPresenter(SingleVideoPlayPresenter presenter){
        this.presenter = presenter;
    }

    public SingleVideoPlayContract.View getViewCallback() {
        return viewCallback;
    }
    /**
     * Replaces the host callback that was stored at attach.
     */
    public  void setViewCallback(SingleVideoPlayContract.View callback){
        this.viewCallback = callback;
    }
}
