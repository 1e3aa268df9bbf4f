package com.draveno.common.server.observer;

import com.draveno.common.server.ServerException;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer whose subclasses need only onNext. A failed call is logged, and the server's msg of a
 * refused one is shown.
 */
public abstract class DefaultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        L.e(e.toString());
        if (e instanceof ServerException && e.getMessage() != null) {
            ToastUtil.show(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
