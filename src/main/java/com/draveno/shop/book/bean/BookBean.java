package com.draveno.shop.book.bean;

import java.util.List;

/**
 * 教辅（图书）商品，也是教辅订单里的一项。BookCommitOrderActivity gets a list of them as JSON.
 */
public class BookBean {

    private String id;
    private String name;
    private String price;
    private String thumb;
    private List<String> thumbList;
    private int buynums;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The price in yuan as a number string, e.g. "29.90"; the order total parses it.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The price as the lists show it.
     */
    public String getPriceTip() {
        return price == null ? "" : "￥" + price;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * The detail page's gallery; when empty it shows thumb alone.
     */
    public List<String> getThumbList() {
        return thumbList;
    }

    public void setThumbList(List<String> thumbList) {
        this.thumbList = thumbList;
    }

    /**
     * How many have been sold.
     */
    public int getBuynums() {
        return buynums;
    }

    public void setBuynums(int buynums) {
        this.buynums = buynums;
    }
}
