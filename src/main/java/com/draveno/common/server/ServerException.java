package com.draveno.common.server;

/**
 * A reply whose code is not 0, with the server's code and msg.
 */
public class ServerException extends RuntimeException {
    private final int code;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
