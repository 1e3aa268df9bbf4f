/*
 * One exam question parsed from JSON. Besides QuestionBean's question data, it carries review
 * material: analysis, comment text and audio, and an image. getItemType returns the raw question
 * type, so each type maps straight to an adapter layout with no state-based override. stem and
 * viewProxy are runtime links kept out of JSON both ways and set through their setters. examState
 * and showScore have no annotation and so take part in JSON like the other fields.
 */
package com.draveno.homework.exam.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;

/**
 * 试卷、刷题和收藏里的一道题；item 类型即题型。examState 为 ExamQuestionViewProxy 的作答状态，
 * viewProxy 为当前显示它的页面。
 */
public class ExamQuestionBean extends QuestionBean implements MultiItemEntity {
    private String id;
    private String qid;
    private String testId;
    private int isWrong;
    private int isfav;
    private String analysis;
    private String comment;
    private String commentAudio;
    /**
     * Length of the comment audio, stored apart from its address in commentAudio.
     */
    private int commentAudioLength;
    private String img;
    private QuestionStemBean stem;
    private int examState;
    private boolean showScore;
    private ExamQuestionViewProxy viewProxy;

    @Override
    public int getItemType() {
        // Unlike HomeWorkQuestionBean, no answering or review state changes the reported type
        // here.
        return getType();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public int getIsWrong() {
        return isWrong;
    }

    public void setIsWrong(int isWrong) {
        this.isWrong = isWrong;
    }

    public int getIsfav() {
        return isfav;
    }

    public void setIsfav(int isfav) {
        this.isfav = isfav;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentAudio() {
        return commentAudio;
    }

    public void setCommentAudio(String commentAudio) {
        this.commentAudio = commentAudio;
    }

    public int getCommentAudioLength() {
        return commentAudioLength;
    }

    public void setCommentAudioLength(int commentAudioLength) {
        this.commentAudioLength = commentAudioLength;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Excluded from JSON both ways, so the stem is attached through setStem rather than parsed.
     */
    @JSONField(serialize = false, deserialize = false)
    public QuestionStemBean getStem() {
        return stem;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setStem(QuestionStemBean stem) {
        this.stem = stem;
    }

    /**
     * Holds the answering state that ExamQuestionViewProxy works with; it is not annotated, so it
     * is also serialized.
     */
    public int getExamState() {
        return examState;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    /**
     * Whether the score is displayed; it is a plain flag that also goes through JSON.
     */
    public boolean isShowScore() {
        return showScore;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    /**
     * A view holder, not data, and therefore excluded from JSON both ways; it links this bean to
     * the page currently showing it.
     */
    @JSONField(serialize = false, deserialize = false)
    public ExamQuestionViewProxy getViewProxy() {
        return viewProxy;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setViewProxy(ExamQuestionViewProxy viewProxy) {
        this.viewProxy = viewProxy;
    }
}
