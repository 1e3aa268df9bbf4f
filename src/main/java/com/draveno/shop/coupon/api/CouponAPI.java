/*
 * Static wrappers for the coupon endpoints, holding no state between calls. Each one builds a
 * parameter map with MapBuilder and passes it, with an endpoint name, to the shared request
 * manager. Some return a raw Data<JSONObject> for the caller to parse, others a CouponBean list
 * parsed by the manager, and receiveCoupon returns a Boolean.
 */
package com.draveno.shop.coupon.api;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.shop.coupon.bean.CouponBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class CouponAPI {

    //我的优惠券列表
    public static Observable<Data<JSONObject>> getMyCouponList(int type, int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("type", type)
                .put("p", p)
                .build();
        // Returns the raw response, and the caller reads the counts and the list out of the first
        // info object, as MyCouponActivity does.
        return RequestFactory.getRequestManager().originalRequest("Coupon.GetMyList", map);
    }


    //订单价格可用的优惠券列表
    public static Observable<Data<JSONObject>> getUseCouponList(int type, int p, double money) {
        Map<String, Object> map = MapBuilder.factory()
                .put("type", type)
                .put("p", p)
                .put("money", money)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Coupon.GetCanList", map);
    }

    //可用的优惠券数量
    public static Observable<Integer> getUseCouponNum(double money) {
        // Asks for type 1, page 1, and keeps only the cannums count from the first info object. A
        // missing key makes the Integer unboxing throw, which map emits as a stream error.
        return getUseCouponList(1, 1, money)
                .map(new Function<Data<JSONObject>, Integer>() {
                    @Override
                    public Integer apply(Data<JSONObject> data) throws Exception {
                        return data.getInfo_0().getInteger("cannums").intValue();
                    }
                });
    }

    //可领取的优惠券列表
    public static Observable<List<CouponBean>> getReceiveCouponList(int type, String projectId, int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("type", type)
                .put("typeid", projectId)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().get("Coupon.GetList", map, CouponBean.class, false);
    }

    //奖励的优惠券列表
    public static Observable<List<CouponBean>> getRewardCouponList() {
        Map<String, Object> map = MapBuilder.factory().build();
        return RequestFactory.getRequestManager().get("Coupon.GetRewardList", map, CouponBean.class, false);
    }


    //领取优惠券
    public static Observable<Boolean> receiveCoupon(String id) {
        Map<String, Object> map = MapBuilder.factory()
                .put("couponid", id)
                .build();
        return RequestFactory.getRequestManager().commit("Coupon.Receive", map, true);
    }
}
