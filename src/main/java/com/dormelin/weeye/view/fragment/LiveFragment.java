/*
 * Drives the live-view page of a single-camera player screen. It builds a paged grid of feature
 * buttons from the presenter's camera info, plus a PTZ direction panel, a light-brightness dial
 * and a temperature/humidity popup. Button actions arrive through the PlayControlImp methods and
 * are forwarded to the presenter or to the hosting activity (viewCallback). When the page is
 * hidden or paused, it stops playback, recording and intercom. The presenter must be set, normally
 * through newInstance, before onCreateView, and the host must implement
 * SingleVideoPlayContract.View or onAttach throws.
 */
package com.dormelin.weeye.view.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.pop.TempHumPop;
import com.dormelin.weeye.view.widget.CircleProgressView;
import com.dormelin.weeye.view.widget.PTZRoundView;
import com.dormelin.weeye.view.widget.playcontrolview.BasePlayControlView;
import com.dormelin.weeye.view.widget.playcontrolview.BellIntercomView;
import com.dormelin.weeye.view.widget.playcontrolview.ChimeReminderView;
import com.dormelin.weeye.view.widget.playcontrolview.EmptyFeatureView;
import com.dormelin.weeye.view.widget.playcontrolview.IntercomView;
import com.dormelin.weeye.view.widget.playcontrolview.LightSwitchView;
import com.dormelin.weeye.view.widget.playcontrolview.MotionAlarmView;
import com.dormelin.weeye.view.widget.playcontrolview.PirAlarmView;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlImp;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlViewUtil;
import com.dormelin.weeye.view.widget.playcontrolview.SirenView;

import java.util.ArrayList;

public class LiveFragment extends BasePlayFragment implements PlayControlImp {
    /**
     * Supplied through setPresenter before the view exists; while it is null, initFeaturesView
     * builds no feature pages, and most other methods call it directly.
     */
    private SingleVideoPlayPresenter presenter;

    /**
     * Checked before either intercom mode starts, and requested from the user when it is missing.
     */
    public final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    private View fragmentView;
    private ArrayList<ImageView> indicators = new ArrayList<>();
    LinearLayout indicatorLayout;

    /**
     * True from onPause until the next onResume; setUserVisibleHint resumes the preview only while
     * this is false, so a page made visible in the background does not start streaming.
     */
    private boolean isPause;
    /**
     * Read from the "type" argument, defaulting to 0, and passed to every presenter play, record
     * and screenshot call.
     */
    private int playMode;
    /**
     * Created in initView so that setHumidity and setTemperature have a target even before the
     * popup is first shown.
     */
    private TempHumPop mTempHumPop;

    /**
     * The hosting activity, set in onAttach; it mirrors record and intercom state and owns the
     * tool bar and page position.
     */
    private SingleVideoPlayContract.View viewCallback;

    /**
     * Container of the PTZ panel; its visibility is the state that isShowPTZ reports and
     * showPTZCloudView toggles.
     */
    @BindView(R.id.rl_cloud_control)
    public View rl_cloud_control;
    @BindView(R.id.rv_cloud)
    public PTZRoundView rv_cloud;
    @BindView(R.id.circle_progress_view)
    CircleProgressView circleProgressView;
    @BindView(R.id.layout_light_brightness)
    View layoutLightBrightness;
    /**
     * Both animations are loaded on first use and then reused for every later show or hide of the
     * PTZ panel.
     */
    private Animation mPushOutAnimation;
    private Animation mPushInAnimation;

    public void setPresenter(SingleVideoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The int is boxed and stored with putSerializable; onCreateView reads it back with getInt,
     * which accepts the stored Integer.
     */
    public static LiveFragment newInstance(SingleVideoPlayPresenter presenter, int type) {
        LiveFragment fragment = new LiveFragment();
        fragment.setPresenter(presenter);
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_play, null);

        playMode = getArguments().getInt("type", 0);

        // Must run before initView, because initLightBrightness and initPtzControlView use the
        // bound views immediately.
        ButterKnife.bind(this, fragmentView);
        initView(inflater);
        return fragmentView;
    }

    /**
     * Feature pages are built first because the indicator count and the pager adapter both read
     * views; the null check covers the case where initFeaturesView returned before assigning it.
     */
    private void initView(LayoutInflater inflater) {
        initFeaturesView(inflater);
        if (views != null) {
            initIndicatorView(views.size());
        }
        initViewPager();
        initPtzControlView();
        initLightBrightness();
        if(mTempHumPop == null){
            mTempHumPop = new TempHumPop(getContext());
        }
    }

    /**
     * Sets the dial to position 1 and makes both a tap on the overlay and the dial's own dismiss
     * hide the overlay.
     */
    private void initLightBrightness() {
        circleProgressView.setPosition(1);
        layoutLightBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutLightBrightness.getVisibility() == View.VISIBLE) {
                    layoutLightBrightness.setVisibility(View.GONE);
                }
            }
        });
        circleProgressView.setDismissListener(new CircleProgressView.DismissListener() {
            @Override
            public void dismiss() {
                if (layoutLightBrightness.getVisibility() == View.VISIBLE) {
                    layoutLightBrightness.setVisibility(View.GONE);
                }
            }
        });
        circleProgressView.setChangeListener(new CircleProgressView.ChangeListener() {
            @Override
            public void change(int currentPosition) {
                // Positions 2 to 7 map to 16 times (position minus 1), so position 4 gives 48;
                // position 1, or any position outside 2 to 7, sends 0. showLightBrightness applies
                // the inverse mapping.
                int lightLevel = 0;
                switch (currentPosition) {
                    case 2:
                        lightLevel = 16;
                        break;
                    case 3:
                        lightLevel = 32;
                        break;
                    case 4:
                        lightLevel = 48;
                        break;
                    case 5:
                        lightLevel = 64;
                        break;
                    case 6:
                        lightLevel = 80;
                        break;
                    case 7:
                        lightLevel = 96;
                        break;
                }
                presenter.setLightBrightness(lightLevel);
            }
        });
    }

    /**
     * Adds four sectors to the round PTZ control, in order, with direction codes 1 to 4. Pressing
     * a sector starts movement in that code's direction, and releasing it stops movement. All four
     * sectors share one icon bitmap.
     */
    private void initPtzControlView() {
        PTZRoundView.RoundMenu menu1 = new PTZRoundView.RoundMenu();
        menu1.selectSolidColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        menu1.strokeColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        menu1.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);

        menu1.solidColor = ContextCompat.getColor(getActivity(), R.color.white_80);
        menu1.downListener = () -> presenter.startPTZ(1);
        menu1.upListener = () -> presenter.stopPTZ();
        rv_cloud.addRoundMenu(menu1);

        PTZRoundView.RoundMenu menu2 = new PTZRoundView.RoundMenu();
        menu2.selectSolidColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        menu2.strokeColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        menu2.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);

        menu2.solidColor = ContextCompat.getColor(getActivity(), R.color.white_80);
        menu2.downListener = () -> presenter.startPTZ(2);
        menu2.upListener = () -> presenter.stopPTZ();
        rv_cloud.addRoundMenu(menu2);

        PTZRoundView.RoundMenu menu3 = new PTZRoundView.RoundMenu();
        menu3.selectSolidColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        menu3.strokeColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        menu3.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);

        menu3.solidColor = ContextCompat.getColor(getActivity(), R.color.white_80);
        menu3.downListener = () -> presenter.startPTZ(3);
        menu3.upListener = () -> presenter.stopPTZ();
        rv_cloud.addRoundMenu(menu3);

        PTZRoundView.RoundMenu menu4 = new PTZRoundView.RoundMenu();
        menu4.selectSolidColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        menu4.strokeColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        menu4.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);

        menu4.solidColor = ContextCompat.getColor(getActivity(), R.color.white_80);
        menu4.downListener = () -> presenter.startPTZ(4);
        menu4.upListener = () -> presenter.stopPTZ();
        rv_cloud.addRoundMenu(menu4);

        // The centre button closes the panel through both of its listeners; the numeric arguments
        // are passed to PTZRoundView as given.
        rv_cloud.setCoreMenu(ContextCompat.getColor(getContext(), R.color.bg_color_white),
                ContextCompat.getColor(getContext(), R.color.gray_bg),
                ContextCompat.getColor(getContext(), R.color.gray_bg),
                1,
                0.4,
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_cloud_control),
                view -> onCloudControlClick(),
                view -> onCloudControlClick());

        // Swallow clicks so they don't reach the views beneath the PTZ panel
        rl_cloud_control.setOnClickListener(view -> {});
    }

    /**
     * Pads the feature list with EmptyFeatureView cells to a multiple of 3, then lays the cells
     * out six per page in two rows of three. With 4 features, 4 % 3 = 1, so two blanks are added
     * for 6 cells on one page. With 7 features, two blanks give 9 cells, and (9 + 5) / 6 = 2
     * pages.
     */
    private void initFeaturesView(@NonNull LayoutInflater inflater) {
        if(presenter == null){
            return;
        }
        featuresViews = PlayControlViewUtil.getPlayLiveControlView(getContext(), presenter.getCameraInfo(), this);

        // Assigned before the empty check, so with no features the pager gets an empty list and
        // shows zero pages rather than failing.
        views = new ArrayList<>();

        if (featuresViews == null || featuresViews.size() == 0) {
            return;
        }
        // Blank cells needed to complete the last row of three; 0 when the count already divides
        // by 3.
        int count = featuresViews.size() % 3 == 0 ? 0 : 3 - featuresViews.size() % 3;
        int screenGroupViewsCount = 6;//block's count
        for (int i = 0; i < count; i++) {
            featuresViews.add(new EmptyFeatureView(getContext(), BasePlayControlView.ViewStyle.NORMAL, this));
        }

        // Ceiling division, so a partial last page still gets its own inflated layout.
        int viewCount = (featuresViews.size() + screenGroupViewsCount - 1) / screenGroupViewsCount;
        for (int i = 0; i < viewCount; i++) {
            views.add(inflater.inflate(R.layout.layout_play_control, null));
        }


        for (int i = 0; i < featuresViews.size(); i++) {
            int j = i / screenGroupViewsCount;
            if (j >= views.size()) {
                break;
            }
            final View view = views.get(j);
            LinearLayout ll_common_features = (LinearLayout) view.findViewById(R.id.ll_common_features);
            LinearLayout ll_other_features = (LinearLayout) view.findViewById(R.id.ll_other_features);
            BasePlayControlView playControlView = featuresViews.get(i);
            // MATCH_PARENT with weight 1 makes the three cells of a row share its width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.weight = 1;
            playControlView.setLayoutParams(params);

            // Indexes 0 to 2 of each group of six go in the top row and 3 to 5 go in the bottom
            // row; cell 7 lands on page 1, top row, as 7 % 6 = 1.
            if (i % 6 < 3) {
                ll_common_features.addView(playControlView);
            } else {
                ll_other_features.addView(playControlView);
            }
        }
    }

    public void initViewPager() {
        // Pages are the pre-inflated views themselves, so each page view is its own key.
        // instantiateItem attaches the stored view, destroyItem detaches it, and isViewFromObject
        // compares by identity.
        final PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }
        };

        final ViewPager vp = (ViewPager) fragmentView.findViewById(R.id.vp_play);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Paints every dot green and then resets each non-selected dot to gray, leaving only
            // the current page highlighted. With a single page there are no dots, so the loop has
            // nothing to do.
            @Override
            public void onPageSelected(int position) {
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
     * Creates one 7 dp dot per page, the first green and the rest gray with a left margin, which
     * is given in raw pixels rather than converted from dp. A single page gets no dots. Dots are
     * kept in indicators even when the layout is not found.
     */
    public void initIndicatorView(int indicatorsSize) {
        indicatorLayout = (LinearLayout) fragmentView.findViewById(R.id.indicator);

        if (indicatorsSize == 1) {
            return;
        }
        for (int i = 0; i < indicatorsSize; i++) {
            ImageView dot = new ImageView(getContext());

            if (i == 0) {
                dot.setBackgroundResource(R.drawable.shap_oval_gree);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = DisplayUtil.dip2px(getContext(), 7);
                layoutParams.height = DisplayUtil.dip2px(getContext(), 7);
                dot.setLayoutParams(layoutParams);
            } else {
                dot.setBackgroundResource(R.drawable.shape_oval_gray);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = DisplayUtil.dip2px(getContext(), 7);
                layoutParams.height = DisplayUtil.dip2px(getContext(), 7);
                layoutParams.setMargins(7, 0, 0, 0);
                dot.setLayoutParams(layoutParams);
            }
            indicators.add(dot);

            if (indicatorLayout != null) {
                indicatorLayout.addView(dot);
            }
        }

    }

    /**
     * Fails fast with a RuntimeException unless the host implements the view contract; the
     * callback is stored before super.onAttach runs.
     */
    @Override
    public void onAttach(Context context) {
        if (context instanceof SingleVideoPlayContract.View) {
            viewCallback = (SingleVideoPlayContract.View) context;
        } else
            throw new RuntimeException(context.toString() + " must implement ABC_Listener");

        super.onAttach(context);
    }

    /**
     * May be called before the view exists, which is why it returns early on a null fragmentView.
     * On becoming visible, it logs a statistic, refreshes the host's indicator and resets the
     * record button. It then resumes the preview unless the fragment is paused.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (fragmentView == null) {
            return;
        }

        if(isVisibleToUser)
            StatInterface.getInstance().addData(null, "030201");

        if (isVisibleToUser) {
            ((SingleVideoPlayActivity) getActivity()).setMagicIndicator();
            onResumeView();
            if (viewCallback != null && !isPause) {
                presenter.onResumePreview();
            }

            if (viewCallback != null) {
                viewCallback.autoHideToolView();
            }
        } else {
            presenter.stopRequestBitRate();

            if(isRecording()){
                showRecordView(true,false);
                getViewCallback().showRecordView(false);
                getViewCallback().showPlayRecordView(playMode,true,false);
                presenter.stopRecordVideo(playMode);
            }
            if (fragmentView != null) {
                presenter.stopPlay(playMode);
            }
            // When vtk is 4, the bell two-way intercom is stopped in the presenter and both views
            // are reset; otherwise only the host's talk view is reset if the plain intercom is
            // talking.
            if(presenter.getCameraInfo().getVtk()==4){
                if(isBellIntercomTalk()){
                    presenter.stopTwoWayIntercom();
                    setVoiceTalkView(true,false);
                    getViewCallback().setVoiceTalkView(true,false);
                }
            } else {
                if (isIntercomTalk()) {
                    getViewCallback().setVoiceTalkView(true, false);
                }
            }

        }
    }

    /**
     * Looks the intercom cell up by tag and reports false when it is missing or of another type.
     */
    private boolean isIntercomTalk() {
        BasePlayControlView intercomView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "IntercomView");
        if (intercomView != null && intercomView instanceof IntercomView) {
            return ((IntercomView) intercomView).isInVoiceTalking();
        } else {
            return false;
        }
    }

    /**
     * Same lookup for the bell intercom cell, which reports its talking state through
     * isVoiceTalking.
     */
    private boolean isBellIntercomTalk() {
        BasePlayControlView intercomView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "BellIntercomView");
        if (intercomView != null && intercomView instanceof BellIntercomView) {
            return ((BellIntercomView) intercomView).isVoiceTalking();
        } else {
            return false;
        }
    }

    /**
     * Resumes the preview only when this page is visible and the host reports position 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPause = false;

        if (getUserVisibleHint() && getViewCallback() != null && getViewCallback().getCurrentPosition() == 0) {
            ((SingleVideoPlayActivity) getActivity()).setMagicIndicator();
            presenter.onResumePreview();

            if (viewCallback != null) {
                viewCallback.autoHideToolView();
            }
        }

    }

    /**
     * Playback is stopped under the same condition that onResume uses to restart it. An active
     * recording is stopped whenever the fragment pauses, visible or not, with both record views
     * reset.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;

        if (getUserVisibleHint() && viewCallback.getCurrentPosition() == 0) {
            presenter.stopPlay(playMode);
        }
        if(isRecording()){
            showRecordView(true,false);
            getViewCallback().showRecordView(false);
            getViewCallback().showPlayRecordView(playMode,true,false);
            presenter.stopRecordVideo(playMode);
        }

    }

    public SingleVideoPlayContract.View getViewCallback() {
        return viewCallback;
    }

    private void onResumeView() {
        showRecordView(true, false);
    }

    /**
     * With the permission granted, it shows the host's speed dialog, starts one-way talk and marks
     * the host talk view active. Otherwise it only asks for the permission: the granted callback
     * is empty, so the user must press again, and a denial shows a toast.
     */
    @Override
    public void startOneWayIntercom() {
        if (permissionIsGranted(RECORD_AUDIO)) {
            viewCallback.showSpeedDialog(true);

            presenter.startOneWayIntercom();
            getViewCallback().setVoiceTalkView(true, true);
        } else {
            requestPermission(new PermissionCallBack() {
                @Override
                public void permissionGranted() {

                }

                @Override
                public void permissionDenied() {
                    CommonUtils.showToast(R.string.toast_need_permission);
                }
            }, RECORD_AUDIO);
        }
    }

    /**
     * Reverses startOneWayIntercom in the same three places: dialog, presenter and host talk view.
     */
    @Override
    public void stopOneWayIntercom() {
        viewCallback.showSpeedDialog(false);
        presenter.stopOneWayIntercom();

        getViewCallback().setVoiceTalkView(true, false);
    }

    /**
     * Flags recording on the host before the presenter starts, then switches the host's play
     * record view for the current playMode.
     */
    @Override
    public void startRecordVideo() {
        viewCallback.showRecordView(true);
        presenter.startRecordVideo(playMode);
        getViewCallback().showPlayRecordView(playMode,true,true);
    }

    @Override
    public void stopRecordVideo() {
        viewCallback.showRecordView(false);
        presenter.stopRecordVideo(playMode);
    }

    @Override
    public void showPtzControlView() {
        showPTZCloudView(true);
    }

    @Override
    public void setMotionAlarm(boolean movingAlarm) {
        presenter.setMotionAlarm(movingAlarm);
    }

    @Override
    public void showHumitureView() {
        showTempHumPop();
    }

    /**
     * Creates the popup only if initView has not, then shows it anchored to the HumitureView cell;
     * a popup that is already showing is left as is.
     */
    private void showTempHumPop() {
        if(mTempHumPop == null){
            mTempHumPop = new TempHumPop(getContext());
            mTempHumPop.setFocusable(true);
            mTempHumPop.setOnDismissListener(() -> {

            });
        }
        if (!mTempHumPop.isShowing()) {
            mTempHumPop.showAtLocation(PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "HumitureView"), Gravity.BOTTOM, 0, 0);
        }

    }

    @Override
    public void sendPirAlarmData(boolean isOpenPirAlarm) {
        presenter.sendPirAlarmData(isOpenPirAlarm);
    }

    @Override
    public void setFlightSwitch(boolean open) {
        presenter.setFlightSwitch(open);
    }

    @Override
    public void showLightBrightnessView() {
        showLightBrightness();
    }

    /**
     * Acts only when the overlay is hidden, so repeated taps do not reset the dial. The stored
     * brightness maps to brightness / 16 + 1: 48 gives position 4, and 40 gives 3 by integer
     * division.
     */
    private void showLightBrightness() {
        if (layoutLightBrightness.getVisibility() == View.GONE) {
            layoutLightBrightness.setVisibility(View.VISIBLE);
            int brightness = presenter.getSettingInfo().getLightBrightness();
            circleProgressView.setPosition(brightness / 16 + 1);
        }
    }

    @Override
    public void startLightSchedule() {
        getViewCallback().startLightSchedule();
    }

    /**
     * The siren starts only after the user confirms the dialog; Cancel just dismisses it.
     */
    @Override
    public void startSiren() {
        CommonUtils.showAlarmDialog(getActivity(),
                getString(R.string.alert_siren_activate_title),
                getString(R.string.alert_siren_activate_warning),
                getString(R.string.com_ok),
                (dialogInterface, i) -> {
                    presenter.startSiren();
                    dialogInterface.dismiss();
                },
                getString(R.string.com_cancel),
                (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }, true);
    }

    @Override
    public void onCloseSirenClick() {
        presenter.onCloseSirenClick();
    }

    @Override
    public void startMusicPlay() {
        getViewCallback().startMusicPlay();
    }

    @Override
    public void sendChimeReminderData(boolean openDoor) {
        presenter.sendChimeReminder(openDoor);
    }

    @Override
    public void startScreenshot() {
        presenter.startScreenshot(playMode);
    }

    /**
     * Returns true only when the permission was already granted and talking has started. While the
     * permission is being requested it returns false and starts nothing.
     */
    @Override
    public boolean startTwoWayIntercom() {
        if (permissionIsGranted(RECORD_AUDIO)) {
            presenter.startTwoWayIntercom();

            getViewCallback().setVoiceTalkView(true, true);

            return true;
        } else {
            requestPermission(new PermissionCallBack() {
                @Override
                public void permissionGranted() {

                }

                @Override
                public void permissionDenied() {
                    CommonUtils.showToast(R.string.toast_need_permission);
                }
            }, RECORD_AUDIO);
        }
        return false;
    }

    @Override
    public void stopTwoWayIntercom() {
        presenter.stopTwoWayIntercom();
    }

    /**
     * Lets PlayControlViewUtil enable the common feature cells against the current camera info.
     */
    @Override
    public void activationCommonView() {
        PlayControlViewUtil.activationCommonView(featuresViews, presenter.getCameraInfo());
    }

    /**
     * Null-safe, so it can be asked before the view is bound.
     */
    public boolean isShowPTZ() {
        return rl_cloud_control != null && rl_cloud_control.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the PTZ panel; the returned false is handed back through the core button's listeners.
     */
    private boolean onCloudControlClick() {
        showPTZCloudView(false);
        return false;
    }

    /**
     * Showing sets the panel visible and then slides it in. Hiding keeps it visible while the
     * push-out animation runs and sets it GONE in onAnimationEnd. Without that step the panel
     * would vanish before the animation plays. The listener is replaced on the shared animation on
     * every hide.
     */
    public void showPTZCloudView(boolean show) {
        if (show) {
            if(mPushInAnimation == null){
                mPushInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
            }
            rl_cloud_control.setVisibility(View.VISIBLE);
            rl_cloud_control.startAnimation(mPushInAnimation);
        } else {
            rl_cloud_control.setVisibility(View.VISIBLE);
            if(mPushOutAnimation == null){
                mPushOutAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.push_up_out);
            }
            mPushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_control.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rl_cloud_control.startAnimation(mPushOutAnimation);
        }
    }

    /**
     * Has no effect when the popup has not been created.
     */
    public void setHumidity(int humidity) {
        if (mTempHumPop != null) {
            mTempHumPop.setHumidity(humidity);
        }
    }

    /**
     * Has no effect when the popup has not been created.
     */
    public void setTemperature(int temperature) {
        if (mTempHumPop != null) {
            mTempHumPop.setTemperature(temperature);
        }
    }

    /**
     * Forwards both flags to the motion alarm cell; nothing happens when the camera has no such
     * cell.
     */
    public void setMotionView(boolean b, boolean first) {
        BasePlayControlView motionView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "MotionAlarmView");
        if (motionView != null && motionView instanceof MotionAlarmView) {
            ((MotionAlarmView) motionView).setMotionAlarmView(b, first);
        }
    }

    /**
     * Has no effect on the live page.
     */
    @Override
    public void showAlarmEventList() {

    }

    /**
     * Has no effect on the live page.
     */
    @Override
    public void showCalendarView() {

    }

    /**
     * Forwards both flags to the PIR alarm cell when present.
     */
    public void setPirAlarmView(boolean b, boolean first) {
        BasePlayControlView pirAlarmView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "PirAlarmView");
        if (pirAlarmView != null && pirAlarmView instanceof PirAlarmView) {
            ((PirAlarmView) pirAlarmView).setPirAlarmView(b, first);
        }
    }

    /**
     * Forwards both flags to the light switch cell when present.
     */
    public void setLightSwitchView(boolean b, boolean first) {
        BasePlayControlView lightSwitchView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "LightSwitchView");
        if (lightSwitchView != null && lightSwitchView instanceof LightSwitchView) {
            ((LightSwitchView) lightSwitchView).setLightSwitchView(b, first);
        }
    }

    /**
     * Starts the siren cell's countdown display for the given time when the cell exists.
     */
    public void startCloseSirenTimeView(int time) {
        BasePlayControlView sirenView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "SirenView");
        if (sirenView != null && sirenView instanceof SirenView) {
            ((SirenView) sirenView).startShowSirenTimeView(time);
        }
    }

    /**
     * Updates the bell intercom cell's talk flag from first before redrawing it with both flags.
     */
    public void setVoiceTalkView(boolean b, boolean first) {
        BasePlayControlView bellIntercomView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "BellIntercomView");
        if (bellIntercomView != null && bellIntercomView instanceof BellIntercomView) {
            ((BellIntercomView) bellIntercomView).setTalk(first);
            ((BellIntercomView) bellIntercomView).setBellIntercomView(b, first);
        }
    }

    /**
     * Looks up the tag "charmView" and forwards both flags only if the cell found is a
     * ChimeReminderView.
     */
    public void setCharmView(boolean b, boolean first) {
        BasePlayControlView charmView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "charmView");
        if (charmView != null && charmView instanceof ChimeReminderView) {
            ((ChimeReminderView) charmView).setChimeReminderView(b, first);
        }
    }
}
