/*
 * A checkbox that reports state changes through its own listener, which fires only from toggle();
 * setChecked is not overridden, so calling it directly never reaches this listener.
 */
package com.draveno.homework.exam.widet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * toggle() 时回调 OnNewCheckedListner
 */
public class NormalCheckBox extends AppCompatCheckBox {

    public interface OnNewCheckedListner {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public NormalCheckBox(Context context) {
        super(context);
    }

    public NormalCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // super.toggle() flips the state first, so the listener gets the new value: a tap on an
        // unchecked box reports true.
        super.toggle();
        if (mOnNewCheckedListner != null) {
            mOnNewCheckedListner.onCheckedChanged(this, this.isChecked());
        }
    }

    private OnNewCheckedListner mOnNewCheckedListner;

    public void setOnNewCheckedListner(OnNewCheckedListner onNewCheckedListner) {
        mOnNewCheckedListner = onNewCheckedListner;
    }


}
