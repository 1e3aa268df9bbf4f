/*
 * Shows the user's orders as four MyOrderViewProxy pages in a ViewPager, with a MagicIndicator tab
 * bar above them. forward starts the screen and puts the first tab index in the "position" extra.
 * init reads that index (0 if absent), builds the pages and tab titles, links the indicator to the
 * pager, and opens the pager at that index.
 */
package com.draveno.shop.view.actvity;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.shop.R;
import com.draveno.shop.view.proxy.MyOrderViewProxy;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyOrderActivity extends BaseActivity {

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;

    @Override
    public void init() {
        setTabTitle(R.string.my_order_2);
        int startIndex = getIntent().getIntExtra("position", 0);
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        // With four pages, an offscreen limit of 3 keeps every page alive, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        List<BaseViewProxy> list = initViewProxy();
        ViewProxyPageAdapter adapter = new ViewProxyPageAdapter(getViewProxyMannger(), list);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the four tabs evenly across the indicator's width.
        navigator.setAdjustMode(true);
        // The title order must match the proxy list order from initViewProxy; index i of one
        // belongs to index i of the other.
        navigator.setAdapter(new GreenNavigatorAdapter(
                new String[]{
                        getString(R.string.all),
                        getString(R.string.order_status_unpay),
                        getString(R.string.order_status_payed),
                        getString(R.string.cancled)
                },
                this,
                mViewPager,
                false));
        mIndicator.setNavigator(navigator);
        // Keeps the indicator's selection and scroll in step with the pager in both directions.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        adapter.attachViewPager(mViewPager, startIndex);
    }


    private List<BaseViewProxy> initViewProxy() {
        List<BaseViewProxy> viewProxies = new ArrayList<>(4);
        MyOrderViewProxy proxy1 = new MyOrderViewProxy();
        proxy1.setType(0);
        viewProxies.add(proxy1);
        MyOrderViewProxy proxy2 = new MyOrderViewProxy();
        // Types are set in the order 0, 2, 1, 3, so the second and third tabs carry types 2 and 1;
        // reordering either list changes which type shows under which title.
        proxy2.setType(2);
        viewProxies.add(proxy2);
        MyOrderViewProxy proxy3 = new MyOrderViewProxy();
        proxy3.setType(1);
        viewProxies.add(proxy3);
        MyOrderViewProxy proxy4 = new MyOrderViewProxy();
        proxy4.setType(3);
        viewProxies.add(proxy4);
        return viewProxies;
    }

    /**
     * @param position 开始是显示哪一个Tab
     */
    public static void forward(Context context, int position) {
        // The position should be a tab index from 0 to 3, matching the four pages built in init.
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // False skips ButterKnife binding, so both views are found with findViewById in init.
        return false;
    }
}
