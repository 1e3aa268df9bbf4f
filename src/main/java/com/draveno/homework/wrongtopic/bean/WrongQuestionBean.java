/*
 * Holds one wrong-question-book entry as parsed from JSON, with a getter and setter for each
 * field. Its type also serves as the list item type, so a multi-type list adapter can pick a
 * layout for each entry.
 */
package com.draveno.homework.wrongtopic.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.detail.live.test.bean.QuestionStemBean;
import com.draveno.homework.bean.HomeWorkQuestionBean;

/**
 * 错题本的一道题：type 0 为自己拍照添加（content 为题目图片），1 为题库里做错的题（content 为题干）；
 * status 1 为已掌握；answer 为它的题目和作答。
 */
public class WrongQuestionBean implements MultiItemEntity {
    private String id;
    private int type;
    private int status;
    private String addtime;
    /**
     * fastjson leaves content0 and content1 unset when parsing, so they stay null until code fills
     * them through the setters: content0 for type 0 and content1 for type 1.
     */
    @JSONField(deserialize = false)
    private String content0;
    @JSONField(deserialize = false)
    private QuestionStemBean content1;
    private HomeWorkQuestionBean answer;

    /**
     * The item type is the type itself, 0 or 1, with no mapping.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getContent0() {
        return content0;
    }

    public void setContent0(String content0) {
        this.content0 = content0;
    }

    public QuestionStemBean getContent1() {
        return content1;
    }

    public void setContent1(QuestionStemBean content1) {
        this.content1 = content1;
    }

    public HomeWorkQuestionBean getAnswer() {
        return answer;
    }

    public void setAnswer(HomeWorkQuestionBean answer) {
        this.answer = answer;
    }
}
