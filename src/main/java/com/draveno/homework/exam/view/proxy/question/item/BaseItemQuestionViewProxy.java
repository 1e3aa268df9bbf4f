/*
 * Holds one question's answer area and the flow that all question kinds share. Data set before the
 * views exist is shown by initView together with observerAnswerd. Data set later runs only
 * showData, so callers must call observerAnswerd themselves after a state change. commit records
 * the answer, judges it and then notifies OnCommitListner, in that order, so the listener sees the
 * judged result.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import android.view.ViewGroup;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.homework.exam.bean.ExamQuestionBean;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;

/**
 * 一道题的作答区。提交时记下作答、在本地判出对错（主观题不判），再交给 OnCommitListner；
 * observerAnswerd() 按题目的作答状态切换可答、看答案或锁定。
 */
public abstract class BaseItemQuestionViewProxy extends RxViewProxy {
    protected ExamQuestionBean mData;
    private OnCommitListner mOnCommitListner;

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // Subclasses find their views before calling super.initView, so showData and
        // observerAnswerd can use those views here.
        if (mData != null) {
            showData();
            observerAnswerd();
        }
    }

    public void setData(ExamQuestionBean data) {
        mData = data;
        if (isInit() && data != null) {
            showData();
        }
    }

    protected abstract void showData();

    /**
     * 按 mData 的作答状态刷新作答区。
     */
    public abstract void observerAnswerd();

    protected int getState() {
        // Without data the question is treated as not yet answered, so it stays editable.
        return mData == null ? ExamQuestionViewProxy.TYPE_NO_ANSWERED : mData.getExamState();
    }

    protected boolean canEdit() {
        int state = getState();
        return state == ExamQuestionViewProxy.TYPE_NO_ANSWERED || state == ExamQuestionViewProxy.TYPE_ANSWERED;
    }

    protected void commit() {
        if (mData == null) {
            return;
        }
        // The answer is read from the question's options through OptionHelper before judging, and
        // choice questions need it to be non-null to count as right.
        mData.setSelfAnswer(OptionHelper.getAnswer(mData));
        judge();
        if (mOnCommitListner != null) {
            mOnCommitListner.commit();
        }
    }

    /**
     * 选择题每个选项的选中与正确一致才算对；填空题每个空都对才算对。
     */
    private void judge() {
        int type = mData.getType();
        // Type 3 is not judged, so its right flag keeps whatever value it already had.
        if (type == 3) {
            return;
        }
        if (type == 4) {
            mData.setRight(OptionHelper.isFullBankRight(mData));
            return;
        }
        // A choice question counts as right only when every option's selected flag equals its
        // right flag. Example: A right and selected with B wrong and selected gives false at B,
        // while A right and selected with B wrong and unselected gives true. A null option list or
        // a null answer gives false.
        boolean right = mData.getOptionList() != null && mData.getSelfAnswer() != null;
        if (right) {
            for (com.draveno.detail.live.test.bean.QuestionOption option : mData.getOptionList()) {
                right &= option.isSelect() == option.isRight();
            }
        }
        mData.setRight(right);
    }

    public void setOnCommitListner(OnCommitListner onCommitListner) {
        mOnCommitListner = onCommitListner;
    }

    public interface OnCommitListner {
        void commit();
    }
}
