package com.draveno.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a soft shadow behind each visible child as a white rounded card; give
 * the child a margin for the shadow to show. The top or bottom shadow can be hidden: the card is
 * then carried past that edge, so cards stacked in a list join into one.
 */
public class ShadowContainer extends FrameLayout {
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadowRadius;
    private final float mCornerRadius;
    private boolean mHideTop;
    private boolean mHideBottom;

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mShadowRadius = 5 * density;
        mCornerRadius = 5 * density;
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setColor(Color.WHITE);
        mShadowPaint.setShadowLayer(mShadowRadius, 0, density, 0x22000000);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Shadow layers on shapes need software drawing before API 28.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setHideTop(boolean hideTop) {
        if (mHideTop != hideTop) {
            mHideTop = hideTop;
            invalidate();
        }
    }

    public void setHideBottom(boolean hideBottom) {
        if (mHideBottom != hideBottom) {
            mHideBottom = hideBottom;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float overflow = mShadowRadius * 2 + mCornerRadius;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            mRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            if (mHideTop) {
                mRect.top = -overflow;
            }
            if (mHideBottom) {
                mRect.bottom = getHeight() + overflow;
            }
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mShadowPaint);
        }
        super.dispatchDraw(canvas);
    }
}
