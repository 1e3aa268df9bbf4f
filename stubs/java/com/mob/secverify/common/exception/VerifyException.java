package com.mob.secverify.common.exception;

/**
 * Stand-in for Mob SecVerify's VerifyException: why a one-key login step failed.
 */
public class VerifyException extends Exception {

    public VerifyException(String message) {
        super(message);
    }
}
