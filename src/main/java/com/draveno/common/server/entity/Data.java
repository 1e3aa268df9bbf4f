package com.draveno.common.server.entity;

import java.util.List;

/**
 * The server's reply envelope: code (0 is success), msg, and info, an array of items.
 */
public class Data<T> {
    private int code;
    private String msg;
    private List<T> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getInfo() {
        return info;
    }

    public void setInfo(List<T> info) {
        this.info = info;
    }

    /**
     * How many items info has.
     */
    public int size() {
        return info == null ? 0 : info.size();
    }

    /**
     * The first item of info, or null when there is none.
     */
    public T getInfo_0() {
        return info == null || info.isEmpty() ? null : info.get(0);
    }
}
