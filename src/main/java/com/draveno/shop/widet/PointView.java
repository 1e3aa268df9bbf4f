package com.draveno.shop.widet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.draveno.common.utils.ResourceUtil;
import com.draveno.shop.R;

/**
 * A small red dot, as large as the view (the add-to-cart animation flies it to the cart).
 */
public class PointView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointView(Context context) {
        super(context);
        mPaint.setColor(ResourceUtil.getColor(context, R.color.red));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
