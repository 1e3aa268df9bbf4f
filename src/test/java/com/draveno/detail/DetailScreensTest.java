/*
 * Drives the detail screens through Robolectric with a signed-in user. It covers which screen each
 * project kind opens, password enrolment, VIP and membership flows, entering content and lives,
 * publishing an evaluation, consulting, sharing, and playing lessons. Screens does the opening,
 * tapping and waiting. Steps that depend on a server reply wait on a condition, and settle lets
 * pending work finish before the next tap.
 */
package com.draveno.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import androidx.viewpager.widget.ViewPager;

import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.server.entity.DataObject;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.detail.content.view.activity.ContentDetailActivity;
import com.draveno.detail.content.view.activity.ContentInsDetailActivity;
import com.draveno.detail.course.api.CourseAPI;
import com.draveno.detail.course.view.activity.LessonPlayerActivity;
import com.draveno.detail.course.view.activity.CourseInsDeatailActivity;
import com.draveno.detail.live.view.activity.LiveDetailActivity;
import com.draveno.detail.live.view.activity.LiveInsDetailActivity;
import com.draveno.detail.packge.view.activity.PackgeInsDetailActivity;
import com.draveno.detail.packge.view.activity.SelectedDocActivity;
import com.draveno.education.Screens;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.server.StandInServer;
import com.draveno.server.TestHooks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    @Before
    public void signIn() throws Exception {
        // Screens start before sign-in, and every test then runs signed in as the same user.
        Screens.startScreens();
        Screens.signIn("1001");
    }


    /**
     * Runs IntentInsHelper.forward from a blank host and returns the class of the screen it
     * started, or null if none.
     */
    private static String screenFor(ProjectBean bean) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentInsHelper.forward(host, new Intent(), bean);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // A second start would mean one project opened two screens.
        assertNull("a second screen", shadowOf(host).getNextStartedActivity());
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void eachKindOfProjectOpensItsScreen() {
        // These projects come from the server by id; the two below are built by hand because only
        // their type and fields matter.
        assertEquals(CourseInsDeatailActivity.class.getName(), screenFor(Screens.project("202")));
        assertEquals(ContentInsDetailActivity.class.getName(), screenFor(Screens.project("101")));
        assertEquals(LiveInsDetailActivity.class.getName(), screenFor(Screens.project("301")));
        assertEquals(PackgeInsDetailActivity.class.getName(), screenFor(Screens.project("801")));
        assertEquals(SelectedDocActivity.class.getName(), screenFor(Screens.project("901")));
        ProjectBean news = new ProjectBean();
        // Type 11 with a news URL opens the web view.
        news.setProjectType(11);
        news.setNews_url("http://127.0.0.1/news");
        assertEquals(WebViewActivity.class.getName(), screenFor(news));
        ProjectBean doc = new ProjectBean();
        // Type 9 with nothing else set still opens SelectedDocActivity, like project 901.
        doc.setProjectType(9);
        assertEquals(SelectedDocActivity.class.getName(), screenFor(doc));
    }

    @Test
    public void aWrongPasswordKeepsTheDialogAndTheRightOneEnrolsSoOneTapPlaysALesson() {
        Activity detail = Screens.openDetail("203");
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        Screens.waitFor("the lessons", () -> Screens.texts(detail).contains("自我介绍"));
        // For this course the commit button opens a password dialog.
        Screens.click(detail.findViewById(R.id.btn_commit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input);
        // A wrong password: after the reply settles, the dialog must still be showing.
        input.setText("000000");
        Screens.click(dialog.findViewById(R.id.btn_confirm));
        Screens.settle();
        assertTrue(dialog.isShowing());

        // Settles again before retrying, so nothing of the first attempt is still pending.
        Screens.settle();
        input.setText("123456");
        Screens.click(dialog.findViewById(R.id.btn_confirm));
        // The dialog closes only when enrolment succeeds, and the bar then switches to the study
        // label.
        Screens.waitFor("the enrolment", () -> !dialog.isShowing());
        Screens.waitFor("the study bar", () -> Screens.texts(detail).contains(detail.getString(R.string.btn_study)));

        Screens.settle();
        // The tap goes to the row holding the lesson title, not to the text view itself.
        Screens.click((View) Screens.findText(detail.getWindow().getDecorView(), "自我介绍").getParent());
        Screens.waitFor("the player", () -> shadowOf(detail).peekNextStartedActivity() != null);
        // The player shows the media address of lesson 1 of course 203.
        assertTrue(Screens.texts(Screens.next(detail)).contains("https://media.example.com/course/203/1.mp4"));
    }

    @Test
    public void aVipCourseLeadsToTheVipPage() {
        Activity detail = Screens.openDetail("206");
        Screens.click(detail.findViewById(R.id.btn_commit));
        // Without membership, commit opens the members screen instead of buying.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.draveno.main.members.view.activity.MyMembersActivity", intent.getComponent().getClassName());
    }

    @Test
    public void becomingAMemberReloadsTheDetailIntoTheStudyBar() throws Exception {
        Activity detail = Screens.openDetail("206");
        // After paying, the same detail screen reloads and shows the study bar.
        becomeAMemberThrough(detail, detail.findViewById(R.id.btn_commit));
        Screens.waitFor("the study bar", () -> Screens.texts(detail).contains(detail.getString(R.string.btn_study)));
    }

    @Test
    public void aProjectsVipPriceLeadsToMembershipAndThenShowsTheVipLabel() throws Exception {
        Activity detail = Screens.openFromHome("初二物理精讲");
        View tag = detail.findViewById(R.id.vip_container);
        // Before membership the tag ends with an open-member prompt; after it, the prompt is
        // replaced by 会员价.
        assertTrue(Screens.texts(tag).contains("会员专享8折\n￥79.20\n开通会员"));
        becomeAMemberThrough(detail, tag.findViewById(R.id.btn_open_member));
        Screens.waitFor("the VIP label", () -> Screens.texts(tag).equals("会员专享8折\n￥79.20\n会员价\n"));
    }

    /**
     * Taps the control that opens the members' screen and buys its first package with a balance
     * credited for it.
     */
    private static void becomeAMemberThrough(Activity detail, View entry) throws Exception {
        // Credits a balance first, so paying with 余额 below succeeds.
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 30);
        Screens.click(entry);
        Activity members = Screens.next(detail);
        Screens.settle();
        // Picks the first package in the members' pager.
        Screens.clickPackge(members.findViewById(R.id.vp_members_classify), 0);
        Screens.click(members.findViewById(R.id.btn_commit));
        Screens.payIn(members, "余额");
    }

    @Test
    public void contentOpensOnceAfterItsVipCheck() {
        Activity detail = Screens.openDetail("101");
        Screens.click(detail.findViewById(R.id.btn_commit));
        // Waits for the first start, then settles so that any second start has time to happen.
        Screens.waitFor("the content", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Screens.settle();
        assertEquals(ContentDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Exactly one content screen: a second start would mean the VIP check opened it twice.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aFreeLiveIsEntered() {
        Activity detail = Screens.openDetail("302");
        // A free live needs no purchase; commit enters the room, which shows the live's title.
        Screens.click(detail.findViewById(R.id.btn_commit));
        Screens.waitFor("the live room", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity room = Screens.next(detail);
        assertTrue(room instanceof LiveDetailActivity);
        assertTrue(Screens.texts(room).contains("学习方法公开课"));
    }

    @Test
    public void anEvaluationIsPublishedAndThenListed() {
        Activity detail = Screens.openDetail("201");
        Screens.click(detail.findViewById(R.id.btn_evaluate));
        Activity publish = Screens.next(detail);
        // An empty evaluation is refused with a toast, and the screen stays open.
        Screens.click(publish.findViewById(R.id.btn_commit));
        assertEquals(publish.getString(R.string.detail_evaluate_content_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_content)).setText("讲得很清楚");
        Screens.click(publish.findViewById(R.id.btn_commit));
        // The screen finishes only after the evaluation has been sent.
        Screens.waitFor("the evaluation", publish::isFinishing);

        // A newly opened detail loads the list again and shows the new entry.
        Activity again = Screens.openDetail("201");
        Screens.waitFor("the list", () -> Screens.texts(again).contains("讲得很清楚"));
    }

    @Test
    public void consultingShowsTheTeachersNoticeAndOpensTheLink() {
        Activity detail = Screens.openDetail("207");
        Screens.click(detail.findViewById(R.id.btn_commit));
        // The consult dialog is found by its fragment tag.
        Dialog dialog = Screens.dialog(detail, "ConsultDialog");
        assertEquals("保存二维码，添加老师微信咨询", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        Screens.click(dialog.findViewById(R.id.btn_go2Web));
        Intent browse = shadowOf(detail).getNextStartedActivity();
        // The link opens as an ACTION_VIEW intent carrying the teacher's address.
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://www.example.com/consult", browse.getDataString());
    }

    @Test
    public void theShareSheetOffersItsTargets() {
        Activity detail = Screens.openDetail("202");
        Screens.click(detail.findViewById(R.id.btn_share));
        Screens.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        String texts = Screens.texts(sheet.getWindow().getDecorView());
        assertTrue(texts.contains("分享方式"));
        assertTrue(texts.contains("微信"));
        androidx.recyclerview.widget.RecyclerView ways = sheet.findViewById(R.id.reclyView);
        // Taps the row whose text contains 海报 among the share targets.
        for (int i = 0; i < ways.getChildCount(); i++) {
            if (Screens.texts(ways.getChildAt(i)).contains("海报")) {
                Screens.click(ways.getChildAt(i));
            }
        }
        // The poster screen's start is read from the application, not from the detail activity.
        assertEquals("com.draveno.main.spread.view.activity.SpreadPillActivity",
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFreeCoursesLessonIsStudiedAndAPaidCoursesUntriedLessonRefused() {
        Activity detail = Screens.openDetail("201");
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        Screens.waitFor("the lessons", () -> Screens.texts(detail).contains("整式的加减"));
        // A lesson of a free course plays without enrolling.
        Screens.click((View) Screens.findText(detail.getWindow().getDecorView(), "有理数").getParent());
        Screens.waitFor("the player", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity player = Screens.next(detail);
        assertTrue(player instanceof LessonPlayerActivity);
        assertTrue(Screens.texts(player).contains("https://media.example.com/course/201/1.mp4"));
        List<String> studying = new ArrayList<>();
        boolean[] answered = {false};
        // Playing the free lesson puts its course, and only that one, in the user's course list.
        CourseAPI.getMyCourseList(2, 1, "").subscribe(new DefaultObserver<DataObject<JSONObject>>() {
            @Override
            public void onNext(DataObject<JSONObject> data) {
                for (Object course : data.getInfo().getJSONArray("course")) {
                    studying.add(((JSONObject) course).getString("title"));
                }
                answered[0] = true;
            }
        });
        // The list is read straight through the API, so the test waits for its reply.
        Screens.waitFor("my courses", () -> answered[0]);
        assertEquals("[初一数学同步课]", studying.toString());

        Activity paid = Screens.openDetail("202");
        Screens.waitFor("the lessons", () -> Screens.texts(paid).contains("光的反射"));
        Screens.click((View) Screens.findText(paid.getWindow().getDecorView(), "光的反射").getParent());
        // A paid, unbought course refuses the lesson with a toast, and no screen starts.
        Screens.waitFor("the refusal", () -> "请先购买".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(paid).getNextStartedActivity());
    }
}
