/*
 * Robolectric tests that drive MainActivity through its tab group and view pager and check each
 * click's result by reading the application's queue of started activities. The tab helper clicks a
 * tab and asserts that the pager moved. The started helper pops the next queued intent, and
 * clearStarted drains the queue so that only the click under test is seen. Every test first runs
 * start, which resets the server and screens. Tests that need a user sign in uid 1001 and fill
 * server state arrays before the screen loads or before a "login" event is posted.
 */
package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.TabButton;
import com.draveno.common.custom.TabButtonGroup;
import com.draveno.common.utils.SpUtil;
import com.draveno.education.Screens;
import com.draveno.im.event.SystemMsgEvent;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.adapter.ProjectListAdapter;
import com.draveno.main.view.activity.MainActivity;
import com.draveno.server.StandInServer;
import com.draveno.server.State;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen from the start: its tabs, badge, events and pops, the home page, the course and
 * exam tabs behind the login overlay, and the user centre's routing logged in and out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void start() throws Exception {
        // The server is reset before the screens start, and then userAgree is stored as true in
        // SpUtil, so every test begins with that flag set.
        Screens.freshServer();
        Screens.startScreens();
        SpUtil.getInstance().setBooleanValue("userAgree", true);
    }

    /**
     * Clicks the tab at index, settles, and fails the test unless the pager's current item equals
     * index. It then returns the pager's child at that same index, which the tests use as that
     * tab's page.
     */
    private static View tab(MainActivity main, int index) {
        TabButtonGroup group = main.findViewById(R.id.mTabGroup);
        Screens.click(group.getChildAt(index));
        Screens.settle();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(index, pager.getCurrentItem());
        return pager.getChildAt(index);
    }

    /** The class of the next screen started anywhere in the app, taken off the queue. */
    private static String started() {
        // getNextStartedActivity removes the intent it returns, so each intent is read once; an
        // empty queue gives null, and started then returns null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The greedy pattern removes everything up to the last dot, so
        // ".view.activity.LoginActivity" becomes "LoginActivity".
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static void clearStarted() {
        // The loop body is empty because each call removes one intent; the loop stops at the first
        // null, when the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void mainScreenTabsBadgePopsEventsAndLeaving() throws Exception {
        // The sign-in comes before Screens.main, so the main screen opens with a user already
        // logged in.
        Screens.signIn("1001");
        MainActivity main = Screens.main();
        // the new-user coupons, the main screen's advert and the home page's pop advert
        Screens.waitFor("the pops", () -> ShadowDialog.getShownDialogs().size() == 3);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> Screens.texts(d.getWindow().getDecorView()).contains("新人礼券")));
        // Visits the tabs from 3 down to 0; tab asserts the pager position for each one.
        for (int i = 3; i >= 0; i--) {
            assertNotNull(tab(main, i));
        }
        View red = ((TabButton) main.findViewById(R.id.tab_msg)).getTextViewRed();
        // Posting a SystemMsgEvent on the EventBus must make the message tab's red view visible.
        EventBus.getDefault().post(new SystemMsgEvent());
        Screens.waitFor("the unread badge", () -> red.getVisibility() == View.VISIBLE);

        tab(main, 2);
        // From tab 2, posting 0 under "main_event" must switch the pager back to item 0.
        LiveEventBus.get("main_event", Integer.class).post(0);
        Screens.settle();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());

        // The first back press only shows the toast "再按一次退出" and leaves the activity running; the
        // second one finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());


        // The queue is drained before logging out, so after holds only the screens started by
        // "out_login".
        clearStarted();
        LiveEventBus.get("out_login").post(true);
        Screens.settle();
        assertFalse(CommonAppConfig.isLogin());
        List<String> after = new ArrayList<>();
        for (String screen = started(); screen != null; screen = started()) {
            after.add(screen);
        }
        // containsAll ignores order and extra screens, and the message shows the full list on
        // failure.
        assertTrue(after.toString(), after.containsAll(List.of("MainActivity", "LoginActivity")));
    }

    @Test
    public void homePageShowsItsSectionsAndOpensItsScreens() {
        MainActivity main = Screens.main();
        View home = tab(main, 0);
        RecyclerView list = ((com.draveno.common.custom.refresh.RxRefreshView<?>) home.findViewById(R.id.refreshView)).getRecyclerView();
        // More than eight items must be present before the sections are read.
        Screens.waitFor("the home list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 8);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView only binds rows near the visible area, so each position is scrolled to
            // and settled before its text is gathered.
            list.scrollToPosition(i);
            Screens.settle();
            all.append(Screens.texts(list));
        }
        String texts = all.toString();
        // Scrolls back to the top before the header views are looked up and clicked.
        list.scrollToPosition(0);
        Screens.settle();
        for (String part : new String[]{"录播课堂", "直播课堂", "精选资料", "新闻资讯"}) {
            assertTrue(part + " in\n" + texts, texts.contains(part));
        }
        clearStarted();
        Screens.click(((ViewGroup) home.findViewById(R.id.vp_home_page_tag_1)).getChildAt(0));
        Screens.settle();
        assertEquals("FamousTeacherActivity", started());
        Screens.click(((ViewGroup) home.findViewById(R.id.vp_home_page_tag_2)).getChildAt(0));
        Screens.settle();
        // This test never signs in, so the first item of the second tag row leads to LoginActivity
        // instead of a content screen.
        assertEquals("LoginActivity", started());
        Screens.click(home.findViewById(R.id.btn_search));
        assertEquals("SearchActivity", started());
        assertNotNull(home.findViewById(R.id.wechatPublicIV));

        // The banner's inner ViewPager holds the slides; each child is clicked once.
        ViewPager slides = Screens.find(Screens.find(home, com.youth.banner.Banner.class), ViewPager.class);
        // A set counts each screen once, however many slides open it.
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (int i = 0; i < slides.getChildCount(); i++) {
            Screens.click(slides.getChildAt(i));
            Screens.settle();
            opened.add(started());
        }
        // the package slide goes through "BannerToPackage" to the main screen, the other opens its page
        assertEquals(java.util.Set.of("ProjectListActivity", "WebViewActivity"), opened);
    }

    @Test
    public void homeListRowsScrolledToOpenTheProjectTheyShow() {
        RecyclerView list = ((com.draveno.common.custom.refresh.RxRefreshView<?>) tab(Screens.main(), 0).findViewById(R.id.refreshView)).getRecyclerView();
        Screens.waitFor("the home list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 8);
        int projects = 0;
        // Rows 4 through 8 are checked; rows whose click starts nothing, or starts an intent
        // without a "data" extra, are skipped.
        for (int i = 4; i <= 8; i++) {
            list.scrollToPosition(i);
            Screens.settle();
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
            // is why the scroll and settle come first.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            clearStarted();
            Screens.click(row);
            // The raw intent is read here, not started(), because its "data" extra is needed.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (opened != null && opened.hasExtra("data")) {
                String title = ((ProjectBean) opened.getParcelableExtra("data")).getTitle();
                assertTrue(title + " in " + Screens.texts(row), Screens.texts(row).contains(title));
                projects++;
            }
        }
        // At least three of the five rows must open a project whose title the row shows.
        assertTrue(projects > 2);
    }

    @Test
    public void courseAndExamTabsAskForLoginThenList() throws Exception {
        MainActivity main = Screens.main();
        // While logged out, the course tab and the exam tab each show their login prompt.
        String courses0 = Screens.texts(tab(main, 1));
        assertTrue(courses0, courses0.contains("立即登录，查看你的课程"));
        String exams0 = Screens.texts(tab(main, 2));
        assertTrue(exams0, exams0.contains("立即登录，查看考试"));

        Screens.signIn("1001");
        // Posting "login" after signing in lets the pages that are already built reload for the
        // user.
        LiveEventBus.get("login").post(true);
        View courses = tab(main, 1);
        // User 1001 has no purchases in this test, so the course page must drop the prompt and
        // show "暂无课程".
        Screens.waitFor("my courses", () -> !Screens.texts(courses).contains("立即登录") && Screens.texts(courses).contains("暂无课程"));
        View exams = tab(main, 2);
        Screens.waitFor("the subjects", () -> ((RecyclerView) exams.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertTrue(Screens.texts(exams), Screens.texts(exams).contains("全部"));
        clearStarted();
        Screens.click(exams.findViewById(R.id.btn_online_shuati));
        // The question-practice button opens its screen directly, with no settle in between.
        assertEquals("SelectQuestionActivity", started());
    }

    @Test
    public void myCoursesListWhatTheUserBoughtByStudyStateAndKeyword() throws Exception {
        MainActivity main = Screens.main();
        Screens.signIn("1001");
        // The rows below are added to the server state before "login" is posted, so the load that
        // follows the login sees them.
        State state = StandInServer.start().getState();
        String[] titles = {"初一数学同步课", "初二物理精讲", "英语口语训练营"};
        // not begun, studying (its first lesson), studied (its last lesson)
        String[][] bought = {{"201", null}, {"202", "20211"}, {"203", "20312"}};
        for (String[] course : bought) {
            state.array("purchases").add(new JSONObject().fluentPut("uid", "1001").fluentPut("id", course[0]));
            if (course[1] != null) {
                state.array("progress").add(new JSONObject().fluentPut("uid", "1001").fluentPut("courseid", course[0]).fluentPut("lessonid", course[1]));
            }
        }
        LiveEventBus.get("login").post(true);
        ViewPager pages = tab(main, 1).findViewById(R.id.mViewPager);
        // Page 0 must list all three titles in the order 0, 1, 2.
        Screens.waitFor("all bought courses", () -> shows(pages.getChildAt(0), titles, 0, 1, 2));
        for (int i = 1; i <= 3; i++) {
            pages.setCurrentItem(i);
            // page is an effectively final copy of i for the lambda; page i must list only title i
            // - 1, so page 2 lists only "初二物理精讲".
            int page = i;
            Screens.waitFor("state " + i, () -> shows(pages.getChildAt(page), titles, page - 1));
        }
        pages.setCurrentItem(0);
        Screens.settle();
        EditText search = main.findViewById(R.id.et_search);
        search.setText("物理");
        // Sends the search action as the keyboard would; page 0 must then list only the title at
        // index 1.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor("the course found", () -> shows(pages.getChildAt(0), titles, 1));
    }

    /** Whether the page's list holds just these of the titles. */
    private static boolean shows(View page, String[] titles, int... listed) {
        // The titles are compared as ordered lists, so order and count must both match: listed 1
        // gives ["初二物理精讲"], and two rows would fail.
        List<String> wanted = new ArrayList<>();
        for (int i : listed) {
            wanted.add(titles[i]);
        }
        List<String> found = new ArrayList<>();
        // The page's first RecyclerView is read, and its adapter is cast to ProjectListAdapter.
        for (Object row : ((ProjectListAdapter) Screens.find(page, RecyclerView.class).getAdapter()).getData()) {
            found.add(((ProjectBean) row).getTitle());
        }
        return found.equals(wanted);
    }

    @Test
    public void theHomePageShowsTheFirstOfTodaysLessonsAndOpensIt() throws Exception {
        Screens.signIn("1001");
        MainActivity main = Screens.main();
        RecyclerView list = ((com.draveno.common.custom.refresh.RxRefreshView<?>) tab(main, 0).findViewById(R.id.refreshView)).getRecyclerView();
        Screens.waitFor("today's lesson", () -> list.findViewById(R.id.btn_enter) != null);
        // The row is the parent of the enter button that was waited for.
        View row = (View) list.findViewById(R.id.btn_enter).getParent();
        String texts = Screens.texts(row);
        // The row must show the "学习方法公开课" lesson at 20:00 and not "期中冲刺直播课", so only one of the
        // day's lessons is shown.
        assertTrue(texts, texts.contains("学习方法公开课") && texts.contains("20:00") && !texts.contains("期中冲刺直播课"));
        clearStarted();
        Screens.click(row);
        Screens.settle();
        assertEquals("LiveInsDetailActivity", started());
    }

    @Test
    public void theLoggedOutUserCentreShowsItsGridsAndItsLoginButton() {
        View centre = tab(Screens.main(), 3);
        RecyclerView study = centre.findViewById(R.id.reclyView_test);
        RecyclerView more = centre.findViewById(R.id.reclyView_system_help);
        // Logged out, both grids still fill, and the login button stays visible.
        Screens.waitFor("the grids", () -> study.getAdapter().getItemCount() > 0 && more.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void theUserCentreCountsTheCouponsThatMyCouponsListUnused() throws Exception {
        Screens.signIn("1001");
        State state = StandInServer.start().getState();
        // coupon 2 has run out and coupon 3 is on an order; the new user's reward coupon comes at the start
        state.array("coupons").getJSONObject(1).put("end", 0);
        // Count: three owned coupons plus the reward coupon make four; taking away coupon 2 (run
        // out) and coupon 3 (used on order 1) leaves 2.
        for (String[] mine : new String[][]{{"1", null}, {"2", null}, {"3", "1"}}) {
            state.array("user_coupons").add(new JSONObject().fluentPut("uid", "1001").fluentPut("cid", mine[0]).fluentPut("orderid", mine[1]));
        }
        View centre = tab(Screens.main(), 3);
        TextView count = centre.findViewById(R.id.tv_coupon);
        Screens.waitFor("the count", () -> "2".equals(count.getText().toString()));
        clearStarted();
        Screens.click(centre.findViewById(R.id.btn_3));
        Intent coupons = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not launch a started activity by itself, so MyCouponActivity is built
        // from the intent that the coupon button queued.
        Activity mine = Robolectric.buildActivity(com.draveno.shop.coupon.view.acitivty.MyCouponActivity.class, coupons).setup().get();
        Screens.waitFor("my coupons", () -> Screens.texts(mine).contains("未使用(2)"));
    }

    /**
     * Clicks every grid item in adapter order and records what each one started, or null when
     * nothing started. Every item must be laid out, or findViewHolderForAdapterPosition returns
     * null.
     */
    private static List<String> walkGrid(RecyclerView grid) {
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            clearStarted();
            Screens.click(grid.findViewHolderForAdapterPosition(i).itemView);
            Screens.settle();
            opened.add(started());
        }
        return opened;
    }

    @Test
    public void userCentreItemsOpenTheirScreensLoggedInAndAskForLoginLoggedOut() throws Exception {
        Screens.signIn("1001");
        MainActivity main = Screens.main();
        View centre = tab(main, 3);
        RecyclerView study = centre.findViewById(R.id.reclyView_test);
        RecyclerView more = centre.findViewById(R.id.reclyView_system_help);
        Screens.waitFor("the grids", () -> study.getAdapter().getItemCount() > 0 && more.getAdapter().getItemCount() > 0);
        Screens.settle();
        String texts = Screens.texts(centre);
        // The logged-in header must show "学员", "关注的老师 0" and "300", and the login button must be
        // gone.
        assertTrue(texts, texts.contains("学员") && texts.contains("关注的老师 0") && texts.contains("300"));
        assertEquals(View.GONE, centre.findViewById(R.id.btn_login).getVisibility());
        // The eight study items map to these screens in order; the first and last items both open
        // ProjectListActivity.
        assertEquals(List.of("ProjectListActivity", "CoursewareActivity", "MyHomeWorkActivity",
                "MyWrongQuestionActivity", "MyExamActivity", "CollectinExamActivity", "CertificateExamActivity",
                "ProjectListActivity"), walkGrid(study));
        assertEquals(List.of("PromotionCenterActivity", "MyIntegral2Activity", "MyPraiseActivity",
                "MyMembersActivity", "MyAddressActivity", "MyOrderActivity", "FeedBackActivity",
                "WebViewActivity"), walkGrid(more));
        // The header views are clicked in this order, one to one with the expected list below.
        int[] header = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.msg_iv, R.id.set_iv,
                R.id.tv_follow_lecturers, R.id.vp_user, R.id.vp_material_container, R.id.vp_active_container};
        List<String> opened = new ArrayList<>();
        for (int id : header) {
            clearStarted();
            Screens.click(centre.findViewById(id));
            Screens.settle();
            opened.add(started());
        }
        assertEquals(List.of("MyOrderActivity", "MyIntegral2Activity", "MyCouponActivity", "MyBalanceActivity",
                "MsgActivity", "SettingActivity", "FollowLectureActivity", "EditProfileActivity",
                "BookMailActivity", "ActiveListActivity"), opened);

        // Only the login info is cleared, with nothing reloaded, so the views stay in place while
        // every study item and these five header entries must now open LoginActivity.
        CommonAppConfig.clearLoginInfo();
        for (String screen : walkGrid(study)) {
            assertEquals("LoginActivity", screen);
        }
        for (int id : new int[]{R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.msg_iv, R.id.vp_user}) {
            clearStarted();
            Screens.click(centre.findViewById(id));
            Screens.settle();
            assertEquals("LoginActivity", started());
        }
    }
}
