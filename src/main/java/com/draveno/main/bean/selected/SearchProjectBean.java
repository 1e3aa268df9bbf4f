/*
 * Holds the letter groups of search results. Each group is an expandable item whose sub-items are
 * its documents, taken from its list array whenever the base's sub-item list is unset.
 */
package com.draveno.main.bean.selected;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Arrays;
import java.util.List;

/**
 * 精选资料分类搜索结果，按首字母分组
 */
public class SearchProjectBean {

    private SearchSelectedGroupBean[] list;

    public SearchSelectedGroupBean[] getList() {
        return list;
    }

    public void setList(SearchSelectedGroupBean[] list) {
        this.list = list;
    }

    /**
     * A letter group: its header row (type 0) expands to its documents.
     */
    public static class SearchSelectedGroupBean extends AbstractExpandableItem<SearchSelectedBean> implements MultiItemEntity {

        private String first_chart;
        private SearchSelectedBean[] list;

        public String getFirst_chart() {
            return first_chart;
        }

        public void setFirst_chart(String first_chart) {
            this.first_chart = first_chart;
        }

        public SearchSelectedBean[] getList() {
            return list;
        }

        public void setList(SearchSelectedBean[] list) {
            this.list = list;
        }
    
        /**
         * The documents of the group, unless other sub-items were set.
         */
        @Override
        public List<SearchSelectedBean> getSubItems() {
            // Arrays.asList returns a fixed-size view backed by the array, so adding or removing
            // through it throws. A new view is made on each call until mSubItems is set, and if
            // both mSubItems and list are null the result is null.
            if (mSubItems == null && list != null) {
                return Arrays.asList(list);
            }
            return mSubItems;
        }

        @Override
        public int getItemType() {
            // Every group reports item type 0.
            return 0;
        }
    }
}
