/*
 * Runs a paid enrolment in three steps: show a payment-method dialog, send the enrolment with the
 * chosen method, then hand the returned order to the pay presenter. buyBook must come first,
 * because it stores the context, activity id, name and phone that buy reads. The dialog's click
 * sets payId and then triggers buy. Results reach the caller through the listener set by
 * setListner, which may be absent. onClear releases the presenter and the context when the owner
 * goes away.
 */
package com.draveno.main.active.business;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.CoinPayBean;
import com.draveno.common.pay.PayCallback;
import com.draveno.common.pay.PayPresenter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.view.dialog.ChargePayDialogFragment;
import com.draveno.main.active.api.ActiveApi;
import com.draveno.shop.R;

public class ActiveMoneyBuyer{

    private PayPresenter mPayPresenter;
    private FragmentActivity mContext;
    /**
     * Optional; every call on it is null-checked.
     */
    private IBuyer.Listner mListner;
    private String shopid;
    private String name;
    private String phone;

    public void buyBook(FragmentActivity context,String shopId, String name, String phone){
        this.mContext = context;
        this.shopid = shopId;
        this.name = name;
        this.phone = phone;
        ChargePayDialogFragment fragment = new ChargePayDialogFragment();
        fragment.setActionListener(new ChargePayDialogFragment.ActionListener() {
            @Override
            public void onChargeClick(CoinPayBean payBean) {
                payId = payBean.getId();
                buy();
            }
        });
        fragment.show(context.getSupportFragmentManager());
    }

    /**
     * Set from the method chosen in the dialog before each buy call, and sent both to the server
     * and to the presenter.
     */
    private String payId;
    private void buy(){
        ActiveApi.joinActive(shopid,name,phone,payId)
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> jsonObjectData) {
                        JSONObject jsonObject = jsonObjectData.getInfo_0();
                        int code = jsonObjectData.getCode();
                        // The server message is shown whatever the code; a refused enrolment has
                        // no order to pay.
                        ToastUtil.show(jsonObjectData.getMsg());
                        if (jsonObject == null) {
                            return;
                        }
                        // Read before the branch but used only on the payment path. The amount and
                        // the order id come from the first info object, and that object is also
                        // passed whole to the presenter.
                        String amount = jsonObject.getString("money");
                        // Only code 0 with pay id "5" ends here, without the pay presenter. Every
                        // other reply with an order falls through to payment.
                        if (code == 0) {
                            if (StringUtil.equals("5",payId)) {
                                if (mListner != null) {
                                    mListner.onSuccess();
                                }
                                return;
                            }
                        }
                        String orderId = jsonObject.getString("orderid");
                        // The presenter is created once per buyer and reused across repeated buys.
                        // Only its callback is replaced each time, so the latest reply owns the
                        // result.
                        if (mPayPresenter == null) {
                            mPayPresenter = new PayPresenter(mContext);
                        }
                        mPayPresenter.setPayCallback(new PayCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.show(R.string.pay_success);
                                if (mListner != null) {
                                    mListner.onSuccess();
                                }
                            }

                            @Override
                            public void onFailed() {
                                if (mListner != null) {
                                    // Payment failure is reported with code -1, the only error
                                    // code this class passes to the listener.
                                    mListner.onError(-1);
                                }
                            }
                        });
                        mPayPresenter.pay(payId,
                                amount, WordUtil.getString(R.string.goods),jsonObject,orderId);
                    }
                });
    }

    /**
     * Releases the presenter and drops the activity reference so neither is held after the owning
     * screen is done.
     */
    public void onClear() {
        if (mPayPresenter != null) {
            mPayPresenter.release();
            mPayPresenter = null;
        }
        mContext = null;
    }

    public void setListner(IBuyer.Listner mListner) {
        this.mListner = mListner;
    }
}
