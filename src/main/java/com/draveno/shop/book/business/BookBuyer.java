/*
 * Buys a shop item in two stages: buyBook stores the item and address and shows a payment dialog
 * with the total, and choosing a method there stores its id and starts buy. buy creates the order
 * through BookAPI.buyShoporder. A non-zero code goes to the listener's onError, payment id "5"
 * succeeds at once, and any other method hands the response to a PayPresenter that is created on
 * first need. onClear releases that presenter and drops the activity reference, and every listener
 * call is null-checked because a listener may never be set.
 */
package com.draveno.shop.book.business;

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
import com.draveno.shop.R;
import com.draveno.shop.book.api.BookAPI;

public class BookBuyer {
    private IBuyer.Listner mListner;
    /**
     * Created lazily on the first paid order and reused by later buys until onClear releases it.
     */
    private PayPresenter mPayPresenter;
    private FragmentActivity mContext;
    private String shopid;// 商品ID
    private String addrId;// 收货地址ID
    private String payId;// 支付方式ID

    /**
     * The item and address must be stored before the dialog is shown, because buy reads them only
     * later from the click callback.
     */
    public void buyBook(FragmentActivity context, String shopid, String addrId, String totalPrice) {
        mContext = context;
        this.shopid = shopid;
        this.addrId = addrId;
        ChargePayDialogFragment fragment = new ChargePayDialogFragment();
        // The dialog is told to hide its unit here; BookContinueBuyer does not make this call.
        fragment.setHideUnit(true);
        fragment.setMoneyString(totalPrice);
        fragment.setActionListener(new ChargePayDialogFragment.ActionListener() {
            @Override
            public void onChargeClick(CoinPayBean bean) {
                payId = bean.getId();
                buy();
            }
        });
        fragment.show(context.getSupportFragmentManager());
    }

    public void onClear() {
        if (this.mPayPresenter != null) {
            this.mPayPresenter.release();
            this.mPayPresenter = null;
        }
        this.mContext = null;
    }

    public void setListner(IBuyer.Listner listner) {
        this.mListner = listner;
    }

    private void buy() {
        // Only onNext is overridden, so request errors are left to DefaultObserver's own handling.
        BookAPI.buyShoporder(shopid, addrId, payId).subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(Data<JSONObject> s) {
                int code = s.getCode();
                // The server message is toasted for accepted and refused orders alike.
                ToastUtil.show(s.getMsg());
                // A refused order has no info to pay.
                if (code != 0) {
                    if (mListner != null) {
                        mListner.onError(code);
                    }
                    return;
                }
                // The money value is read before the method check, although only the payment
                // branch below uses it.
                JSONObject jsonObject = s.getInfo_0();
                String money = jsonObject.getString("money");
                //支付方式5下单成功即完成,无需再调起支付
                if (code == 0 && StringUtil.equals("5", payId)) {
                    if (mListner != null) {
                        mListner.onSuccess();
                    }
                    return;
                }
                // 其他支付方式,调起支付
                String orderId = jsonObject.getString("orderid");
                if (mPayPresenter == null) {
                    mPayPresenter = new PayPresenter(mContext);
                }
                // The callback is replaced on every paid order, so only the latest order's result
                // reaches the listener.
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
                            // -1 is reported for a failed payment, as opposed to the server code
                            // passed when the order is refused.
                            mListner.onError(-1);
                        }
                    }
                });
                // The presenter gets the method id, the amount, the goods label, the whole info
                // object and the server's order id.
                mPayPresenter.pay(payId, money, WordUtil.getString(R.string.goods), jsonObject, orderId);
            }
        });
    }

}
