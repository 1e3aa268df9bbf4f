package com.draveno.inside.view;

import com.draveno.common.proxy.RxViewProxy;

/**
 * A view proxy fed with data by its host (setData, then notifyDataChanged to show it); it tells the
 * host through its NotifyListner when its data ran out of date (a countdown ended).
 */
public abstract class NotifyViewProxy<T> extends RxViewProxy {
    protected NotifyListner mNotifyListner;

    public abstract void setData(T data);

    public void setNotifyListner(NotifyListner notifyListner) {
        mNotifyListner = notifyListner;
    }

    public interface NotifyListner {
        void notifyData();
    }
}
