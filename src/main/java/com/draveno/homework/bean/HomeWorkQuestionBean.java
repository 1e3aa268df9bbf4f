package com.draveno.homework.bean;

import com.draveno.detail.live.test.bean.QuestionBean;

/**
 * 作业里的一道题：在题目之外带着作答的图片、语音和订正状态。
 */
public class HomeWorkQuestionBean extends QuestionBean {
    private String selfImage;
    private String selfAudioUrl;
    private int voiceLength;
    private int isrevising;

    public String getSelfImage() {
        return selfImage;
    }

    public void setSelfImage(String selfImage) {
        this.selfImage = selfImage;
    }

    public String getSelfAudioUrl() {
        return selfAudioUrl;
    }

    public void setSelfAudioUrl(String selfAudioUrl) {
        this.selfAudioUrl = selfAudioUrl;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public void setIsrevising(int isrevising) {
        this.isrevising = isrevising;
    }
}
