/*
 * Answer area for multi-choice questions. Several options may be checked, and every check change
 * decides again whether the commit button is enabled, so an answer is submitted only through the
 * button.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.busniess.OptionHelper;
import com.draveno.homework.exam.adapter.ExamChooseAdapter;

/**
 * 多选题和不定项选择题：选好后点“确定”提交，未选时不能提交。
 */
public class MoreChooseViewProxy extends BaseChooseViewProxy {

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mAdapter.setSingleMode(false);
        mAdapter.setOnExamCheckedListner(new ExamChooseAdapter.OnExamCheckedListner() {
            @Override
            public void onCheckedChanged(int index, CompoundButton buttonView, boolean isChecked) {
                updateCommit();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    protected void showData() {
        super.showData();
        updateCommit();
    }

    @Override
    public void observerAnswerd() {
        super.observerAnswerd();
        // The base hides the button when editing is over, so here it is shown again in editable
        // states and its enabled state is refreshed.
        if (canEdit()) {
            ViewUtil.setVisibility(mBtnCommit, View.VISIBLE);
            updateCommit();
        }
    }

    private void updateCommit() {
        // The button stays disabled before data arrives and whenever OptionHelper finds no answer
        // in the current selection.
        mBtnCommit.setEnabled(mData != null && OptionHelper.getAnswer(mData) != null);
    }
}
