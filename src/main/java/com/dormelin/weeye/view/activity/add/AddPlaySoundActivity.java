/*
 * Base for add steps that show a sound icon. Subclasses must inject the presenter P before
 * onResume, since onResume calls it. This class redraws the icon on resume, frees the sound pool
 * on pause and closes itself when a later step returns OK. The presenter calls switchSoundIcon to
 * flip the icon image.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.add.AddPlaySoundContract;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Add step with a voice prompt; a next step's OK result closes it with that result.
 */
public abstract class AddPlaySoundActivity<P extends AddPlaySoundContract.Presenter> extends BaseActivity
        implements AddPlaySoundContract.View {

    @BindView(R.id.iv_play_sound)
    ImageView ivPlaySound;
    @Inject
    P presenter;

    @Override
    protected void onResume() {
        super.onResume();
        presenter.initSoundIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.releasePool();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code keeps this step open, so the user can come back to it.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void switchSoundIcon(boolean isPlay) {
        ivPlaySound.setImageResource(isPlay ? R.mipmap.sound_img_on : R.mipmap.sound_img_off);
    }

    public void goConfigWifiActivity(Bundle bundle) {
        intoNextStep(ConfigWifiActivity.class, bundle, 60);
    }
}
