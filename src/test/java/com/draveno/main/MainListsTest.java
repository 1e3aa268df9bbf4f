/*
 * Robolectric tests that open the main module's search, student, resume and teacher lists from a
 * plain host Activity while user 1001 is signed in. Each test starts a screen from mHost and takes
 * it with Screens.next. It then types into the screen or waits on it, and checks either the texts
 * it shows or the result it hands back. The follow test first changes data through CommonAPI and
 * waits for that call to emit before opening the list that depends on it.
 */
package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.draveno.common.api.CommonAPI;
import com.draveno.education.Screens;
import com.draveno.inside.bean.ResumeBean;
import com.draveno.main.view.activity.EditResumeActivity;
import com.draveno.main.view.activity.MyStudentActivity;
import com.draveno.main.view.activity.RelevantTeacherActivity;
import com.draveno.main.view.activity.SearchSelectedProjectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main module's lists: the selected documents' search, a teacher's students, editing a resume,
 * and teachers by keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListsTest {
    /**
     * Plain Activity that starts each screen under test; signIn builds a new one before every
     * test, so no test reuses another's host.
     */
    private Activity mHost;

    /**
     * Runs in this order before each test: Screens is set up, user 1001 is signed in, and only
     * then is the host built.
     */
    @Before
    public void signIn() throws Exception {
        Screens.startScreens();
        Screens.signIn("1001");
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts the intent from the host, takes the screen it opened with Screens.next, and settles
     * pending work before returning it.
     */
    private Activity open(Intent intent) {
        mHost.startActivity(intent);
        Activity activity = Screens.next(mHost);
        Screens.settle();
        return activity;
    }

    private Activity open(Class<? extends Activity> cls) {
        return open(new Intent(mHost, cls));
    }


    @Test
    public void documentSearchWaitsForTypingToStop() {
        Activity activity = open(SearchSelectedProjectActivity.class);
        ((EditText) activity.findViewById(R.id.edt_search)).setText("公式");
        // The match is awaited rather than asserted at once. The next check proves the other
        // document was filtered out, not just that the list is filled.
        Screens.waitFor("the match", () -> Screens.texts(activity).contains("数学公式手册"));
        assertFalse(Screens.texts(activity).contains("期末复习资料包"));
    }

    @Test
    public void aTeachersStudentsAreThoseWhoFollowHim() {
        // Collects what setAttention emits. A non-empty list is the signal that user 1001's follow
        // of 2002 has finished, and it must finish before 2002's student list is opened.
        java.util.List<Integer> followed = new java.util.ArrayList<>();
        CommonAPI.setAttention("2002", true).subscribe(followed::add);
        Screens.waitFor("the follow", () -> !followed.isEmpty());
        MyStudentActivity.forward(mHost, "2002");
        Activity students = Screens.next(mHost);
        // The newline on each side makes only a line that is exactly 学员 count, not a longer text
        // that contains it.
        Screens.waitFor("the follower", () -> Screens.texts(students).contains("\n学员\n"));

        // Teacher 2001 has no follower, so the list must show its empty text and no student row.
        MyStudentActivity.forward(mHost, "2001");
        Activity none = Screens.next(mHost);
        Screens.waitFor("the empty list", () -> Screens.texts(none).contains("暂无数据"));
        assertFalse(Screens.texts(none).contains("\n学员\n"));
    }

    @Test
    public void aResumeIsSentOnceEveryFieldIsFilled() {
        // Started for a result with EDIT_RESUME, so the result code and intent the screen sets can
        // be read from its shadow once it finishes.
        mHost.startActivityForResult(new Intent(mHost, EditResumeActivity.class), EditResumeActivity.EDIT_RESUME);
        Activity activity = Screens.next(mHost);
        // The title-bar button stays disabled until all three fields hold text. With school and
        // experience filled it is still off, and it turns on only with the third field.
        assertFalse(activity.findViewById(R.id.tv_right_title).isEnabled());
        ((EditText) activity.findViewById(R.id.et_school)).setText("师范大学");
        ((EditText) activity.findViewById(R.id.et_teaching_experience)).setText("八年");
        assertFalse(activity.findViewById(R.id.tv_right_title).isEnabled());
        ((EditText) activity.findViewById(R.id.et_teaching_features)).setText("善于启发");
        assertTrue(activity.findViewById(R.id.tv_right_title).isEnabled());

        Screens.click(activity.findViewById(R.id.tv_right_title));
        Screens.waitFor("the screen to close", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The resume comes back as the "data" parcelable extra, and the teaching-features text
        // lands in its peculiarity field.
        ResumeBean sent = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals("善于启发", sent.getPeculiarity());
    }

    @Test
    public void teachersAreFoundByKeyword() {
        // Keyword 李 must list 李老师 and leave out 王老师, which shows the list is filtered by the
        // keyword.
        RelevantTeacherActivity.forward(mHost, "李");
        Activity activity = Screens.next(mHost);
        Screens.waitFor("the teacher", () -> Screens.texts(activity).contains("李老师"));
        assertFalse(Screens.texts(activity).contains("王老师"));
    }

}
