package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;

import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.view.activity.BaseAppCompatActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

/**
 * Base for screens that pick photos from the gallery or the camera. One TakePhoto is kept per
 * screen, so a capture started by it can be finished when its result comes back.
 */
public class TakePhotoActivity extends BaseAppCompatActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        Logger.i(TAG, "takeSuccess: " + result.getImages().size());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Logger.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Logger.i(TAG, "takeCancel");
    }
}
