package com.lzy.okgo.callback;

/**
 * Stand-in for OkGo's request callback (OkGo is served by no registry): the body of a finished
 * call, or its failure, told on the main thread.
 */
public interface Callback {
    void onSuccess(String body);

    void onError(Throwable e);
}
