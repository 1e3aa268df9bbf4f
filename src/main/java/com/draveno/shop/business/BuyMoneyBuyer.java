/*
 * Pays for one existing shop order with money. getPayMessage asks ShopAPI.payOrder for the chosen
 * pay type and the id from setOrderId, and getGoodsPrice returns the amount from setMoney. Both
 * setters must run before payment starts, or these values are null.
 */
package com.draveno.shop.business;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.business.buy.MoneyBuyer;
import com.draveno.shop.api.ShopAPI;

import io.reactivex.Observable;

public class BuyMoneyBuyer extends MoneyBuyer {
    private String mOrderId;

    public BuyMoneyBuyer(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Observable<Data<JSONObject>> getPayMessage(String payType) {
        return ShopAPI.payOrder(payType, mOrderId);

    }

    private String mMoney;

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    @Override
    public String getGoodsPrice() {
        return mMoney;
    }


    public void setMoney(String money) {
        mMoney=money;
    }
}
