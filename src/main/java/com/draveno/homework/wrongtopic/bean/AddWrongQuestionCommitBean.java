/*
 * Collects a new wrong question for submission: the local question photo, the local answer photos
 * and a note, plus the remote names stored after upload. Each setter of a local field calls the
 * inherited observer() after changing state. The overridden observerCondition is true only when a
 * content file and at least one answer file exist. Remote fields change without calling
 * observer().
 */
package com.draveno.homework.wrongtopic.bean;

import android.text.TextUtils;

import com.draveno.common.bean.commit.CommitEntity;
import com.draveno.common.utils.ListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddWrongQuestionCommitBean extends CommitEntity {
    protected File content;
    protected List<File> answerList;
    protected String mark;

    private String remoteContent;
    private List<String> mRemoteAnswerFile;

    @Override
    public boolean observerCondition() {
        // With no question photo, or with an answer list that is empty or never created, the bean
        // is incomplete.
        return content != null && ListUtil.size(answerList) > 0;
    }

    public File getContent() {
        return content;
    }

    public void setContent(File content) {
        this.content = content;
        observer();
    }

    public void addFile(File file) {
        if (answerList == null) {
            answerList = new ArrayList<>();
        }
        // A null file is not added, but observer() still runs.
        if (answerList != null && file != null) {
            answerList.add(file);
        }
        observer();
    }

    public void addRemoteFile(String remoteFile) {
        if (mRemoteAnswerFile == null) {
            mRemoteAnswerFile = new ArrayList<>();
        }
        // Unlike addFile, this appends without a null check and without calling observer().
        mRemoteAnswerFile.add(remoteFile);

    }

    public List<File> getAnswerList() {
        return answerList;
    }

    public void removeFile(File file) {
        // Removes the first equal element. A file that is absent, or null, leaves the list
        // unchanged, but observer() is still called.
        if (answerList != null && file != null && answerList.contains(file)) {
            answerList.remove(file);
        }
        observer();
    }

    public void setMark(String mark) {
        this.mark = mark;
        observer();
    }

    public String getMark() {
        return mark;
    }

    public String getRemoteContent() {
        return remoteContent;
    }

    public void setRemoteContent(String remoteContent) {
        this.remoteContent = remoteContent;
    }

    public List<String> getRemoteAnswerFile() {
        return mRemoteAnswerFile;
    }

    public void setRemoteAnswerFile(List<String> remoteAnswerFile) {
        this.mRemoteAnswerFile = remoteAnswerFile;
    }

    public boolean isUpLoadFile() {
        // Once a finished upload has set remoteContent, the activity skips uploading and submits
        // the stored names directly.
        return !TextUtils.isEmpty(remoteContent);
    }
}
