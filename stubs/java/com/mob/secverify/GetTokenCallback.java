package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

/**
 * Stand-in for Mob SecVerify's GetTokenCallback: the tokens from the verify page, or why there are
 * none.
 */
public interface GetTokenCallback {

    void onComplete(VerifyResult verifyResult);

    void onFailure(VerifyException e);
}
