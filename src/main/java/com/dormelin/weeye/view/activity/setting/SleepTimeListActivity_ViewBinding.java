/*
 * Connects the activity's fields to views found under a given root view. Each of the three
 * clickable views forwards to onViewClicked through a DebouncingOnClickListener. unbind clears the
 * fields and listeners and may run only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class SleepTimeListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SleepTimeListActivity target;

    private View btnDeleteView;
    private View btnAddView;
    private View ivSubmitView;

    @UiThread
    public SleepTimeListActivity_ViewBinding(SleepTimeListActivity target) {
        // This form uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SleepTimeListActivity_ViewBinding(final SleepTimeListActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView and findRequiredViewAsType fail if the id is absent or of the wrong
        // type, naming the field in the message.
        target.layoutTimeList = Utils.findRequiredView(source, R.id.layout_time_list, "field 'layoutTimeList'");
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.time_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutBottomView = Utils.findRequiredView(source, R.id.layout_bottom_view, "field 'layoutBottomView'");

        View view;
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = view;
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Only the click is bound for iv_submit; the ivSubmit field itself is not assigned here.
        view = Utils.findRequiredView(source, R.id.iv_submit, "method 'onViewClicked'");
        ivSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    /**
     * Clearing target first means a second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        SleepTimeListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutTimeList = null;
        target.tvDes = null;
        target.mRecyclerView = null;
        target.layoutBottomView = null;
        target.btnDelete = null;
        target.btnAdd = null;

        // The listeners capture the activity, so they are removed along with the view references.
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        ivSubmitView.setOnClickListener(null);
        ivSubmitView = null;

        super.unbind();
    }
}
