package com.draveno.main.active.view.proxy.btn;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.main.active.bean.ActiveBean;

/**
 * The bottom bar of an event's detail page, chosen by ActiveDetailActivity from how the event is
 * paid for. It gets the event after it is added and tells the listener when the user has joined.
 */
public abstract class AbsBottomActiveViewProxy extends RxViewProxy {
    protected ActiveBean mData;
    protected IBuyer.Listner mListner;

    public void setData(ActiveBean data) {
        mData = data;
    }

    public void setSuccessListner(IBuyer.Listner listner) {
        mListner = listner;
    }

    /**
     * The bar's main action; the base has none.
     */
    public void commit() {
    }
}
