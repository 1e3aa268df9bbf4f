package com.draveno.main.bean;

/**
 * 通知
 */
public class NoticeBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
