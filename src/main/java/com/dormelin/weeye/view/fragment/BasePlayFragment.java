package com.dormelin.weeye.view.fragment;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.view.widget.playcontrolview.BasePlayControlView;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlViewUtil;
import com.dormelin.weeye.view.widget.playcontrolview.RecordVideoView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Base for the pages of the play screen's pager. Each page lays out its feature buttons
 * (featuresViews) over pages of its own (views); the record state lives in the page's RecordVideoView.
 */
public abstract class BasePlayFragment extends Fragment {

    protected List<BasePlayControlView> featuresViews;
    /**
     * The pager pages the feature buttons are spread over.
     */
    protected List<View> views;
    private Disposable disposable;

    /**
     * Enables the page's feature buttons once the video plays.
     */
    public abstract void activationCommonView();

    public boolean isRecording() {
        BasePlayControlView recordView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "RecordVideoView");
        return recordView instanceof RecordVideoView && ((RecordVideoView) recordView).isRecording();
    }

    public void showRecordView(boolean enable, boolean isRecord) {
        BasePlayControlView recordView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "RecordVideoView");
        if (recordView instanceof RecordVideoView) {
            ((RecordVideoView) recordView).showRecordView(enable, isRecord);
        }
    }

    protected boolean permissionIsGranted(String permission) {
        return getContext() != null
                && ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestPermission(PermissionCallBack callBack, String... permissions) {
        if (getActivity() == null) {
            return;
        }
        disposable = new RxPermissions(getActivity()).request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        callBack.permissionGranted();
                    } else {
                        callBack.permissionDenied();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
