/*
 * Forms a menu tree in which each node has an id, a name and its child nodes in son. son stays
 * null when it is never set.
 */
package com.draveno.main.bean.selected;

/**
 * 精选资料分类菜单
 */
public class SearchMenu {

    private String id;
    private String name;
    private SearchMenu[] son;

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

    public SearchMenu[] getSon() {
        return son;
    }

    public void setSon(SearchMenu[] son) {
        this.son = son;
    }
}
