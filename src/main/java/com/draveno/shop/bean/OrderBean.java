package com.draveno.shop.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;

import java.util.List;

/**
 * 课程订单。state 0 unpaid, 1 paid, -1 cancelled. OrderDetailActivity gets it as JSON, so every
 * property has a getter and a setter of the same key.
 */
public class OrderBean {

    private String id;
    /**
     * The order number the server's Orders.* services take.
     */
    @JSONField(name = "orderid")
    @SerializedName("orderid")
    private String orderId;
    private String money;
    private int state;
    @JSONField(name = "state_string")
    @SerializedName("state_string")
    private String stateString;
    @JSONField(name = "add_time")
    @SerializedName("add_time")
    private String addTime;
    /**
     * The name of the channel it was paid with.
     */
    private String paytype;
    /**
     * Seconds left to pay an unpaid order.
     */
    @JSONField(name = "pay_time")
    @SerializedName("pay_time")
    private long payTime;
    @JSONField(name = "discount_money")
    @SerializedName("discount_money")
    private float discountMoney;
    private int ispink;
    private List<ProjectBean> projectList;

    /**
     * Drops the price text the projects carry from earlier screens, so each row shows the price
     * actually paid.
     */
    public void clear() {
        if (projectList == null) {
            return;
        }
        for (ProjectBean projectBean : projectList) {
            projectBean.setHandlePrice(null);
            projectBean.setShowActualPrice(true);
        }
    }

    @JSONField(serialize = false)
    public boolean isPinkOrder() {
        return ispink == 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateString() {
        return stateString;
    }

    public void setStateString(String stateString) {
        this.stateString = stateString;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public float getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(float discountMoney) {
        this.discountMoney = discountMoney;
    }

    public int getIspink() {
        return ispink;
    }

    public void setIspink(int ispink) {
        this.ispink = ispink;
    }

    public List<ProjectBean> getProjectList() {
        return projectList;
    }

    /**
     * Each entry becomes the subclass its sort names, as ProjectDataHelper.valueProject builds it.
     */
    public void setProjectList(JSONArray projectList) {
        this.projectList = projectList == null ? null : ProjectDataHelper.formatProject(projectList);
    }
}
