/*
 * Custom month grid for the haibin calendarview library. onPreviewHook sizes the circles once from
 * the cell size. onDrawSelected, onDrawScheme and onDrawText then paint each day cell centred on
 * it. The selected day gets a solid circle inside a low-alpha disc, scheme days get a circle in
 * their scheme colour, and today shows mTodayString in place of its number. mIsNoSelect carries
 * state between cells: until a selected cell has been drawn, today is styled like a selection, and
 * afterwards it gets a green ring with a white centre. Days the calendar's intercept check rejects
 * are struck through diagonally.
 */
package com.draveno.main.widet.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.draveno.common.utils.L;

public class SingleMonthView2 extends MonthView {

    private Paint mBorderPaint2 = new Paint();
    private Paint mSchemeBasicPaint = new Paint();
    private int mRadius = -1;//选中颜色涂的小圆半径
    private int mRingRadius;//边框颜色涂的大圆半径
    private Paint mRingPaint = new Paint();
    private Paint mTodayPaint = new Paint();
    private Paint mBorderPaint;
    private Paint mDisablePaint = new Paint();
    /**
     * Set to false in onDrawText whenever a selected cell is drawn; nothing in this class sets it
     * back to true.
     */
    private boolean mIsNoSelect = true;
    private String mTodayString;
    /**
     * Corner inset of the strike-through line on intercepted days, 18dp in pixels.
     */
    private int mH;

    public SingleMonthView2(Context context) {
        super(context);
        L.e("SingleMonthView==" + hashCode());
        mTodayString = "今";

        mH = dipToPx(context, 18);

        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mSchemePaint.getColor());
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(dipToPx(context, 1));
        // BlurMaskFilter is not applied under hardware acceleration, so the view switches to a
        // software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mRingPaint);
        mRingPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));

        mDisablePaint.setColor(0xff9f9f9f);
        mDisablePaint.setAntiAlias(true);
        mDisablePaint.setStrokeWidth(dipToPx(context, 2));
        mDisablePaint.setFakeBoldText(true);

        mTodayPaint.setColor(0xffffffff);
        mTodayPaint.setAntiAlias(true);
        mTodayPaint.setStyle(Paint.Style.FILL);
        mCurDayTextPaint.setColor(0xff2b7bff);
        if (mBorderPaint == null) {
            mBorderPaint = new Paint();
            mBorderPaint.setStyle(Paint.Style.FILL);
            mBorderPaint.setColor(0x192b7bff);
        }
        mBorderPaint2.setColor(0xff38daa6);

        mTodayPaint.setAntiAlias(true);
        mTodayPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onPreviewHook() {
        // The -1 sentinel keeps this to a single run, once the library has set the item size. For
        // a 100 x 80 cell, min is 80, so mRadius = 80 / 6 * 2 = 26 and mRingRadius = 80 / 5 * 2 =
        // 32 with integer division.
        if (mRadius == -1) {
            mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
            mRingRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
            mSelectTextPaint.setTextSize(dipToPx(getContext(), 17));
        }
    }

    /**
     * @param x 日历Card x起点坐标
     * @param y 日历Card y起点坐标
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {

        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The inner solid circle is drawn first, then the larger translucent disc over it.
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        canvas.drawCircle(cx, cy, mRingRadius, mBorderPaint);

        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSchemeBasicPaint);

        L.e("onDrawScheme==." + calendar.toString() + "++hashCode=" + hashCode());
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        L.e("onDrawText==." + calendar.toString());

        // The library's text baseline raised by 1dp.
        float baselineY = mTextBaseLine + y - dipToPx(getContext(), 1);
        int cx2 = x + mItemWidth / 2;
        if (isSelected) {
            mIsNoSelect = false;
        }
        if (isSelected) {
            canvas.drawText(calendar.isCurrentDay() ? mTodayString : String.valueOf(calendar.getDay()), cx2, baselineY, mSelectTextPaint);
        } else {
            if (hasScheme) {

                String content = "今";
                if (!calendar.isCurrentDay()) {
                    content = String.valueOf(calendar.getDay());
                }

                canvas.drawText(String.valueOf(content), cx2, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                        calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            } else {


                //今天
                boolean currentDay = calendar.isCurrentDay();

                if (currentDay) {
                    // Before any selection has been drawn, today copies the selected-day circles.
                    // After that it switches to a ring at 90% of mRingRadius around a white disc.
                    if (mIsNoSelect) {
                        int cx3 = mItemWidth / 2 + x;
                        int cy3 = mItemHeight / 2 + y;
                        canvas.drawCircle(cx3, cy3, mRadius, mSelectedPaint);
                        canvas.drawCircle(cx3, cy3, mRingRadius, mBorderPaint);
                    } else {
                        int cx3 = mItemWidth / 2 + x;
                        int cy3 = mItemHeight / 2 + y;
                        canvas.drawCircle(cx3, cy3, mRingRadius * 0.9f, mBorderPaint2);
                        canvas.drawCircle(cx3, cy3, mRadius, mTodayPaint);
                    }
                }

                String content = "今";
                if (!calendar.isCurrentDay()) {
                    content = String.valueOf(calendar.getDay());
                }
                // Matches the circles above: unselected today uses the selected text paint only
                // while mIsNoSelect is still true.
                if (mIsNoSelect && currentDay) {
                    canvas.drawText(String.valueOf(content), cx2, baselineY, mSelectTextPaint);
                } else {
                    canvas.drawText(String.valueOf(content), cx2, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
                }
            }

        }

        // Intercepted days get a line from (x + mH, y + mH) to the opposite inset corner, drawn
        // after the text so it crosses it.
        if (onCalendarIntercept(calendar)) {
            canvas.drawLine(x + mH, y + mH, mItemWidth + x - mH, mItemHeight + y - mH, mDisablePaint);
        }
    }

    private static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 18dp at density 2.75 gives 49.5 + 0.5 = 50.
        return (int) (dipValue * scale + 0.5f);
    }

}
