/*
 * Holds one entry's name and count, both as strings, so the count is shown unformatted.
 */
package com.draveno.main.bean;

/**
 * 点赞榜单
 */
public class PraiseBean {

    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
