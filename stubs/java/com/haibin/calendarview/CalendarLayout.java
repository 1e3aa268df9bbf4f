package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the library's collapsible calendar holder (the library is served by no registry):
 * a vertical layout whose CalendarView shows the whole month when expanded and only the week of
 * the selected day when shrunk. The attribute default_status="shrink" starts it shrunk.
 */
public class CalendarLayout extends LinearLayout {
    private boolean mExpanded = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("default_status".equals(attrs.getAttributeName(i))) {
                mExpanded = !"shrink".equals(attrs.getAttributeValue(i)) && !"1".equals(attrs.getAttributeValue(i));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        CalendarView calendarView = findCalendarView(this);
        if (calendarView != null) {
            calendarView.setWeekOnly(!mExpanded);
        }
    }

    /**
     * Shows the whole month; false when it already did.
     */
    public boolean expand() {
        return setExpanded(true);
    }

    /**
     * Shows only the selected day's week; false when it already did.
     */
    public boolean shrink() {
        return setExpanded(false);
    }

    private boolean setExpanded(boolean expanded) {
        if (mExpanded == expanded) {
            return false;
        }
        mExpanded = expanded;
        CalendarView calendarView = findCalendarView(this);
        if (calendarView != null) {
            calendarView.setWeekOnly(!expanded);
        }
        return true;
    }

    private static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
