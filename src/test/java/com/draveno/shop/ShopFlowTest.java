/*
 * Walks the shop's cart, order, payment and order-list screens under Robolectric for user 1001.
 * Tests reach an order screen from a course's detail screen or from the cart. They pay through
 * payWith or order, which commit and pick a channel in the pay sheet, then check the screens,
 * toasts and the orders held in StandInServer's state. TestHooks.creditBalance tops up the balance
 * before a balance payment; without it the balance is empty and the payment is refused. states()
 * turns the server's orders into a short string that several assertions compare against.
 */
package com.draveno.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.RouteUtil;
import com.draveno.education.Screens;
import com.draveno.server.StandInServer;
import com.draveno.server.TestHooks;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.shop.bean.OrderListBean;
import com.draveno.shop.view.actvity.MyOrderActivity;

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
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ShopFlowTest {

    @Before
    public void signIn() throws Exception {
        Screens.startScreens();
        Screens.signIn("1001");
    }


    /**
     * Taps the view with the given id on the activity. An id absent from the screen hands null to
     * Screens.click.
     */
    static void click(Activity activity, int id) {
        Screens.click(activity.findViewById(id));
    }

    @Test
    public void addToCartThenCheckOutWithTheEmptyBalance() {
        Activity detail = Screens.openDetail("301");
        click(detail, R.id.btn_add_shop);
        TextView badge = detail.findViewById(R.id.tv_red_point);
        // The badge counts cart rows. Once the course is in the cart, the add button is disabled
        // so that it cannot be added twice.
        Screens.waitFor("the badge", () -> "1".equals(badge.getText().toString()));
        assertFalse(detail.findViewById(R.id.btn_add_shop).isEnabled());

        click(detail, R.id.btn_shop_cart);
        Activity cart = Screens.next(detail);
        Screens.waitFor("the cart", () -> Screens.texts(cart).contains("期中冲刺直播课"));
        assertTrue(Screens.texts(cart).contains("￥29.00"));
        click(cart, R.id.btn_commit);
        Activity order = Screens.next(cart);
        Screens.waitFor("the order", () -> Screens.texts(order).contains("￥29.00"));

        // No balance was credited, so the balance payment fails: the order screen closes with the
        // 余额不足 toast.
        payWith(order, "余额");
        Screens.waitFor("the refusal", order::isFinishing);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyNowWithACreditedBalanceOpensThePaidOrder() throws Exception {
        // Credits 100, which covers the 29.00 order.
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 100);
        Activity detail = Screens.openFromHome("期中冲刺直播课");
        click(detail, R.id.btn_buy);
        Activity order = Screens.next(detail);
        Screens.waitFor("the order", () -> Screens.texts(order).contains("￥29.00"));
        payWith(order, "余额");
        // A paid order starts MyOrderActivity, which lists the order with the order_status_payed
        // text.
        Screens.waitFor("the orders", () -> shadowOf(order).peekNextStartedActivity() != null);
        Activity orders = Screens.next(order);
        assertTrue(orders instanceof MyOrderActivity);
        Screens.waitFor("the paid order", () -> Screens.texts(orders).contains(orders.getString(R.string.order_status_payed)));
    }

    @Test
    public void aChannelThatDoesNotPayLeavesOrdersUnpaidThatAreCancelledOrPaidAgainFromTheirDetail() throws Exception {
        // Places two orders with a channel that leaves them unpaid; only the second order's screen
        // is kept, to reach the order list.
        order("301", "支付宝");
        Activity orders = Screens.next(order("301", "支付宝"));
        String unpaid = orders.getString(R.string.order_status_unpay);
        ViewPager pages = orders.findViewById(R.id.viewPager);
        // The order list has four tabs, and tab 0 shows every order.
        Screens.waitFor("the pages", () -> pages.getChildCount() == 4);
        RecyclerView rows = ((RxRefreshView<?>) pages.getChildAt(0).findViewById(R.id.refreshView)).getRecyclerView();
        // Waits until both orders are listed and the first row is bound and shows the unpaid text.
        Screens.waitFor("two unpaid orders", () -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() > 0
                && Screens.texts(rows.getChildAt(0)).contains(unpaid));
        assertEquals("[0, 0]", states());

        Screens.settle();
        // btn1 on an unpaid row opens that order's detail, where it is cancelled.
        Screens.click(rows.getChildAt(0).findViewById(R.id.btn1));
        Activity cancelled = Screens.next(orders);
        Screens.waitFor("the order detail", () -> Screens.texts(cancelled).contains("期中冲刺直播课"));
        Screens.settle();
        click(cancelled, R.id.btn_cancel_order);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The cancel is refused within half a second of the last accepted tap.
        Screens.settle();
        Screens.click(confirm.findViewById(R.id.btn_confirm));
        Screens.waitFor("the cancel", cancelled::isFinishing);
        // The order cancelled from the first row becomes -1, while the other order stays unpaid at
        // 0.
        assertEquals("[-1, 0]", states());

        // Tab 1 holds unpaid orders only, so after the cancel it lists one.
        pages.setCurrentItem(1);
        RecyclerView unpaidRows = ((RxRefreshView<?>) pages.getChildAt(1).findViewById(R.id.refreshView)).getRecyclerView();
        Screens.waitFor("the one unpaid order", () -> unpaidRows.getAdapter().getItemCount() == 1 && unpaidRows.getChildCount() == 1);
        // Credits the balance so that paying the remaining order again succeeds.
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 100);
        Screens.settle();
        Screens.click(unpaidRows.getChildAt(0).findViewById(R.id.btn1));
        Activity orderDetail = Screens.next(orders);
        Screens.waitFor("the order detail", () -> Screens.texts(orderDetail).contains("期中冲刺直播课"));
        Screens.settle();
        click(orderDetail, R.id.btn_pay);
        Screens.payIn(orderDetail, "余额");
        Screens.waitFor("the paid order", () -> Screens.texts(orderDetail).contains("报名成功"));
        // Extra settles let the screen's follow-up updates run, so the checks below see its final
        // state.
        for (int i = 0; i < 3; i++) {
            Screens.settle();
        }
        assertEquals("报名成功", ((TextView) orderDetail.findViewById(R.id.tv_order_state2)).getText().toString());
        assertEquals(orderDetail.getString(R.string.order_status_payed), ((TextView) orderDetail.findViewById(R.id.tv_order_state)).getText().toString());
        // A paid order no longer offers paying or cancelling.
        assertFalse(orderDetail.findViewById(R.id.btn_pay).isShown() || orderDetail.findViewById(R.id.btn_cancel_order).isShown());
        assertEquals("[-1, 1]", states());
    }

    /**
     * The states of the user's orders on the server, oldest last (-1 cancelled, 0 unpaid, 1 paid).
     */
    private static String states() throws Exception {
        // Reads each order's state from the server's orders array and reverses the list; two
        // unpaid orders give "[0, 0]".
        List<Integer> states = new ArrayList<>();
        for (Object order : StandInServer.start().getState().array("orders")) {
            states.add(((JSONObject) order).getIntValue("state"));
        }
        java.util.Collections.reverse(states);
        return states.toString();
    }

    @Test
    public void aCourseInPackagesIsBoughtThroughThePackagePicker() {
        Activity detail = Screens.openDetail("202");
        click(detail, R.id.btn_buy);
        // Project 202 is sold in packages, so buying opens the package picker first; confirming
        // with the current course reaches an order for it.
        Dialog picker = Screens.dialog(detail, "SelectPackgeDialogFragment");
        Screens.waitFor("the picker's rows", () -> Screens.texts(picker.getWindow().getDecorView()).contains(detail.getString(R.string.current_course)));
        Screens.click(picker.findViewById(R.id.btn_confirm));
        Activity order = Screens.next(detail);
        Screens.waitFor("the order", () -> Screens.texts(order).contains("初二物理精讲"));
    }

    @Test
    public void anOrderThatPointsPayWhollyIsFreeAndOpensTheStudyBar() {
        Activity detail = Screens.openDetail("103");
        click(detail, R.id.btn_buy);
        Activity order = Screens.next(detail);
        TextView total = order.findViewById(R.id.tv_total_price);
        // For project 103 the points cover the whole price, so the total is 0.00. Committing then
        // opens the order list with no pay sheet, and the detail screen switches to its btn_study
        // bar.
        Screens.waitFor("the free total", () -> total.getText().toString().contains("0.00"));
        click(order, R.id.btn_commit);
        Screens.waitFor("the orders", () -> shadowOf(order).peekNextStartedActivity() != null);
        Screens.waitFor("the study bar", () -> Screens.texts(detail).contains(detail.getString(R.string.btn_study)));
    }

    @Test
    public void pointsComeOffTheTotalWhileTheirBoxIsChecked() {
        Activity detail = Screens.openDetail("301");
        click(detail, R.id.btn_buy);
        Activity order = Screens.next(detail);
        TextView total = order.findViewById(R.id.tv_total_price);
        // Points are applied by default: 29.00 less 3.00 gives 26.00, and unchecking their box
        // restores 29.00.
        Screens.waitFor("the points", () -> total.getText().toString().contains("26.00"));
        click(order, R.id.check_image_integral);
        Screens.waitFor("the full price", () -> total.getText().toString().contains("29.00"));
    }

    @Test
    public void theCartTotalsTheSelectedRows() {
        Activity live = Screens.openDetail("301");
        // Adds the live course, then a package of project 102 through the picker, so the badge
        // reaches 2.
        click(live, R.id.btn_add_shop);
        Screens.settle();
        Activity content = Screens.openDetail("102");
        click(content, R.id.btn_add_shop);
        Dialog picker = Screens.dialog(content, "SelectPackgeDialogFragment");
        Screens.waitFor("the picker's rows", () -> Screens.texts(picker.getWindow().getDecorView()).contains("几何辅助线技巧"));
        Screens.click(picker.findViewById(R.id.btn_confirm));
        TextView badge = content.findViewById(R.id.tv_red_point);
        Screens.waitFor("the badge", () -> "2".equals(badge.getText().toString()));

        click(content, R.id.btn_shop_cart);
        Activity cart = Screens.next(content);
        TextView total = cart.findViewById(R.id.tv_total_price);
        // With both rows selected the total is 38.90. Unchecking the first row changes it, and the
        // select-all box brings it back.
        Screens.waitFor("both rows", () -> total.getText().toString().contains("38.90"));
        RecyclerView rows = ((RxRefreshView<?>) cart.findViewById(R.id.refreshView)).getRecyclerView();
        Screens.waitFor("the rows laid out", () -> rows.getChildCount() > 0);
        Screens.click(rows.getChildAt(0).findViewById(R.id.check_image));
        Screens.waitFor("one row", () -> !total.getText().toString().contains("38.90"));
        Screens.settle();
        click(cart, R.id.check_total_image);
        Screens.waitFor("all rows again", () -> total.getText().toString().contains("38.90"));
    }

    @Test
    public void theCartIsEditedAndARowDeleted() {
        Activity detail = Screens.openDetail("301");
        click(detail, R.id.btn_add_shop);
        Screens.settle();
        click(detail, R.id.btn_shop_cart);
        Activity cart = Screens.next(detail);
        Screens.waitFor("the cart", () -> Screens.texts(cart).contains("期中冲刺直播课"));
        // The title bar's right button switches the cart to edit mode, where the commit button
        // reads delete; select-all then delete empties the cart.
        click(cart, R.id.tv_right_title);
        Screens.settle();
        assertEquals(cart.getString(R.string.delete), ((TextView) cart.findViewById(R.id.btn_commit)).getText().toString());
        click(cart, R.id.check_total_image);
        Screens.settle();
        click(cart, R.id.btn_commit);
        Screens.waitFor("the empty cart", () -> Screens.texts(cart).contains(cart.getString(R.string.shop_cart_no_goods_tip)));
    }

    @Test
    public void theCartAsksALoggedOutUserToLogIn() {
        // Clears the login so that the cart shows its login prompt instead of rows.
        CommonAppConfig.clearLoginInfo();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteUtil.forwardShopCart(host);
        Activity cart = Screens.next(host);
        assertTrue(Screens.texts(cart).contains("立即登录，查看购物车"));
        click(cart, R.id.btn_login);
        // The login screen is started from the application context, so its intent is read from the
        // application's shadow, not the cart's.
        Screens.waitFor("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.draveno.main.view.activity.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOrderTabsSortOrdersByState() throws Exception {
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 100);
        // One order paid from the balance and one left unpaid by the other channel give the states
        // checked on each tab.
        order("301", "余额");
        order("103", "支付宝");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderActivity.forward(host, 0);
        ViewPager pages = Screens.next(host).findViewById(R.id.viewPager);
        Screens.waitFor("the four pages", () -> pages.getChildCount() == 4);
        // Sorted states for each tab: tab 0 has all orders, tab 1 the unpaid, tab 2 the paid, and
        // tab 3 none.
        String[] shown = {"[0, 1]", "[0]", "[1]", "[]"};
        for (int i = 0; i < shown.length; i++) {
            pages.setCurrentItem(i);
            RecyclerView rows = ((RxRefreshView<?>) pages.getChildAt(i).findViewById(R.id.refreshView)).getRecyclerView();
            String states = shown[i];
            // Sorting the row states makes the check independent of row order. The adapter stays
            // null until the page is bound, hence the null guard.
            Screens.waitFor("tab " + i, () -> rows.getAdapter() != null && states.equals(((BaseQuickAdapter<?, ?>) rows.getAdapter())
                    .getData().stream().map(row -> ((OrderListBean) row).getState()).sorted().collect(Collectors.toList()).toString()));
        }
    }

    @Test
    public void aBalancePaymentAndThePointsItTookAreRecorded() throws Exception {
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 100);
        order("301", "余额");
        // The balance log shows the +100.00 credit and the -26.00 paid for the 29.00 course after
        // points.
        Activity balance = Robolectric.buildActivity(com.draveno.main.view.activity.MyBalanceActivity.class).setup().get();
        Screens.waitFor("the payment", () -> Screens.texts(balance).contains("购买课程\n"));
        assertTrue(Screens.texts(balance).contains("-26.00") && Screens.texts(balance).contains("+100.00"));
        Activity points = Robolectric.buildActivity(com.draveno.main.spread.view.activity.MyIntegral2Activity.class).setup().get();
        // The points log records the order's deduction as -300.
        Screens.waitFor("the points taken", () -> Screens.texts(points).contains("订单抵扣"));
        assertTrue(Screens.texts(points).contains("-300"));
    }

    @Test
    public void aFlashSaleRowInTheCartCountsDown() {
        Activity detail = Screens.openDetail("103");
        click(detail, R.id.btn_add_shop);
        Screens.settle();
        click(detail, R.id.btn_shop_cart);
        Activity cart = Screens.next(detail);
        // Course 103 in the cart is in a flash sale and shows a countdown. The seconds field must
        // change to prove that it ticks.
        Screens.waitFor("the countdown", () -> Screens.texts(cart).contains(cart.getString(R.string.seckill_tip5)));
        TextView seconds = cart.findViewById(R.id.tv_time_5);
        String first = seconds.getText().toString();
        Screens.waitFor("the next second", () -> !seconds.getText().toString().equals(first));
    }

    /**
     * Buys the project now with the named channel, up to the orders screen that follows; gives
     * the order screen.
     */
    private static Activity order(String id, String channel) {
        Activity detail = Screens.openDetail(id);
        click(detail, R.id.btn_buy);
        Activity order = Screens.next(detail);
        Screens.settle();
        payWith(order, channel);
        // The wait ends once the order screen has started the next screen; callers take that
        // screen with Screens.next.
        Screens.waitFor("the orders", () -> shadowOf(order).peekNextStartedActivity() != null);
        return order;
    }

    /**
     * Commits the order and pays with the named channel in the pay sheet.
     */
    static void payWith(Activity order, String channel) {
        // Only for orders that still cost something. A wholly free order opens the orders without
        // the pay sheet, and is committed with click alone.
        click(order, R.id.btn_commit);
        Screens.payIn(order, channel);
    }
}
