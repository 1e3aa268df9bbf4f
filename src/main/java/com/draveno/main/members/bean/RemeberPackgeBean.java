/*
 * Holds one package's id, time, price and tip as strings, plus a checked flag that lives on the
 * bean itself and is toggled through setChecked. IMutiRadioChecker is met by two methods: the
 * displayed content is the formatted price, and every package reports the same item type.
 */
package com.draveno.main.members.bean;

import com.draveno.common.adapter.radio.IMutiRadioChecker;

/**
 * A package of a plan (a length of membership at a price), one choice of RemeberPackgeAdapter.
 */
public class RemeberPackgeBean implements IMutiRadioChecker {
    private String id;
    private String time;
    private String price;
    private String tip;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Prefixes the full-width yen sign to the raw price string with no parsing, e.g. "30" becomes
     * "￥30".
     */
    public String getFormatPrice() {
        return "￥" + price;
    }

    @Override
    public String getContent() {
        return getFormatPrice();
    }

    /**
     * Returns 0 for every package, whatever its fields hold.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
