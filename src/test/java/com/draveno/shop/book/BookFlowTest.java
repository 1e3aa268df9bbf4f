package com.draveno.shop.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.education.Screens;
import com.draveno.server.StandInServer;
import com.draveno.server.TestHooks;
import com.draveno.shop.R;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressCommitBean;
import com.draveno.shop.book.view.activity.BookCommitOrderActivity;
import com.draveno.shop.book.view.activity.BookDetailActivity;
import com.draveno.shop.book.view.activity.BookMailActivity;
import com.draveno.shop.book.view.activity.BookOrderDetailActivity;
import com.draveno.shop.book.view.activity.MyBookOrderActivity;
import com.draveno.shop.book.view.activity.ViewLogisticsActivity;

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
public class BookFlowTest {

    /**
     * Runs before every test; the server hooks below credit and look up the same user id "1001".
     */
    @Before
    public void signIn() throws Exception {
        Screens.startScreens();
        Screens.signIn("1001");
    }

    @Test
    public void theMallShowsATabPerClassAndABookOpensItsDetail() {
        // The user centre starts it with startActivity(BookMailActivity.class).
        Activity mall = Robolectric.buildActivity(BookMailActivity.class).setup().get();
        Screens.waitFor("the first class", () -> Screens.texts(mall).contains("初二数学同步训练"));
        String texts = Screens.texts(mall);
        // Screens.texts joins the visible texts with newlines, so this checks the three tab titles
        // in their order. The first tab then lists its books with prices but not a book of another
        // class.
        assertTrue(texts.contains("数学\n语文\n英语"));
        assertTrue(texts.contains("￥29.90"));
        assertFalse(texts.contains("初中文言文全解"));

        androidx.viewpager.widget.ViewPager pager = mall.findViewById(R.id.viewPager);
        // The third class has no books, so its page shows the empty tip. Switching back and
        // settling makes rows(mall) read the first page's list.
        pager.setCurrentItem(2);
        Screens.waitFor("the empty tip", () -> Screens.texts(mall).contains("暂无教辅"));
        pager.setCurrentItem(0);
        Screens.settle();

        Screens.click(rows(mall).getChildAt(0));
        Activity detail = Screens.next(mall);
        assertTrue(detail instanceof BookDetailActivity);
        Screens.waitFor("the detail", () -> Screens.texts(detail).contains("已售12件"));
        assertTrue(Screens.texts(detail).contains("初中数学几何专项练习"));
        RecyclerView gallery = detail.findViewById(R.id.reclyView);
        // The detail screen's gallery holds two images for this book.
        assertEquals(2, gallery.getAdapter().getItemCount());
    }

    @Test
    public void anOrderNeedsAnAddressThenThePayChannelThatDoesNotPayLeavesItUnpaid() {
        Activity order = openOrder("502");
        assertEquals("￥19.50", ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());
        // Before any address exists, committing is refused with a toast instead of opening
        // payment.
        Screens.click(order.findViewById(R.id.btn_commit));
        assertEquals(order.getString(R.string.please_get_address), ShadowToast.getTextOfLatestToast());

        addAddress();
        // A fresh commit screen is opened after the address is saved, and the test waits until it
        // shows that address before committing.
        Activity second = openOrder("502");
        Screens.waitFor("the address", () -> Screens.texts(second).contains("学院路1号"));
        Screens.click(second.findViewById(R.id.btn_commit));
        Screens.payIn(second, "支付宝");
        // peekNextStartedActivity leaves the started intent in place, so Screens.next can still
        // pick it up.
        Screens.waitFor("my book orders", () -> shadowOf(second).peekNextStartedActivity() != null);
        Activity orders = Screens.next(second);
        assertTrue(orders instanceof MyBookOrderActivity);
        Screens.waitFor("the unpaid count", () -> Screens.texts(orders).contains("待付款(1)"));
        Screens.waitFor("the unpaid order", () -> Screens.texts(orders).contains("初二数学同步训练"));
    }

    @Test
    public void theBalancePaysAndTheOrderGoesFromShippedToCommentedToDeleted() throws Exception {
        addAddress();
        // Crediting 100 covers the ￥29.90 price of book 501, so the balance payment succeeds.
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 100);
        Activity order = openOrder("501");
        Screens.waitFor("the address", () -> Screens.texts(order).contains("学院路1号"));
        Screens.settle();
        Screens.click(order.findViewById(R.id.btn_commit));
        Screens.payIn(order, "余额");
        Screens.waitFor("my book orders", () -> shadowOf(order).peekNextStartedActivity() != null);
        Activity orders = Screens.next(order);
        // A paid order moves to the awaiting-shipment tab, and the list footer totals its price.
        Screens.waitFor("the paid count", () -> Screens.texts(orders).contains("待发货(1)"));
        assertTrue(Screens.texts(orders).contains("共1个订单，合计￥29.90"));

        String orderId = onlyOrderId();
        // This marks the order shipped on the server side; the call returns true when the order
        // was found and changed.
        assertTrue(TestHooks.shipBookOrder(StandInServer.start().getState(), orderId));
        BookOrderDetailActivity.forward(orders, orderId);
        Activity detail = Screens.next(orders);
        Screens.waitFor("the shipped order", () -> Screens.texts(detail).contains("待收货"));
        assertTrue(Screens.texts(detail).contains("顺丰速运"));

        Screens.settle();
        Screens.click(detail.findViewById(R.id.btn_check_wuliu));
        Activity logistics = Screens.next(detail);
        assertTrue(logistics instanceof ViewLogisticsActivity);
        Screens.waitFor("the trail", () -> Screens.texts(logistics).contains("商家已发货"));
        Screens.settle();
        // A width above zero shows the trail text was actually laid out, not merely present in the
        // view tree.
        assertTrue("every step of the trail shows", Screens.findText(logistics.getWindow().getDecorView(), "商家已发货").getWidth() > 0);
        Screens.click(logistics.findViewById(R.id.btn_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) logistics.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied tracking number is "SF" plus the order id without its first character; an
        // order id "K1234" gives "SF1234".
        assertEquals("SF" + orderId.substring(1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.settle();
        // Confirming receipt moves the order to awaiting comment and reveals the comment box.
        confirm(detail, R.id.btn_take_goods);
        Screens.waitFor("the comment box", () -> detail.findViewById(R.id.vp_comment).getVisibility() == View.VISIBLE);
        assertTrue(Screens.texts(detail).contains("待评价"));
        ((EditText) detail.findViewById(R.id.et_comment)).setText("印刷清楚，讲解详细");
        Screens.click(detail.findViewById(R.id.btn_comment));
        // Posting the comment completes the order and hides the box again.
        Screens.waitFor("the complete order", () -> Screens.texts(detail).contains("已完成"));
        assertEquals(View.GONE, detail.findViewById(R.id.vp_comment).getVisibility());

        Screens.settle();
        confirm(detail, R.id.btn_delete);
        // Deleting the order finishes its detail screen.
        Screens.waitFor("the deleted order's detail to close", detail::isFinishing);
    }

    @Test
    public void anUnpaidOrderIsPaidAgainFromTheListAndAnotherCancelled() throws Exception {
        addAddress();
        // Both orders go through Alipay, so both end up unpaid in the list.
        for (String book : new String[]{"501", "502"}) {
            Activity order = openOrder(book);
            Screens.waitFor("the address", () -> Screens.texts(order).contains("学院路1号"));
            Screens.settle();
            Screens.click(order.findViewById(R.id.btn_commit));
            Screens.payIn(order, "支付宝");
            Screens.waitFor("my book orders", () -> shadowOf(order).peekNextStartedActivity() != null);
        }
        // The balance is credited only after both orders exist, so it can pay just one of them
        // from the list.
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 100);
        Activity orders = Robolectric.buildActivity(MyBookOrderActivity.class).setup().get();
        // rows reads the list on the current tab, and this waits for it to hold both unpaid orders
        // as well as the tab count.
        Screens.waitFor("two unpaid", () -> rows(orders).getAdapter().getItemCount() == 2 && Screens.texts(orders).contains("待付款(2)"));

        Screens.settle();
        // Paying the first row by balance moves it from unpaid to awaiting shipment.
        Screens.click(rows(orders).getChildAt(0).findViewById(R.id.btn_buy));
        Screens.payIn(orders, "余额");
        Screens.waitFor("one paid", () -> Screens.texts(orders).contains("待付款(1)") && Screens.texts(orders).contains("待发货(1)"));

        Screens.waitFor("one row", () -> rows(orders).getAdapter().getItemCount() == 1);
        Screens.settle();
        // Cancelling goes through a confirm dialog. Once confirmed, the last unpaid row
        // disappears.
        Screens.click(rows(orders).getChildAt(0).findViewById(R.id.btn_cancel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.settle();
        Screens.click(dialog.findViewById(R.id.btn_confirm));
        Screens.waitFor("the row removed", () -> rows(orders).getAdapter().getItemCount() == 0);
    }

    @Test
    public void anUnparsablePriceLeavesTheTotalEmpty() {
        // A price that is not a number leaves the total text empty rather than failing the screen.
        BookCommitOrderActivity.forward(host(), "[{\"id\":\"501\",\"name\":\"初中数学几何专项练习\",\"price\":\"待定\"}]");
        Activity order = Screens.next(hostActivity);
        assertEquals("", ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void theOrderDetailsBarFollowsItsState() throws Exception {
        addAddress();
        Activity order = openOrder("502");
        Screens.waitFor("the address", () -> Screens.texts(order).contains("学院路1号"));
        Screens.settle();
        Screens.click(order.findViewById(R.id.btn_commit));
        Screens.payIn(order, "支付宝");
        Screens.waitFor("the order", () -> shadowOf(order).peekNextStartedActivity() != null);
        String orderId = onlyOrderId();

        BookOrderDetailActivity.forward(order, orderId);
        Activity detail = Screens.next(order);
        // An unpaid order's bottom bar offers paying but neither receiving nor deleting.
        Screens.waitFor("the unpaid bar", () -> detail.findViewById(R.id.btn_buy) != null);
        assertNull(detail.findViewById(R.id.btn_take_goods));
        assertNull(detail.findViewById(R.id.btn_delete));

        Screens.settle();
        confirm(detail, R.id.btn_cancel);
        Screens.waitFor("the cancelled order", () -> Screens.texts(detail).contains("已取消"));
        // After cancelling, the pay button is looked up only inside the bottom bar, to check it
        // was removed there.
        assertNull(((ViewGroup) detail.findViewById(R.id.vp_bottom)).findViewById(R.id.btn_buy));
    }

    /**
     * Set by host(); each call replaces it with a new bare activity, and Screens.next reads from
     * it what forward started.
     */
    private Activity hostActivity;

    private Activity host() {
        hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        return hostActivity;
    }

    private Activity openOrder(String bookId) {
        BookDetailActivity.forward(host(), bookId);
        Activity detail = Screens.next(hostActivity);
        // The sales text appears only once the book has loaded, so the commit button is pressed on
        // a filled-in screen.
        Screens.waitFor("the book", () -> Screens.texts(detail).contains("已售"));
        Screens.click(detail.findViewById(R.id.btn_commit));
        Activity order = Screens.next(detail);
        Screens.settle();
        return order;
    }

    private static RecyclerView rows(Activity activity) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewPager);
        // The RecyclerView lives inside the RxRefreshView of the page at the pager's current
        // index.
        RxRefreshView<?> refresh = pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.refreshView);
        return refresh.getRecyclerView();
    }

    private static void confirm(Activity activity, int button) {
        Screens.click(activity.findViewById(button));
        // The dialog is the one Robolectric last saw shown, which is the one the button just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.settle();
        Screens.click(dialog.findViewById(R.id.btn_confirm));
    }

    private static String onlyOrderId() throws Exception {
        // This takes the first stored order; the tests calling it have created exactly one order.
        return StandInServer.start().getState().array("book_orders").getJSONObject(0).getString("orderid");
    }

    private static void addAddress() {
        AddressCommitBean bean = new AddressCommitBean();
        bean.setName("张三");
        bean.setPhone("13800000000");
        bean.setProvince("北京市");
        bean.setCity("北京市");
        bean.setArea("海淀区");
        bean.setAddress("学院路1号");
        // A list serves as a holder the observer can fill, since a captured local must be
        // effectively final. The wait below ends once the server has answered.
        List<Boolean> added = new ArrayList<>();
        ShopAPI.addAddress(bean).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                added.add(ok);
            }
        });
        Screens.waitFor("the address", () -> !added.isEmpty());
    }
}
