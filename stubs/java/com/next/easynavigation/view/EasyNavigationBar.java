// Stand-in for EasyNavigation's EasyNavigationBar: a ViewPager of fragments over a bottom row of
// tabs (icon, title, hint dot) that switch it.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    public static final int RULE_CENTER = 0;
    public static final int RULE_BOTTOM = 1;

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private boolean canScroll = true;
    private int selectTextColor = 0xff333333;
    private int normalTextColor = 0xff666666;
    private int layoutRule = RULE_CENTER;
    private NavViewPager mViewPager;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<View> hintPoints = new ArrayList<>();

    public EasyNavigationBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    /** Where a centre add-button would sit (RULE_CENTER / RULE_BOTTOM); this bar has no such button. */
    public EasyNavigationBar addLayoutRule(int layoutRule) {
        this.layoutRule = layoutRule;
        return this;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sizes are fixed in this stub (a 50dp tab row, 22dp icons, 12sp titles and an 8dp red dot),
     * whereas the library's bar lets callers set the navigation height, icon size and title text
     * size.
     */
    public void build() {
        removeAllViews();
        icons.clear();
        titles.clear();
        hintPoints.clear();
        mViewPager = new NavViewPager(getContext());
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        View line = new View(getContext());
        line.setBackgroundColor(0xffe5e5e5);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        LinearLayout tabs = new LinearLayout(getContext());
        tabs.setOrientation(HORIZONTAL);
        tabs.setBackgroundColor(Color.WHITE);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        for (int i = 0; i < titleItems.length; i++) {
            FrameLayout item = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            column.addView(icon, new LayoutParams(dp(22), dp(22)));
            TextView title = new TextView(getContext());
            title.setText(titleItems[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            column.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            item.addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View dot = new View(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.RED);
            dot.setBackground(red);
            dot.setVisibility(GONE);
            FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dotLp.topMargin = dp(4);
            dotLp.leftMargin = dp(14);
            item.addView(dot, dotLp);
            final int position = i;
            item.setOnClickListener(v -> selectTab(position));
            tabs.addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            icons.add(icon);
            titles.add(title);
            hintPoints.add(dot);
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
        showSelected(0);
    }

    private void showSelected(int position) {
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == position;
            titles.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
            int[] iconSet = selected ? selectIconItems : normalIconItems;
            if (i < iconSet.length) icons.get(i).setImageResource(iconSet[i]);
        }
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public String[] getTitleItems() {
        return titleItems;
    }

    public void selectTab(int position) {
        if (mViewPager == null) return;
        mViewPager.setCurrentItem(position, false);
        showSelected(position);
    }

    public void setHintPoint(int position, boolean isShow) {
        if (position >= 0 && position < hintPoints.size()) {
            hintPoints.get(position).setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /** ViewPager that ignores swipes unless canScroll is set. */
    private class NavViewPager extends ViewPager {
        NavViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
