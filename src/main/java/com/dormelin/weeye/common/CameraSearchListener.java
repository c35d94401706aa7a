/*
 * Callback for a camera search: progress updates, each detected camera and completion.
 */
package com.dormelin.weeye.common;

import com.dormelin.weeye.entity.SearchInfo;

public interface CameraSearchListener {
    void onRefreshProgress(int progress);

    void onCameraSearchFinished();

    void onCameraSearchDetected(SearchInfo searchInfo);

}
