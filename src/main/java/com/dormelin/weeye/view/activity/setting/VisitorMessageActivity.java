/*
 * Pages of a device's visitor voice messages are fetched through FenrofenUser into VisitorAdapter,
 * the first page on create and on pull-to-refresh, and later pages as the list is scrolled to its
 * end. The fields page, hasMore and isLoading are shared by the scroll listener and the load
 * callbacks, and page advances only when a load succeeds. Playback goes through the static
 * playVoice, and this screen holds at most one MediaPlayer, releasing it before the next message
 * plays, when playback ends or fails, and in onDestroy. Both delete paths confirm in a dialog
 * first and change the list only after the SDK reports success.
 */
package com.dormelin.weeye.view.activity.setting;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VisitorMessage;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IVisitorMessageCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Voice messages that visitors left on a voice bell, page by page. A tap plays one, a long press
 * deletes it, and the title's right text deletes them all.
 */
public class VisitorMessageActivity extends BaseActivity {
    /**
     * Taken from the cameraInfo extra; its device id keys page loads and delete-all.
     */
    private CameraInfo cameraInfo;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvErrorText;
    private VisitorAdapter adapter;
    private MediaPlayer mediaPlayer;
    /**
     * Last page that loaded successfully; starts at 1 and returns to 1 on refresh.
     */
    private int page = 1;
    /**
     * Set false by an empty page or by delete-all, which stops scroll-driven loading until a load
     * returns rows again.
     */
    private boolean hasMore = true;
    /**
     * True while a request is out, so scroll events during it do not send another; the refresh
     * listener does not read it.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        cameraInfo = (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
        initView();
        // The first page is requested once the views exist, because loadMessages uses
        // swipeRefreshLayout.
        loadMessages(1);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.device_visitor_message));
        // The title's right text acts as the delete-all control.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.com_delete));
        rightText.setOnClickListener(v -> deleteAll());
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        tvErrorText = findViewById(R.id.tv_error_text);
        RecyclerView rvList = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        adapter = new VisitorAdapter();
        // A tap plays the message; long press is wired per row in convert.
        adapter.setOnItemClickListener((a, view, position) -> play(adapter.getItem(position)));
        rvList.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        swipeRefreshLayout.setOnRefreshListener(() -> loadMessages(1));
        // The next page is asked for when the last row comes into view.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. Example: page 1 returned 20 rows, so getDataCount
                // is 20, and once position 19 is visible page 2 is requested, provided hasMore
                // holds and no load is running.
                if (dy > 0 && hasMore && !isLoading
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getDataCount() - 1) {
                    loadMessages(page + 1);
                }
            }
        });
    }

    private void loadMessages(int loadPage) {
        // Set before the request so scrolling in the meantime does not repeat it.
        isLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        FenrofenUser.getInstance().requestVisitorMessage(cameraInfo.getDeviceID(), loadPage, this, new IVisitorMessageCallback() {
            @Override
            public void onSuccess(ArrayList<VisitorMessage> messages) {
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                // page moves only on success, so a failed page 3 is asked for as page 3 again on
                // the next scroll.
                page = loadPage;
                // Only an empty page ends paging; a full last page leaves hasMore true, so one
                // more request is made and comes back empty.
                hasMore = !messages.isEmpty();
                // Page 1 replaces the list (first load or refresh); any other page is appended.
                if (loadPage == 1) {
                    adapter.setNewData(messages);
                } else {
                    adapter.addData(messages);
                }
                showEmpty();
            }

            @Override
            public void onError(int code, String error) {
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                // A failed first page shows its error in the list's text view; a failed later page
                // goes to showRequestErrorDesc and the loaded rows stay.
                if (loadPage == 1) {
                    tvErrorText.setVisibility(View.VISIBLE);
                    tvErrorText.setText(CommonUtils.getRequestDesc(VisitorMessageActivity.this, code));
                } else {
                    showRequestErrorDesc(code);
                }
            }
        });
    }

    private void showEmpty() {
        // The same text view serves as the empty state and the error line; here it is set to the
        // no-message text and shown only when the list is empty.
        tvErrorText.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
        tvErrorText.setText(getString(R.string.toast_no_message));
    }

    private void play(VisitorMessage message) {
        // The current player is released first, so only one message plays at a time.
        releasePlayer();
        // On a bad url playVoice returns null, leaving mediaPlayer null; the release callback
        // clears this screen's field when playback ends or fails.
        mediaPlayer = playVoice(this, message.getVoiceUrl(), this::releasePlayer);
    }

    /**
     * Plays url once; release runs when it ends or fails. Null when url cannot be played.
     */
    static MediaPlayer playVoice(BaseActivity activity, String url, Runnable release) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // start runs only after asynchronous preparation completes.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> release.run());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            activity.showToast(R.string.toast_play_video_fail);
            release.run();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and release runs once.
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; the prepared listener starts playback later.
            mediaPlayer.prepareAsync();
            return mediaPlayer;
        } catch (IOException | IllegalArgumentException e) {
            Logger.e(activity.TAG, e.getMessage());
            activity.showToast(R.string.toast_play_video_fail);
            // The caller gets null and never sees this player, so it is released here.
            mediaPlayer.release();
            return null;
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field makes later calls no-ops, so completion, error, a new tap and
            // onDestroy can each call this.
            mediaPlayer = null;
        }
    }

    private void deleteMessage(VisitorMessage message) {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_delete),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    // The SDK takes the message id as a string.
                    FenrofenUser.getInstance().deleteVisitorMessage(String.valueOf(message.getMsgID()), this, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            stopProgressDialog();
                            // The row is found again by indexOf rather than by its old position,
                            // since the list can change while the dialog and request are open.
                            adapter.remove(adapter.getData().indexOf(message));
                            showEmpty();
                            showToast(R.string.toast_delete_success);
                        }

                        @Override
                        public void onError(int code, String error) {
                            stopProgressDialog();
                            showRequestErrorDesc(code);
                        }
                    });
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    private void deleteAll() {
        // With nothing listed, no dialog opens.
        if (adapter.getDataCount() == 0) return;
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_delete),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    FenrofenUser.getInstance().deleteAllVisitorMsg(cameraInfo.getDeviceID(), this, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            stopProgressDialog();
                            // setNewData(null) empties the list, and hasMore false stops scroll
                            // loading until a refresh returns rows.
                            adapter.setNewData(null);
                            hasMore = false;
                            showEmpty();
                            showToast(R.string.toast_delete_success);
                        }

                        @Override
                        public void onError(int code, String error) {
                            stopProgressDialog();
                            showRequestErrorDesc(code);
                        }
                    });
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    protected void onDestroy() {
        // Released before super so audio stops when the screen is destroyed.
        releasePlayer();
        super.onDestroy();
    }

    private class VisitorAdapter extends BaseQuickAdapter<VisitorMessage, BaseViewHolder> {
        /**
         * One formatter per adapter, used from convert to show creation times in the device's
         * locale and time zone.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        VisitorAdapter() {
            super(R.layout.item_visitor_message);
        }

        @Override
        protected void convert(BaseViewHolder helper, VisitorMessage item) {
            // Each bind looks the views up on the row's root; the duration is followed by a double
            // quote, so 5 is shown as 5".
            View itemView = helper.getConvertView();
            ((TextView) itemView.findViewById(R.id.tv_visitor_time)).setText(format.format(item.getCreateDate()));
            ((TextView) itemView.findViewById(R.id.tv_visitor_duration)).setText(item.getVoiceDuration() + "\"");
            // Set again on every bind, so a recycled row deletes the message it now shows, not the
            // one it held before.
            itemView.setOnLongClickListener(v -> {
                deleteMessage(item);
                return true;
            });
        }
    }
}
