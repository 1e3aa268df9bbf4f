/*
 * Runs a paid membership purchase in two stages. buy stores the package and shows a
 * ChargePayDialogFragment with its price. When the user picks a payment method, buyNow creates an
 * order through VIpAPI.payVip. On code 0 the order id and info object go to PayPresenter, whose
 * callback reports success, or error -1, to the listener. A non-zero code only shows a toast.
 * setGoodsName should be called before buying, because its value is passed into the payment.
 */
package com.draveno.main.members.business;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.CoinPayBean;
import com.draveno.common.pay.PayCallback;
import com.draveno.common.pay.PayPresenter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.view.dialog.ChargePayDialogFragment;
import com.draveno.main.R;
import com.draveno.main.members.api.VIpAPI;
import com.draveno.main.members.bean.RemeberPackgeBean;

public class MoneyMemberBuyer {
    private FragmentActivity mContext;
    /**
     * Created once per buyer; its pay callback is replaced on each successful order.
     */
    private PayPresenter mPayPresenter;
    private String mGoodsName;
    private RemeberPackgeBean mPackgeBean;


    public MoneyMemberBuyer(FragmentActivity context) {
        mContext = context;
        mPayPresenter = new PayPresenter(context);
    }

    public void setGoodsName(String goodsName) {
        mGoodsName = goodsName;
    }

    public void buy(RemeberPackgeBean packgeBean, String vipid, IBuyer.Listner listner) {
        mPackgeBean = packgeBean;
        // The package id is sent as the order type, while the chosen payment method id becomes
        // payid.
        String type = packgeBean.getId();
        ChargePayDialogFragment fragment = new ChargePayDialogFragment();
        fragment.setMoneyString(mPackgeBean.getPrice());
        fragment.setActionListener(new ChargePayDialogFragment.ActionListener() {
            @Override
            public void onChargeClick(CoinPayBean coinPayBean) {
                // vipid, type and listner are captured from this buy call, so each dialog keeps
                // its own values.
                buyNow(coinPayBean.getId(), vipid, type, listner);
            }
        });
        fragment.show(mContext.getSupportFragmentManager());
    }

    private void buyNow(String id, String vipid, String type, IBuyer.Listner listner) {
        VIpAPI.payVip(id, vipid, type).subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(Data<JSONObject> jsonObjectData) {
                int code = jsonObjectData.getCode();
                if (code != 0) {
                    ToastUtil.show(jsonObjectData.getMsg());
                    return;
                }
                // When the payment method id is "5", the listener is told of success right after
                // the order call succeeds, and the code still goes on to the payment step below.
                if(code==0&& StringUtil.equals(id,"5")){
                    if (listner != null) {
                        listner.onSuccess();
                    }
                }
                JSONObject data = jsonObjectData.getInfo_0();
                String orderId = data.getString("orderid");


                //去支付
                mPayPresenter.setPayCallback(new PayCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(R.string.pay_success);
                        if (listner != null) {
                            listner.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (listner != null) {
                            listner.onError(-1);
                        }
                    }
                });
                // mPackgeBean is read from the field set by the latest buy call, not from a value
                // captured when this order was made.
                mPayPresenter.pay(id, mPackgeBean.getPrice(), mGoodsName, data, orderId);
            }
        });
    }
}
