package com.draveno.common.custom;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A checkable ImageView: a tap flips it and tells the check listener. The checked state is a
 * drawable state (android:state_checked), so a selector as its image shows it. setChecked() only
 * changes the state; observer() reports the current state to the listener. Setting an ordinary
 * OnClickListener replaces the tap handling, and the owner then flips it through setChecked().
 */
public class CheckImageView extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;
    private OnCheckClickListner mCheckClickListner;
    private Object mObj;
    private long mLimitClickTime;
    private long mLastClickTime = -1;

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickLimited()) {
                    return;
                }
                toggle();
            }
        });
    }

    private boolean isClickLimited() {
        if (mLimitClickTime <= 0) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime >= 0 && now >= mLastClickTime && now - mLastClickTime < mLimitClickTime) {
            return true;
        }
        mLastClickTime = now;
        return false;
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Flips the state and tells the listener.
     */
    @Override
    public void toggle() {
        setChecked(!mChecked);
        observer();
    }

    /**
     * Tells the listener the current state.
     */
    public void observer() {
        if (mCheckClickListner != null) {
            mCheckClickListner.onCheckClick(this, mChecked);
        }
    }

    public void setCheckClickListner(OnCheckClickListner checkClickListner) {
        mCheckClickListner = checkClickListner;
    }

    /**
     * Taps closer together than this many milliseconds are ignored.
     */
    public void setLimitClickTime(long limitClickTime) {
        mLimitClickTime = limitClickTime;
    }

    public void setObj(Object obj) {
        mObj = obj;
    }

    public Object getObj() {
        return mObj;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    public interface OnCheckClickListner {
        void onCheckClick(CheckImageView view, boolean isChecked);
    }
}
