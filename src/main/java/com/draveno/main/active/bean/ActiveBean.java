/*
 * Holds one event as parsed: text fields are kept as given, and paytype, ifbuy and status are
 * ints. getNumTip and transform derive display text from the stored fields through string
 * resources. handlePrice has no setter and is filled only by transform.
 */
package com.draveno.main.active.bean;

import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;

/**
 * 活动: one event of the list and of its detail page. status is the list kind stamped by
 * ActiveApi (0 all, 1 mine); transform works out the price text shown on the detail page.
 */
public class ActiveBean {
    private String id;
    private String name;
    private String thumb;
    private String time;
    private String num;
    private String price;
    private String content;
    private int paytype;
    private int ifbuy;
    private int status;
    private String handlePrice;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Formats num into the active_tip6 resource string on each call, so it follows later setNum
     * changes.
     */
    public String getNumTip() {
        return WordUtil.getString(R.string.active_tip6, num);
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getIfbuy() {
        return ifbuy;
    }

    public void setIfbuy(int ifbuy) {
        this.ifbuy = ifbuy;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null until transform has run; transform must run again after price or paytype changes.
     */
    public String getHandlePrice() {
        return handlePrice;
    }

    /**
     * Paid events (paytype 1) show their price, the others "免费".
     */
    public void transform() {
        // Only paytype 1 counts as paid. Paytype 1 with price "30" gives "￥30", while paytype 0, 2
        // or any other value gives the free string. The price is added as stored, with no
        // rounding.
        handlePrice = paytype == 1 ? "￥" + price : WordUtil.getString(R.string.free);
    }
}
