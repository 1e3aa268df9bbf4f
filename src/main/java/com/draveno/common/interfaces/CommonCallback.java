package com.draveno.common.interfaces;

/**
 * A single result handed back to the caller.
 */
public interface CommonCallback<T> {
    void callback(T bean);
}
