/*
 * Fades new rows in from transparent while sliding them down into place, and leaves moves, changes
 * and removals to DefaultItemAnimator. The listener hands the holder back to RecyclerView through
 * dispatchAddFinished once the animation ends.
 */
package com.dormelin.weeye.recyclerview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * New rows fade in while sliding down a quarter of their height; other changes as the default.
 */
public class FadeInDownAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Any running animation on the reused view is stopped first, so that it cannot overwrite
        // the starting alpha and offset set below.
        view.animate().cancel();
        view.setAlpha(0f);
        // The row starts a quarter of its height above its place: a 200 px row starts at -50 px. A
        // row not laid out yet has height 0, so it only fades.
        view.setTranslationY(-view.getHeight() * 0.25f);
        dispatchAddStarting(holder);
        view.animate().alpha(1f).translationY(0f).setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view's property animator is shared, so its listener is cleared to
                        // keep it from firing on later animations of this view.
                        view.animate().setListener(null);
                        view.setAlpha(1f);
                        view.setTranslationY(0f);
                        dispatchAddFinished(holder);
                    }
                }).start();
        // False tells RecyclerView that the animation has already started, so no
        // runPendingAnimations call is needed for it.
        return false;
    }
}
