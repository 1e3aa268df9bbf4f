/*
 * An exam parsed from JSON, plus display helpers. Most fields map by their names, and donum maps
 * to doNum. com and recom are kept out of JSON both ways, so they are filled through their
 * setters. getFormatNums and getFormatDoNum build localized text from string resources and are
 * left out of serialization.
 */
package com.draveno.homework.exam.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.draveno.common.utils.WordUtil;
import com.draveno.homework.R;
import com.draveno.inside.bean.ProjectBean;

import java.util.List;

/**
 * 一场考试。status：0 未开始，1、2 可考，3 已交卷（看成绩），4 答题中，5 已结束。
 * list 为详情的标签，com、recom 为必修和推荐课程。
 */
public class ExamBean {
    private String id;
    private String title;
    private String thumb;
    private String des;
    private int status;
    private int nums;
    /**
     * Read from the server key donum.
     */
    @JSONField(name = "donum")
    private int doNum;
    /**
     * Icon-and-text tags shown on the exam detail.
     */
    private List<Tag> list;
    private List<ProjectBean> com;
    private List<ProjectBean> recom;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public int getDoNum() {
        return doNum;
    }

    public void setDoNum(int doNum) {
        this.doNum = doNum;
    }

    public List<Tag> getList() {
        return list;
    }

    public void setList(List<Tag> list) {
        this.list = list;
    }

    /**
     * Excluded from JSON both ways: the required-course list is supplied through setCom, not by
     * parsing.
     */
    @JSONField(serialize = false, deserialize = false)
    public List<ProjectBean> getCom() {
        return com;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setCom(List<ProjectBean> com) {
        this.com = com;
    }

    /**
     * Excluded from JSON the same way as com; it is supplied through setRecom.
     */
    @JSONField(serialize = false, deserialize = false)
    public List<ProjectBean> getRecom() {
        return recom;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setRecom(List<ProjectBean> recom) {
        this.recom = recom;
    }

    /**
     * Puts nums into the exam_nums string resource through WordUtil; serialize=false keeps this
     * derived text out of JSON output.
     */
    @JSONField(serialize = false)
    public String getFormatNums() {
        return WordUtil.getString(R.string.exam_nums, nums);
    }

    /**
     * Does the same for doNum with exam_do_num, and is also left out of JSON output.
     */
    @JSONField(serialize = false)
    public String getFormatDoNum() {
        return WordUtil.getString(R.string.exam_do_num, doNum);
    }
}
