/*
 * One selectable question bank in the picker list. check holds whether it is selected, and group
 * points back to the group that lists it.
 */
package com.draveno.homework.exam.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 刷题的一个题库，group 为它所在的分组。
 */
public class BrushQusongestionBean1 implements MultiItemEntity {
    private String id;
    private String title;
    /**
     * Selection state toggled in the list; it is also read and written through JSON, since it has
     * no annotation.
     */
    private boolean check;
    /**
     * A back reference: this bank's group holds the bank in its own list.
     */
    private BrushQusongestionBean0 group;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Kept out of JSON both ways, because serializing group would follow its list back to this
     * bank in a loop.
     */
    @JSONField(serialize = false, deserialize = false)
    public BrushQusongestionBean0 getGroup() {
        return group;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setGroup(BrushQusongestionBean0 group) {
        this.group = group;
    }
}
