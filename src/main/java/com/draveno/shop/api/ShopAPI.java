/*
 * Static wrappers around the shared request manager for the shop's address, cart and order calls.
 * Each method packs its arguments into a map under the server's parameter names and passes it with
 * a "Module.Action" name to the manager. commit yields a Boolean, valueGet one parsed object, get
 * a parsed list. originalRequest yields the raw Data, which several methods map themselves. No
 * state is kept between calls; each method only builds and returns the observable.
 */
package com.draveno.shop.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ToastUtil;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.shop.bean.AddressCommitBean;
import com.draveno.shop.bean.AddressInfoBean;
import com.draveno.shop.bean.OrderListBean;
import com.draveno.shop.bean.ShopCartBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopAPI {


    /**
     * 删除地址
     */
    public static Observable<Boolean> deleteAddress(String addrid) {
        // Only the address id is sent; the record to delete is picked by it alone.
        Map<String, Object> map = MapBuilder.factory()
                .put("addrid", addrid)
                .build();
        return RequestFactory.getRequestManager().commit("Addr.DelAddr", map, true);
    }

    /**
     * 添加地址
     */
    public static Observable<Boolean> addAddress(AddressCommitBean bean) {
        // The bean's phone goes under "mobile" and its address under "addr". No id is sent, which
        // is what separates this from updateAddress.
        Map<String, Object> map = MapBuilder.factory()
                .put("name", bean.getName())
                .put("mobile", bean.getPhone())
                .put("province", bean.getProvince())
                .put("city", bean.getCity())
                .put("area", bean.getArea())
                .put("addr", bean.getAddress())
                .build();
        return RequestFactory.getRequestManager().commit("Addr.SetAddr", map, true);
    }

    /**
     * 修改地址
     */
    public static Observable<Boolean> updateAddress(AddressCommitBean bean) {
        // Same fields and keys as addAddress, plus "addrid" from bean.getId() to name the record
        // being changed.
        Map<String, Object> map = MapBuilder.factory()
                .put("addrid", bean.getId())
                .put("name", bean.getName())
                .put("mobile", bean.getPhone())
                .put("province", bean.getProvince())
                .put("city", bean.getCity())
                .put("area", bean.getArea())
                .put("addr", bean.getAddress())
                .build();
        return RequestFactory.getRequestManager().commit("Addr.UpAddr", map, true);
    }

    /**
     * 设置默认地址
     */
    public static Observable<Boolean> setDefaultAddress(String id) {
        Map<String, Object> map = MapBuilder.factory()
                .put("addrid", id)
                .build();
        // Passes false as the last argument, where the other address writes pass true; what that
        // flag changes is decided inside the request manager.
        return RequestFactory.getRequestManager().commit("Addr.SetDefault", map, false);
    }

    /**
     * 获取默认地址
     */
    public static Observable<AddressInfoBean> getDefaultAddress() {
        // No parameters are sent; the reply is parsed into a single AddressInfoBean.
        Map<String, Object> map = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager().valueGet("Addr.GetDefault", map, AddressInfoBean.class, false);
    }

    /**
     * 获取地址列表
     */
    public static Observable<List<AddressInfoBean>> getAddressList(int page) {
        // The page number goes under the key "p", as in getOrderList; each entry of the reply is
        // parsed as an AddressInfoBean.
        Map<String, Object> map = MapBuilder.factory()
                .put("p", page)
                .build();
        return RequestFactory.getRequestManager().get("Addr.GetList", map, AddressInfoBean.class, false);
    }

    /**
     * 更新购物车选中状态
     */
    public static Observable<Boolean> updateCartSelect(String cartId, int isselect) {
        // isselect is sent as an int. getShopCartData reads only the value 1 back as selected, so
        // the same 1/0 encoding fits here.
        Map<String, Object> map = MapBuilder.factory()
                .put("cartid", cartId)
                .put("isselect", isselect)
                .build();
        return RequestFactory.getRequestManager().commit("Cart.Update", map, true);
    }

    /**
     * 删除
     */
    public static Observable<Boolean> delCart(String cartid) {
        Map<String, Object> map = MapBuilder.factory()
                .put("cartid", cartid)
                .build();
        return RequestFactory.getRequestManager().commit("Cart.Del", map, true);
    }


    /**
     * 获取购物车列表
     */
    public static Observable<List<ShopCartBean>> getShopCartData() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        // The reply is mapped by hand because each cart entry must be parsed as a ProjectBean and
        // then wrapped with cart-only fields.
        return RequestFactory.getRequestManager().originalRequest("Cart.GetList", map)
                .map(new Function<Data<JSONObject>, List<ShopCartBean>>() {
                    @Override
                    public List<ShopCartBean> apply(Data<JSONObject> jsonObjectData) throws Exception {
                        // A Data of size 0 returns an empty list before getInfo_0 is read, so an
                        // empty cart never reaches the "list" lookup.
                        if (jsonObjectData.size() == 0) {
                            return new ArrayList<>(1);
                        }
                        JSONArray jsonArray = jsonObjectData.getInfo_0().getJSONArray("list");
                        int size = jsonArray.size();
                        List<ShopCartBean> list = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // ProjectDataHelper turns the entry into a ProjectBean. The wrapper
                            // below then copies its seckill fields so cart code can read them from
                            // the ShopCartBean.
                            ProjectBean bean = ProjectDataHelper.valueProject(jsonObject);
                            bean.setShowActualPrice(true);
                            ShopCartBean shopCartBean = new ShopCartBean();
                            shopCartBean.setProjectBean(bean);
                            // Only isselect == 1 counts as selected; fastjson's getIntValue gives
                            // 0 for a missing key, so an entry without the field is unchecked.
                            boolean isSelect = jsonObject.getIntValue("isselect") == 1;
                            // Group-work is forced to 0 on every cart project, whatever the entry
                            // carried.
                            bean.setIsGroupWork(0);
                            shopCartBean.setSeckillIngTime(bean.getSeckillIngTime());
                            shopCartBean.setSeckillTime(bean.getSeckillTime());
                            shopCartBean.setSeckillNums(bean.getSeckillNums());
                            shopCartBean.setSeckillPrice(bean.getSeckillPrice());
                            shopCartBean.setIsSeckill(bean.getIsseckill());
                            // The wrapper is new, so delete mode is off and setCheck writes only
                            // the normal selection flag.
                            shopCartBean.setCheck(isSelect);
                            shopCartBean.setCartId(jsonObject.getString("cartid"));
                            list.add(shopCartBean);
                        }
                        return list;
                    }
                });
    }

    /**
     * 加入购物车
     */
    public static Observable<Integer> addShopCart(ProjectBean projectBean) {
        // type 0 is sent for plain projects and 1 for packages; typeid carries the project id in
        // both cases.
        int type = 0;
        // project type 8 is a package
        if (projectBean.getProjectType() == 8) {
            type = 1;
        }
        Map<String, Object> map = MapBuilder.factory()
                .put("type", type)
                .put("typeid", projectBean.getId())
                .build();
        return RequestFactory.getRequestManager().originalRequest("Cart.Add", map)
                .map(new Function<Data<JSONObject>, Integer>() {
                    @Override
                    public Integer apply(Data<JSONObject> jsonObjectData) throws Exception {
                        // The message is toasted unless the code is 700 and the user is logged
                        // out. For example, code 700 while logged out is silent, code 700 while
                        // logged in shows it, and any other code always shows it.
                        if (jsonObjectData.getCode() != 700 || CommonAppConfig.isLogin()) {
                            ToastUtil.show(jsonObjectData.getMsg());
                        }
                        // The cart count comes from "nums" in the first info object; getIntValue
                        // gives 0 if the key is absent.
                        return jsonObjectData.getInfo_0().getIntValue("nums");
                    }
                });
    }

    /**
     * 获取购物车数量
     */
    public static Observable<Integer> getShopCartNum() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager().originalRequest("Cart.GetNums", map)
                .map(new Function<Data<JSONObject>, Integer>() {
                    @Override
                    public Integer apply(Data<JSONObject> jsonObjectData) throws Exception {
                        // Reads the same "nums" field as addShopCart, so both report the cart
                        // count the same way.
                        return jsonObjectData.getInfo_0().getIntValue("nums");
                    }
                });
    }

    /**
     * 获取积分抵扣
     */
    public static Observable<JSONObject> getUserIntegral(String goods, double discount, String money) {
        // goods and money are sent as strings and discount as a double; the reply comes back as an
        // unparsed JSONObject.
        Map<String, Object> map = MapBuilder.factory()
                .put("goods", goods)
                .put("discount", discount)
                .put("money", money)
                .build();
        L.e("money==" + money);
        return RequestFactory.getRequestManager().valueGet("Cart.GetDeduct", map, JSONObject.class, false);
    }

    /**
     * 获取订单列表
     */
    public static Observable<List<OrderListBean>> getOrderList(int p, int status) {
        Map<String, Object> map = MapBuilder.factory()
                .put("status", status)
                .put("p", p)
                .build();
        // status filters the orders and p is the page; each entry is parsed as an OrderListBean.
        return RequestFactory.getRequestManager().get("Orders.GetList", map, OrderListBean.class, false);
    }

    /**
     * 支付
     */
    public static Observable<Data<JSONObject>> payOrder(String payid, String orderno) {
        Map<String, Object> map = MapBuilder.factory()
                .put("payid", payid)
                .put("orderno", orderno)
                .build();
        // The raw Data is returned so the caller can read the payment reply itself.
        return RequestFactory.getRequestManager().originalRequest("Orders.Pay", map);
    }

    /**
     * 取消订单
     */
    public static Observable<Boolean> cancleOrder(String orderno) {
        Map<String, Object> map = MapBuilder.factory()
                .put("orderno", orderno)
                .build();
        // Only the order number is sent to cancel the order.
        return RequestFactory.getRequestManager().commit("Orders.Cancel", map, true);
    }



}
