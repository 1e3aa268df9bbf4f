/*
 * Robolectric tests of the main module's sub-flows: membership purchase and upgrades, VIP courses,
 * events, news, the promotion centre, withdrawal and cash accounts, the main screen's advert and
 * agent code, posters and certification. There is no shared host. Screens are built directly with
 * Robolectric or started from a local host, then settled. Payments go through Screens.payIn with a
 * channel label. Balance payments rely on an earlier TestHooks.creditBalance, and the 支付宝 channel
 * is expected to leave orders unpaid. Dialogs are read from ShadowDialog.
 */
package com.draveno.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.SpUtil;
import com.draveno.education.Screens;
import com.draveno.main.active.view.activity.ActiveListActivity;
import com.draveno.main.members.view.activity.VipCourseActivity;
import com.draveno.main.news.view.activity.NewsActivity;
import com.draveno.main.spread.view.activity.FissionSpillActivity;
import com.draveno.main.spread.view.activity.CashAccountActivity;
import com.draveno.main.spread.view.activity.GetMoneyActivity;
import com.draveno.main.spread.view.activity.PosterPromotionActivity;
import com.draveno.main.spread.view.activity.PromotionCenterActivity;
import com.draveno.main.spread.view.activity.SpreadPillActivity;
import com.draveno.server.StandInServer;
import com.draveno.server.TestHooks;

import java.util.stream.IntStream;

import com.alibaba.fastjson.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainSubFlowTest {

    /**
     * Only sets up Screens and signs in user 1001. Unlike the other test classes, no host Activity
     * is built here.
     */
    @Before
    public void signIn() throws Exception {
        Screens.startScreens();
        Screens.signIn("1001");
    }

    /**
     * Builds and runs the activity through setup with no intent extras, then settles so its first
     * loads finish.
     */
    static Activity start(Class<? extends Activity> cls) {
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        Screens.settle();
        return activity;
    }

    /**
     * Waits until more than index rows are laid out, so the child at index exists when it is
     * clicked.
     */
    static void clickRow(Activity activity, int index) {
        RecyclerView rows = ((RxRefreshView<?>) activity.findViewById(R.id.refreshView)).getRecyclerView();
        Screens.waitFor("the rows", () -> rows.getChildCount() > index);
        Screens.click(rows.getChildAt(index));
    }

    /**
     * Settles first so that a dialog opened by the last click has been shown, then takes the
     * newest dialog ShadowDialog recorded.
     */
    static Dialog latestPop() {
        Screens.settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void memberBuysVipByBalanceAndTheCentreRefreshes() throws Exception {
        // A balance of 30 is credited before the membership screen opens, so the first plan can be
        // paid from it.
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 30);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // RouteUtil.forwardVip starts the membership screen from host, and Screens.next takes it.
        RouteUtil.forwardVip(host);
        Activity members = Screens.next(host);
        Screens.settle();
        assertTrue(Screens.texts(members).contains("您还不是会员"));
        assertTrue(Screens.texts(members).contains("12个月"));

        // Committing before a plan is picked only shows the member_tip8 toast.
        Screens.click(members.findViewById(R.id.btn_commit));
        assertEquals(members.getString(R.string.member_tip8), ShadowToast.getTextOfLatestToast());
        // Picks the first plan in the classify pager, then commits and pays from the balance.
        Screens.clickPackge(members.findViewById(R.id.vp_members_classify), 0);
        Screens.click(members.findViewById(R.id.btn_commit));
        Screens.payIn(members, "余额");
        Screens.waitFor("the new state", () -> Screens.texts(members).contains("VIP会员 到期时间"));
        // Besides the screen text, the user bean held by CommonAppConfig must now have vip equal
        // to 1.
        assertEquals(1, CommonAppConfig.getUserBean().getVip());
    }

    @Test
    public void upgradeAndDowngradeAskFirst() throws Exception {
        // A credit of 100 is enough for the VIP purchase and then the SVIP one.
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 100);
        Activity members = start(com.draveno.main.members.view.activity.MyMembersActivity.class);
        Screens.clickPackge(members.findViewById(R.id.vp_members_classify), 0);
        Screens.click(members.findViewById(R.id.btn_commit));
        Screens.payIn(members, "余额");
        Screens.waitFor("VIP", () -> Screens.texts(members).contains("VIP会员 到期时间"));

        // a VIP choosing SVIP is asked before buying
        Screens.click(members.findViewById(R.id.btn_member_super));
        Screens.settle();
        // The super plans are on the pager's child 1 and the normal plans on child 0. Each page
        // has its own commit button, which is why it is looked up inside the page.
        View superPlan = ((android.view.ViewGroup) members.findViewById(R.id.vp_members_classify)).getChildAt(1);
        Screens.clickPackge(superPlan, 0);
        Screens.click(superPlan.findViewById(R.id.btn_commit));
        // A VIP buying SVIP first sees a dialog with member_tip10. Only its confirm button leads
        // on to payment.
        Dialog confirm = latestPop();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains(members.getString(R.string.member_tip10)));
        Screens.click(confirm.findViewById(R.id.btn_confirm));
        Screens.payIn(members, "余额");
        Screens.waitFor("SVIP", () -> Screens.texts(members).contains("SVIP会员 到期时间"));

        // an SVIP choosing VIP is asked too, and keeps SVIP
        Screens.click(members.findViewById(R.id.btn_member_normal));
        Screens.settle();
        View normalPlan = ((android.view.ViewGroup) members.findViewById(R.id.vp_members_classify)).getChildAt(0);
        Screens.clickPackge(normalPlan, 0);
        Screens.click(normalPlan.findViewById(R.id.btn_commit));
        // The test stops at the member_tip11 dialog, and nothing is confirmed.
        assertTrue(Screens.texts(latestPop().getWindow().getDecorView()).contains(members.getString(R.string.member_tip11)));
    }

    @Test
    public void aChannelThatDoesNotPayLeavesNoMembership() throws Exception {
        // No balance is credited, so later balance payments here cannot succeed.
        Activity members = start(com.draveno.main.members.view.activity.MyMembersActivity.class);
        Screens.clickPackge(members.findViewById(R.id.vp_members_classify), 0);
        Screens.click(members.findViewById(R.id.btn_commit));
        Screens.payIn(members, "支付宝");
        com.draveno.server.State state = StandInServer.start().getState();
        // The 支付宝 attempt must record exactly one order, and that order has state 0.
        Screens.waitFor("the order", () -> state.array("vip_orders").size() == 1);
        assertEquals(0, state.array("vip_orders").getJSONObject(0).getIntValue("state"));
        // A second commit paid by balance must fail with the 余额不足 toast and add no second order.
        Screens.click(members.findViewById(R.id.btn_commit));
        Screens.payIn(members, "余额");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, state.array("vip_orders").size());
        // A vip_ends value that is absent or empty on the user record means no membership was
        // granted.
        JSONObject ends = state.array("users").getJSONObject(0).getJSONObject("vip_ends");
        assertTrue(ends == null || ends.isEmpty());
        assertTrue(Screens.texts(members).contains("您还不是会员"));
    }

    @Test
    public void vipCoursesListByKind() {
        Activity courses = start(VipCourseActivity.class);
        assertTrue(Screens.texts(courses).contains("初二理科全能套餐"));
        RecyclerView tabs = courses.findViewById(R.id.recyclerView);
        // The tab row must hold four tabs. Tapping the second replaces the list: 奥数思维 appears and
        // the first tab's package is gone.
        Screens.waitFor("the tabs", () -> tabs.getChildCount() == 4);
        Screens.click(tabs.getChildAt(1));
        Screens.waitFor("the courses", () -> Screens.texts(courses).contains("奥数思维"));
        assertFalse(Screens.texts(courses).contains("初二理科全能套餐"));
    }

    @Test
    public void joinAFreeEventAfterTheFormChecks() {
        Activity list = start(ActiveListActivity.class);
        assertTrue(Screens.texts(list).contains("春季学习打卡挑战"));
        // Opens the first event's detail from the list.
        clickRow(list, 0);
        Activity detail = Screens.next(list);
        Screens.settle();
        // Join opens the form dialog. An empty form gives the active_tip12 toast, and a
        // seven-digit phone gives the wrong-number toast. Only the eleven-digit phone is accepted.
        Screens.click(detail.findViewById(R.id.btn_commit));
        Dialog pop = latestPop();
        Screens.click(pop.findViewById(R.id.btn_commit));
        assertEquals(detail.getString(R.string.active_tip12), ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.et_name)).setText("张三");
        ((EditText) pop.findViewById(R.id.et_phone)).setText("1380000");
        Screens.click(pop.findViewById(R.id.btn_commit));
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.et_phone)).setText("13800000000");
        Screens.click(pop.findViewById(R.id.btn_commit));
        // Success must close the form and disable join. The page's count then reads 13.
        Screens.waitFor("the enrolment", () -> !pop.isShowing() && !detail.findViewById(R.id.btn_commit).isEnabled());
        assertTrue(Screens.texts(detail).contains("报名人数：13"));
    }

    @Test
    public void aPaidEventShowsThePriceBarAndJoinsByBalance() throws Exception {
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 50);
        // Event id 2 is passed in the "id" extra. It is a paid event, so the screen shows a price
        // bar with ￥50.00.
        Activity detail = Robolectric.buildActivity(com.draveno.main.active.view.activity.ActiveDetailActivity.class,
                new Intent().putExtra("id", "2")).setup().get();
        Screens.settle();
        assertTrue(Screens.texts(detail).contains("￥50.00"));
        Screens.click(detail.findViewById(R.id.btn_commit));
        Dialog pop = latestPop();
        ((EditText) pop.findViewById(R.id.et_name)).setText("张三");
        ((EditText) pop.findViewById(R.id.et_phone)).setText("13800000000");
        Screens.click(pop.findViewById(R.id.btn_commit));
        // Paying with 支付宝 leaves the price bar in place and the count at 30.
        Screens.payIn(detail, "支付宝");
        assertTrue(detail.findViewById(R.id.tv_total_price) != null && Screens.texts(detail).contains("报名人数：30"));
        Screens.click(detail.findViewById(R.id.btn_commit));
        pop = latestPop();
        ((EditText) pop.findViewById(R.id.et_name)).setText("张三");
        ((EditText) pop.findViewById(R.id.et_phone)).setText("13800000000");
        Screens.click(pop.findViewById(R.id.btn_commit));
        // The credited 50 covers the fee. Afterwards the price bar is removed and the bottom
        // container shows only the active_tip11 text.
        Screens.payIn(detail, "余额");
        Screens.waitFor("the normal bar", () -> detail.findViewById(R.id.tv_total_price) == null);
        assertEquals(detail.getString(R.string.active_tip11), Screens.texts(detail.findViewById(R.id.vp_bottom_container)).trim());
    }

    @Test
    public void aNewsRowOpensItsPage() {
        Activity news = start(NewsActivity.class);
        clickRow(news, 0);
        // A news row starts WebViewActivity. Its extras are checked through their string form for
        // the detail path with id 1.
        Intent page = shadowOf(news).getNextStartedActivity();
        assertTrue(page.getComponent().getClassName().endsWith("WebViewActivity"));
        assertTrue(String.valueOf(page.getExtras()).contains("/appapi/news/detail?id=1"));
    }

    @Test
    public void promotionCentreShowsItsFiguresAndOpensItsScreens() {
        Activity centre = start(PromotionCenterActivity.class);
        // Opening the centre as a non-promoter shows a dialog with 您不是推广员 straight away.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(tip.getWindow().getDecorView()).contains("您不是推广员"));
        String texts = Screens.texts(centre);
        // The whole screen text is the assertion message. It must contain the points, a count of 0
        // people and the code DV1001.
        assertTrue(texts, texts.contains("300 积分") && texts.contains("0 人") && texts.contains("DV1001"));
        assertTrue(texts.contains("1.邀请好友注册，每位可得100积分去认证 >"));

        // btn1 and btn2 each start a screen from the centre, and Screens.next takes them in order:
        // first the points records, then the invited users.
        Screens.click(centre.findViewById(R.id.btn1));
        Activity points = Screens.next(centre);
        Screens.settle();
        assertTrue(Screens.texts(points).contains("注册奖励"));
        Screens.click(centre.findViewById(R.id.btn2));
        Activity users = Screens.next(centre);
        Screens.settle();
        assertTrue(Screens.texts(users).contains(centre.getString(R.string.promotion_tip5)));

        Screens.settle();
        // Commit opens a dialog listing share ways. The row containing 推广海报 must start
        // PosterPromotionActivity.
        Screens.click(centre.findViewById(R.id.btn_commit));
        RecyclerView ways = latestPop().findViewById(R.id.reclyView);
        for (int i = 0; i < ways.getChildCount(); i++) {
            if (Screens.texts(ways.getChildAt(i)).contains("推广海报")) {
                Screens.click(ways.getChildAt(i));
            }
        }
        assertTrue(Screens.next(centre) instanceof PosterPromotionActivity);
    }

    @Test
    public void withdrawClampsToTheBalanceAndNeedsAnAccount() throws Exception {
        // Both the local user bean and the server balance are set to 50, so the clamp on the
        // screen and the server's check agree.
        CommonAppConfig.getUserBean().setCoin("50");
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 50);
        org.robolectric.android.controller.ActivityController<GetMoneyActivity> screen =
                Robolectric.buildActivity(GetMoneyActivity.class).setup();
        Activity cash = screen.get();
        EditText amount = cash.findViewById(R.id.edit);
        // Pressing withdraw with an empty amount gives a toast asking for an amount.
        Screens.click(cash.findViewById(R.id.btn_cash));
        assertEquals("请输入要提现的余额", ShadowToast.getTextOfLatestToast());
        amount.setText("5");
        // After 5 comes 0. An amount of zero disables the button.
        amount.setText("0");
        assertFalse("nothing to withdraw", cash.findViewById(R.id.btn_cash).isEnabled());
        // An amount of 80 exceeds the balance, so the field itself is rewritten to "50.0" and the
        // button is enabled again.
        amount.setText("80");
        assertEquals("50.0", amount.getText().toString());
        assertTrue(cash.findViewById(R.id.btn_cash).isEnabled());
        Screens.click(cash.findViewById(R.id.btn_cash));
        // With no account chosen yet, withdrawing gives the profit_choose_account toast.
        assertEquals(cash.getString(R.string.profit_choose_account), ShadowToast.getTextOfLatestToast());

        Screens.click(cash.findViewById(R.id.btn_choose_account));
        Activity accounts = Screens.next(cash);
        Screens.settle();
        ((EditText) accounts.findViewById(R.id.et_account)).setText("zhangsan@example.com");
        ((EditText) accounts.findViewById(R.id.et_name)).setText("张三");
        // Adding an account clears the field. Clicking the new row picks it and closes the list,
        // and the type stored in SpUtil becomes "1".
        Screens.click(accounts.findViewById(R.id.btn_add));
        Screens.waitFor("the account", () -> ((EditText) accounts.findViewById(R.id.et_account)).length() == 0);
        clickRow(accounts, 0);
        assertTrue(accounts.isFinishing());
        assertEquals("1", SpUtil.getInstance().getStringValue("cashAccountType"));

        amount.setText("20");
        // The pause and resume cycle runs the withdrawal screen's resume callbacks again before
        // withdrawing 20.
        screen.pause().resume();
        Screens.click(cash.findViewById(R.id.btn_cash));
        Screens.waitFor("the withdrawal", cash::isFinishing);
        // A withdrawal of 20 from 50 leaves "30.00" on the user bean.
        assertEquals("30.00", CommonAppConfig.getUserBean().getCoin());

        // RouteUtil.forwardCashAccount starts from the application, not an activity, so its intent
        // is read from the application shadow and the screen is built from it.
        RouteUtil.forwardCashAccount(SpUtil.getInstance().getStringValue("cashAccountID"));
        Intent chosen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity again = Robolectric.buildActivity(CashAccountActivity.class, chosen).setup().get();
        RecyclerView rows = ((RxRefreshView<?>) again.findViewById(R.id.refreshView)).getRecyclerView();
        Screens.waitFor("the account", () -> rows.getChildCount() == 1);
        // Deleting the only account empties the list and resets cashAccountID in SpUtil to an
        // empty string.
        Screens.click(rows.getChildAt(0).findViewById(R.id.btn_delete));
        Screens.waitFor("no account", () -> rows.getAdapter().getItemCount() == 0);
        assertEquals("", SpUtil.getInstance().getStringValue("cashAccountID"));
    }

    @Test
    public void theMainScreensAdvertOpensItsPageAndAnAgentCodeBinds() throws Exception {
        // userAgree is set to true before the main screen is built.
        SpUtil.getInstance().setBooleanValue("userAgree", true);
        com.draveno.main.view.activity.MainActivity main = Screens.main();
        // The advert is the shown dialog that holds img_thumb. The test waits for it, then takes
        // it, and its image must be 360 high.
        Screens.waitFor("the advert", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.img_thumb) != null));
        Dialog pop = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.img_thumb) != null).findFirst().get();
        assertEquals(360, pop.findViewById(R.id.img_thumb).getLayoutParams().height);
        // Drains every activity the main screen has already started, so the next read gets only
        // the advert's intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        Screens.click(pop.findViewById(R.id.img_thumb));
        // The advert URL is HOST plus the detail path with the ad id, uid 1001 and the current
        // token.
        assertEquals(CommonAppConfig.HOST + "/appapi/page/detail?id=ad1&uid=1001&token=" + CommonAppConfig.getToken(),
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // A full URL passed to WebViewActivity.forward must arrive unchanged in the "url" extra.
        WebViewActivity.forward(main, "https://www.example.com/page");
        assertEquals("https://www.example.com/page", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        com.alibaba.fastjson.JSONArray opens = StandInServer.start().getState().array("popad_opens");
        // Opening the advert must add exactly one record to popad_opens.
        Screens.waitFor("the open reported", () -> opens.size() == 1);

        // AgentPop is shown on a FragmentActivity host through an XPopup builder, with dismissal
        // by back press and by outside touch turned off.
        Activity home = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.draveno.main.spread.view.pop.AgentPop agentPop = new com.draveno.main.spread.view.pop.AgentPop(home);
        new com.lxj.xpopup.XPopup.Builder(home).isDestroyOnDismiss(true).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(agentPop).show();
        Dialog agent = latestPop();
        ((EditText) agent.findViewById(R.id.et_code)).setText("DV1001");
        Screens.click(agent.findViewById(R.id.btn_commit));
        Screens.settle();
        // The user's own code DV1001 is refused with a toast. DV1002 binds, and the popup closes.
        assertEquals("不能绑定自己的邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) agent.findViewById(R.id.et_code)).setText("DV1002");
        Screens.click(agent.findViewById(R.id.btn_commit));
        Screens.waitFor("the binding", () -> !agentPop.isShow());
    }

    @Test
    public void postersShowTheirProjectAndRewardAndSave() {
        // Screens.openDetail opens project 202, whose fission-share button must be visible.
        Activity detail = Screens.openDetail("202");
        View share = detail.findViewById(com.draveno.detail.R.id.btn_share_fission);
        assertEquals(View.VISIBLE, share.getVisibility());
        Screens.click(share);
        // The share button starts from the application, so the poster screen is built from the
        // application shadow's next intent.
        Intent fission = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity poster = Robolectric.buildActivity(FissionSpillActivity.class, fission).setup().get();
        Screens.settle();
        // The poster shows a reward of ￥10.00, and the reward button's dialog repeats that amount.
        assertTrue(Screens.texts(poster).contains("好友通过海报购买，您可获得￥10.00奖励"));
        Screens.click(poster.findViewById(R.id.btn_reward));
        assertTrue(Screens.texts(latestPop().getWindow().getDecorView()).contains("￥10.00现金奖励"));
        Screens.click(poster.findViewById(R.id.btn_save));
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast());

        // Project 201 is serialised to JSON and passed to forwardSpreadPill, and its title must
        // show on the built screen.
        RouteUtil.forwardSpreadPill(JSON.toJSONString(Screens.project("201")));
        Intent pill = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity spread = Robolectric.buildActivity(SpreadPillActivity.class, pill).setup().get();
        assertTrue(Screens.texts(spread).contains("初一数学同步课"));
        Bitmap code = ((BitmapDrawable) ((ImageView) spread.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        // The QR bitmap's top-left pixel must be white, and at least one pixel on the diagonal
        // from (0,0) to (199,199) must be black.
        assertEquals(Color.WHITE, code.getPixel(0, 0));
        assertTrue(IntStream.range(0, 200).anyMatch(i -> code.getPixel(i, i) == Color.BLACK));
        Screens.click(spread.findViewById(R.id.btn_save));
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAuthLinkSendsCertificationForReview() throws Exception {
        Activity centre = start(PromotionCenterActivity.class);
        TextView tips = centre.findViewById(R.id.tv_spread_tip);
        Spanned text = (Spanned) tips.getText();
        // Calls onClick on the first ClickableSpan in the tip text directly, as a tap on its link
        // would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        Activity auth = Screens.next(centre);
        Screens.click(auth.findViewById(R.id.btn_commit));
        Screens.settle();
        // Committing before anything is filled gives the 请完善认证资料 toast.
        assertEquals("请完善认证资料", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.et_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) auth.findViewById(R.id.et_cer_no)).setText("110101200001010011");
        // Each of the three image views is clicked and given a three-byte picture, with a settle
        // before each click.
        for (int id : new int[]{R.id.img_front, R.id.img_back, R.id.img_hand}) {
            Screens.settle();
            Screens.click(auth.findViewById(id));
            Screens.pickFromAlbum(auth, new byte[]{1, 2, 3});
        }
        Screens.settle();
        Screens.click(auth.findViewById(R.id.btn_commit));
        Screens.waitFor("the certification", auth::isFinishing);
        JSONObject sent = StandInServer.start().getState().array("auths").getJSONObject(0);
        // handset_view must hold an upload path, and it is printed as the message when the check
        // fails.
        assertTrue(sent.getString("handset_view"), sent.getString("handset_view").contains("/upload/"));
        Activity again = start(PromotionCenterActivity.class);
        // Reopening the centre after submitting shows a dialog with 审核中, and the 去认证 link is gone
        // from the tip.
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("审核中"));
        assertFalse(Screens.texts(again).contains("去认证"));
    }
}
