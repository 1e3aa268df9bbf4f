/*
 * Draws a ring-shaped progress bar: a full grey ring with a green arc on top, whose length follows
 * a value from 0 to 100. The arc starts at the top and runs clockwise.
 */
package com.draveno.homework.widet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.draveno.common.utils.DpUtil;

/**
 * 圆环进度（0-100），从正上方顺时针画。
 */
public class CircularProgressView extends View {
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = DpUtil.dp2px(4);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(width);
        mBackPaint.setColor(Color.parseColor("#FFE5E5E5"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(width);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FF2FBC8E"));
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..100, so 150 becomes 100 and -5 becomes 0, and the view
        // redraws at once.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mBackPaint.getStrokeWidth() / 2;
        // Inset by half the stroke width so the stroke, which is centred on the rectangle's edge,
        // is not clipped at the view bounds. A non-square view draws an oval.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // Angle 0 is at three o'clock and angles grow clockwise, so -90 starts at the top. Each
        // percent is 3.6 degrees, so a progress of 25 sweeps 90 degrees.
        canvas.drawArc(mRect, -90, mProgress * 3.6f, false, mProgressPaint);
    }
}
