package com.draveno.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that takes the width of one cell of a row: the target width divided by the span
 * count. Without a target width (0, e.g. before the list is laid out) it measures as usual.
 */
public class MyLinearLayout2 extends LinearLayout {
    private int mTargetWidth;
    private int mSpanCount = 1;

    public MyLinearLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetWidth(int targetWidth) {
        if (mTargetWidth != targetWidth) {
            mTargetWidth = targetWidth;
            requestLayout();
        }
    }

    public void setSpanCount(int spanCount) {
        if (mSpanCount != spanCount) {
            mSpanCount = spanCount;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mTargetWidth > 0 && mSpanCount > 0) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mTargetWidth / mSpanCount, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
