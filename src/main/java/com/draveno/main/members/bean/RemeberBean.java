/*
 * Plain data holder for one plan, read and written only through getter and setter pairs. It nests
 * lists of RemeberPackgeBean and RemeberRightsBean, so one instance carries a whole plan with its
 * choices and rights.
 */
package com.draveno.main.members.bean;

import java.util.List;

/**
 * A membership plan: its level id, name, whether the user holds it (status), its packages and rights.
 */
public class RemeberBean {
    private int id;
    private String name;
    /**
     * Plain int that the setter stores as given, with no range check.
     */
    private int status;
    private String membersTip;
    private String memberTip2;
    /**
     * The list setters store the reference they are given, so each list stays null until set and
     * later changes to that list show through here.
     */
    private List<RemeberPackgeBean> packgeList;
    private List<RemeberRightsBean> rightsList;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMembersTip() {
        return membersTip;
    }

    public void setMembersTip(String membersTip) {
        this.membersTip = membersTip;
    }

    public String getMemberTip2() {
        return memberTip2;
    }

    public void setMemberTip2(String memberTip2) {
        this.memberTip2 = memberTip2;
    }

    public List<RemeberPackgeBean> getPackgeList() {
        return packgeList;
    }

    public void setPackgeList(List<RemeberPackgeBean> packgeList) {
        this.packgeList = packgeList;
    }

    public List<RemeberRightsBean> getRightsList() {
        return rightsList;
    }

    public void setRightsList(List<RemeberRightsBean> rightsList) {
        this.rightsList = rightsList;
    }
}
