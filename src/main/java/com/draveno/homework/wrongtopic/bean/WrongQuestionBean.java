package com.draveno.homework.wrongtopic.bean;

import com.draveno.homework.bean.HomeWorkQuestionBean;

/**
 * 错题本的一道题，answer 为它的题目和作答。
 */
public class WrongQuestionBean {
    private HomeWorkQuestionBean answer;

    public HomeWorkQuestionBean getAnswer() {
        return answer;
    }

    public void setAnswer(HomeWorkQuestionBean answer) {
        this.answer = answer;
    }
}
