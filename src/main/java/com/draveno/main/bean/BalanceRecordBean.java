/*
 * Holds one balance record as received: an id, an action name, the time it was added, a result and
 * a numeric type, each with a plain getter and setter. The time and result stay strings, and
 * nothing here parses them.
 */
package com.draveno.main.bean;

/**
 * 余额明细
 */
public class BalanceRecordBean {

    private String id;
    private String actionName;
    private String add_time;
    private String result;
    /**
     * Stays 0 when it is not set.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
