package com.draveno.shop.groupwork.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 拼团成员。The item type is the user type: 0 the leader, 1 a member, 2 an open slot.
 */
public class GroupWorkUserBean implements MultiItemEntity {

    private String avatar;
    private int groupUserType = 1;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGroupUserType() {
        return groupUserType;
    }

    public void setGroupUserType(int groupUserType) {
        this.groupUserType = groupUserType;
    }

    @Override
    public int getItemType() {
        return groupUserType;
    }
}
