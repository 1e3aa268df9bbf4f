/*
 * Unlike the library's CalendarView, which pages months in a swipeable pager, this one redraws one
 * month grid in place, so scrollToPre and scrollToNext switch months at once with no swipe or
 * animation.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the library's calendar (the library is served by no registry): a row of weekday
 * names over one month grid drawn by the MonthView named in the month_view attribute. It pages
 * months, keeps one selected day and the scheme marks keyed by yyyyMMdd, and can show only the
 * selected day's week.
 */
public class CalendarView extends LinearLayout {
    /**
     * The week here always starts on Sunday, whereas the library reads week_start_with and can
     * start on Monday or Saturday.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private final MonthView mMonthView;
    private final Map<String, Calendar> mSchemeDates = new HashMap<>();
    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;
    private int mYear;
    private int mMonth;
    private Calendar mSelected;
    private boolean mWeekOnly;
    private OnCalendarSelectListener mOnCalendarSelectListener;
    private OnMonthChangeListener mOnMonthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurYear = today.get(java.util.Calendar.YEAR);
        mCurMonth = today.get(java.util.Calendar.MONTH) + 1;
        mCurDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        mYear = mCurYear;
        mMonth = mCurMonth;
        LinearLayout weekBar = new LinearLayout(context);
        for (String name : WEEK_NAMES) {
            TextView textView = new TextView(context);
            textView.setText(name);
            textView.setGravity(Gravity.CENTER);
            weekBar.addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMonthView = createMonthView(context, attrs);
        mMonthView.setCalendarView(this);
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    private static MonthView createMonthView(Context context, AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                try {
                    return (MonthView) Class.forName(attrs.getAttributeValue(i))
                            .getConstructor(Context.class).newInstance(context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // The library falls back to its default month view when month_view is absent; this stub
        // throws instead.
        throw new IllegalStateException("CalendarView needs a month_view");
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    /**
     * Selects the day (month 1 to 12) and shows its month, without telling the select listener.
     */
    public void setSelectStartCalendar(int year, int month, int day) {
        Calendar calendar = day(year, month, day);
        mSelected = calendar;
        showMonth(calendar.getYear(), calendar.getMonth());
    }

    public void addSchemeDate(Map<String, Calendar> schemes) {
        if (schemes == null) {
            return;
        }
        mSchemeDates.putAll(schemes);
        refresh();
    }

    public void scrollToPre() {
        showMonth(mMonth == 1 ? mYear - 1 : mYear, mMonth == 1 ? 12 : mMonth - 1);
    }

    public void scrollToNext() {
        showMonth(mMonth == 12 ? mYear + 1 : mYear, mMonth == 12 ? 1 : mMonth + 1);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mOnCalendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mOnMonthChangeListener = listener;
    }

    void setWeekOnly(boolean weekOnly) {
        mWeekOnly = weekOnly;
        refresh();
    }

    Calendar getSelected() {
        return mSelected;
    }

    /**
     * A tapped day becomes the selected one; a day of the next or previous month shows that month.
     */
    void onDayClick(Calendar calendar) {
        mSelected = calendar;
        if (calendar.getYear() != mYear || calendar.getMonth() != mMonth) {
            showMonth(calendar.getYear(), calendar.getMonth());
        } else {
            refresh();
        }
        if (mOnCalendarSelectListener != null) {
            mOnCalendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    private void showMonth(int year, int month) {
        boolean changed = year != mYear || month != mMonth;
        mYear = year;
        mMonth = month;
        refresh();
        if (changed && mOnMonthChangeListener != null) {
            mOnMonthChangeListener.onMonthChange(year, month);
        }
    }

    private Calendar day(int year, int month, int day) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        Calendar calendar = new Calendar();
        calendar.setYear(date.get(java.util.Calendar.YEAR));
        calendar.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setCurrentMonth(calendar.getYear() == mYear && calendar.getMonth() == mMonth);
        calendar.setCurrentDay(calendar.getYear() == mCurYear && calendar.getMonth() == mCurMonth
                && calendar.getDay() == mCurDay);
        Calendar scheme = mSchemeDates.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    /**
     * Builds the shown weeks (Sunday first), or only the selected day's week when shrunk.
     */
    private void refresh() {
        int lead = day(mYear, mMonth, 1).getWeek();
        int days = day(mYear, mMonth, 1).toJava().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int weeks = (lead + days + 6) / 7;
        List<Calendar> items = new ArrayList<>(weeks * 7);
        for (int i = 0; i < weeks * 7; i++) {
            items.add(day(mYear, mMonth, i - lead + 1));
        }
        if (mWeekOnly) {
            int row = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).sameDay(mSelected) && items.get(i).isCurrentMonth()) {
                    row = i / 7;
                }
            }
            items = new ArrayList<>(items.subList(row * 7, row * 7 + 7));
        }
        mMonthView.setItems(items);
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub keeps no date range, so it never calls onCalendarOutOfRange, which the library
         * calls for taps outside its minimum and maximum dates.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
