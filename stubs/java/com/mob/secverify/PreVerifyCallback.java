package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

/**
 * Stand-in for Mob SecVerify's PreVerifyCallback: the outcome of the operator pre-check.
 */
public interface PreVerifyCallback {

    void onComplete(Void unused);

    void onFailure(VerifyException e);
}
