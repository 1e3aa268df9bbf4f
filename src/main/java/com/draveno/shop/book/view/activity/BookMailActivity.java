/*
 * Shows book categories as tabs over a pager, where each page is a paged two-column grid of that
 * category's books. init requests the category list. initByClass then builds one tab title and one
 * list proxy per category and binds the indicator to the pager. Tapping a book opens its detail
 * screen, and tapping the order area opens the book order list.
 */
package com.draveno.shop.book.view.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.inside.view.SingleRefreshViewProxy;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.book.adapter.BookAdapter;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookBean;
import com.draveno.shop.book.bean.BookClassBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class BookMailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private ViewGroup mVpOrderContainer;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;

    @Override
    public void init() {
        setTabTitle(R.string.book_tip0);
        mVpOrderContainer = findViewById(R.id.vp_order_container);
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        getIndex();
    }

    private void getIndex() {
        // The request is disposed when the activity is destroyed.
        BookAPI.getBookClassList()
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<List<BookClassBean>>() {
                    @Override
                    public void onNext(List<BookClassBean> data) {
                        initByClass(data);
                    }
                });
    }

    private void initByClass(List<BookClassBean> data) {
        // Tab titles and pages share the index i, so tab i shows the books of category i. A size
        // of zero gives no tabs and no pages.
        int count = ListUtil.size(data);
        String[] tabIds = new String[count];
        List proxys = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BookClassBean bean = data.get(i);
            tabIds[i] = bean.getName();
            // Captured by the proxy below, so each page requests only its own category's books.
            String classId = bean.getId();
            BookAdapter adapter = new BookAdapter(null);
            adapter.setOnItemClickListener(this);
            SingleRefreshViewProxy<BookBean> proxy = new SingleRefreshViewProxy<BookBean>() {
                @Override
                public Observable<List<BookBean>> getData(int p) {
                    return BookAPI.getBookList(classId, p)
                            .compose(BookMailActivity.this.bindToLifecycle());
                }

                @Override
                public RxRefreshView.ReclyViewSetting getReclyViewSetting() {
                    // Lays the books out in two columns.
                    return RxRefreshView.ReclyViewSetting
                            .createGridSetting(getActivity(), 2, 0);
                }
            };
            // Empty-state text for a category with no books.
            proxy.setNoDataTip("暂无教辅");
            proxy.setOnlyShowFirst(true);
            proxy.setAdapter(adapter);
            proxy.setLoadByUserVisible(true);
            proxys.add(proxy);
        }
        ViewProxyPageAdapter pageAdapter = new ViewProxyPageAdapter(getViewProxyMannger(), proxys);
        pageAdapter.attachViewPager(mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        GreenNavigatorAdapter navigatorAdapter = new GreenNavigatorAdapter(tabIds, this, mViewPager, false);
        commonNavigator.setAdapter(navigatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind keeps the indicator's selected tab in step with page swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @OnClick({R2.id.vp_order_container})
    public void toOrder() {
        MyBookOrderActivity.forward(this, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_mail;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BookDetailActivity.forward(this, ((BookBean) adapter.getItem(position)).getId());
    }
}
