package com.draveno.shop.book.business;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.shop.bean.OrderStatementBean;
import com.draveno.shop.book.api.BookAPI;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * The book orders' shared news: the statement (counts per status, "Shoporders.GetNums") handed to
 * whoever watches it, and the id of an order that changed.
 */
public class BookOrderModel {
    private static final String ORDER_STATEMENT = "book_order_statement";
    private static final String ORDER_CHANGE = "book_order_change";

    /**
     * Asks the server for the statement again and hands it to the watchers.
     */
    public static void freshOrderStatement() {
        BookAPI.getMyOrderStatement().subscribe(new DefaultObserver<OrderStatementBean>() {
            @Override
            public void onNext(OrderStatementBean orderStatementBean) {
                LiveEventBus.get(ORDER_STATEMENT, OrderStatementBean.class).post(orderStatementBean);
            }
        });
    }

    public static void watchOrderStatementChange(LifecycleOwner owner, Observer<OrderStatementBean> observer) {
        LiveEventBus.get(ORDER_STATEMENT, OrderStatementBean.class).observe(owner, observer);
    }

    public static void sendOrderChangeEvent(String orderId) {
        LiveEventBus.get(ORDER_CHANGE, String.class).post(orderId);
    }

    public static void watchOrderChangeEvent(LifecycleOwner owner, Observer<String> observer) {
        LiveEventBus.get(ORDER_CHANGE, String.class).observe(owner, observer);
    }
}
