/*
 * Provides an abstract, paged single-choice coupon list, where each subclass supplies getData for
 * a page. RxRefreshView pulls the pages through the data listener, and UseCouponAdapter reports
 * choices to the listener set before initView. After each load completes, the adapter marks the
 * remembered coupon's id as the default selection, so that choice survives a reload.
 */
package com.draveno.shop.coupon.view.proxy;

import android.view.ViewGroup;

import com.draveno.common.adapter.radio.BaseMutiRadioAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.shop.R;
import com.draveno.shop.coupon.adapter.UseCouponAdapter;
import com.draveno.shop.coupon.bean.SelectCouponBean;

import io.reactivex.Observable;

import java.util.List;

public abstract class SelectUseCouponListProxy extends RxViewProxy {
    private RxRefreshView<SelectCouponBean> mRefreshView;
    private UseCouponAdapter mCouponListAdapter;
    private BaseMutiRadioAdapter.OnSelectListner<SelectCouponBean> mOnSelectListner;
    private SelectCouponBean mSelectCouponBean;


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
        // The adapter starts empty and is filled by the refresh view.
        mCouponListAdapter = new UseCouponAdapter(null, 2);
        mRefreshView.setAdapter(mCouponListAdapter);
        mRefreshView.setNoDataTip(R.string.coupon_tip3);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<SelectCouponBean>() {
            @Override
            public Observable<List<SelectCouponBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void compelete(List<SelectCouponBean> data) {
                // compelete runs after each load, and with no remembered coupon the adapter's
                // default selection is left as it is.
                if (mSelectCouponBean != null) {
                    mCouponListAdapter.setDefaultSelect(mSelectCouponBean.getId());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        });
        // The listener is copied into the adapter here, so setOnSelectListner has to be called
        // before initView.
        mCouponListAdapter.setOnSelectListner(mOnSelectListner);
        mRefreshView.initData();
    }

    public abstract Observable<List<SelectCouponBean>> getData(int p);

    public void setOnSelectListner(BaseMutiRadioAdapter.OnSelectListner<SelectCouponBean> onSelectListner) {
        mOnSelectListner = onSelectListner;
    }

    /**
     * Unlike the listener, this value is read at each load's completion, so setting it after
     * initView still takes effect on the next load.
     */
    public void setSelectCouponBean(SelectCouponBean selectCouponBean) {
        mSelectCouponBean = selectCouponBean;
    }
}
