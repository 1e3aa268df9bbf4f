/*
 * Calendar layout from the haibin calendarview library that tells an optional OnExtandListner
 * about expand and shrink requests. The listener gets true or false before the library's own
 * expand or shrink runs.
 */
package com.draveno.main.widet.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.haibin.calendarview.CalendarLayout;

public class CalendarLayoutGroup extends CalendarLayout {

    private OnExtandListner mOnExtandListner;

    public CalendarLayoutGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean expand() {
        // The listener is notified whatever super.expand() later returns, so it hears about
        // attempts and not only about completed changes.
        if (mOnExtandListner != null) {
            mOnExtandListner.expand(true);
        }
        return super.expand();
    }

    @Override
    public boolean shrink() {
        if (mOnExtandListner != null) {
            mOnExtandListner.expand(false);
        }
        return super.shrink();
    }

    public void setOnExtandListner(OnExtandListner onExtandListner) {
        mOnExtandListner = onExtandListner;
    }

    public interface OnExtandListner {
        void expand(boolean isExpand);
    }
}
