/*
 * A news item whose title, des, url and thumb are plain strings, each read and written through its
 * own getter and setter with no checks, and null until set.
 */
package com.draveno.main.news.bean;

/**
 * 资讯
 */
public class NewsBean {

    private String title;
    private String des;
    private String url;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
