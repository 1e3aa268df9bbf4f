/*
 * Both the description and the time stay as the server's strings; nothing here parses or sorts the
 * time.
 */
package com.draveno.shop.book.bean;

/**
 * 物流轨迹的一条：状态描述和时间。
 */
public class ViewLogisticsBean {

    private String status;
    private String time;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
