/*
 * Holds a category's id and name as strings, with a getter and setter each, and checks neither.
 */
package com.draveno.shop.book.bean;

/**
 * 教辅分类，教辅商城的一个标签页。
 */
public class BookClassBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
