/*
 * Holds one grade's id, display name and checked flag. The flag is the IChecker state that
 * StudyStageAdapter reads to restore a button and writes from the radio group's callbacks.
 */
package com.draveno.main.bean;

import com.draveno.inside.busniess.ui.IChecker;

/**
 * 学段
 */
public class StudyStageBean implements IChecker {

    private String id;
    private String name;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
