package com.draveno.common.pay;

/**
 * Hears how a payment through a pay channel ended.
 */
public interface PayCallback {
    void onSuccess();

    void onFailed();
}
