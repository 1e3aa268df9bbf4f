/*
 * Wraps shop catalog, order and logistics requests as RxJava Observables on the shared request
 * manager, each method first building its parameter map with MapBuilder. The request is named
 * either by a dotted string such as "Shop.GetList" or by one of the path constants declared at the
 * top. Four request styles are used: get parses a list into the given bean class, valueGet parses
 * one bean, commit yields a Boolean, and originalRequest returns the raw Data<JSONObject> wrapper
 * so that its caller reads the response code and info itself.
 */
package com.draveno.shop.book.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.shop.bean.OrderStatementBean;
import com.draveno.shop.book.bean.BookBean;
import com.draveno.shop.book.bean.BookClassBean;
import com.draveno.shop.book.bean.BookCommentCommitBean;
import com.draveno.shop.book.bean.BookOrderBean;
import com.draveno.shop.book.bean.ViewLogisticsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class BookAPI {

    /**
     * Only COLLECT_DELETE, DEL_ORDER and ORDER_COMMENT are referenced inside this class; the rest
     * are exposed for callers.
     */
    public static final String DEFAULT_ADDRESS = "address/default";//获取默认地址
    public static final String SEARCH_KEYWORD = "search/keyword";//获取热门搜索商品
    public static final String VIEW_LOGISTICS = "order/express/";//查看物流
    public static final String ORDER_DETAIL = "order/detail/";//订单详情
    public static final String ORDER_PAY = "order/pay";//支付
    public static final String ORDER_COUPON_LIST = "coupons/order/";//获取优惠券列表
    public static final String PRODUCT_HOT = "product/hot";//首页热销
    public static final String RECEIVE_COUPON = "coupon/receive";//领取优惠券
    public static final String ORDER_AGAIN = "order/again";//再来一单
    public static final String EVALUATE_CONFIG = "reply/config/";//评价配置
    public static final String EVALUATE_LIST = "reply/list/";//评价列表
    public static final String DEL_ORDER = "order/del";//删除订单
    public static final String ORDER_COMMENT = "order/comment";//评论
    public static final String COLLECT_USER_LIST = "collect/user";//收藏列表
    public static final String COLLECT_DELETE = "collect/del";//删除收藏
    public static final String SHOP_SERVICE = "shopservice";//商城客服
    public static final String REFUND_REASON = "order/refund/reason";//退款理由
    public static final String REFUND_VERIFY = "order/refund/verify";//申请
    public static final String ORDER_CANCEL = "order/cancel";//取消订单
    public static final String ORDER_LIST = "order/list";//订单列表
    public static final String ORDER_COMPUTED = "order/computed/";//订单支付金额
    

    /**
     * No parameters are sent; the category list comes back parsed into BookClassBean items.
     */
    public static Observable<List<BookClassBean>> getBookClassList() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager().get("Shop.GetCat", map, BookClassBean.class, false);
    }

    /**
     * One page of items is returned per call, filtered by category id and selected by page number
     * p.
     */
    public static Observable<List<BookBean>> getBookList(String catid, int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("catid", catid)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().get("Shop.GetList", map, BookBean.class, false);
    }

    /**
     * valueGet parses a single BookBean rather than a list.
     */
    public static Observable<BookBean> getBookDetail(String id) {
        Map<String, Object> map = MapBuilder.factory()
                .put("id", id)
                .build();
        return RequestFactory.getRequestManager().valueGet("Shop.GetDetail", map, BookBean.class, false);
    }


    /**
     * 购买商品
     *
     * @param shopId 商品ID
     * @param addrId 收货地址ID
     * @param payId  支付方式ID
     * @return Data<JSONObject>
     */
    public static Observable<Data<JSONObject>> buyShoporder(String shopId, String addrId, String payId) {
        // Parameters go out under the keys shopid, payid and addrid, and the raw wrapper is
        // returned so BookBuyer can branch on its code and read the money and orderid fields from
        // its info.
        Map<String, Object> map = MapBuilder.factory()
                .put("shopid", shopId)
                .put("payid", payId)
                .put("addrid", addrId)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Shoporders.Create", map);
    }

    /**
     * 继续支付
     *
     * @param orderno 订单号
     * @param payId   支付方式ID
     * @return Data<JSONObject>
     */
    public static Observable<Data<JSONObject>> buyContinueShoporder(String orderno, String payId) {
        // Pays an existing order by its number; like buyShoporder it returns the raw wrapper,
        // which BookContinueBuyer reads.
        Map<String, Object> map = MapBuilder.factory()
                .put("orderno", orderno)
                .put("payid", payId)
                .build();
        return RequestFactory.getRequestManager().originalRequest("Shoporders.Pay", map);
    }

    /**
     * Takes no parameters and parses a single OrderStatementBean.
     */
    public static Observable<OrderStatementBean> getMyOrderStatement() {
        Map<String, Object> map = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager().valueGet("Shoporders.GetNums", map, OrderStatementBean.class, false);
    }

    public static Observable<BookOrderBean> getOrderDetail(String orderNo) {
        Map<String, Object> map = MapBuilder.factory()
                .put("orderno", orderNo)
                .build();
        return RequestFactory.getRequestManager().valueGet("Shoporders.GetDetail", map, BookOrderBean.class, false);
    }

    /**
     * Passes true as the last commit flag, as receiveOrder does, while the other commit calls here
     * pass false.
     */
    public static Observable<Boolean> cancleOrder(String orderNo) {
        Map<String, Object> map = MapBuilder.factory()
                .put("orderno", orderNo)
                .build();
        return RequestFactory.getRequestManager().commit("Shoporders.Cancel", map, true);
    }

    /**
     * Goes through the COLLECT_DELETE path constant rather than a dotted request name, sending the
     * id together with its category.
     */
    public static Observable<Boolean> cancleCollectGoods(String id, String category) {
        Map<String, Object> map = MapBuilder.factory()
                .put("id", id)
                .put("category", category)
                .build();
        return RequestFactory.getRequestManager().commit(COLLECT_DELETE, map, false);
    }

    /**
     * The order id is sent under the key "uni", not "orderno" as in the other order calls.
     */
    public static Observable<Boolean> deleteOrder(String orderID) {
        Map<String, Object> map = MapBuilder.factory()
                .put("uni", orderID)
                .build();
        return RequestFactory.getRequestManager().commit(DEL_ORDER, map, false);
    }

    public static Observable<Boolean> orderComment(BookCommentCommitBean evaluateCommitBean) {
        // The bean is serialized to JSON and parsed back as a raw Map, so every property fastjson
        // writes for the bean becomes a request parameter under its JSON name.
        Map map = JSON.parseObject(JSON.toJSONString(evaluateCommitBean), Map.class);
        return RequestFactory.getRequestManager().commit(ORDER_COMMENT, map, false);
    }

    public static Observable<Boolean> receiveOrder(String orderID) {
        Map<String, Object> map = MapBuilder.factory()
                .put("orderno", orderID)
                .build();
        return RequestFactory.getRequestManager().commit("Shoporders.Receive", map, true);
    }

    /**
     * Returns one page of orders, filtered by the status number and selected by page p.
     */
    public static Observable<List<BookOrderBean>> getOrderList(int status, int p) {
        Map<String, Object> map = MapBuilder.factory()
                .put("status", status)
                .put("p", p)
                .build();
        return RequestFactory.getRequestManager().get("Shoporders.GetList", map, BookOrderBean.class, false);
    }

    /**
     * Returns the logistics steps of an order as a list, which is the kind of data
     * ViewLogisticsAdapter draws as a timeline.
     */
    public static Observable<List<ViewLogisticsBean>> viewLogistics(String orderNo) {
        Map<String, Object> map = MapBuilder.factory()
                .put("orderno", orderNo)
                .build();
        return RequestFactory.getRequestManager().get("Shoporders.GetExpress", map, ViewLogisticsBean.class, false);
    }

}
