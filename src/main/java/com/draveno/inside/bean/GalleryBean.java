/*
 * A plain holder for one image's id and thumbnail address, with no parsing or parcelling of its
 * own.
 */
package com.draveno.inside.bean;

/**
 * 图集中的一张图：图片地址和它的 id（调用方常把地址本身当作 id）。
 */
public class GalleryBean {

    private String id;
    private String thumb;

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
}
