/*
 * Holds one book-order statement as the server sends it. BookOrderModel.freshOrderStatement
 * receives it from BookAPI.getMyOrderStatement and posts it to every screen that watches the
 * statement.
 */
package com.draveno.shop.bean;

/**
 * 教辅订单统计：订单总数、总金额和各状态的订单数。
 */
public class OrderStatementBean {

    /**
     * Kept on its own: nothing here checks that it equals the sum of the four status counts.
     */
    private int orderCount;
    /**
     * The total stays as the server's text, so nothing here parses or rounds it.
     */
    private String sumPrice;
    private int unpaidCount;
    private int unShippedCount;
    private int receivedCount;
    private int completeCount;

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public int getUnpaidCount() {
        return unpaidCount;
    }

    public void setUnpaidCount(int unpaidCount) {
        this.unpaidCount = unpaidCount;
    }

    public int getUnShippedCount() {
        return unShippedCount;
    }

    public void setUnShippedCount(int unShippedCount) {
        this.unShippedCount = unShippedCount;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }
}
