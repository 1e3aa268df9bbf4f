package com.draveno.shop.book.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 教辅订单。status 0 unpaid, 1 to ship, 2 to receive, 3 complete, 4 to evaluate is also its item
 * type; any other status takes the empty row type -1. ViewLogisticsActivity gets it as JSON.
 */
public class BookOrderBean implements MultiItemEntity {

    private String orderId;
    private String payPrice;
    private String totalPrice;
    private String addTime;
    private List<BookBean> cartInfo;
    private String orderTip;
    private String deliveryName;
    private String deliveryId;
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * What is still to pay.
     */
    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * The books bought.
     */
    public List<BookBean> getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(List<BookBean> cartInfo) {
        this.cartInfo = cartInfo;
    }

    /**
     * The status as the order row names it.
     */
    public String getOrderTip() {
        return orderTip;
    }

    public void setOrderTip(String orderTip) {
        this.orderTip = orderTip;
    }

    /**
     * The courier company.
     */
    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    /**
     * The tracking number.
     */
    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @JSONField(serialize = false)
    @Override
    public int getItemType() {
        return status >= 0 && status <= 4 ? status : -1;
    }
}
