/*
 * Exercises the timetable screen with native graphics, so the month grid really draws. Setup
 * starts the screens, signs in user 1001 and starts ArrangeActivity from a bare host. Helpers find
 * the SingleMonthView2 by walking the view tree, work out a day's cell centre from the month's
 * shape, tap a cell with a down and an up event, and sample the colour drawn in a cell. The tests
 * use these helpers to check that today's own lessons can be entered and opened, and that the day
 * a week ahead is marked and lists its lesson when picked.
 */
package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.detail.live.view.activity.LiveDetailActivity;
import com.draveno.education.Screens;
import com.draveno.main.view.activity.ArrangeActivity;
import com.draveno.main.widet.calendar.SingleMonthView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

/**
 * The timetable: a day's live lessons with entering them, picking a day, and the days marked for
 * having lessons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArrangeScreenTest {
    private Activity mHost;
    private Activity mArrange;

    @Before
    public void open() throws Exception {
        Screens.startScreens();
        Screens.signIn("1001");
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
        mHost.startActivity(new Intent(mHost, ArrangeActivity.class));
        mArrange = Screens.next(mHost);
        Screens.settle();
    }

    private SingleMonthView2 monthView() {
        return find(mArrange.getWindow().getDecorView());
    }

    /**
     * Depth-first walk returning the first SingleMonthView2 in child order, or null if there is
     * none.
     */
    private static SingleMonthView2 find(View view) {
        if (view instanceof SingleMonthView2) {
            return (SingleMonthView2) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SingleMonthView2 found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private RecyclerView.ViewHolder row(int position) {
        RecyclerView list = mArrange.findViewById(R.id.recyclerView);
        // The list is laid out by hand at 480x800 so that its view holders exist; without a
        // layout, findViewHolderForAdapterPosition has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The centre of the day's cell in the shown month grid (weeks start on Sunday).
     */
    private float[] cell(LocalDate date) {
        SingleMonthView2 view = monthView();
        // getDayOfWeek gives Monday 1 through Sunday 7, so % 7 turns Sunday into 0. That gives the
        // number of blank cells before the 1st in a Sunday-first week.
        int lead = date.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        // Example: a month starting on Wednesday has lead 3, so the 10th is at index 12, which is
        // row 1, column 5.
        int index = lead + date.getDayOfMonth() - 1;
        float width = view.getWidth() / 7f;
        // The row count rounds up: with lead 3 and 31 days, (3 + 31 + 6) / 7 = 5 rows.
        float height = view.getHeight() / (float) ((lead + date.lengthOfMonth() + 6) / 7);
        // The third value is the smaller cell side, which pixel uses to step up from the centre.
        return new float[]{(index % 7 + 0.5f) * width, (index / 7 + 0.5f) * height, Math.min(width, height)};
    }

    private void tap(LocalDate date) {
        float[] at = cell(date);
        long now = SystemClock.uptimeMillis();
        // Both events share one downTime, and the up comes 50 ms later at the same point, so the
        // view sees a tap.
        monthView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        monthView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        Screens.settle();
    }

    private void expand() {
        Screens.click(mArrange.findViewById(R.id.btn_select_calendar));
        Screens.settle();
    }

    @Test
    public void todaysLessonsAreOfTheUsersCoursesAndOpenTheCourseOrEnterTheLive() {
        LocalDate today = LocalDate.now();
        String texts = Screens.texts(mArrange);
        // substring(0, 7) of the ISO date is its yyyy-MM part, shown as the month heading.
        assertTrue(texts.contains(today.toString().substring(0, 7)));
        assertTrue(texts.contains(today.toString()));
        // Lessons load asynchronously, so the test waits for the free lesson to appear.
        Screens.waitFor("today's lessons", () -> Screens.texts(mArrange).contains("学习方法公开课"));
        // the paid live of the day, not bought, is not the user's
        assertFalse(Screens.texts(mArrange).contains("期中冲刺直播课"));

        // btn_enter leads to LiveDetailActivity, while clicking the row itself opens a screen that
        // shows the course title.
        Screens.click(row(0).itemView.findViewById(R.id.btn_enter));
        Screens.waitFor("the live room", () -> shadowOf(mArrange).peekNextStartedActivity() != null);
        assertTrue(Screens.next(mArrange) instanceof LiveDetailActivity);

        Screens.settle();
        Screens.click(row(0).itemView);
        Screens.waitFor("the course", () -> shadowOf(mArrange).peekNextStartedActivity() != null);
        assertTrue(Screens.texts(Screens.next(mArrange)).contains("学习方法公开课"));
    }

    @Test
    public void daysWithLessonsAreMarkedAndPickingOneListsItsLessons() {
        // The day a week ahead carries a lesson; if it falls in the next month, the expanded
        // calendar is moved right first.
        LocalDate next = LocalDate.now().plusDays(7);
        expand();
        if (next.getMonthValue() != LocalDate.now().getMonthValue()) {
            Screens.click(mArrange.findViewById(R.id.btn_arrange_right));
        }
        // A neighbouring day in the same month serves as the unmarked cell: the day before, unless
        // the marked day is the 1st.
        LocalDate plain = next.getDayOfMonth() > 1 ? next.minusDays(1) : next.plusDays(1);
        assertNotEquals(pixel(plain), pixel(next));
        // An unmarked cell shows the white that pixel clears the canvas to.
        assertEquals(0xffffffff, pixel(plain));

        tap(next);
        // Picking the day shows its date and lists its lesson, while the paid live that was not
        // bought stays out.
        Screens.waitFor("the picked day", () -> Screens.texts(mArrange).contains(next.toString()));
        Screens.waitFor("its lesson", () -> Screens.texts(mArrange).contains("学习方法公开课"));
        assertFalse(Screens.texts(mArrange).contains("期中冲刺直播课"));
    }

    /**
     * The colour drawn in the day's cell, above its number and inside its mark.
     */
    private int pixel(LocalDate date) {
        // Draws the month onto a bitmap cleared to white, then reads one pixel a quarter of the
        // cell's smaller side above the cell centre.
        SingleMonthView2 view = monthView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xffffffff);
        view.draw(canvas);
        float[] at = cell(date);
        return bitmap.getPixel((int) at[0], (int) (at[1] - at[2] / 4));
    }
}
