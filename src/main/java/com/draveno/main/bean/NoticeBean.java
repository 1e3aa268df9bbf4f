/*
 * Holds one notice as received: its id, title, content and add time, all strings with plain
 * accessors. NoticeAdapter shows every field except the id.
 */
package com.draveno.main.bean;

/**
 * 通知
 */
public class NoticeBean {
    private String id;
    private String title;
    private String content;
    private String addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
