package com.draveno.common.proxy;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * A view proxy whose streams can be bound to it: they end when the proxy is destroyed.
 */
public abstract class RxViewProxy extends ButternifeViewProxy {
    private final BehaviorSubject<Boolean> mDestroyed = BehaviorSubject.create();

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(mDestroyed, true);
    }

    public <T> LifecycleTransformer<T> bindUntilOnDestoryEvent() {
        return RxLifecycle.bindUntilEvent(mDestroyed, true);
    }

    @Override
    void detach() {
        super.detach();
        mDestroyed.onNext(true);
    }
}
