/*
 * Holds one homework question and the student's work on it, filled from JSON. The rs and rs_user
 * setters copy server fields into QuestionBean's answer, user answer, self answer and correctness.
 * After parsing, HomeworkBean.syncData has to run: it sets the review flags and calls syncOptions,
 * which reads the answers those setters stored. getItemType then chooses the adapter layout from
 * the question type, and for type 3 it overrides that type according to those flags.
 */
package com.draveno.homework.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.live.test.bean.QuestionBean;
import com.draveno.detail.live.test.bean.QuestionOption;
import com.draveno.detail.live.test.bean.SelfAnswerBean;

import java.io.File;
import java.util.List;

/**
 * 作业里的一道题：rs 为正确答案，img 为答案图片，rs_user 为学生的作答（文字、图片、语音）和批改结果。
 * 条目类型即题型，主观题待批阅时为 7，订正时为 8。
 */
public class HomeWorkQuestionBean extends QuestionBean implements MultiItemEntity {
    private String img;
    private String selfImage;
    /**
     * Not filled by the JSON setters in this class; it is set only through setSelfImageFile.
     */
    private File selfImageFile;
    private String selfAudioUrl;
    /**
     * Preferred over selfAudioUrl by getPlayUrl whenever it is non-empty.
     */
    private String selfLocalAudioFileUrl;
    private int voiceLength;
    private int isrevising;
    private int isreview;
    private float selfScore;
    /**
     * Set by HomeworkBean.syncData through the package-private setter, not by JSON.
     */
    private boolean waitReview;

    @Override
    public int getItemType() {
        // Only type 3 is overridden, and revising wins over waiting for review: with isrevising 1
        // and waitReview true the result is 8.
        if (getType() == 3) {
            if (isrevising == 1) {
                return 8;
            }
            if (waitReview) {
                return 7;
            }
        }
        return getType();
    }

    @JSONField(name = "rs")
    public void setRs(String rs) {
        // The correct answer is kept in QuestionBean's answer; for type 4 syncOptions later parses
        // it as a JSON array.
        setAnswer(rs);
    }

    @JSONField(name = "rs_user")
    public void setRsUser(JSONObject rsUser) {
        // A missing rs_user leaves this class's student fields at their defaults: null, 0 and
        // false.
        if (rsUser == null) {
            return;
        }
        // The same object is read twice: as a SelfAnswerBean for the typed fields, and directly
        // for the img and audio_time keys below.
        SelfAnswerBean selfAnswerBean = rsUser.toJavaObject(SelfAnswerBean.class);
        setUserAnswer(selfAnswerBean);
        setSelfAnswer(selfAnswerBean.getRs());
        // Only an isok of exactly 1 counts as right.
        setRight(selfAnswerBean.getIsok() == 1);
        selfScore = selfAnswerBean.getScore();
        selfImage = rsUser.getString("img");
        selfAudioUrl = selfAnswerBean.getAudio();
        // fastjson's getIntValue returns 0 when audio_time is absent.
        voiceLength = rsUser.getIntValue("audio_time");
    }

    /**
     * 选择题按作答选中选项；填空题把正确答案写进各空的 title。
     */
    void syncOptions() {
        List<QuestionOption> optionList = getOptionList();
        // A null or empty option list leaves nothing to sync.
        if (!ListUtil.haveData(optionList)) {
            return;
        }
        int type = getType();
        if (type == 4) {
            // An empty answer gives null rights; an answer of ["3","5"] sets the titles of the
            // first two blanks to 3 and 5.
            List<String> rights = TextUtils.isEmpty(getAnswer()) ? null : JSON.parseArray(getAnswer(), String.class);
            for (int i = 0; i < optionList.size(); i++) {
                optionList.get(i).setTitle(ListUtil.safeGetData(rights, i));
            }
        } else if (type == 1 || type == 2 || type == 5) {
            // Wrapping in commas makes the match exact: "1,12" becomes ",1,12,", which contains
            // ",1," and ",12," but not ",2,". A null self answer selects nothing.
            String self = getSelfAnswer() == null ? "" : "," + getSelfAnswer() + ",";
            for (QuestionOption option : optionList) {
                option.setSelect(self.contains("," + option.getIndex() + ","));
            }
        }
    }

    /**
     * 本地录音优先，没有时播放上传后的地址。
     */
    public String getPlayUrl() {
        // A non-empty local recording path is used first; otherwise the uploaded address is
        // returned, and it may be null.
        return TextUtils.isEmpty(selfLocalAudioFileUrl) ? selfAudioUrl : selfLocalAudioFileUrl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSelfImage() {
        return selfImage;
    }

    public void setSelfImage(String selfImage) {
        this.selfImage = selfImage;
    }

    public File getSelfImageFile() {
        return selfImageFile;
    }

    public void setSelfImageFile(File selfImageFile) {
        this.selfImageFile = selfImageFile;
    }

    public String getSelfAudioUrl() {
        return selfAudioUrl;
    }

    public void setSelfAudioUrl(String selfAudioUrl) {
        this.selfAudioUrl = selfAudioUrl;
    }

    public void setSelfLocalAudioFileUrl(String selfLocalAudioFileUrl) {
        this.selfLocalAudioFileUrl = selfLocalAudioFileUrl;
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

    public int getIsreview() {
        return isreview;
    }

    public void setIsreview(int isreview) {
        this.isreview = isreview;
    }

    public float getSelfScore() {
        return selfScore;
    }

    void setWaitReview(boolean waitReview) {
        this.waitReview = waitReview;
    }
}
