/*
 * A plain holder for a user's answer to one question. Most fields take their JSON keys from their
 * own names. Three use @JSONField to map the keys review_voice, review_voice_time and audio_time.
 */
package com.draveno.detail.live.test.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户对一道题的作答（JSON 的 rs_user）：作答内容、是否正确、得分和老师的点评。
 */
public class SelfAnswerBean {
    private String rs;
    private int isok;
    private float score;
    private String review;
    @JSONField(name = "review_voice")
    private String reviewVoice;
    @JSONField(name = "review_voice_time")
    private int reviewVoiceLength;
    private String audio;
    /**
     * Kept as a String, while reviewVoiceLength is an int, so callers must parse it before doing
     * any arithmetic.
     */
    @JSONField(name = "audio_time")
    private String audioLength;

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public int getIsok() {
        return isok;
    }

    public void setIsok(int isok) {
        this.isok = isok;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getReviewVoice() {
        return reviewVoice;
    }

    public void setReviewVoice(String reviewVoice) {
        this.reviewVoice = reviewVoice;
    }

    public int getReviewVoiceLength() {
        return reviewVoiceLength;
    }

    public void setReviewVoiceLength(int reviewVoiceLength) {
        this.reviewVoiceLength = reviewVoiceLength;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }
}
