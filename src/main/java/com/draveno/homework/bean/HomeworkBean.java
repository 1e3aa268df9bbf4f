package com.draveno.homework.bean;

import java.util.List;

/**
 * 一份作业，answer 为它的题目。
 */
public class HomeworkBean {
    private List<HomeWorkQuestionBean> answer;

    public List<HomeWorkQuestionBean> getAnswer() {
        return answer;
    }

    public void setAnswer(List<HomeWorkQuestionBean> answer) {
        this.answer = answer;
    }
}
