package com.draveno.detail.course.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 课程目录的第一级（章）: a header row (type 0) of the course catalogue that expands to its lessons.
 * DetailApi.getLessonList parses Course.GetLessonList into a list of these.
 */
public class CourseLevel0Bean extends AbstractExpandableItem<CourseLevel1Bean> implements MultiItemEntity {
    private String name;

    @Override
    public int getItemType() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The chapter's lessons ("list") are its sub-items.
     */
    public void setList(List<CourseLevel1Bean> list) {
        mSubItems = list;
    }
}
