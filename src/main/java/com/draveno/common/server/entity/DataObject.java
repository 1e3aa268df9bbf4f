package com.draveno.common.server.entity;

/**
 * The reply envelope with info as it came: an object, an array or a plain value.
 */
public class DataObject<T> {
    private int code;
    private String msg;
    private T info;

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

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }

    public boolean isSucc() {
        return code == 0;
    }
}
