/*
 * Wraps RxJava timers so callers get a callback on the Android main thread, either once after a
 * delay or repeatedly at a fixed period. Both modes store their subscription in the same field, so
 * cancel disposes whichever was subscribed last.
 */
package com.draveno.homework.busniess;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxTimer{
    private Disposable mDisposable;
    /**
     * milliseconds毫秒后执行next操作
     */
    public void timer(long milliseconds,final RxAction rxAction){
        // This emits a single 0 after the delay, and onComplete then disposes the subscription, so
        // a later cancel does nothing.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if(rxAction!=null){
                            rxAction.action(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                       cancel();
                    }
                });
    }
    public void interval(long milliseconds,final RxAction rxAction){
        // This emits 0, 1, 2 and so on, once per period, with the first tick after one period. It
        // runs until cancel disposes it, and the number passed to the action is that tick count.
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if(rxAction!=null){
                            rxAction.action(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public void cancel(){
        // Checking isDisposed makes repeated cancel calls harmless.
        if(mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    public interface RxAction {
        void action(long number);
    }

}
