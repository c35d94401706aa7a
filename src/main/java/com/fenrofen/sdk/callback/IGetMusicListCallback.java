/*
 * Delivers a list of FenrofenMusic entries on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.FenrofenMusic;

import java.util.ArrayList;

public interface IGetMusicListCallback {
    public void onSuccess(ArrayList<FenrofenMusic> musics);
    public void onError(int code, String error);
}
