package com.draveno.common.bean;

/**
 * Told whether a form now holds everything it needs.
 */
public interface DataListner {
    void compelete(boolean isCompelete);
}
