package com.dormelin.weeye.view.fragment;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Track selection of the cloud player: ITrackHolder is what a player offers to pick its audio
 * and video tracks.
 */
public class TracksFragment {

    public interface ITrackHolder {
        ITrackInfo[] getTrackInfo();

        int getSelectedTrack(int trackType);

        void selectTrack(int stream);

        void deselectTrack(int stream);
    }
}
