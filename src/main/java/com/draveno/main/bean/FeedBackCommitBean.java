/*
 * Holds the feedback form's input and reports completeness to the CommitEntity base. Only
 * setContent calls observer, so only text changes make the base re-evaluate observerCondition.
 */
package com.draveno.main.bean;

import android.text.TextUtils;

import com.draveno.common.bean.commit.CommitEntity;

import java.io.File;

/**
 * 意见反馈的表单：文字、选的图片和上传后的图片地址。有文字才可提交。
 */
public class FeedBackCommitBean extends CommitEntity {
    private String content;
    private File file;
    private String thumb;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        observer();
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        // Picking an image does not re-check the form, because an image is not part of the
        // condition.
        this.file = file;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public boolean observerCondition() {
        return !TextUtils.isEmpty(content);
    }
}
