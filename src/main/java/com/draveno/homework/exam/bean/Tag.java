/*
 * A plain holder pairing an icon address with a label, listed in ExamBean's list.
 */
package com.draveno.homework.exam.bean;

/**
 * 考试详情的一个标签：图标和文字（如时长、总分）。
 */
public class Tag {
    private String text;
    private String img;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
