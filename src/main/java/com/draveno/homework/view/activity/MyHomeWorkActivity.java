/*
 * Shows the user's homework in three tabs, to do, done and timed out, and each tab is a
 * HomeworkListViewProxy page in a ViewPager. A MagicIndicator tab bar is bound to the pager, so
 * tab taps and swipes stay in step.
 */
package com.draveno.homework.view.activity;

import androidx.viewpager.widget.ViewPager;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.homework.R;
import com.draveno.homework.view.viewproxy.HomeworkListViewProxy;
import com.draveno.inside.adapter.GreenNavigatorAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作业：待完成、已完成、已超时三个列表。
 */
public class MyHomeWorkActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_home_work;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.my_homework);
        MagicIndicator indicator = findViewById(R.id.indicator);
        ViewPager viewPager = findViewById(R.id.viewPager);
        List<BaseViewProxy> list = new ArrayList<>(3);
        // The loop index is both the list type and the page index, so 0, 1 and 2 must stay in the
        // same order as the three tab titles below.
        for (int type = 0; type < 3; type++) {
            HomeworkListViewProxy proxy = new HomeworkListViewProxy();
            proxy.setType(type);
            list.add(proxy);
        }
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the three tabs evenly across the width of the bar.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new GreenNavigatorAdapter(
                new String[]{
                        getString(R.string.homework_wait),
                        getString(R.string.homework_complete),
                        getString(R.string.homework_timeout)
                },
                this,
                viewPager,
                false));
        indicator.setNavigator(navigator);
        // Keeps the indicator following the pager's scrolling and selection.
        ViewPagerHelper.bind(indicator, viewPager);
        // The pages are the view proxies built above, managed by the activity's view proxy
        // manager.
        new ViewProxyPageAdapter(getViewProxyMannger(), list).attachViewPager(viewPager);
    }
}
