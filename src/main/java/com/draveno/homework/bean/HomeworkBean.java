/*
 * A homework assignment parsed from JSON, with its questions in answer. content0 and content1 are
 * left out of deserialization, so they are filled through their setters. Once parsing is done,
 * syncData must be called to push the assignment's status and review flag into every question. The
 * questions need these values before they report the right layout type and option states.
 */
package com.draveno.homework.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.draveno.detail.live.test.bean.QuestionStemBean;

import java.util.List;

/**
 * 一份作业：type 0 为点读（content 为图片），其他为题干；answer 为它的题目；
 * status 0 待完成，1 已完成（待批改），2 已超时，3 已批改。
 */
public class HomeworkBean {
    private String id;
    private String name;
    private int type;
    private int status;
    private int isreview;
    /**
     * Kept as strings, as sent by the server, and not converted to numbers here.
     */
    private String score;
    @JSONField(name = "score_total")
    private String scoreTotal;
    private int nums;
    @JSONField(name = "course_name")
    private String courseName;
    @JSONField(name = "class_name")
    private String className;
    @JSONField(name = "end_time")
    private String endTime;
    @JSONField(name = "status_title")
    private String statusTitle;
    /**
     * Excluded from JSON parsing, so it stays null until setContent0 is called.
     */
    @JSONField(deserialize = false)
    private List<String> content0;
    /**
     * Excluded from JSON parsing, so it stays null until setContent1 is called.
     */
    @JSONField(deserialize = false)
    private List<QuestionStemBean> content1;
    private List<HomeWorkQuestionBean> answer;

    /**
     * 把作业的批阅状态带到每道题上：已完成待批改的主观题显示为待批阅（7），选择题的选项按作答选中，
     * 填空题各空的正确答案写进选项。
     */
    public void syncData() {
        // With no question list there is nothing to sync.
        if (answer == null) {
            return;
        }
        for (HomeWorkQuestionBean bean : answer) {
            // Every question gets the assignment's own isreview value.
            bean.setIsreview(isreview);
            // Only status 1 (completed, not yet graded) sets the flag; a type-3 question then
            // reports item type 7 unless it is being revised.
            bean.setWaitReview(status == 1);
            // Comes after the flags and reads the answers parsed from rs and rs_user, so syncData
            // has to run after deserialization.
            bean.syncOptions();
        }
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsreview() {
        return isreview;
    }

    public void setIsreview(int isreview) {
        this.isreview = isreview;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreTotal() {
        return scoreTotal;
    }

    public void setScoreTotal(String scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public List<String> getContent0() {
        return content0;
    }

    public void setContent0(List<String> content0) {
        this.content0 = content0;
    }

    public List<QuestionStemBean> getContent1() {
        return content1;
    }

    public void setContent1(List<QuestionStemBean> content1) {
        this.content1 = content1;
    }

    public List<HomeWorkQuestionBean> getAnswer() {
        return answer;
    }

    public void setAnswer(List<HomeWorkQuestionBean> answer) {
        this.answer = answer;
    }
}
