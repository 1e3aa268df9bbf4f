package com.draveno.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.education.Screens;
import com.draveno.homework.view.activity.HomeworkDetailActivity;
import com.draveno.homework.view.activity.MyHomeWorkActivity;
import com.draveno.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.media.MediaPlayer;
import android.widget.SeekBar;


import com.draveno.homework.busniess.AudioModel;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * Homework: the three lists, doing, handing in and revising a homework, and each status's view.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkFlowTest {
    /**
     * The current test's server state, read after a hand-in or upload to see what the screen sent.
     */
    private State mState;

    @Before
    public void signIn() throws Exception {
        // Host setup first, then a server at its seed, then a session for 1001, so homework calls
        // are answered for that user.
        Screens.startScreens();
        mState = Screens.freshServer().getState();
        Screens.signIn("1001");
    }

    /**
     * forward builds the detail intent on a bare host, Screens.next creates the activity it
     * started, and settle lets its loading calls come back.
     */
    static Activity openHomework(String id, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeworkDetailActivity.forward(host, id, name);
        Activity detail = Screens.next(host);
        Screens.settle();
        return detail;
    }

    /**
     * Measuring the question list at 1080 px wide with unbounded height, then laying it out at the
     * measured height, gives rows lower down a view holder too. It is called again before each
     * use, and the holder may be null if the position has no row.
     */
    static RecyclerView.ViewHolder row(Activity detail, int position) {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.vp_reach_do_homework).findViewById(R.id.reclyView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsSplitByStatusAndRowOpensDetail() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, MyHomeWorkActivity.class));
        Activity lists = Screens.next(host);
        Screens.settle();
        String texts = Screens.texts(lists);
        // The first page shows the open homework 1 with its course, and the timed-out 寒假阅读打卡 is
        // absent until the third page (index 2).
        assertTrue(texts, texts.contains("第一单元课后作业") && texts.contains("关联课程：初一数学同步课"));
        assertFalse(texts, texts.contains("寒假阅读打卡"));
        androidx.viewpager.widget.ViewPager pager = lists.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        Screens.settle();
        texts = Screens.texts(lists);
        assertTrue(texts, texts.contains("寒假阅读打卡") && texts.contains("已超时"));
        pager.setCurrentItem(0);
        // Back on page 0, the first list in the refresh view is searched depth-first; tapping its
        // first row must start the detail for id "1".
        RecyclerView list = recycler(lists.findViewById(R.id.refreshView));
        Screens.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent started = shadowOf(lists).getNextStartedActivity();
        assertEquals(HomeworkDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("id"));
    }

    @Test
    public void handInEachTypeThenRevise() throws Exception {
        Activity detail = openHomework("1", "第一单元课后作业");
        assertTrue(Screens.texts(detail).contains("完成下面的六道题"));
        TextView commit = detail.findViewById(R.id.btn_commit);
        // A commit with nothing answered is refused with the commit_answer_tip2 toast.
        Screens.click(commit);
        assertEquals(detail.getString(R.string.commit_answer_tip2), ShadowToast.getTextOfLatestToast());

        ((RadioGroup) row(detail, 0).itemView.findViewById(R.id.radio_group)).check(R.id.btn_right);
        ((android.widget.CompoundButton) ((android.view.ViewGroup) row(detail, 1).itemView.findViewById(R.id.listView)).getChildAt(1)).setChecked(true);
        android.view.ViewGroup more = row(detail, 2).itemView.findViewById(R.id.listView);
        ((android.widget.CompoundButton) more.getChildAt(0)).setChecked(true);
        ((android.widget.CompoundButton) more.getChildAt(2)).setChecked(true);
        ((EditText) row(detail, 3).itemView.findViewById(R.id.et_content)).setText("水结成冰是凝固");
        android.view.ViewGroup blanks = row(detail, 4).itemView.findViewById(R.id.listView);
        ((EditText) blanks.getChildAt(0).findViewById(R.id.et_blank)).setText("5");
        ((EditText) blanks.getChildAt(1).findViewById(R.id.et_blank)).setText("-5");
        ((android.widget.CompoundButton) ((android.view.ViewGroup) row(detail, 5).itemView.findViewById(R.id.listView)).getChildAt(1)).setChecked(true);

        // A photo for the written answer, picked from the album as Android hands it back.
        Screens.click(row(detail, 3).itemView.findViewById(R.id.btn_img_thumb));
        // Both the album pick and the crop are answered with these bytes; the delete button
        // becoming visible marks the finished upload.
        Screens.pickFromAlbum(detail, new byte[]{1, 2, 3});
        Screens.waitFor("the photo upload", () -> row(detail, 3).itemView.findViewById(R.id.btn_delete).getVisibility() == View.VISIBLE);

        Screens.click(commit);
        Screens.settle();
        // Question keys 1–6 match rows 0–5: true/false gives 1, the second option 2, the first and
        // third options "1,3", the written answer its text plus an /upload/ image path, and the
        // blanks a JSON array. isok is 1 for the blanks and 0 for question 6.
        JSONObject result = answerOf("1001", "1");
        assertEquals("1", result.getJSONObject("1").getString("rs"));
        assertEquals("2", result.getJSONObject("2").getString("rs"));
        assertEquals("1,3", result.getJSONObject("3").getString("rs"));
        assertEquals("水结成冰是凝固", result.getJSONObject("4").getString("rs"));
        assertTrue(result.getJSONObject("4").getString("img").startsWith("/upload/"));
        assertEquals("[\"5\",\"-5\"]", result.getJSONObject("5").getString("rs"));
        assertEquals(1, result.getJSONObject("5").getIntValue("isok"));
        assertEquals(0, result.getJSONObject("6").getIntValue("isok"));
        // Handed in: answers shown read-only, no score yet, and the button revises.
        assertEquals("--", ((TextView) detail.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(detail.getString(R.string.revision_assignment), commit.getText().toString());
        assertTrue(Screens.texts(detail).contains(detail.getString(R.string.wait_review)));

        // The first tap only reopens the answers for editing; the second commit sends them all
        // again, so the untouched multiple choice still reads "1,3".
        Screens.click(commit);
        assertEquals(detail.getString(R.string.commit), commit.getText().toString());
        EditText revised = row(detail, 3).itemView.findViewById(R.id.et_content);
        revised.setText("水结成冰是凝固，要放热");
        Screens.click(commit);
        Screens.settle();
        JSONObject after = answerOf("1001", "1");
        assertEquals("水结成冰是凝固，要放热", after.getJSONObject("4").getString("rs"));
        assertEquals("1,3", after.getJSONObject("3").getString("rs"));
    }

    /**
     * Depth-first search with root included; returns the first RecyclerView met in child order, or
     * null if there is none.
     */
    public static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Linear scan of the server's hand-ins: the first record with both this uid and this task id
     * wins, and only its result map, keyed by question number, is returned. No match fails the
     * test.
     */
    private JSONObject answerOf(String uid, String taskid) {
        for (Object o : mState.array("homework_answers")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("uid").equals(uid) && a.getString("taskid").equals(taskid)) {
                return a.getJSONObject("result");
            }
        }
        throw new AssertionError("no hand-in");
    }

    @Test
    public void eachStatusHasItsView() throws Exception {
        // Homework 3 is past its time, so the timed-out view shows inside the question area and
        // the commit bar is gone.
        Activity timedOut = openHomework("3", "寒假阅读打卡");
        assertEquals(View.VISIBLE, timedOut.findViewById(R.id.vp_reach_do_homework).findViewById(R.id.vp_time_out).getVisibility());
        assertEquals(View.GONE, timedOut.findViewById(R.id.vp_commit).getVisibility());

        // Homework 2 is still open for 1001, so back does not finish the screen but raises a
        // dialog with exit_homework_tip.
        Activity open = openHomework("2", "课文点读练习");
        assertEquals(View.VISIBLE, open.findViewById(R.id.vp_commit).getVisibility());
        open.onBackPressed();
        assertFalse(open.isFinishing());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(open.getString(R.string.exit_homework_tip)));

        // Signed in as 1002, the same homework is graded: 90 shows as "90分" in homework_red, there
        // is no commit bar, and back finishes at once.
        Screens.signIn("1002");
        Activity graded = openHomework("2", "课文点读练习");
        TextView score = graded.findViewById(R.id.tv_score);
        assertEquals("90分", score.getText().toString());
        assertEquals(graded.getColor(R.color.homework_red), score.getCurrentTextColor());
        assertEquals(View.GONE, graded.findViewById(R.id.vp_commit).getVisibility());
        graded.onBackPressed();
        assertTrue(graded.isFinishing());
    }

    @Test
    public void recordAtLeastThreeSecondsThenPlaySeekDelete() throws Exception {
        {
            // On question row 3, adding a recorder turns the button text to remove_recorder.
            Activity detail = openHomework("1", "第一单元课后作业");
            View written = row(detail, 3).itemView;
            TextView add = written.findViewById(R.id.tv_add_recorder);
            assertEquals(detail.getString(R.string.add_record), add.getText().toString());
            Screens.click(add);
            assertEquals(detail.getString(R.string.remove_recorder), add.getText().toString());
            Screens.settle();
            Screens.click(written.findViewById(R.id.btn_start_record));
            TextView time = written.findViewById(R.id.tv_record_time);
            Screens.waitFor("2 s of recording", () -> "2/60s".contentEquals(time.getText()));
            // A tap on the progress bar at 2 s ends a take; nothing is uploaded, since a take
            // under 3 s is not kept, and the timer is then awaited at 4/60s.
            Screens.click(written.findViewById(R.id.progressbar));
            Screens.settle();
            assertEquals("a take under 3 s is not kept", 0, mState.array("uploads").size());
            Screens.waitFor("4 s of recording", () -> "4/60s".contentEquals(time.getText()));
            // The tap at 4 s uploads one file and shows a length of 00:04, with the add button
            // hidden.
            Screens.click(written.findViewById(R.id.progressbar));
            Screens.waitFor("the voice upload", () -> written.findViewById(R.id.btn_controll) != null);
            assertEquals(1, mState.array("uploads").size());
            assertEquals("00:04", ((TextView) written.findViewById(R.id.tv_total_time)).getText().toString());
            assertEquals(View.GONE, add.getVisibility());

            // Robolectric's media player plays a path only with media info registered for it: here
            // 4000 ms long with no preparation delay.
            File take = new File(detail.getCacheDir(), "audioRecorderEx").listFiles()[0];
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
            // The screen's AudioModel holds the player, so the play button's effect is read from
            // that player.
            MediaPlayer player = androidx.lifecycle.ViewModelProviders.of((androidx.fragment.app.FragmentActivity) detail).get(AudioModel.class).getMediaPlayer();
            Screens.click(written.findViewById(R.id.btn_controll));
            Screens.settle();
            assertTrue(player.isPlaying());
            Screens.click(written.findViewById(R.id.btn_controll));
            assertFalse(player.isPlaying());
            SeekBar seekBar = written.findViewById(R.id.seek_bar);
            // Progress 50 lands at 2000 ms of the 4000 ms take, which is half way.
            shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 50, true);
            Screens.settle();
            assertEquals(2000, player.getCurrentPosition());

            // Deleting the voice clip brings the add button back with its add_record text.
            Screens.click(written.findViewById(R.id.vp_audio_container).findViewById(R.id.btn_delete));
            assertEquals(View.VISIBLE, add.getVisibility());
            assertEquals(detail.getString(R.string.add_record), add.getText().toString());
        }
    }
}
