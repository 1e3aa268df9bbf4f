/*
 * A plain holder for the stem of a question, read by QuestionTitleConvert. An empty or missing
 * thumb, audioUrl or videoUrl hides the matching part of the row. audioLength is passed together
 * with audioUrl to the audio player proxy.
 */
package com.draveno.detail.live.test.bean;

import java.util.List;

/**
 * 题干：题目文字、题型，以及可选的图片、音频和视频。
 */
public class QuestionStemBean {
    private String title;
    private int type;
    private String thumb;
    private String audioUrl;
    private int audioLength;
    private String videoUrl;
    private String videoThumbUrl;
    private List<String> ans;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Used as an index into a six-entry name table in QuestionTitleConvert, with the same
     * numbering as QuestionBean; values outside 0 to 5 give an empty name.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }

    public List<String> getAns() {
        return ans;
    }

    public void setAns(List<String> ans) {
        this.ans = ans;
    }
}
