/*
 * A RecyclerView that pinch-zooms its content between 1 and 3 times around the last pinch focus
 * while scaling is enabled. Drawing scales the canvas, and dispatchTouchEvent maps touches back
 * into unscaled coordinates so children and scrolling still line up. onTouchEvent maps them
 * forward again, so the scale detector sees the real finger positions.
 */
package com.draveno.homework.widet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可双指缩放（1 到 3 倍，以手指中点为中心）的列表；setEnableScale(false) 时是普通列表。
 */
public class ZoomRecyclerView extends RecyclerView {
    private static final float MAX_SCALE = 3f;
    private boolean mEnableScale;
    private float mScale = 1f;
    private float mFocusX;
    private float mFocusY;
    private final ScaleGestureDetector mScaleDetector;
    private final Matrix mTouchMatrix = new Matrix();

    public ZoomRecyclerView(Context context) {
        this(context, null);
    }

    public ZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new factor multiplies the current one and is then clamped, so pinching in
                // below 1 stops at exactly 1f, which the draw and touch paths use as their
                // no-scale case.
                mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                mFocusX = detector.getFocusX();
                mFocusY = detector.getFocusY();
                invalidate();
                return true;
            }
        });
    }

    /**
     * Disabling also drops any zoom back to 1.
     */
    public void setEnableScale(boolean enableScale) {
        mEnableScale = enableScale;
        if (!enableScale) {
            mScale = 1f;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mEnableScale) {
            MotionEvent screenEvent = MotionEvent.obtain(e);
            // The event arrives here already mapped by dispatchTouchEvent, so scaling forward
            // around the same focus restores on-screen coordinates. A copy is used because
            // transform changes the event.
            mTouchMatrix.setScale(mScale, mScale, mFocusX, mFocusY);
            screenEvent.transform(mTouchMatrix);
            mScaleDetector.onTouchEvent(screenEvent);
            screenEvent.recycle();
            // While a pinch is running the event is consumed, so the list does not scroll.
            if (mScaleDetector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mScale == 1f) {
            return super.dispatchTouchEvent(ev);
        }
        MotionEvent mapped = MotionEvent.obtain(ev);
        // This is the inverse of the draw scale. At scale 2 with focus (100, 100), a touch at
        // (300, 100) becomes (200, 100), which is where that content lies before scaling.
        mTouchMatrix.setScale(1f / mScale, 1f / mScale, mFocusX, mFocusY);
        mapped.transform(mTouchMatrix);
        boolean handled = super.dispatchTouchEvent(mapped);
        mapped.recycle();
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mScale == 1f) {
            super.dispatchDraw(canvas);
            return;
        }
        canvas.save();
        // Only the children are scaled, and save and restore keep the transform from carrying into
        // later drawing.
        canvas.scale(mScale, mScale, mFocusX, mFocusY);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
