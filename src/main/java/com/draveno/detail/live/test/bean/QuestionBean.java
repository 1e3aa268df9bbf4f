/*
 * Holds one question as parsed by fastjson, plus the answer state gathered while the test is
 * taken. The option list is built lazily from the "nums" count the first time getOptionList is
 * called. From then on getOptionIndex reports the list's size, not the stored count. The right
 * field is a nullable Boolean, so callers can tell "not yet judged" (getIsRight is null) apart
 * from "judged wrong".
 */
package com.draveno.detail.live.test.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 一道题：题型（0 判断，1 单选，2 多选，3 主观，4 填空，5 不定项），正确答案、用户作答和选项。
 * 选择题的选项按 nums 个数生成，序号从 1 起，名称为 A、B、C……；填空题每个空一个选项。
 */
public class QuestionBean {
    private int type;
    private float score;
    private String answer;
    private String selfAnswer;
    private SelfAnswerBean userAnswer;
    /**
     * Mapped from the JSON key "nums"; it holds a count of options, not a position.
     */
    @JSONField(name = "nums")
    private int optionIndex;
    private List<QuestionOption> optionList;
    private Boolean right;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSelfAnswer() {
        return selfAnswer;
    }

    public void setSelfAnswer(String selfAnswer) {
        this.selfAnswer = selfAnswer;
    }

    public SelfAnswerBean getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(SelfAnswerBean userAnswer) {
        this.userAnswer = userAnswer;
    }

    /**
     * Before a list exists this returns the raw count; once a list exists, its size wins, e.g.
     * nums 4 with a 3-item list set gives 3.
     */
    public int getOptionIndex() {
        return optionList != null ? optionList.size() : optionIndex;
    }

    public void setOptionIndex(int optionIndex) {
        this.optionIndex = optionIndex;
    }

    public List<QuestionOption> getOptionList() {
        // The list is built only once; with nums of 0 or less it stays null and null is returned.
        // For example, nums 3 on a choice question gives options with index 1, 2, 3 named A, B, C.
        // For type 4 (fill-in) the names stay null so they can hold the user's text.
        if (optionList == null && optionIndex > 0) {
            optionList = new ArrayList<>(optionIndex);
            for (int i = 0; i < optionIndex; i++) {
                QuestionOption option = new QuestionOption();
                option.setIndex(i + 1);
                if (type != 4) {
                    option.setName(String.valueOf((char) ('A' + i)));
                }
                optionList.add(option);
            }
        }
        return optionList;
    }

    public void setOptionList(List<QuestionOption> optionList) {
        this.optionList = optionList;
    }

    public boolean isRight() {
        return right != null && right;
    }

    /**
     * Setting this, even to false, makes getIsRight non-null.
     */
    public void setRight(boolean right) {
        this.right = right;
    }

    /**
     * null 表示还没有判过对错。
     */
    @JSONField(serialize = false, deserialize = false)
    public Boolean getIsRight() {
        return right;
    }
}
