/*
 * A plain holder for one option or blank, read and written by the adapters and by OptionHelper.
 * The select flag records the user's choice on choice questions, and isFullBankRight fills in the
 * right flag for each blank.
 */
package com.draveno.detail.live.test.bean;

/**
 * 题目的一个选项：name 为显示的字母（填空题为作答内容），title 为选项内容（填空题为正确答案），
 * index 为提交时用的序号。
 */
public class QuestionOption {
    private String name;
    private String title;
    private int index;
    private boolean right;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
