/*
 * One group-size option in a radio list for starting a group-buy, with the selection flag kept on
 * the option itself. getContent labels the option with the size followed by "人团", so "3" shows as
 * "3人团". getId returns the bare size string, so a default size can be matched against it. The item
 * type is fixed at 0.
 */
package com.draveno.shop.groupwork.bean;

import com.draveno.common.adapter.radio.IMutiRadioChecker;

/**
 * 发起拼团时可选的一档：成团人数和拼团价，取自项目 extra 的 pink_price。Its id is the number of
 * people, which is what extra.money_pink_nums names as the default.
 */
public class GroupWorkSelectBean implements IMutiRadioChecker {

    private String num;
    private String price;
    private boolean checked;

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

    @Override
    public String getContent() {
        return num + "人团";
    }

    @Override
    public String getId() {
        return num;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
