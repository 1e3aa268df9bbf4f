/*
 * Exercises the product detail screen's group buys, coupons, flash sales and paid or free
 * documents, and the group detail screen, as user 1001. Each test opens a detail screen with
 * Screens.openDetail, taps through the sheets and screens it starts, and waits on texts,
 * visibility or started intents. Several tests read or change the JSON held in StandInServer's
 * state (projects, orders, pinks) before opening a screen, so that the next load sees the change.
 * The flash-sale and group-state tests rely on these in-place edits for the states they assert.
 */
package com.draveno.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.alibaba.fastjson.JSONObject;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.education.Screens;
import com.draveno.server.StandInServer;
import com.draveno.server.TestHooks;
import com.draveno.shop.groupwork.view.activity.GroupWorkDetailActivity;
import com.draveno.shop.view.actvity.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GroupWorkFlowTest {

    @Before
    public void signIn() throws Exception {
        Screens.startScreens();
        Screens.signIn("1001");
    }


    @Test
    public void launchingAGroupPicksItsSizeAndChecksOutAtTheGroupPrice() throws Exception {
        Activity detail = Screens.openDetail("204");
        // The button is taken from the bottom bar vp_bottom because the screen can hold other
        // btn_group_work views, such as the join buttons in the open-group list.
        Screens.click(((ViewGroup) detail.findViewById(R.id.vp_bottom)).findViewById(R.id.btn_group_work));
        Dialog sheet = Screens.dialog(detail, "ContainerBottmoDialogFragment");
        Screens.settle();
        // The row of the 3-person size (its check box alone would take the tap).
        Screens.click((View) Screens.findText(sheet.getWindow().getDecorView(), "3人团").getParent());
        TextView price = sheet.findViewById(R.id.tv_price);
        // Choosing the 3-person size sets the sheet's price to ￥25.00; the wait covers the refresh
        // after the tap.
        Screens.waitFor("the 3-person price", () -> "￥25.00".equals(price.getText().toString()));
        Screens.click(sheet.findViewById(R.id.btn_commit));
        Activity order = Screens.next(detail);
        assertTrue(order instanceof ShopActivity);
        TextView total = order.findViewById(R.id.tv_total_price);
        // The order total is the group price less the points: 25.00 − 3.00 = 22.00.
        Screens.waitFor("the group price less the points", () -> "￥22.00".equals(total.getText().toString()));
        Screens.click(order.findViewById(R.id.btn_commit));
        Screens.payIn(order, "支付宝");
        Screens.waitFor("the orders", () -> shadowOf(order).peekNextStartedActivity() != null);
        // The server's first order is the one just placed. It must carry the group price 25.00,
        // before points, and the group size 3 in pinknums.
        JSONObject sent = StandInServer.start().getState().array("orders").getJSONObject(0);
        assertEquals("25.00 3", sent.getString("total") + " " + sent.getIntValue("pinknums"));
    }

    @Test
    public void aCouponReceivedOnTheProductPageComesOffTheOrderAndItsPayment() {
        Activity detail = Screens.openDetail("204");
        Screens.waitFor("the coupon strip", () -> Screens.texts(detail).contains("全场9折"));
        Screens.click(detail.findViewById(R.id.btn_get_coupon));
        Dialog sheet = Screens.dialog(detail, "ContainerBottmoDialogFragment");
        RecyclerView rows = ((RxRefreshView<?>) sheet.findViewById(R.id.refreshView)).getRecyclerView();
        // More than one child means the second row, which is used below, is laid out.
        Screens.waitFor("the coupons", () -> rows.getChildCount() > 1);
        Screens.settle();
        // the second row, 全场9折
        Screens.click(rows.getChildAt(1).findViewById(R.id.btn_get));
        // The holder is looked up again on each check because the row may be rebound after
        // receiving. img_coupon_state turning visible marks the coupon as received.
        Screens.waitFor("the coupon received", () -> rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.img_coupon_state).getVisibility() == View.VISIBLE);
        sheet.dismiss();

        Screens.settle();
        Screens.click(((ViewGroup) detail.findViewById(R.id.vp_bottom)).findViewById(R.id.btn_buy));
        Activity order = Screens.next(detail);
        // coupon_tip8 formatted with 1 is the text for one usable coupon, which shows only once
        // the received coupon counts for this order.
        String usable = order.getString(R.string.coupon_tip8, 1);
        Screens.waitFor("the usable coupon", () -> Screens.texts(order).contains(usable));

        Screens.settle();
        Screens.click(order.findViewById(R.id.btn_coupon));
        Dialog coupons = Screens.dialog(order, "ContainerBottmoDialogFragment");
        Screens.waitFor("the usable coupons", () -> Screens.texts(coupons.getWindow().getDecorView()).contains("全场9折"));
        TextView total = order.findViewById(R.id.tv_total_price);
        // The total is read before the tap so that the wait ends on any change to it.
        String before = total.getText().toString();
        Screens.settle();
        Screens.click(coupons.findViewById(R.id.btn_use));
        Screens.waitFor("the coupon taken off", () -> !total.getText().toString().equals(before));
        // 49.00 less a tenth and the points' 3.00
        assertEquals("￥41.10", total.getText().toString());
        Screens.settle();
        Screens.click(order.findViewById(R.id.btn_commit));
        Dialog pay = Screens.dialog(order, "ChargePayDialogFragment");
        // The pay sheet shows the same amount without the trailing zero, ￥41.1 for 41.10.
        assertEquals("￥41.1", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void aFlashSaleShowsItsPriceStockAndCountdown() {
        Activity detail = Screens.openDetail("205");
        // Project 205's flash sale shows a stock of 5, its price 19.90 and the seckill_now state.
        Screens.waitFor("the flash sale", () -> Screens.texts(detail).contains("仅剩5件"));
        assertTrue(Screens.texts(detail).contains("19.90"));
        assertTrue(Screens.texts(detail).contains(detail.getString(R.string.seckill_now)));
    }

    @Test
    public void theBuyButtonFollowsTheFlashSalesStateAndStock() throws Exception {
        JSONObject seckill = null;
        // Finds project 205's seckill object in the server's projects. The put calls below change
        // it in place, so each detail screen opened afterwards loads the new stock or start.
        for (Object item : StandInServer.start().getState().array("projects")) {
            if ("205".equals(((JSONObject) item).getString("id"))) {
                seckill = ((JSONObject) item).getJSONObject("seckill");
            }
        }
        // With no stock, the sold-out tip shows and the bottom button falls back to the plain
        // buy_now text.
        seckill.put("nums", 0);
        Activity soldOut = Screens.openDetail("205");
        TextView tip = soldOut.findViewById(R.id.tv_seckill_tip);
        Screens.waitFor("the sold-out tip", () -> tip.getVisibility() == View.VISIBLE);
        assertEquals(soldOut.getString(R.string.buy_now), ((TextView) soldOut.findViewById(R.id.btn_buy)).getText().toString());

        seckill.put("nums", 5);
        // start is in seconds since the epoch. One hour ahead puts the sale in its coming state:
        // it shows seckill_tip2, keeps buy_now, and hides the sold-out tip because stock is back
        // to 5.
        seckill.put("start", System.currentTimeMillis() / 1000 + 3600);
        Activity coming = Screens.openDetail("205");
        Screens.waitFor("the coming sale", () -> Screens.texts(coming).contains(coming.getString(R.string.seckill_tip2)));
        assertEquals(coming.getString(R.string.buy_now), ((TextView) coming.findViewById(R.id.btn_buy)).getText().toString());
        assertEquals(View.GONE, coming.findViewById(R.id.tv_seckill_tip).getVisibility());
    }

    @Test
    public void eachCouponTellsItsAmountThresholdAndScope() {
        Activity detail = Screens.openDetail("202");
        Screens.waitFor("the coupon strip", () -> Screens.texts(detail).contains("满50减10"));
        Screens.click(detail.findViewById(R.id.btn_get_coupon));
        Dialog sheet = Screens.dialog(detail, "ContainerBottmoDialogFragment");
        RecyclerView rows = ((RxRefreshView<?>) sheet.findViewById(R.id.refreshView)).getRecyclerView();
        Screens.waitFor("the coupons", () -> rows.getChildCount() > 0);
        // Maps each coupon title to its amount, threshold and scope texts.
        Map<String, String[]> expected = new HashMap<>();
        expected.put("满50减10", new String[]{"¥10", "满50可用", "全部课程可用"});
        expected.put("全场9折", new String[]{"9折", "无门槛", "全部课程可用"});
        expected.put("物理课满80减20", new String[]{"¥20", "满80可用", "指定课程可用"});
        // The count check makes sure that the three rows walked below are every coupon.
        assertEquals(expected.size(), rows.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Scrolling and settling first lets findViewHolderForAdapterPosition find a bound
            // holder, since RecyclerView gives null for positions that are not laid out.
            rows.scrollToPosition(i);
            Screens.settle();
            String texts = Screens.texts(rows.findViewHolderForAdapterPosition(i).itemView);
            // The row's title is the first expected title its text contains. Removing that entry
            // means no title can match two rows.
            String title = expected.keySet().stream().filter(texts::contains).findFirst().orElse("");
            assertTrue(texts, Arrays.stream(expected.remove(title)).allMatch(texts::contains));
        }
    }

    @Test
    public void aPaidDocumentShowsItsFilesAndIsBought() throws Exception {
        // Credits a balance of 10 so that the document can be paid from the balance.
        TestHooks.creditBalance(StandInServer.start().getState(), "1001", 10);
        Activity doc = Screens.openDetail("901");
        Screens.waitFor("the files", () -> Screens.texts(doc).contains("数学复习提纲.pdf"));
        View buy = doc.findViewById(R.id.btn_buy);
        assertTrue(buy.getVisibility() == View.VISIBLE && buy.isEnabled());
        Screens.click(buy);
        Activity order = Screens.next(doc);
        assertTrue(order instanceof ShopActivity);
        Screens.payForTheDocumentWithTheBalance(order);
        // A fresh detail screen for the bought document still lists its files and hides the buy
        // button.
        Activity again = Screens.openDetail("901");
        Screens.waitFor("the files", () -> Screens.texts(again).contains("数学复习提纲.pdf"));
        assertEquals(View.GONE, again.findViewById(R.id.btn_buy).getVisibility());
    }

    @Test
    public void anUnboughtPaidDocumentGivesItsPreviewFileAlone() {
        Activity doc = Screens.openDetail("901");
        RecyclerView rows = doc.findViewById(R.id.recyclerView);
        // Both files must be listed before any row is tapped.
        Screens.waitFor("the files", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Rows run from 1 down to 0 because peekNextStartedActivity leaves an intent queued.
        // Checking the failing second file first keeps the queue empty for its check; only the
        // preview file in row 0 then opens a viewer.
        for (int row = 1; row >= 0; row--) {
            rows.scrollToPosition(row);
            Screens.settle();
            ShadowToast.reset();
            Screens.click(rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_download));
            // the second file is no preview: its address is not given
            Screens.waitFor("the answer", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()) || shadowOf(doc).peekNextStartedActivity() != null);
            assertEquals(row == 1, shadowOf(doc).peekNextStartedActivity() == null);
        }
    }

    @Test
    public void aFreeDocumentsFileIsDownloadedOnceAndOpened() {
        Activity doc = Screens.openDetail("902");
        Screens.waitFor("the files", () -> doc.findViewById(R.id.btn_download) != null);
        Screens.click(doc.findViewById(R.id.btn_download));
        Screens.waitFor("the viewer", () -> shadowOf(doc).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the viewer intent off the queue, so the later check sees
        // only the intent that btn_view starts.
        Intent view = shadowOf(doc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The downloaded file is handed to the viewer as the app's FileProvider content URI.
        assertEquals("content://com.draveno.education.fileprovider/files/shift/formula-handbook.pdf", view.getData().toString());
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // Clears the toast so that the null check below proves viewing again raises no download
        // toast, meaning the file is not fetched twice.
        ShadowToast.reset();
        Screens.settle();
        Screens.click(doc.findViewById(R.id.btn_view));
        assertEquals(Intent.ACTION_VIEW, shadowOf(doc).getNextStartedActivity().getAction());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOpenGroupIsJoinedFromTheDetailScreen() {
        Activity detail = Screens.openDetail("204");
        // Waits for both the group button and the named member's open group to be shown.
        Screens.waitFor("the open groups", () -> detail.findViewById(R.id.btn_group_work) != null
                && Screens.texts(detail).contains("小明"));
        Screens.click(detail.findViewById(R.id.btn_look_all));
        Activity all = Screens.next(detail);
        Screens.waitFor("all open groups", () -> Screens.texts(all).contains("小明"));
        // After the all-groups screen, the join button is taken from the open-group container on
        // the detail screen, not from the bottom bar.
        View join = ((ViewGroup) detail.findViewById(R.id.group_user_container)).findViewById(R.id.btn_group_work);
        Screens.click(join);
        Activity group = Screens.next(detail);
        // The group screen says one more member is needed; committing from there leads to the
        // order screen.
        Screens.waitFor("the group", () -> Screens.texts(group).contains("还差1人成团"));
        Screens.click(group.findViewById(R.id.btn_commit));
        Activity order = Screens.next(group);
        assertTrue(order instanceof ShopActivity);
    }

    @Test
    public void aGroupShowsItsStateToItsLeaderAndToOthers() throws Exception {
        // Signed in as 1002, the test opens the first entry in pinks while it is still gathering
        // members, so the screen offers an invite.
        Screens.signIn("1002");
        JSONObject pink = StandInServer.start().getState().array("pinks").getJSONObject(0);
        Button invite = group().findViewById(R.id.btn_commit);
        Screens.waitFor("the gathering group", () -> "邀请好友参团".equals(invite.getText().toString()));

        // Adding 1001 to the members fills the group, so a fresh group screen offers to view the
        // course instead.
        pink.getJSONArray("members").add("1001");
        Button course = group().findViewById(R.id.btn_commit);
        Screens.waitFor("the full group", () -> "查看课程".equals(course.getText().toString()));

        pink.getJSONArray("members").remove("1001");
        // With 1001 removed again and end set to 0, the group has ended without filling, and its
        // button is hidden for 1002.
        pink.put("end", 0);
        Button none = group().findViewById(R.id.btn_commit);
        Screens.waitFor("the failed group", () -> none.getVisibility() == View.INVISIBLE);
        // Back as 1001, the same ended group offers 去开团 to start a new group.
        Screens.signIn("1001");
        StandInServer.start().getState().array("pinks").getJSONObject(0).put("end", 0);
        Button open = group().findViewById(R.id.btn_commit);
        Screens.waitFor("the ended group", () -> "去开团".equals(open.getText().toString()));
    }

    /**
     * Builds a fresh group detail screen for group id 1, so each call loads the server state as it
     * stands at that moment.
     */
    private static Activity group() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupWorkDetailActivity.class).putExtra("id", "1");
        return Robolectric.buildActivity(GroupWorkDetailActivity.class, intent).setup().get();
    }
}
