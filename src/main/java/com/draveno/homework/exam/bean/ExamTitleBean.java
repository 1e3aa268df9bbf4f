/*
 * A subject filter option in a radio-style list. It exposes its id, its name as the content, and a
 * checked flag through IMutiRadioChecker.
 */
package com.draveno.homework.exam.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.draveno.common.adapter.radio.IMutiRadioChecker;

/**
 * 考试的学科分类；id 为 "0" 的是“全部”。
 */
public class ExamTitleBean implements IMutiRadioChecker {
    private String id;
    private String name;
    private boolean checked;

    /**
     * Builds the "all" entry in code instead of from JSON. It starts unchecked, because the
     * checked field defaults to false.
     */
    public static ExamTitleBean allSubject() {
        ExamTitleBean bean = new ExamTitleBean();
        bean.setId("0");
        bean.setName("全部");
        return bean;
    }

    @Override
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

    /**
     * Returns name for the radio adapter; serialize=false keeps it from repeating name in JSON
     * output.
     */
    @JSONField(serialize = false)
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

    @JSONField(serialize = false)
    @Override
    public int getItemType() {
        // Every option uses layout type 0; serialize=false keeps this value out of JSON.
        return 0;
    }
}
