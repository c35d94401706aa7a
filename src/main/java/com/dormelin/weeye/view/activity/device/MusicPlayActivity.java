/*
 * Shows the cloud's music list for a device in a pull-to-refresh list, and toggles playback of a
 * tapped song by sending a JSON command through the camera player. onCreate reads the intent's
 * camera, binds the views, then fetches the list. Each fetch and each toggle updates the adapter's
 * FenrofenMusic items in place, and the adapter draws each row's name, download percent and
 * playing icon from them.
 */
package com.dormelin.weeye.view.activity.device;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenMusic;
import com.fenrofen.sdk.callback.IGetMusicListCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Lullabies of a baby monitor. The list comes from the cloud; a tap asks the camera, through the
 * player live view handed over, to play that song on its SD card, and a tap on the playing song
 * stops it.
 */
public class MusicPlayActivity extends BaseActivity {
    /**
     * Used only to tag failure logs with the device's serial number.
     */
    private CameraInfo cameraInfo;
    /**
     * Channel that carries the music command to the device; it comes from CommonUtils.
     */
    private CameraPlayer cameraPlayer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvErrorText;
    private MusicAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        cameraInfo = (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
        cameraPlayer = CommonUtils.getSdkUtil();
        initView();
        getMusicList();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.com_music));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        tvErrorText = findViewById(R.id.tv_error_text);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MusicAdapter();
        adapter.setOnItemClickListener((a, view, position) -> playMusic(adapter.getItem(position)));
        rvList.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        swipeRefreshLayout.setOnRefreshListener(this::getMusicList);
    }

    private void getMusicList() {
        // The spinner starts before every request, including the first one from onCreate, and both
        // callbacks stop it.
        swipeRefreshLayout.setRefreshing(true);
        FenrofenUser.getInstance().getMusicList(this, new IGetMusicListCallback() {
            @Override
            public void onSuccess(ArrayList<FenrofenMusic> musics) {
                swipeRefreshLayout.setRefreshing(false);
                adapter.setNewData(musics);
                // The no-records text is set on every success but shown only for an empty list; an
                // error replaces it with the description for the request code.
                tvErrorText.setVisibility(musics.isEmpty() ? View.VISIBLE : View.GONE);
                tvErrorText.setText(getString(R.string.toast_no_records));
            }

            @Override
            public void onError(int code, String error) {
                swipeRefreshLayout.setRefreshing(false);
                tvErrorText.setVisibility(View.VISIBLE);
                tvErrorText.setText(CommonUtils.getRequestDesc(MusicPlayActivity.this, code));
            }
        });
    }

    /**
     * POST /devices/music {"music_id", "music_url", "enable"}: enable 1 plays the song, 0 stops it.
     */
    private void playMusic(FenrofenMusic music) {
        // A tap on a playing song sends enable 0 and stops it; a tap on any other song sends 1.
        boolean play = !music.isIs_playing();
        BaseJSONObject json = new BaseJSONObject();
        json.put("action", "POST");
        // The whole request, including the action and the device URL, travels as one JSON string
        // through commondeviceparams2.
        json.put("deviceurl", "http://127.0.0.1/devices/music");
        json.put("music_id", music.getMusicID());
        json.put("music_url", music.getMusicUrl());
        json.put("enable", play ? 1 : 0);
        showLoading();
        cameraPlayer.commondeviceparams2(json.toString(), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String s) {
                // The answer can arrive after the screen has closed; in that case the dialog and
                // the list are left alone.
                if (isViewClose()) return;
                stopProgressDialog();
                // Every flag is cleared before the tapped song's flag is set, so at most one row
                // shows the icon. With A playing, a tap on B leaves only B marked, and a second
                // tap on B leaves none.
                for (FenrofenMusic item : adapter.getData()) {
                    item.setIs_playing(false);
                }
                music.setIs_playing(play);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void PPFailureError(String s) {
                // Logged before the close check, so failures are recorded even when the screen is
                // gone.
                Logger.e(TAG, "music " + cameraInfo.getSnNum() + ": " + s);
                if (isViewClose()) return;
                stopProgressDialog();
                showToast(R.string.toast_setting_fail);
            }
        });
    }

    private class MusicAdapter extends BaseQuickAdapter<FenrofenMusic, BaseViewHolder> {
        MusicAdapter() {
            super(R.layout.item_music);
        }

        @Override
        protected void convert(BaseViewHolder helper, FenrofenMusic item) {
            View itemView = helper.getConvertView();
            ((TextView) itemView.findViewById(R.id.tv_music_name)).setText(item.getMusicName());
            ((TextView) itemView.findViewById(R.id.tv_music_percent)).setText(item.getDownload_percent() + "%");
            // INVISIBLE rather than GONE keeps the icon's space reserved in each row.
            itemView.findViewById(R.id.iv_music_playing).setVisibility(item.isIs_playing() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
