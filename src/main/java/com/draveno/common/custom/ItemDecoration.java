package com.draveno.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of the given colour after each item: width (dp) to the right in a horizontal list, height
 * (dp) below in a vertical one. In a grid the width is shared between the columns so cells stay
 * equal, and every row gets the height below it. A colour with no alpha leaves the gap empty.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mWidth;
    private final int mHeight;

    public ItemDecoration(Context context, int color, float widthDp, float heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        mWidth = (int) (widthDp * density + 0.5f);
        mHeight = (int) (heightDp * density + 0.5f);
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int spanIndex = params.getSpanIndex();
            outRect.left = spanIndex * mWidth / spanCount;
            outRect.right = mWidth - (spanIndex + params.getSpanSize()) * mWidth / spanCount;
            outRect.bottom = mHeight;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.right = mWidth;
        } else {
            outRect.bottom = mHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (Color.alpha(mPaint.getColor()) == 0) {
            return;
        }
        Rect bounds = new Rect();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (bounds.right > child.getRight()) {
                c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, mPaint);
            }
            if (bounds.bottom > child.getBottom()) {
                c.drawRect(bounds.left, child.getBottom(), bounds.right, bounds.bottom, mPaint);
            }
        }
    }
}
