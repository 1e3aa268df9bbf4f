/*
 * Links its child views to a ViewPager. A tap on a child and a page change both end in check(),
 * which checks the TabButton whose child index equals the page index. setViewPager() must be
 * called after the children are added, because children added later get no click listener. For
 * example, tapping the third child calls setCurPosition(2), which checks that button, unchecks the
 * others and jumps the pager to page 2.
 */
package com.draveno.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of TabButtons driving a ViewPager: a tap shows that button's page, and the button of the
 * page shown is checked.
 */
public class TabButtonGroup extends LinearLayout {
    private ViewPager mViewPager;
    /**
     * Starts at -1 so that the first check() goes ahead for any page index.
     */
    private int mCurPosition = -1;

    public TabButtonGroup(Context context) {
        this(context, null);
    }

    public TabButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurPosition(position);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                check(position);
            }
        });
        // Matches the buttons to the page that is already shown.
        check(viewPager.getCurrentItem());
    }

    public void setCurPosition(int position) {
        check(position);
        // Jumps without animation. Any onPageSelected this causes finds mCurPosition already equal
        // and returns early.
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, false);
        }
    }

    private void check(int position) {
        // Repeat positions do nothing, so the tap path and the page-change path never redo the
        // work.
        if (mCurPosition == position) {
            return;
        }
        mCurPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only TabButtons are checked; other children still count toward the index.
            if (child instanceof TabButton) {
                ((TabButton) child).setChecked(i == position);
            }
        }
    }
}
