/*
 * Robolectric tests of the main module's project lists. Each test opens a list from a signed-in
 * host, checks which rows appear, and checks what a tapped row starts. The helpers check and row
 * search a RadioGroup's buttons or a RecyclerView's laid-out children by text, and fail the test
 * with an AssertionError when nothing matches. Some tests first change StandInServer's state,
 * either by crediting a balance or adding a purchase record, so the screens opened afterwards have
 * that data to show. Others give ProjectListActivity a data provider that decides which projects
 * it lists.
 */
package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.detail.course.view.activity.CourseInsDeatailActivity;
import com.draveno.detail.packge.view.activity.SelectedDocActivity;
import com.draveno.education.Screens;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.api.project.HomeMoreProjectDataProvider;
import com.draveno.main.view.activity.MyGroupListActivity;
import com.draveno.main.view.activity.ProjectListActivity;
import com.draveno.main.view.activity.SeckillActivity;
import com.draveno.main.view.activity.SelectedProjectActivity;

import com.alibaba.fastjson.JSONObject;
import com.draveno.main.api.project.SelectedProjectDataProvider;
import com.draveno.server.StandInServer;
import com.draveno.server.TestHooks;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main module's project lists: the selected documents by category and letter, the flash-sale
 * and group-buy lists, and the home page's more and subject lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MainProjectListsTest {
    /**
     * Plain Activity that starts the screens; signIn rebuilds it before each test.
     */
    private Activity mHost;

    @Before
    public void signIn() throws Exception {
        Screens.startScreens();
        Screens.signIn("1001");
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Clicks the first child whose label equals text exactly, then returns. Every child of the
     * group is cast to RadioButton, so any other kind of child throws ClassCastException.
     */
    private static void check(RadioGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (text.equals(button.getText().toString())) {
                Screens.click(button);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Searches only the children the RecyclerView has laid out, so a row that is scrolled off
     * screen counts as missing.
     */
    private static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** On a short screen, where a category's list runs past its bottom and the index scrolls it. */
    @Test
    @Config(qualifiers = "+h470dp")
    public void documentsAreListedByCategoryAndLetter() {
        // Before any tab is touched, the first category's document is shown and the tool
        // category's is not.
        mHost.startActivity(new Intent(mHost, SelectedProjectActivity.class));
        Activity activity = Screens.next(mHost);
        Screens.waitFor("the first category's documents", () -> Screens.texts(activity).contains("期末复习资料包"));
        assertFalse(Screens.texts(activity).contains("数学公式手册"));

        // Picks the 工具手册 tab in the left menu. Its documents replace the first category's, and the
        // rest of its list starts below the visible part of the screen.
        check(activity.findViewById(R.id.rg_menu_left), "工具手册");
        Screens.waitFor("the category's documents", () -> Screens.texts(activity).contains("数学公式手册"));
        assertFalse(Screens.texts(activity).contains("物理实验手册"));
        // view_character_nav is the index that is touched to jump through the list.
        View index = activity.findViewById(R.id.view_character_nav);
        Screens.settle();
        // The touch position is computed from the index height, so the index must be laid out
        // first. At height 0 every touch would land at y 0.
        Screens.waitFor("the index laid out", () -> index.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        // Presses at y = height × 23.5 / 27, which is halfway into the 24th of 27 equal bands. For
        // example, with a height of 540 px the press lands at 470 px. The test expects that band
        // to be W.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 23.5f / 27, 0));
        // The jump has worked when the earlier row has left the visible rows and 物理实验手册 is on
        // screen. This only happens because the +h470dp qualifier makes the screen short enough to
        // scroll.
        Screens.waitFor("the jump to W", () -> !Screens.texts(activity).contains("数学公式手册"));
        assertTrue(Screens.texts(activity).contains("物理实验手册"));

        // The 公式手册 sub-category in the top menu narrows the list again, back to 数学公式手册 only.
        check(activity.findViewById(R.id.rg_menu_top), "公式手册");
        Screens.waitFor("the sub-category's documents", () -> !Screens.texts(activity).contains("物理实验手册"));
        assertTrue(Screens.texts(activity).contains("数学公式手册"));

        // RxRefreshView wraps the list, and its rows are reached through getRecyclerView.
        RecyclerView rows = ((RxRefreshView<?>) activity.findViewById(R.id.recycler_view_course)).getRecyclerView();
        Screens.click(row(rows, "数学公式手册"));
        // A row click starts SelectedDocActivity directly, and its ProjectBean travels in the
        // "data" extra. Id 902 is the one expected for 数学公式手册.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectedDocActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("902", ((ProjectBean) detail.getExtras().get("data")).getId());
    }

    @Test
    public void aDocumentFromTheListIsBoughtWithTheBalance() throws Exception {
        // Gives user 1001 a balance of 10 in the server state before anything opens, so the
        // balance payment at the end has funds.
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 10);
        mHost.startActivity(new Intent(mHost, SelectedProjectActivity.class));
        Activity activity = Screens.next(mHost);
        Screens.waitFor("the documents", () -> Screens.texts(activity).contains("期末复习资料包"));
        RecyclerView rows = ((RxRefreshView<?>) activity.findViewById(R.id.recycler_view_course)).getRecyclerView();
        Screens.click(row(rows, "期末复习资料包"));
        // Each Screens.next call takes the screen started by the one before: the list starts the
        // document screen, and the buy button starts the order screen.
        Activity doc = Screens.next(activity);
        Screens.waitFor("the files", () -> Screens.texts(doc).contains("数学复习提纲.pdf"));
        Screens.click(doc.findViewById(R.id.btn_buy));
        Activity order = Screens.next(doc);
        // Screens.payForTheDocumentWithTheBalance pays the order from the balance credited at the
        // start.
        Screens.payForTheDocumentWithTheBalance(order);
    }

    @Test
    public void flashSalesAndGroupBuysAreListedByKind() {
        // Each case holds a screen class name, a course title and that course's expected id. Both
        // screens use the same view ids and flow, so one loop covers both.
        String[][] cases = {
                {SeckillActivity.class.getName(), "化学实验精讲", "205"}, {MyGroupListActivity.class.getName(), "语文阅读提升", "204"}};
        for (String[] c : cases) {
            mHost.startActivity(new Intent().setClassName(mHost, c[0]));
            Activity activity = Screens.next(mHost);
            // The list of packages is empty at first. Tapping the row labelled 课程 in the top
            // RecyclerView switches the list to courses.
            Screens.waitFor("the packages' empty list", () -> Screens.texts(activity).contains("暂无内容"));
            Screens.click(row(activity.findViewById(R.id.recyclerView), "课程"));
            Screens.waitFor("the courses", () -> Screens.texts(activity).contains(c[1]));
            RecyclerView rows = ((RxRefreshView<?>) activity.findViewById(R.id.refreshView)).getRecyclerView();
            Screens.click(row(rows, c[1]));
            // A course row starts CourseInsDeatailActivity directly, with the row's ProjectBean in
            // "data".
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(CourseInsDeatailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(c[2], ((ProjectBean) detail.getExtras().get("data")).getId());
        }
    }

    @Test
    public void aHomeSectionsMoreListsItsKind() {
        // With type 2 the provider is expected to list 期中冲刺直播课 but not the ordinary course
        // 初一数学同步课.
        HomeMoreProjectDataProvider provider = new HomeMoreProjectDataProvider();
        provider.setType(2);
        ProjectListActivity.forward(mHost, "直播课堂", provider);
        Activity list = Screens.next(mHost);
        Screens.waitFor("the live courses", () -> Screens.texts(list).contains("期中冲刺直播课"));
        assertFalse(Screens.texts(list).contains("初一数学同步课"));
    }

    @Test
    public void myDocumentsListTheBoughtOnesOnly() throws Exception {
        // Adds a purchase of document 901 by user 1001 straight to the server's purchases array.
        // It must be added before the list opens, since the list loads when forwarded.
        JSONObject purchase = new JSONObject();
        purchase.put("uid", "1001");
        purchase.put("id", "901");
        StandInServer.start().getState().array("purchases").add(purchase);
        // A provider built with true is expected to list only bought documents: 901 appears and
        // the unbought 902 does not.
        ProjectListActivity.forward(mHost, "我的资料", new SelectedProjectDataProvider(true));
        Activity list = Screens.next(mHost);
        Screens.waitFor("the bought document", () -> Screens.texts(list).contains("期末复习资料包"));
        assertFalse(Screens.texts(list).contains("数学公式手册"));
    }
}
