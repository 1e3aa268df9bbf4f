/*
 * Each page is a FrameLayout made the first time the pager asks for it, and the shared proxy
 * manager adds that position's proxy into it, so from then on the proxy follows the manager's
 * lifecycle. destroyItem only takes the frame off the pager and does not remove the proxy, so a
 * page that comes back keeps its proxy and state. mCurrent remembers the selected position, so
 * pages made later still get the right hint.
 */
package com.draveno.common.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Pages of view proxies in a ViewPager. Every page is kept once made; the shown page's proxy is
 * told it is visible (setUserVisibleHint), the others that they are not.
 */
public class ViewProxyPageAdapter extends PagerAdapter {
    private final BaseProxyMannger mBaseProxyMannger;
    private final List<? extends BaseViewProxy> mViewProxies;
    private final FrameLayout[] mPages;
    private int mCurrent;

    public ViewProxyPageAdapter(BaseProxyMannger baseProxyMannger, List<? extends BaseViewProxy> viewProxies) {
        mBaseProxyMannger = baseProxyMannger;
        mViewProxies = viewProxies;
        // One slot per proxy, indexed like mViewProxies; a slot stays null until its page is first
        // made.
        mPages = new FrameLayout[viewProxies.size()];
    }

    public void attachViewPager(ViewPager viewPager) {
        attachViewPager(viewPager, 0);
    }

    public void attachViewPager(ViewPager viewPager, int position) {
        // For 3 proxies the limit is 3, so the pager keeps every page attached; an empty list
        // still gets 1.
        viewPager.setOffscreenPageLimit(Math.max(1, getCount()));
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selected) {
                showPage(selected);
            }
        });
        viewPager.setCurrentItem(position, false);
        // Called directly so that the starting page gets its hint even when the pager dispatches
        // no page change for it.
        showPage(position);
    }

    private void showPage(int selected) {
        mCurrent = selected;
        // Only proxies whose page exists are told here; the others get the hint from mCurrent when
        // their page is made.
        for (int i = 0; i < mViewProxies.size(); i++) {
            if (mPages[i] != null) {
                mViewProxies.get(i).setUserVisibleHint(i == selected);
            }
        }
    }

    @Override
    public int getCount() {
        return mViewProxies.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The first visit adds the proxy, so its layout is inflated and initView runs only once.
        if (mPages[position] == null) {
            mPages[position] = new FrameLayout(container.getContext());
            container.addView(mPages[position]);
            BaseViewProxy viewProxy = mViewProxies.get(position);
            mBaseProxyMannger.addViewProxy(mPages[position], viewProxy, viewProxy.getDefaultTag());
            viewProxy.setUserVisibleHint(position == mCurrent);
        } else if (mPages[position].getParent() == null) {
            container.addView(mPages[position]);
        }
        return mPages[position];
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes only the frame; the proxy stays added to the manager and is not destroyed.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
