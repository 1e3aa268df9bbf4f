package com.draveno.main.spread.bean;

/**
 * A pop-up advert: its id, picture and the page it opens.
 */
public class AdvertBean {
    private String id;
    private String thumb;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
