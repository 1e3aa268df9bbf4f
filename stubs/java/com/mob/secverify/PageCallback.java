package com.mob.secverify;

/**
 * Stand-in for Mob SecVerify's PageCallback: events of the verify page.
 */
public interface PageCallback {

    void pageCallback(int code, String desc);
}
