package com.mob.secverify.datatype;

/**
 * Stand-in for Mob SecVerify's VerifyResult: the tokens that the verify page hands back.
 */
public class VerifyResult {
    private final String mOpToken;
    private final String mToken;
    private final String mOperator;

    public VerifyResult(String opToken, String token, String operator) {
        mOpToken = opToken;
        mToken = token;
        mOperator = operator;
    }

    public String getOpToken() {
        return mOpToken;
    }

    public String getToken() {
        return mToken;
    }

    public String getOperator() {
        return mOperator;
    }
}
