/*
 * Answer area for single-answer questions: the commit button is hidden, and checking an option
 * commits at once.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.draveno.homework.exam.adapter.ExamChooseAdapter;

/**
 * 判断题和单选题：点一个选项即提交。
 */
public class SingleChooseViewProxy extends BaseChooseViewProxy {

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mBtnCommit.setVisibility(View.GONE);
        mAdapter.setSingleMode(true);
        mAdapter.setOnlySingleAnswer(true);
        mAdapter.setOnExamCheckedListner(new ExamChooseAdapter.OnExamCheckedListner() {
            @Override
            public void onCheckedChanged(int index, CompoundButton buttonView, boolean isChecked) {
                // Unchecks are ignored, and so are checks once the state no longer allows editing,
                // so a shown or locked question is not committed again.
                if (isChecked && canEdit()) {
                    commit();
                }
            }
        });
    }
}
