/*
 * Provides a reusable paged coupon list where each subclass supplies only getData for a page.
 * RxRefreshView asks the data listener for each page, and the listener forwards the page number to
 * getData. Child clicks from CouponListAdapter come back to onItemClick. There, the use button
 * requires a login, then closes the host and posts 0 on the "main_event" bus.
 */
package com.draveno.shop.coupon.view.proxy;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.RouteUtil;
import com.draveno.shop.R;
import com.draveno.shop.coupon.adapter.CouponListAdapter;
import com.draveno.shop.coupon.bean.CouponBean;

import io.reactivex.Observable;

import java.util.List;

public abstract class CouponListProxy<T extends CouponBean> extends RxViewProxy implements BaseMutiRecyclerAdapter.OnItemChildClickListener2<CouponBean> {
    private RxRefreshView<CouponBean> mRefreshView;
    private CouponListAdapter mCouponListAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.view_coupon_list;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting
                .createLinearSetting(getActivity()));
        // The adapter starts with no items, and RxRefreshView fills it from the pages that getData
        // returns.
        mCouponListAdapter = new CouponListAdapter(null);
        mRefreshView.setAdapter(mCouponListAdapter);
        mRefreshView.setNoDataTip(R.string.coupon_tip3);
        // Only loadData does any work here; the completion and error callbacks add nothing to what
        // RxRefreshView itself does.
        mRefreshView.setDataListner(new RxRefreshView.DataListner<CouponBean>() {
            @Override
            public Observable<List<CouponBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void compelete(List<CouponBean> data) {

            }

            @Override
            public void error(Throwable e) {

            }
        });
        mCouponListAdapter.setOnItemChildClickListener2(this);
        // The first load is started only after the adapter, layout and data listener are wired,
        // because the load goes through the listener just set.
        mRefreshView.initData();
    }


    /**
     * p is the page number that RxRefreshView passes to loadData.
     */
    public abstract Observable<List<CouponBean>> getData(int p);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, CouponBean couponBean, View view) {
        // A user who is not logged in is sent to the login route, and the click is dropped rather
        // than acted on after login.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }

        int id = view.getId();
        if (id == R.id.btn_use) {
            goUse();
        }
    }

    /**
     * The host is finished first, and then the Integer 0 is posted on the "main_event" channel for
     * whatever observes it.
     */
    private void goUse() {
        finish();
        LiveEventBus.get("main_event", Integer.class).post(0);
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
