/*
 * Bottom action bar for a book order's detail screen. A factory picks a concrete subclass from an
 * integer status, initView wires six buttons to one click handler, and onClick sends each button
 * to a flow on the order given by setOrderBean. Cancel, delete and receive first show a
 * confirmation dialog, then call a BookAPI endpoint bound to the lifecycle. Pay goes through a
 * BookContinueBuyer that is kept and reused. Each flow that succeeds calls
 * BookOrderModel.sendOrderChangeEvent with the order id, while viewing logistics only opens
 * ViewLogisticsActivity.
 */
package com.draveno.shop.book.view.proxy.order;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.shop.R;
import com.draveno.shop.book.api.BookAPI;
import com.draveno.shop.book.bean.BookOrderBean;
import com.draveno.shop.book.business.BookContinueBuyer;
import com.draveno.shop.book.business.BookOrderModel;
import com.draveno.shop.book.view.activity.ViewLogisticsActivity;

/**
 * Abstract, so only the five subclasses chosen in create are built here; the class is itself the
 * click listener for every bottom button.
 */
public abstract class AbsOderDetailBottomViewProxy extends RxViewProxy implements View.OnClickListener {

    /**
     * Order that every action works on; it stays null until setOrderBean is called, and while it
     * is null onClick ignores every tap.
     */
    private BookOrderBean mOrderBean;
    /**
     * Created on the first pay tap and reused for later taps, with its listener replaced each
     * time.
     */
    private BookContinueBuyer mBookContinueBuyer;

    public void setOrderBean(BookOrderBean orderBean) {
        mOrderBean = orderBean;
    }

    /**
     * Maps 0 to WaitPayODBottomViewProxy, 1 to WaitDeliveredOdBottomViewProxy, 2 to
     * WaitReceiveOdViewProxy, 3 to CompeleteODViewProxy and 4 to WaitEvaluateODViewProxy; any
     * other value returns null, so callers must check the result.
     */
    public static AbsOderDetailBottomViewProxy create(int showBottomType) {
        AbsOderDetailBottomViewProxy proxy = null;
        switch (showBottomType) {
            case 1://待发货
                proxy = new WaitDeliveredOdBottomViewProxy();
                break;
            case 0://待支付
                proxy = new WaitPayODBottomViewProxy();
                break;
            case 2://待收货
                proxy = new WaitReceiveOdViewProxy();
                break;
            case 3://完成
                proxy = new CompeleteODViewProxy();
                break;
            case 4://待评价
                proxy = new WaitEvaluateODViewProxy();
                break;
        }
        return proxy;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // All six ids share one listener, and onClick tells them apart by view id.
        setOnClickListner(R.id.btn_cancel, this);
        setOnClickListner(R.id.btn_buy, this);
        setOnClickListner(R.id.btn_check_wuliu, this);
        setOnClickListner(R.id.btn_buy_again, this);
        setOnClickListner(R.id.btn_delete, this);
        setOnClickListner(R.id.btn_take_goods, this);
    }


    @Override
    public void onClick(View v) {
        // Drops the tap when ClickUtil.canClick() returns false or no order has been set, so every
        // branch below can use mOrderBean without its own null check.
        if (!ClickUtil.canClick() || mOrderBean == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_check_wuliu) {//查看物流
            toViewLogistics();
        } else if (id == R.id.btn_buy_again) {//再来一单
            againOrder();
        } else if (id == R.id.btn_delete) {//删除
            openDeleteConfrimDialog(mOrderBean);
        } else if (id == R.id.btn_cancel) {//取消
            openCancleOrderDialog(mOrderBean);
        } else if (id == R.id.btn_buy) {//buy pay
            buy();
        } else if (id == R.id.btn_take_goods) { //收货
            // Receiving needs only the id, which the dialog callback keeps.
            openTakeGoodsDialog(mOrderBean.getOrderId());
        }
    }

    /**
     * 申请退款
     */
    public void toRefund() {

    }

    /**
     * 收货
     */
    private void openTakeGoodsDialog(String orderId) {
        // Confirmation comes first, and takeGoods runs only from the confirm callback.
        DialogUitl.showSimpleDialog(getActivity(), "为保障权益请收到货确认无误后,再确认收货", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                takeGoods(orderId);
            }
        });
    }

    private void takeGoods(final String orderId) {
        // The call is bound to this proxy's lifecycle through bindToLifecycle; a false result
        // posts no event and leaves the order as it was.
        BookAPI.receiveOrder(orderId)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            BookOrderModel.sendOrderChangeEvent(orderId);
                        }
                    }
                });
    }

    /**
     * buy
     */
    private void buy() {
        if (mBookContinueBuyer == null) {
            mBookContinueBuyer = new BookContinueBuyer();
        }
        // The id is held in a final local, so the success callback posts the event for the order
        // that was paid even if setOrderBean changes later.
        final String id = mOrderBean.getOrderId();
        mBookContinueBuyer.buyBook(getActivity(), id
                , mOrderBean.getPayPrice());
        // Only success reports back, by posting the order change event; cancel and error leave the
        // screen as it was.
        mBookContinueBuyer.setListner(new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                BookOrderModel.sendOrderChangeEvent(id);
            }

            @Override
            public void onCancle() {

            }

            @Override
            public void onError(int order_buy_code) {

            }
        });
    }

    /**
     * 再来一单
     */
    protected void againOrder() {
    }

    /**
     * 打开取消订单的弹窗
     */
    private void openCancleOrderDialog(final BookOrderBean orderBean) {
        DialogUitl.showSimpleDialog(getActivity(), "是否取消订单?", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // Reads the id from the bean captured when the dialog opened, not from the current
                // mOrderBean.
                cancleOrder(orderBean.getOrderId());
            }
        });
    }

    /**
     * 取消订单
     *
     * @param id
     */
    private void cancleOrder(final String id) {
        // Same pattern as takeGoods: a call bound to the lifecycle, and an event only when the
        // server returns true.
        BookAPI.cancleOrder(id)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            BookOrderModel.sendOrderChangeEvent(id);
                        }
                    }
                });
    }


    /**
     * 打开删除的弹窗
     */
    private void openDeleteConfrimDialog(final BookOrderBean orderBean) {
        DialogUitl.showSimpleDialog(getActivity(), "是否删除订单?", new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                deleteOrder(orderBean);
            }
        });
    }

    /**
     * 删除订单
     *
     * @param orderBean
     */
    private void deleteOrder(BookOrderBean orderBean) {
        // The id is read before the call, so the success callback needs no reference to the bean.
        final String orderId = orderBean.getOrderId();
        BookAPI.deleteOrder(orderId)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<Boolean>(getActivity()) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if (aBoolean) {
                            // Only delete shows a toast; cancel and receive just post the event.
                            ToastUtil.show("删除成功");
                            BookOrderModel.sendOrderChangeEvent(orderId);
                        }
                    }
                });
    }


    /**
     * 去查看物流
     */
    private void toViewLogistics() {
        // Passes the whole order bean, not only its id, to the logistics screen.
        ViewLogisticsActivity.forward(getActivity(),mOrderBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
