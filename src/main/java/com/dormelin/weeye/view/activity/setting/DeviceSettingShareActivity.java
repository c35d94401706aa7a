/*
 * Lists the accounts a camera is shared with and lets the user cancel a share or start a new one.
 * The presenter owns the list adapter and calls back into setAdapter, loadSuccess, showEmpty,
 * showError and the delete callbacks; the activity only switches views. The swipe-refresh spinner
 * doubles as the loading indicator. A pull to refresh, a finished cancel or a return from the
 * share flow each request the list again. When the list is empty a guide video is offered, with an
 * early frame as its cover, and it plays full screen through the Jzvd player.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDeviceSettingShareComponent;
import com.dormelin.weeye.di.modules.setting.DeviceSettingShareModule;
import com.dormelin.weeye.presenter.setting.DeviceSettingShareContract;
import com.dormelin.weeye.presenter.setting.DeviceSettingSharePresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.DeviceSettingShareAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DeviceSettingShareActivity extends BaseActivity implements DeviceSettingShareContract.View {
    @BindView(R.id.rv_share)
    RecyclerView rvShare;
    @BindView(R.id.tv_error_text)
    TextView tvErrorText;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_go_share)
    TextView tvGoShare;
    @BindView(R.id.tv_how_share)
    TextView tvHowShare;
    @BindView(R.id.iv_share_video_guide)
    ImageView ivShareVideoGuide;
    @BindView(R.id.layout_video_content)
    FrameLayout layoutVideoContent;

    @Inject
    DeviceSettingSharePresenter presenter;
    private ImageView ivRight;
    /**
     * Whether list items are in delete mode; the action bar icon toggles it, and an empty list
     * forces it off.
     */
    private boolean isDeleteState = false;
    /**
     * Intent extras, kept so the camera info can be saved across a restart and reused when opening
     * the share flow.
     */
    private Bundle bundle;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting_share);
        ButterKnife.bind(this);
        DaggerDeviceSettingShareComponent.builder().deviceSettingShareModule(new DeviceSettingShareModule(this))
                .build().inject(this);

        bundle = getIntent().getExtras();
        // After a restart the saved state replaces the intent extras; that state holds only the
        // camera info written in onSaveInstanceState.
        presenter.initData(this, savedInstanceState == null ? bundle : savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a statistics event tagged with the camera's device id each time the screen comes to
        // the front.
        Map<String, String> map = new HashMap<>();
        map.put("deviceid", presenter.getCameraInfo().getDeviceID());
        StatInterface.getInstance().addData(map, "050101");
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.device_setting_share));
        initActionBar();
        initRefreshListener();
        initCancelShareBehavior();
        // The path must be set before initVideoCover, which reads the video from it.
        initVideoPath();
        initVideoCover();
    }

    private void initVideoPath() {
        videoPath = FileUtil.getVideoFileDir(this) + "/share_guide.mp4";
    }

    /**
     * Sizes the cover box to two thirds of the screen width at 16:9, so a 1080 px wide screen
     * gives 720 by 405. The frame at 1 microsecond becomes the cover. If the file is missing or
     * unreadable, the exception is printed and the image stays empty; the retriever is released
     * either way.
     */
    private void initVideoCover() {
        int width = DisplayUtil.getDisplayPxWidth(this) * 2 / 3;
        int height = width * 9 / 16;
        layoutVideoContent.getLayoutParams().width = width;
        layoutVideoContent.getLayoutParams().height = height;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            Bitmap bitmap = media.getFrameAtTime(1);
            ivShareVideoGuide.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The guide video cover and the how-to-share link replace each other; true shows the cover.
     */
    private void showVideoCover(boolean show) {
        if (show) {
            tvHowShare.setVisibility(View.GONE);
            layoutVideoContent.setVisibility(View.VISIBLE);
        } else {
            tvHowShare.setVisibility(View.VISIBLE);
            layoutVideoContent.setVisibility(View.GONE);
        }
    }

    /**
     * The right action bar icon toggles delete mode: it swaps its icon, tells the presenter to
     * update the items' state, and hides the go-share button while deleting.
     */
    private void initActionBar() {
        ivRight = findViewById(R.id.layout_action_bar).findViewById(R.id.iv_submit);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDeleteState = !isDeleteState;
                if (isDeleteState) {
                    ivRight.setImageResource(R.drawable.btn_delete_message_n);
                } else {
                    ivRight.setImageResource(R.drawable.btn_delete);
                }
                presenter.updateItemState(isDeleteState);
                if (isDeleteState) {
                    tvGoShare.setVisibility(View.GONE);
                } else {
                    tvGoShare.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initCancelShareBehavior() {
        // The adapter reports which account's delete control was tapped; the confirmation dialog
        // then decides whether to cancel that share.
        presenter.adapter.setOnDeleteClickListener(account -> showCancelShareDialog(account));
    }


    /**
     * Vibrates for 50 ms, then asks for confirmation. Only OK starts cancelShare, showing
     * BaseActivity's loading indicator rather than this class's swipe spinner. The result comes
     * back through deleteContactSuccess or deleteContactFail.
     */
    public void showCancelShareDialog(final String account) {
        CommonUtils.vibrateStart(this, 50);
        CommonUtils.showDlg(this,
                getString(R.string.alert_tips),
                getString(R.string.device_share_cancel),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    super.showLoading();
                    presenter.cancelShare(account);
                },
                getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    public void deleteContactSuccess() {
        super.dismissLoading();
        showToast(getString(R.string.toast_delete_success));
        // Reloads the list so the removed account disappears.
        presenter.getShareList();
    }

    @Override
    public void deleteContactFail() {
        super.dismissLoading();
        showToast(getString(R.string.com_delete) + getString(R.string.toast_fail));
    }

    private void initRefreshListener() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull to refresh already shows the spinner, so the isRefreshing check in
            // showLoading keeps this call from setting it again.
            showLoading();
            presenter.getShareList();
        });
    }

    @Override
    public void loadSuccess() {
        dismissLoading();
        tvErrorText.setVisibility(View.GONE);
        rvShare.setVisibility(View.VISIBLE);
        showVideoCover(false);
    }

    /**
     * An empty list shows the message and the guide video and leaves delete mode, since nothing is
     * left to delete.
     */
    @Override
    public void showEmpty() {
        dismissLoading();
        tvErrorText.setVisibility(View.VISIBLE);
        rvShare.setVisibility(View.GONE);
        tvErrorText.setText(getString(R.string.com_share_self_empty));
        showVideoCover(true);
        resetDeleteState();
    }

    private void resetDeleteState() {
        isDeleteState = false;
        presenter.updateItemState(isDeleteState);
        ivRight.setImageResource(R.drawable.btn_delete);
        tvGoShare.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showEmpty, an error leaves the video cover and delete mode as they were.
     */
    @Override
    public void showError(String error) {
        dismissLoading();
        tvErrorText.setVisibility(View.VISIBLE);
        rvShare.setVisibility(View.GONE);
        tvErrorText.setText(error);
    }

    @Override
    public void setAdapter(DeviceSettingShareAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvShare.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_vertical));
        rvShare.addItemDecoration(dividerItemDecoration);
        rvShare.setAdapter(adapter);
    }

    /**
     * Uses the swipe spinner as the loading indicator; the isRefreshing checks make repeated show
     * or dismiss calls have no further effect.
     */
    @Override
    public void showLoading() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Only the camera info is kept; any other extras, including those added when opening the share
     * flow, are not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (bundle != null)
            outState.putSerializable("cameraInfo", bundle.getSerializable("cameraInfo"));
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.tv_go_share)
    public void onViewClicked() {
        Intent intent = new Intent(this, DeviceShareTypeActivity.class);

        // The camera id is passed on as a long, so a non-numeric id throws NumberFormatException
        // here. The extras bundle itself is extended and reused for the next screen.
        CameraInfo cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        if (cameraInfo != null) {
            String deviceId = cameraInfo.getDeviceID();
            String deviceName = cameraInfo.getDeviceName();

            bundle.putLong("deviceID", Long.valueOf(deviceId));
            bundle.putString("deviceName", deviceName);

            intent.putExtras(bundle);
            // Request code 69 is what onActivityResult matches to reload the list.
            startActivityForResult(intent, 69);
        } else {
            showToast(getString(R.string.device_get_data_failed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the share flow reloads the list, whatever the result code.
        if (requestCode == 69) {
            presenter.getShareList();
        }
    }

    /**
     * Both the link and the cover log a statistics event and play the guide video full screen with
     * an empty title.
     */
    @OnClick({R.id.layout_video_content, R.id.tv_how_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_how_share:
            case R.id.layout_video_content:
                StatInterface.getInstance().addData(null, "050104");
                JzvdStd.startFullscreenDirectly(this, JzvdStd.class, videoPath, "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the full-screen player handle back first, so back leaves full screen before it
        // leaves the screen.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing guide video when the screen goes to the background.
        Jzvd.releaseAllVideos();
    }
}
