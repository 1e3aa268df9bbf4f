/*
 * Feeds MagicIndicator's CommonNavigator its tab count, title views and underline from a string
 * array. It keeps each built title view by index, so the text can change later without rebuilding
 * the navigator. Tapping a title moves the ViewPager to the page with the same index.
 */
package com.draveno.shop.book.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.draveno.shop.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The book order tabs: one title per entry of the array (a status with its count), the selected
 * one in the global colour with a line under it; notifyTitle shows new counts in place.
 */
public class BuyerOrderIndicatorAdapter extends CommonNavigatorAdapter {
    private String[] mTitles;
    private Context mContext;
    private ViewPager mViewPager;
    /**
     * Filled only by getTitleView, so notifyTitle can update just the titles the navigator has
     * already asked for; a title built later reads mTitles at build time.
     */
    private final SparseArray<SimplePagerTitleView> mTitleViews = new SparseArray<>();

    public BuyerOrderIndicatorAdapter(String[] titles, Context context, ViewPager viewPager) {
        mTitles = titles;
        mContext = context;
        mViewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null array gives zero tabs instead of failing when the navigator asks.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        // Size is in dp, so the text keeps its size across screen densities.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.textColor));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.global));
        titleView.setText(mTitles[index]);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a pager, a tap only changes nothing.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        mTitleViews.put(index, titleView);
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineHeight(2 * density);
        indicator.setColors(ContextCompat.getColor(mContext, R.color.global));
        return indicator;
    }

    public void notifyTitle(String[] titles) {
        mTitles = titles;
        // Runs to the new array's length, because getCount now reads it; indexes that have no
        // built view are skipped.
        for (int i = 0; i < getCount(); i++) {
            SimplePagerTitleView titleView = mTitleViews.get(i);
            if (titleView != null) {
                titleView.setText(mTitles[i]);
            }
        }
    }
}
