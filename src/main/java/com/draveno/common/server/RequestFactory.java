package com.draveno.common.server;

/**
 * Hands out the one request manager that every XxxAPI class sends its calls through.
 */
public class RequestFactory {
    private static final RequestManager REQUEST_MANAGER = new RequestManager();

    public static RequestManager getRequestManager() {
        return REQUEST_MANAGER;
    }
}
