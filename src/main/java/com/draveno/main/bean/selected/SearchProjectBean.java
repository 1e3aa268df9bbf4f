package com.draveno.main.bean.selected;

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

    public static class SearchSelectedGroupBean {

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
    }
}
