package com.draveno.main.members.bean;

import java.util.List;

/**
 * 我的会员: the user's level (0 none, 1 VIP, 2 SVIP), its name and end time, and the two plans (normal, super) on offer.
 */
public class MyRemeberBean {
    private int id;
    private String name;
    private String endTime;
    private List<RemeberBean> viplist;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<RemeberBean> getViplist() {
        return viplist;
    }

    public void setViplist(List<RemeberBean> viplist) {
        this.viplist = viplist;
    }
}
