/*
 * Builds a two-tab dialog for picking a coupon for an order. Both tabs request
 * CouponAPI.getUseCouponList with the order amount: the first with list kind 1, as a single-choice
 * list, and the second with kind 2, as a plain list whose items all get status 2. The tab titles
 * carry counts. They start at 0 and are rebuilt from cannums and unnums on every page response
 * from either tab, and the indicator is then told about the new titles. The selected coupon and
 * the selection listener are copied into the first tab when initView builds it, so their setters
 * must be called before that.
 */
package com.draveno.shop.coupon.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.adapter.radio.BaseMutiRadioAdapter;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.JsonUtil;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.shop.R;
import com.draveno.shop.adapter.CouponIndicatorAdapter;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.bean.SelectCouponBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SelectCouponGroupViewProxy extends DialogViewProxy implements View.OnClickListener {
    private ImageView mBtnClose;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * One shared list is cleared and refilled in place by initTitleArray, so the indicator adapter
     * and notifyTitle both see the same instance.
     */
    private List<String> mTitleArray;
    private CouponIndicatorAdapter mCouponIndicatorAdapter;
    private List<RxViewProxy> mViewProxyList;
    /**
     * This field is read each time a page request is built, so a change after initView affects the
     * next load.
     */
    private double mOrderMoney;
    private SelectCouponBean mSelectCoupon;
    private BaseMutiRadioAdapter.OnSelectListner<SelectCouponBean> mSelectOnSelectListner;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mBtnClose = findViewById(R.id.btn_close);
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);

        mBtnClose.setOnClickListener(this);

        // The titles must exist before the indicator adapter is built from them, and they show
        // zero counts until the first response arrives.
        initTitleArray(0, 0);

        // The child proxies must exist before ViewProxyPageAdapter is built from mViewProxyList.
        initViewProxy();

        mCouponIndicatorAdapter = new CouponIndicatorAdapter(mTitleArray, getActivity(), mViewPager);
        mCouponIndicatorAdapter.setEableScale(false);
        mCouponIndicatorAdapter.setEableBold(true);
        mCouponIndicatorAdapter.setTextSize(14);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode makes the two tabs share the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(mCouponIndicatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        ViewProxyPageAdapter pageAdapter = new ViewProxyPageAdapter(getViewProxyMannger(), mViewProxyList);
        pageAdapter.attachViewPager(mViewPager);
        // This binding keeps the indicator's highlighted tab in step with the pager's scrolling
        // and selection.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void initViewProxy() {
        mViewProxyList = new ArrayList<>(2);
        SelectUseCouponListProxy useListProxy = new SelectUseCouponListProxy() {
            @Override
            public Observable<List<SelectCouponBean>> getData(int p) {
                return CouponAPI.getUseCouponList(1, p, mOrderMoney)
                        .map(new Function<Data<JSONObject>, List<SelectCouponBean>>() {
                            @Override
                            public List<SelectCouponBean> apply(Data<JSONObject> data) throws Exception {
                                JSONObject info = data.getInfo_0();
                                int cannums = info.getIntValue("cannums");
                                int unnums = info.getIntValue("unnums");
                                JSONArray list = info.getJSONArray("list");
                                // Each response rewrites both titles; for example, cannums 3 and
                                // unnums 5 give titles built from coupon_tip9 with "3" and
                                // coupon_tip10 with "5".
                                initTitleArray(cannums, unnums);
                                // The null check covers a response that arrives while the
                                // indicator adapter is not yet set.
                                if (mCouponIndicatorAdapter != null) {
                                    mCouponIndicatorAdapter.notifyTitle(mTitleArray);
                                }
                                List<SelectCouponBean> data1 = JsonUtil.getData(list, SelectCouponBean.class);
                                // An extra entry with id "-1" and no other fields set is appended
                                // after the server's items on the first page only.
                                if (p == 1) {
                                    SelectCouponBean noUseBean = new SelectCouponBean();
                                    noUseBean.setId("-1");
                                    data1.add(noUseBean);
                                }
                                return data1;
                            }
                        });
            }
        };
        // These values are copied now, so later calls to setSelectCoupon or
        // setSelectOnSelectListner do not reach this tab.
        useListProxy.setSelectCouponBean(mSelectCoupon);
        useListProxy.setOnSelectListner(mSelectOnSelectListner);
        
        // The second tab reuses CouponListProxy and updates the titles the same way as the first
        // tab.
        CouponListProxy unUseCouponList = new CouponListProxy() {
            public Observable<List<CouponBean>> getData(int p) {
                return CouponAPI.getUseCouponList(2, p, mOrderMoney)
                        .map(new Function<Data<JSONObject>, List<CouponBean>>() {
                            @Override
                            public List<CouponBean> apply(Data<JSONObject> data) throws Exception {
                                JSONObject info = data.getInfo_0();
                                int cannums = info.getIntValue("cannums");
                                int unnums = info.getIntValue("unnums");
                                JSONArray list = info.getJSONArray("list");
                                initTitleArray(cannums, unnums);
                                if (mCouponIndicatorAdapter != null) {
                                    mCouponIndicatorAdapter.notifyTitle(mTitleArray);
                                }
                                List<CouponBean> data1 = JsonUtil.getData(list, CouponBean.class);
                                // Every item from this tab gets status 2 before the adapter binds
                                // it.
                                for (CouponBean couponBean : data1) {
                                    couponBean.setStatus(2);
                                }
                                return data1;
                            }
                        });
            }
        };
        mViewProxyList.add(useListProxy);
        mViewProxyList.add(unUseCouponList);
    }

    public void setSelectOnSelectListner(BaseMutiRadioAdapter.OnSelectListner<SelectCouponBean> selectOnSelectListner) {
        mSelectOnSelectListner = selectOnSelectListner;
    }

    public void setSelectCoupon(SelectCouponBean selectCoupon) {
        mSelectCoupon = selectCoupon;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_select_coupon_group;
    }

    /**
     * The list is always filled in the same order, with the count from cannums first and the count
     * from unnums second, which matches the order of the tabs.
     */
    private void initTitleArray(int cannums, int unnums) {
        if (mTitleArray == null) {
            mTitleArray = new ArrayList<>();
        } else {
            mTitleArray.clear();
        }
        mTitleArray.add(getString(R.string.coupon_tip9, String.valueOf(cannums)));
        mTitleArray.add(getString(R.string.coupon_tip10, String.valueOf(unnums)));
    }

    public void setOrderMoney(double orderMoney) {
        mOrderMoney = orderMoney;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

}
