/*
 * Holds three strings that are set independently; nothing here checks them, and each stays null
 * until its setter is called.
 */
package com.draveno.main.members.bean;

/**
 * One right of a membership plan.
 */
public class RemeberRightsBean {
    private String name;
    private String tip;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
