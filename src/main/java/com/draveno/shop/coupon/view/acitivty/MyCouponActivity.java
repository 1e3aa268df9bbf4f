/*
 * Shows the user's coupons on two paged tabs, unused and expired, under an indicator whose titles
 * carry each group's count. init builds zero-count titles, then one list proxy per tab, then wires
 * the indicator and the pager, so the titles and proxies exist before the adapters that take them.
 * Each page a proxy loads refreshes both counts from the same response and stamps every coupon
 * with that tab's status.
 */
package com.draveno.shop.coupon.view.acitivty;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.MyViewPager;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.JsonUtil;
import com.draveno.shop.R;
import com.draveno.shop.adapter.CouponIndicatorAdapter;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.view.proxy.CouponListProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 我的优惠券
 */

public class MyCouponActivity extends BaseActivity {

    /**
     * Index 0 serves unused coupons and index 1 expired ones, matching the title order.
     */
    private List<CouponListProxy> mViewProxyList;
    /**
     * Tab titles, with the unused count first and the expired count second.
     */
    private List<String> mTitleArray;
    private MagicIndicator mIndicator;
    private MyViewPager mViewPager;
    private CouponIndicatorAdapter mCouponIndicatorAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void init() {
        setTabTitle(R.string.coupon_tip0);
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        // Counts start at zero until the first page response supplies real ones.
        initTitleArray(0, 0);
        initViewProxy();
        mCouponIndicatorAdapter = new CouponIndicatorAdapter(mTitleArray, this, mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(mCouponIndicatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        new ViewProxyPageAdapter(getViewProxyMannger(), mViewProxyList)
                .attachViewPager(mViewPager);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }


    /**
     * 初始化导航标题数据
     */
    private void initTitleArray(int unuseNum, int expiredNum) {
        // Clears and refills instead of replacing the list, keeping the same instance the
        // indicator adapter was built with.
        if (mTitleArray == null) {
            mTitleArray = new ArrayList<>();
        } else {
            mTitleArray.clear();
        }
        mTitleArray.add(getString(R.string.coupon_tip1, String.valueOf(unuseNum)));
        mTitleArray.add(getString(R.string.coupon_tip2, String.valueOf(expiredNum)));
    }

    private void initViewProxy() {
        mViewProxyList = new ArrayList<>(2);
        CouponListProxy unuseProxy = new CouponListProxy() {
            @Override
            public Observable<List<CouponBean>> getData(int p) {
                // The unused tab requests type 1 and tags its results with status 1. The expired
                // tab below uses 2 for both.
                return CouponAPI.getMyCouponList(1, p)
                        .map(new Function<Data<JSONObject>, List<CouponBean>>() {
                            @Override
                            public List<CouponBean> apply(Data<JSONObject> data) throws Exception {
                                JSONObject jsonObject = data.getInfo_0();
                                return valueData(jsonObject, 1);
                            }
                        });
            }
        };
        CouponListProxy expiredProxy = new CouponListProxy() {
            @Override
            public Observable<List<CouponBean>> getData(int p) {
                return CouponAPI.getMyCouponList(2, p)
                        .map(new Function<Data<JSONObject>, List<CouponBean>>() {
                            @Override
                            public List<CouponBean> apply(Data<JSONObject> data) throws Exception {
                                JSONObject jsonObject = data.getInfo_0();
                                return valueData(jsonObject, 2);
                            }
                        });
            }
        };
        mViewProxyList.add(unuseProxy);
        mViewProxyList.add(expiredProxy);
    }

    private List<CouponBean> valueData(JSONObject jsonObject, int status) {
        // getIntValue yields 0 for an absent key, so a response without unuse or expired sets that
        // tab's count to 0.
        initTitleArray(jsonObject.getIntValue("unuse"), jsonObject.getIntValue("expired"));
        // The indicator adapter is assigned in init only after the proxies are built, so this
        // guards a call made before then.
        if (mCouponIndicatorAdapter != null) {
            mCouponIndicatorAdapter.notifyTitle(mTitleArray);
        }
        List<CouponBean> data = JsonUtil.getData(jsonObject.getJSONArray("list"), CouponBean.class);
        // Every bean in the page takes the tab's status, for example 2 for each coupon loaded by
        // the expired tab.
        for (CouponBean couponBean : data) {
            couponBean.setStatus(status);
        }
        return data;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
