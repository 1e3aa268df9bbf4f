/*
 * Builds the title views and the underline for a MagicIndicator common navigator over a ViewPager.
 * getTitleView makes either a BigPageTitleView or a plain title whose weight follows mEableBold,
 * then colours it, wires its tap to the pager and caches it by index in mTitleViews. notifyTitle
 * uses that cache to retitle in place when the count is unchanged; otherwise it clears the cache
 * and has the navigator rebuild. Scaling and text size are read only when titles are made.
 */
package com.draveno.shop.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.custom.BigPageTitleView;
import com.draveno.shop.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Coupon tabs: one title per entry of the list, the selected one in the global colour with a short
 * line under it. With scaling on (the default) the selected title is larger and bold; with it off,
 * bold can still mark it. notifyTitle shows new titles, such as new counts, in place.
 */
public class CouponIndicatorAdapter extends CommonNavigatorAdapter {
    private List<String> mTitles;
    /**
     * Used for the colours; the context passed to each build method is the one that makes the
     * views.
     */
    private Context mContext;
    private ViewPager mViewPager;
    /**
     * True by default, so the larger bold title is used unless scaling is turned off.
     */
    private boolean mEableScale = true;
    private boolean mEableBold;
    /**
     * The size in dp, used by both kinds of title.
     */
    private int mTextSize = 15;
    /**
     * Title views by index, filled as the navigator asks for them. notifyTitle compares its size
     * with the title count.
     */
    private final SparseArray<SimplePagerTitleView> mTitleViews = new SparseArray<>();

    public CouponIndicatorAdapter(List<String> titles, Context context, ViewPager viewPager) {
        mTitles = titles;
        mContext = context;
        mViewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null list counts as no tabs.
        return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView;
        if (mEableScale) {
            BigPageTitleView bigTitleView = new BigPageTitleView(context);
            bigTitleView.setTextSizeDp(mTextSize);
            titleView = bigTitleView;
        } else {
            titleView = new SimplePagerTitleView(context) {
                @Override
                public void onSelected(int index, int totalCount) {
                    super.onSelected(index, totalCount);
                    // Bold only when mEableBold is set; the colour change itself comes from the
                    // base class.
                    setTypeface(mEableBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    super.onDeselected(index, totalCount);
                    // Deselection always returns to normal weight.
                    setTypeface(Typeface.DEFAULT);
                }
            };
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
        }
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.textColor));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.global));
        // Reads the list that is current at build time; later titles reach this view only through
        // notifyTitle.
        titleView.setText(mTitles.get(index));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pager, a tap does nothing.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        // A rebuild replaces the view kept for the same index.
        mTitleViews.put(index, titleView);
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Pixel sizes are dp times density. At density 3 the line is 60 by 9 px, with 4.5 px
        // corners.
        float density = context.getResources().getDisplayMetrics().density;
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineWidth(20 * density);
        indicator.setLineHeight(3 * density);
        indicator.setRoundRadius(1.5f * density);
        indicator.setColors(ContextCompat.getColor(mContext, R.color.global));
        return indicator;
    }

    /**
     * Shows the titles; the navigator is rebuilt only when their number changed.
     */
    public void notifyTitle(List<String> titles) {
        mTitles = titles;
        int count = getCount();
        // Example: three cached titles and three new ones only change text. A fourth title, or an
        // empty cache with a non-empty list, forces a rebuild.
        if (count != mTitleViews.size()) {
            mTitleViews.clear();
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < count; i++) {
            SimplePagerTitleView titleView = mTitleViews.get(i);
            // Skips an index the navigator has not built yet.
            if (titleView != null) {
                titleView.setText(mTitles.get(i));
            }
        }
    }

    /**
     * Set before the adapter is given to the navigator.
     */
    public void setEableScale(boolean eableScale) {
        mEableScale = eableScale;
    }

    /**
     * Read at every selection change, so it applies from the next one. Only the plain titles use
     * it.
     */
    public void setEableBold(boolean eableBold) {
        mEableBold = eableBold;
    }

    /**
     * The title size in dp.
     */
    public void setTextSize(int textSize) {
        // Only titles built afterwards get the new size.
        mTextSize = textSize;
    }
}
