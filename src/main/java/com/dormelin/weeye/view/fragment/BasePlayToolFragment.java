package com.dormelin.weeye.view.fragment;

import androidx.fragment.app.Fragment;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

/**
 * Base for the tool bars shown under (portrait) or over (landscape) the video of the play screen.
 * The host activity hands in itself as the view contract and its presenter.
 */
public abstract class BasePlayToolFragment extends Fragment {

    /**
     * The play screen tab this bar works for, passed to the presenter's record and snapshot calls.
     */
    protected int playMode;
    private SingleVideoPlayContract.View viewContract;
    private SingleVideoPlayPresenter playPresenter;

    public SingleVideoPlayContract.View getViewContract() {
        return viewContract;
    }

    public void setViewContract(SingleVideoPlayContract.View viewContract) {
        this.viewContract = viewContract;
    }

    public SingleVideoPlayPresenter getPlayPresenter() {
        return playPresenter;
    }

    public void setPlayPresenter(SingleVideoPlayPresenter playPresenter) {
        this.playPresenter = playPresenter;
    }

    /**
     * Shows or hides the bar of the current orientation.
     */
    public abstract void dealToolsView();

    public abstract void hideToolView();

    public abstract boolean isRecording();

    /**
     * Enables the controls once the video plays.
     */
    public abstract void activationView();

    public abstract void showRecordView(boolean enable, boolean isRecord);

    /**
     * The stream chosen in this bar; 0 when the bar has no choice.
     */
    public abstract int getCurVideoId();

    public abstract void setVoiceTalkView(boolean enable, boolean press);
}
