/*
 * Sets up a two-tab screen with two ActiveListViewProxy pages that differ only in status. The
 * pages sit in a pager, and a tab indicator follows and drives that pager.
 */
package com.draveno.main.active.view.activity;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.MyViewPager;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.main.R;
import com.draveno.main.active.view.proxy.ActiveListViewProxy;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动: two pages, every event (status 0) and the ones the user joined (status 1).
 */
public class ActiveListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_list;
    }

    @Override
    public void init() {
        setTabTitle(R.string.active_tip13);
        MagicIndicator indicator = findViewById(R.id.indicator);
        MyViewPager viewPager = findViewById(R.id.viewPager);
        List<ActiveListViewProxy> proxies = new ArrayList<>(2);
        // The loop index is the status, so page 0 gets status 0 and page 1 gets status 1; the
        // titles below must stay in the same order.
        for (int status = 0; status < 2; status++) {
            ActiveListViewProxy proxy = new ActiveListViewProxy();
            proxy.setStatus(status);
            proxies.add(proxy);
        }
        String[] titles = {getString(R.string.active_tip14), getString(R.string.active_tip15)};
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the two tabs evenly across the indicator's width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new GreenNavigatorAdapter(titles, this, viewPager));
        indicator.setNavigator(navigator);
        new ViewProxyPageAdapter(getViewProxyMannger(), proxies).attachViewPager(viewPager);
        // Keeps the indicator's selected tab and position in step with the pager's scrolling and
        // page changes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Returns false; init finds its views with findViewById.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
