/*
 * Wraps the letter groups of a search response and reuses SearchProjectBean's group type. The
 * array stays null until it is set.
 */
package com.draveno.main.bean.selected;

/**
 * 全部精选资料搜索结果，按首字母分组
 */
public class SearchBean {

    private SearchProjectBean.SearchSelectedGroupBean[] list;

    public SearchProjectBean.SearchSelectedGroupBean[] getList() {
        return list;
    }

    public void setList(SearchProjectBean.SearchSelectedGroupBean[] list) {
        this.list = list;
    }
}
