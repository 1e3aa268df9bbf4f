/*
 * Feeds MagicIndicator's common navigator: getCount sets how many titles it asks for, getTitleView
 * builds each one on demand by index, and getIndicator builds the single line drawn under the
 * selected title. The titles array, pager and scale flag are fixed at construction, and the stored
 * context supplies the colours for every view.
 */
package com.draveno.inside.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.custom.BigPageTitleView;
import com.draveno.inside.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * One title per entry of the array, in the text colour, the selected one in the global colour with
 * a short line under it. With scaling on (the default) the selected title is also larger and bold.
 * Tapping a title turns the pager to its page.
 */
public class GreenNavigatorAdapter extends CommonNavigatorAdapter {
    private static final int TEXT_SIZE_DP = 15;
    private String[] mTitles;
    private Context mContext;
    private ViewPager mViewPager;
    /**
     * True picks BigPageTitleView; false picks a plain SimplePagerTitleView whose size is set
     * directly.
     */
    private boolean mEableScale;

    public GreenNavigatorAdapter(String[] titles, Context context, ViewPager viewPager) {
        this(titles, context, viewPager, true);
    }

    public GreenNavigatorAdapter(String[] titles, Context context, ViewPager viewPager, boolean eableScale) {
        mTitles = titles;
        mContext = context;
        mViewPager = viewPager;
        mEableScale = eableScale;
    }

    @Override
    public int getCount() {
        // A null array gives zero titles, so no title views are requested.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView;
        if (mEableScale) {
            BigPageTitleView bigTitleView = new BigPageTitleView(context);
            bigTitleView.setTextSizeDp(TEXT_SIZE_DP);
            titleView = bigTitleView;
        } else {
            titleView = new SimplePagerTitleView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DP);
        }
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.textColor));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.global));
        // index comes from the navigator and stays below getCount, so it is a valid position in
        // mTitles.
        titleView.setText(mTitles[index]);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a pager, a tap does nothing.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Sizes are given in dp and multiplied by density to get pixels. At density 3, the line is
        // 60 px wide and 9 px high, with a 4.5 px corner radius.
        float density = context.getResources().getDisplayMetrics().density;
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineWidth(20 * density);
        indicator.setLineHeight(3 * density);
        indicator.setRoundRadius(1.5f * density);
        indicator.setColors(ContextCompat.getColor(mContext, R.color.global));
        return indicator;
    }
}
