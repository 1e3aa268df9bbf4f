package com.draveno.common.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Pager title that marks the selected tab by size: the selected title is a fifth larger and bold,
 * the others show at the size set with setTextSizeDp.
 */
public class BigPageTitleView extends SimplePagerTitleView {
    private static final float SELECTED_SCALE = 1.2f;
    private float mTextSizeDp;

    public BigPageTitleView(Context context) {
        super(context);
        mTextSizeDp = getTextSize() / context.getResources().getDisplayMetrics().density;
    }

    public void setTextSizeDp(int textSizeDp) {
        mTextSizeDp = textSizeDp;
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSizeDp * SELECTED_SCALE);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSizeDp);
        setTypeface(Typeface.DEFAULT);
    }
}
