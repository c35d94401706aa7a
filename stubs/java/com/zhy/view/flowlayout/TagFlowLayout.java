// Stand-in for flowlayout's TagFlowLayout: a FlowLayout filled from a TagAdapter that reports taps on its tags.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * Tags go in bare and no selection is kept; the library wraps each tag in a checkable TagView,
     * toggles it on tap and passes that wrapper to onTagClick.
     */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) onTagClickListener.onTagClick(v, position, this);
            });
            addView(tag);
        }
    }
}
