/*
 * Shows the clear icon by putting it in the end compound-drawable slot and hides it by emptying
 * that slot, whenever focus or text changes. mClearDrawable keeps the icon while the slot is
 * empty. The start, top and bottom drawables are carried over on each toggle. onTouchEvent treats
 * a release over the icon's strip as a request to clear the text.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * Edit box with a clear icon at its end, shown while it has focus and text; tapping the icon
 * empties it. setShakeAnimation shakes it sideways to point at a wrong entry.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An end drawable given in the layout is used if present, else a platform close icon; it
        // must be read before setClearIconVisible(false) empties the slot.
        mClearDrawable = getCompoundDrawablesRelative()[2];
        if (mClearDrawable == null) {
            mClearDrawable = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is drawn as a square whose side equals the text size in pixels.
        int size = (int) getTextSize();
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        // Icon visibility depends on focus and text; a later setOnFocusChangeListener call
        // replaces this listener, and focus changes then stop toggling the icon.
        setOnFocusChangeListener((v, hasFocus) -> setClearIconVisible(hasFocus && length() > 0));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the new text, so deleting the last character hides the icon even while
                // focused.
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only while the icon is in its slot, so taps while it is hidden are handled as normal
        // editing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // Width of the hit strip at the end edge: icon width plus end padding plus drawable
            // padding, e.g. 40 + 16 + 8 = 64 px.
            int iconStart = mClearDrawable.getBounds().width() + getPaddingEnd() + getCompoundDrawablePadding();
            // In right-to-left layouts the end is on the left, so the strip is measured from x =
            // 0.
            boolean touched = rtl ? event.getX() < iconStart : event.getX() > getWidth() - iconStart;
            if (touched) {
                // Returning here keeps this release from reaching EditText's own touch handling.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot changes; the other three drawables are passed back as they were.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    public void setShakeAnimation() {
        // Shifts the view by up to 10 px. CycleInterpolator(5) runs that shift through five sine
        // cycles over the second, so the view swings to both sides and ends where it started.
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(1000);
        startAnimation(animation);
    }
}
