package com.draveno.detail.course.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 课程目录的第二级（课时）：a lesson of a chapter. url, the address to play, comes only when the user
 * may study it (the course is free or bought, or the lesson is a trial).
 */
public class CourseLevel1Bean implements MultiItemEntity {
    private String id;
    private String name;
    private String length;
    private int trial;
    private String url;

    @Override
    public int getItemType() {
        return 1;
    }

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

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getTrial() {
        return trial;
    }

    public void setTrial(int trial) {
        this.trial = trial;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
