/*
 * Each record becomes one row of MyIntegral2Activity's list, where action, addtime and nums are
 * shown as given; nums is a string, so no sign or number formatting is applied here.
 */
package com.draveno.main.spread.bean;

/**
 * One points record: what it was for, the change and when.
 */
public class IntegralRecordBean {
    private String action;
    private String nums;
    private String addtime;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
