/*
 * Shows a dialog list of the coupons a user can receive for one project. Pages come from
 * CouponAPI.getReceiveCouponList, keyed by ProjectDataHelper.getType(mData, 1), the project id and
 * the page number. setData must come before initView, because initData starts the first load right
 * away and getData dereferences mData. A tap on an item's get button claims that coupon, and a
 * true reply marks it received in place. The close button dismisses the dialog.
 */
package com.draveno.shop.coupon.view.proxy;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.shop.R;
import com.draveno.shop.coupon.adapter.GetCouponAdapter;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.bean.CouponBean;

import io.reactivex.Observable;

import java.util.List;

public class GetCouponListProxy extends DialogViewProxy<ProjectBean> implements BaseMutiRecyclerAdapter.OnItemChildClickListener2<CouponBean>, View.OnClickListener {
    private RxRefreshView<CouponBean> mRefreshView;
    private GetCouponAdapter mCouponListAdapter;
    private ProjectBean mData;

    @Override
    public int getLayoutId() {
        return R.layout.view_get_coupon_list;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);

        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting
                .createLinearSetting(getActivity()));
        mCouponListAdapter = new GetCouponAdapter(null);
        mRefreshView.setAdapter(mCouponListAdapter);
        mRefreshView.setNoDataTip(R.string.coupon_tip3);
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
        // Item child clicks reach onItemClick, which reacts only to the btn_get id.
        mCouponListAdapter.setOnItemChildClickListener2(this);
        // Loading starts here, so mData has to be set already.
        mRefreshView.initData();

        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    /**
     * bindToLifecycle ties each page request to this proxy's lifecycle.
     */
    public Observable<List<CouponBean>> getData(int p) {
        return CouponAPI.getReceiveCouponList(ProjectDataHelper.getType(mData, 1), mData.getId(), p)
                .compose(bindToLifecycle());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, int position, CouponBean couponBean, View view) {

        int id = view.getId();
        if (id == R.id.btn_get) {
            receiveCoupon(couponBean, position);
        }
    }

    /**
     * The result goes through a DialogObserver built with the activity, and onNextTo receives the
     * server's Boolean reply.
     */
    protected void receiveCoupon(final CouponBean couponBean, final int position) {
        CouponAPI.receiveCoupon(couponBean.getId())
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        // On true, the bean is changed in place and only the row at the position
                        // captured at click time is redrawn; on false, nothing changes.
                        if (aBoolean) {
                            couponBean.setIsreceive(1);
                            mCouponListAdapter.notifyItemChanged(position);
                        }
                    }
                });
    }

    @Override
    public void setData(ProjectBean data) {
        mData = data;
    }

    /**
     * Only btn_close is registered with this listener, so any click here dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
