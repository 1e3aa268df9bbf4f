/*
 * A text view that fills a translucent pie wedge behind its own text. setProgress clamps the value
 * and asks for a redraw, and onDraw sweeps the wedge clockwise from the top in proportion to it.
 */
package com.draveno.detail.widet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 下载按钮：文字之下按进度画一块扇形，0 不画，100 画满一圈。
 */
public class ProgressPieView extends AppCompatTextView {
    private final Paint mPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPiePaint.setColor(0x4D2B7BFF);
    }

    public void setProgress(int progress) {
        // Clamps to 0–100, so 150 becomes 100 and -5 becomes 0, and the sweep never passes a full
        // circle.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress > 0) {
            float size = Math.min(getWidth(), getHeight());
            // Largest square centered in the view: on a 200×100 view the pie is a circle spanning
            // x 50 to 150.
            mRect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
            // Starts at -90 degrees, straight up; progress 25 sweeps 90 degrees, a quarter.
            canvas.drawArc(mRect, -90, mProgress * 3.6f, true, mPiePaint);
        }
        // Called after the wedge so the text is painted on top of it.
        super.onDraw(canvas);
    }
}
