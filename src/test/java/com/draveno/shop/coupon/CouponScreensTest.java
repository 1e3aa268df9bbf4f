package com.draveno.shop.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.education.Screens;
import com.draveno.server.StandInServer;
import com.draveno.shop.R;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.view.acitivty.MyCouponActivity;
import com.draveno.shop.coupon.view.dialog.NewPeopleCouponPop;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {

    @Before
    public void signIn() throws Exception {
        Screens.startScreens();
        Screens.signIn("1001");
    }

    @Test
    public void theTabsCountUnusedAndExpiredCouponsAndUseReturnsHome() throws Exception {
        // Each receive blocks until the server has answered, so both coupons are held before the
        // list screen opens.
        receive("1");
        receive("2");
        // Coupon 2 runs out after it was received.
        JSONObject coupon = StandInServer.start().getState().array("coupons").getJSONObject(1);
        // The end time is kept in seconds, and this sets it to one second before now: at
        // 1700000000500 ms it becomes 1699999999.
        coupon.put("end", System.currentTimeMillis() / 1000 - 1);

        List<Integer> events = new ArrayList<>();
        // The observer is registered before the screen opens and without a lifecycle owner, so the
        // event posted when a coupon is used is caught.
        LiveEventBus.get("main_event", Integer.class).observeForever(events::add);
        // The user centre starts it with startActivity(MyCouponActivity.class).
        Activity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ViewPager pager = coupons.findViewById(R.id.viewPager);
        // This waits for the tab counts and for the expired page's list to load; the pager pages
        // are read by child index.
        Screens.waitFor("the counts and both lists", () -> Screens.texts(coupons).contains("未使用(1)\n已过期(1)")
                && Screens.texts(pager.getChildAt(1)).contains("全场9折"));
        assertTrue(Screens.texts(pager.getChildAt(0)).contains("满50减10"));
        // The unused page holds only coupon 1, with the expired coupon kept out of it.
        assertFalse(Screens.texts(pager.getChildAt(0)).contains("全场9折"));
        Screens.settle();

        RxRefreshView<?> unused = pager.getChildAt(0).findViewById(R.id.refreshView);
        RecyclerView rows = unused.getRecyclerView();
        Screens.click(rows.getChildAt(0).findViewById(R.id.btn_use));
        // Using a coupon both finishes the screen and posts 0 on "main_event", which the test
        // takes as going back home.
        Screens.waitFor("home", () -> coupons.isFinishing() && events.contains(0));
    }

    @Test
    public void theNewUserPopOpensMyCouponsOrCloses() {
        Activity main = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        NewPeopleCouponPop pop = showPop(main);
        Screens.waitFor("the reward coupon", () -> Screens.texts(pop).contains("新人礼券"));
        Screens.click(pop.findViewById(R.id.btn_look_coupon));
        // getNextStartedActivity takes the started intent, and clicking "look" both starts
        // MyCouponActivity and dismisses the pop.
        assertEquals(MyCouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(pop.isShow());

        // Given once: the list is empty the second time, so no pop opens then.
        List<List<CouponBean>> again = new ArrayList<>();
        CouponAPI.getRewardCouponList().subscribe(new DefaultObserver<List<CouponBean>>() {
            @Override
            public void onNext(List<CouponBean> list) {
                again.add(list);
            }
        });
        Screens.waitFor("the second answer", () -> !again.isEmpty());
        assertTrue(again.get(0).isEmpty());

        // A pop with an empty list is built by hand here, since the server no longer hands one
        // out. This checks that its close button still dismisses it.
        NewPeopleCouponPop closed = new NewPeopleCouponPop(main);
        closed.setData(new ArrayList<>());
        new XPopup.Builder(main).isDestroyOnDismiss(true).asCustom(closed).show();
        Screens.click(closed.findViewById(R.id.btn_close));
        assertFalse(closed.isShow());
    }

    /**
     * As the main screen does: the reward list, then the pop when it has coupons.
     */
    private static NewPeopleCouponPop showPop(Activity main) {
        // Filled from the observer, which cannot assign a captured local; the wait ends once the
        // pop has been built and shown.
        List<NewPeopleCouponPop> shown = new ArrayList<>();
        CouponAPI.getRewardCouponList().subscribe(new DefaultObserver<List<CouponBean>>() {
            @Override
            public void onNext(List<CouponBean> couponBeans) {
                NewPeopleCouponPop couponPop = new NewPeopleCouponPop(main);
                couponPop.setData(couponBeans);
                new XPopup.Builder(main).isDestroyOnDismiss(true).asCustom(couponPop).show();
                shown.add(couponPop);
            }
        });
        Screens.waitFor("the pop", () -> !shown.isEmpty());
        Screens.settle();
        return shown.get(0);
    }

    private static void receive(String id) {
        // The list is a holder the observer can fill; the wait ends on the server's answer,
        // whether it is true or false.
        List<Boolean> got = new ArrayList<>();
        CouponAPI.receiveCoupon(id).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void onNext(Boolean ok) {
                got.add(ok);
            }
        });
        Screens.waitFor("coupon " + id, () -> !got.isEmpty());
    }
}
