/*
 * Groups study stage beans under one stage name. The list stays null if it is never set, so
 * callers must check it before iterating.
 */
package com.draveno.main.bean;

import java.util.List;

/**
 * 学段分组
 */
public class StudyStageSectionBean {

    private String name;
    private List<StudyStageBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StudyStageBean> getList() {
        return list;
    }

    public void setList(List<StudyStageBean> list) {
        this.list = list;
    }
}
