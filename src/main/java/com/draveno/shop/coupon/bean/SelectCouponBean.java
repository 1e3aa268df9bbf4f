/*
 * Extends a coupon with the amount it takes off the current order, its label text and a checked
 * flag. Its IMutiRadioChecker methods can then show the row and mark the one choice.
 */
package com.draveno.shop.coupon.bean;

import com.draveno.common.adapter.radio.IMutiRadioChecker;

/**
 * 下单时可选的优惠券，带上它在这笔订单上抵扣的金额和显示的文字。The row with id "-1" stands for
 * "no coupon" and takes item type 0; every coupon takes 1.
 */
public class SelectCouponBean extends CouponBean implements IMutiRadioChecker {

    private double discount;
    private String text;
    private boolean checked;

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getContent() {
        // Returns the same text that setText stored, so the label and the content never differ.
        return text;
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
        // Compares the id as a string; a null id falls into type 1.
        return "-1".equals(getId()) ? 0 : 1;
    }
}
