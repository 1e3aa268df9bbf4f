package com.draveno.common.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose left, right and bottom compound drawables can be set and read one at a time.
 * A drawable without bounds is shown at its own size.
 */
public class DrawableTextView extends AppCompatTextView {
    private static final int LEFT = 0;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    private Object mObj;

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftDrawable(Drawable drawable) {
        setDrawable(LEFT, drawable);
    }

    public Drawable getLeftDrawable() {
        return getCompoundDrawables()[LEFT];
    }

    public void setRightDrawable(Drawable drawable) {
        setDrawable(RIGHT, drawable);
    }

    public Drawable getRightDrawable() {
        return getCompoundDrawables()[RIGHT];
    }

    public void setBottomDrawable(Drawable drawable) {
        setDrawable(BOTTOM, drawable);
    }

    /**
     * Any object the owner wants to keep with the view.
     */
    public void setObj(Object obj) {
        mObj = obj;
    }

    private void setDrawable(int index, Drawable drawable) {
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = getCompoundDrawables();
        drawables[index] = drawable;
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
