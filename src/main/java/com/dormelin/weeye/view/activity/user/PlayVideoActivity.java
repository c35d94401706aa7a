/*
 * Plays one video full screen from a path passed in the extras, and closes when playback should
 * end. onCreate reads videoPath, defaulting to empty, and hands it to JzvdStd's direct fullscreen
 * start. Turning to portrait or pressing Back finishes the screen, and onPause releases every Jzvd
 * player.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.dormelin.weeye.R;

public class PlayVideoActivity extends AppCompatActivity {
    private String videoPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // With no extras at all, videoPath stays null rather than empty.
            videoPath = bundle.getString("videoPath", "");
        }
        if (TextUtils.isEmpty(videoPath)) {

        }
        JzvdStd.startFullscreenDirectly(this, JzvdStd.class, videoPath, "");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A change to portrait closes the screen; other orientations keep it open.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen directly, without calling super.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops every Jzvd player, so playback does not go on once the screen
        // is left or covered.
        Jzvd.releaseAllVideos();
    }
}
