package com.draveno.main.bean;

import com.draveno.common.adapter.radio.IMutiRadioChecker;

/**
 * A tab of a title row: its id and the name shown.
 */
public class TitleBean implements IMutiRadioChecker {
    private String id;
    private String name;
    private boolean checked;

    public TitleBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getContent() {
        return name;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
