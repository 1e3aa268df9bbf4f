/*
 * Robolectric tests of single main-module screens: search, following a teacher, feedback, praise,
 * notices, profile, recharge and bought courses. Each test opens a screen from a signed-in host
 * and drives its views. It then checks visible texts, toasts and activity results, or the records
 * that StandInServer's state gained. Where a test seeds the state, for example with purchase rows,
 * it does so before forwarding the screen that reads it.
 */
package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draveno.common.custom.refresh.RxRefreshView;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.education.Screens;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.adapter.MainMessageAdapter;
import com.draveno.main.adapter.ProjectListAdapter;
import com.draveno.main.api.project.MyBuyCourseProjectDataProvider;
import com.draveno.main.view.activity.EditProfileActivity;
import com.draveno.main.view.activity.FamousTeacherActivity;
import com.draveno.main.view.activity.MsgActivity;
import com.draveno.main.view.activity.MyPraiseActivity;
import com.draveno.main.view.activity.NoticeActivity;
import com.draveno.main.view.activity.ProjectListActivity;
import com.draveno.main.view.activity.RechargeActivity;
import com.draveno.main.view.activity.SearchActivity;
import com.draveno.main.view.activity.FollowLectureActivity;

import android.view.View;
import com.alibaba.fastjson.JSONObject;
import com.draveno.main.view.activity.FeedBackActivity;
import com.draveno.server.StandInServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * Plain Activity that starts the screens; it is rebuilt before each test.
     */
    private Activity mHost;

    @Before
    public void signIn() throws Exception {
        Screens.startScreens();
        Screens.signIn("1001");
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts cls from the host, takes the new screen with Screens.next, and settles pending work
     * before returning it.
     */
    private Activity open(Class<? extends Activity> cls) {
        mHost.startActivity(new Intent(mHost, cls));
        Activity activity = Screens.next(mHost);
        Screens.settle();
        return activity;
    }

    /**
     * Sets the keyword and fires the IME search action, the path the keyboard's search key takes.
     * It then settles so the request can complete.
     */
    private void search(Activity activity, String keyword) {
        EditText field = activity.findViewById(R.id.et_search);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
    }

    @Test
    public void searchShowsTeachersThenCoursesAndNothingForAnUnknownWord() {
        Activity activity = open(SearchActivity.class);
        // A teacher's name must bring only the teacher section, a subject word only the course
        // section, and an unknown word no course section.
        search(activity, "王老师");
        Screens.waitFor("the teacher section", () -> Screens.texts(activity).contains("相关老师"));
        assertFalse(Screens.texts(activity).contains("相关课程"));

        search(activity, "数学");
        Screens.waitFor("the course section", () -> Screens.texts(activity).contains("初一数学同步课"));
        assertTrue(Screens.texts(activity).contains("相关课程"));
        assertFalse(Screens.texts(activity).contains("相关老师"));

        search(activity, "没有这个词");
        Screens.waitFor("no rows", () -> !Screens.texts(activity).contains("相关课程"));
        // Cancel finishes the search screen.
        Screens.click(activity.findViewById(R.id.btn_cancle));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTeacherFollowedOnHisHomeIsMarkedInTheFamousListAndListedAndFollowingAgainStops() {
        Activity famous = open(FamousTeacherActivity.class);
        // The teacher list sits inside an RxRefreshView. The same rows object is read again after
        // the follow, to see the row update in place.
        RecyclerView rows = ((RxRefreshView<?>) famous.findViewById(R.id.refreshView)).getRecyclerView();
        Screens.waitFor("the teachers", () -> rows.getChildCount() > 0);
        // Tapping the first teacher opens that teacher's home page.
        Screens.click(rows.getChildAt(0));
        Activity home = Screens.next(famous);
        Screens.waitFor("the teacher", () -> Screens.texts(home).contains("数学教研组长"));
        TextView follow = home.findViewById(R.id.btn_follow);
        Screens.click(follow);
        // The home button's text turning into the followed string marks the follow as done. The
        // famous list's first row must then show the same string without the list being reopened.
        Screens.waitFor("followed", () -> home.getString(R.string.followed).contentEquals(follow.getText()));
        Screens.waitFor("the row followed", () -> famous.getString(R.string.followed)
                .contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.btn_follow)).getText()));

        // A new follow-list screen must include the teacher just followed.
        Activity followed = open(FollowLectureActivity.class);
        Screens.waitFor("the followed teacher", () -> Screens.texts(followed).contains("王老师"));

        // Tapping the same button a second time unfollows, and the text goes back to the follow
        // string.
        Screens.click(follow);
        Screens.waitFor("not followed", () -> home.getString(R.string.follow).contentEquals(follow.getText()));
    }

    @Test
    public void feedbackWaitsForContentAndSendsItWithAnUploadedPicture() throws Exception {
        Activity feedback = open(FeedBackActivity.class);
        View commit = feedback.findViewById(R.id.btn_commit);
        // The commit button stays disabled while the content is empty, and becomes enabled once
        // text is typed.
        assertFalse(commit.isEnabled());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("直播有时卡顿");
        assertTrue(commit.isEnabled());

        Screens.click(feedback.findViewById(R.id.img));
        // Hands the screen a three-byte picture from the album through Screens. The stored thumb
        // is later expected to hold an upload path.
        Screens.pickFromAlbum(feedback, new byte[]{1, 2, 3});

        Screens.settle();
        Screens.click(commit);
        Screens.waitFor("the feedback sent", feedback::isFinishing);
        JSONObject sent = StandInServer.start().getState().array("feedbacks").getJSONObject(0);
        assertEquals("直播有时卡顿", sent.getString("content"));
        // The thumb value is used as the assertion message, so a failure prints what was stored.
        assertTrue(sent.getString("thumb"), sent.getString("thumb").contains("/upload/"));
    }

    @Test
    public void praiseListIsTheUsersOwn() throws Exception {
        Activity mine = open(MyPraiseActivity.class);
        Screens.waitFor("the praise", () -> Screens.texts(mine).contains("认真听讲"));
        // After switching to user 1002, a new praise screen must show its empty tip and none of
        // user 1001's praise.
        Screens.signIn("1002");
        Activity other = open(MyPraiseActivity.class);
        Screens.waitFor("the empty tip", () -> Screens.texts(other).contains("未收到过表扬"));
        assertFalse(Screens.texts(other).contains("认真听讲"));
    }

    @Test
    public void readingANoticeTypeClearsItsUnreadCount() {
        Activity msg = open(MsgActivity.class);
        Screens.waitFor("the newest notice", () -> Screens.texts(msg).contains("五一期间精选课程限时优惠。"));
        // The unread count is read from the adapter's first item, not from the screen text. It
        // must be 2 before the notices are opened.
        Screens.waitFor("two unread", () -> "2".equals(sysCount(msg)));

        // Opens the system-notice list from msg. The count on msg's row must drop to 0 without msg
        // being reopened.
        NoticeActivity.forward(msg, "0", "系统通知", 0, "暂无系统消息");
        Activity notices = Screens.next(msg);
        Screens.waitFor("both notices", () -> Screens.texts(notices).contains("系统升级通知"));
        Screens.waitFor("none unread", () -> "0".equals(sysCount(msg)));
    }

    /**
     * Returns the adapter's first item's getNum as a string. It relies on row 0 being the
     * system-notice row and on the adapter being a MainMessageAdapter.
     */
    private static String sysCount(Activity msg) {
        RecyclerView rows = msg.findViewById(R.id.recyclerView);
        MainMessageAdapter adapter = (MainMessageAdapter) rows.getAdapter();
        return String.valueOf(adapter.getItem(0).getNum());
    }

    @Test
    public void profileSavesTheNameAndAnswersOk() throws Exception {
        Activity edit = open(EditProfileActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("新名字");
        Screens.click(edit.findViewById(R.id.btn_commit));
        Screens.waitFor("saved", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The first users row is the one expected to be signed-in user 1001, and it must hold the
        // new nickname.
        assertEquals("新名字", StandInServer.start().getState().array("users").getJSONObject(0).getString("user_nickname"));
    }

    @Test
    public void rechargeMakesAnOrderThatTheChannelLeavesUnpaid() throws Exception {
        Activity recharge = open(RechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.et_money)).setText("50");
        Screens.click(recharge.findViewById(R.id.btn_commit));
        // The channel's answer arrives as the pay_failed toast, and the recharge screen stays
        // open.
        Screens.waitFor("the channel's answer", () -> recharge.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());
        com.draveno.server.State state = StandInServer.start().getState();
        JSONObject order = state.array("recharges").getJSONObject(0);
        // Joins uid, money and status so a single assertion checks all three. The amount 50 is
        // stored as "50.00", and status 0 shows the order is unpaid. The next check confirms no
        // coin was credited.
        assertEquals("1001 50.00 0", order.getString("uid") + " " + order.getString("money") + " " + order.getIntValue("status"));
        assertEquals("0", state.array("users").getJSONObject(0).getString("coin"));
    }

    @Test
    public void boughtCoursesListTheUsersOwnPurchases() throws Exception {
        com.alibaba.fastjson.JSONArray purchases = StandInServer.start().getState().array("purchases");
        // Adds one purchase each for users 1001 and 1002. Only course 202, bought by 1001, must
        // appear.
        purchases.add(new JSONObject().fluentPut("uid", "1001").fluentPut("id", "202"));
        purchases.add(new JSONObject().fluentPut("uid", "1002").fluentPut("id", "203"));
        ProjectListActivity.forward(mHost, "我的课程", new MyBuyCourseProjectDataProvider());
        Activity list = Screens.next(mHost);
        RecyclerView rows = ((RxRefreshView<?>) list.findViewById(R.id.refreshView)).getRecyclerView();
        // Waits on the adapter's data, not the laid-out rows. The exact size of 1 fails the test
        // if the other user's purchase leaks in.
        Screens.waitFor("the bought course", () -> ((ProjectListAdapter) rows.getAdapter()).getData().size() > 0);
        List<?> bought = ((ProjectListAdapter) rows.getAdapter()).getData();
        assertEquals(1, bought.size());
        assertEquals("初二物理精讲", ((ProjectBean) bought.get(0)).getTitle());
    }
}
