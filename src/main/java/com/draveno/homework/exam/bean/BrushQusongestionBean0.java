/*
 * A question-bank group parsed from JSON; it acts as the header row of the bank picker, and list
 * holds its banks.
 */
package com.draveno.homework.exam.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 刷题题库的一个分组，list 为组里可选的题库。
 */
public class BrushQusongestionBean0 implements MultiItemEntity {
    private String id;
    private String title;
    /**
     * SelectQuestionActivity places these banks directly after this header in its flat row list.
     */
    private List<BrushQusongestionBean1> list;

    @Override
    public int getItemType() {
        // Type 0 makes the multi-type adapter draw a group header; banks report type 1.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BrushQusongestionBean1> getList() {
        return list;
    }

    public void setList(List<BrushQusongestionBean1> list) {
        this.list = list;
    }
}
