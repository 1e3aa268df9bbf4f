/*
 * One entry of the personal-centre feature list: an id, a label, a link, an image, a string of
 * extra data and a count. It holds them with plain getters and setters and has no logic. Until
 * they are set, the int fields read 0 and the strings read null.
 */
package com.draveno.common.bean;

/**
 * 个人中心功能项
 */
public class UserItemBean {

    private int id;
    private String name;
    private String href;
    private String thumb;
    private String data;
    private int nums;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
