/*
 * Carries a group-buy order's group id, group size and price as strings. The empty constructor
 * lets a JSON parser build it through the setters.
 */
package com.draveno.shop.groupwork.bean;

/**
 * 拼团下单信息：团 id（"0" 为发起新团）、成团人数和拼团价。ShopActivity gets it as JSON in "data2".
 */
public class GroupworkSimpleBean {

    private String pinkid;
    private String num;
    private String price;

    public GroupworkSimpleBean() {
    }

    /**
     * Leaves price null until setPrice is called.
     */
    public GroupworkSimpleBean(String pinkid, String num) {
        this.pinkid = pinkid;
        this.num = num;
    }

    public String getPinkid() {
        return pinkid;
    }

    public void setPinkid(String pinkid) {
        this.pinkid = pinkid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
