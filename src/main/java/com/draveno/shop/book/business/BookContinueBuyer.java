/*
 * Pays an order that already exists, with the same dialog-then-request flow as BookBuyer but keyed
 * by order number instead of item and address. buyBook stores the order number and shows a payment
 * dialog with the total, and choosing a method stores its id and starts buy. buy sends
 * BookAPI.buyContinueShoporder and then branches like BookBuyer: a non-zero code goes to onError,
 * payment id "5" succeeds at once, and any other method goes through a lazily created
 * PayPresenter. onClear releases the presenter and drops the activity reference.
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

public class BookContinueBuyer {
    private IBuyer.Listner mListner;
    private PayPresenter mPayPresenter;
    private FragmentActivity mContext;
    /**
     * Sent as orderno in the request, not the server order id used for payment below.
     */
    private String orderId;// 订单ID
    private String payId;// 支付方式ID

    /**
     * Unlike BookBuyer, the dialog is not told to hide its unit.
     */
    public void buyBook(FragmentActivity context, String orderId, String totalPrice) {
        mContext = context;
        this.orderId = orderId;
        ChargePayDialogFragment fragment = new ChargePayDialogFragment();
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

    /**
     * After clearing, a new buyBook call is what sets the activity again.
     */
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
        // Only onNext is overridden, so request errors are left to DefaultObserver.
        BookAPI.buyContinueShoporder(orderId, payId).subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(Data<JSONObject> s) {
                int code = s.getCode();
                // The server message is toasted whether or not the order was accepted.
                ToastUtil.show(s.getMsg());
                // A refused order has no info to pay.
                if (code != 0) {
                    if (mListner != null) {
                        mListner.onError(code);
                    }
                    return;
                }
                // The first info object carries money and orderid for the payment step.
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
                // Replaced on each attempt, so a reused presenter reports only the latest attempt.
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
                            // -1 marks a failed payment rather than a refused order.
                            mListner.onError(-1);
                        }
                    }
                });
                mPayPresenter.pay(payId, money, WordUtil.getString(R.string.goods), jsonObject, orderId);
            }
        });
    }

}
