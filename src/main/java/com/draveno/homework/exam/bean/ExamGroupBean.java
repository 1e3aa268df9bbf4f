/*
 * Pairs a section title with the ProjectBean courses listed under it, as a plain holder with no
 * logic.
 */
package com.draveno.homework.exam.bean;

import com.draveno.inside.bean.ProjectBean;

import java.util.List;

/**
 * 考试详情里的一组课程（必修或推荐）。
 */
public class ExamGroupBean {
    private String title;
    private List<ProjectBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProjectBean> getData() {
        return data;
    }

    public void setData(List<ProjectBean> data) {
        this.data = data;
    }
}
