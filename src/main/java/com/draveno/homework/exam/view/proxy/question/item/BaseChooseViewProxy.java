/*
 * Answer area for choice questions: the question's options are shown through ExamChooseAdapter,
 * and the answer state decides whether they can be changed and whether correct answers are marked.
 * Subclasses set the selection mode and how a commit happens.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.ExamChooseAdapter;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;

/**
 * 选择题作答区：选项列表，看答案时标出对错，锁定时只显示所选。
 */
abstract class BaseChooseViewProxy extends BaseItemQuestionViewProxy {
    protected ExamChooseAdapter mAdapter;
    protected TextView mBtnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.view_exam_item_choose;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        // Views and the adapter are set up before super.initView, because the base initView may
        // call showData and observerAnswerd, and both use mAdapter.
        PoolLinearListView listView = contentView.findViewById(R.id.listView);
        mBtnCommit = contentView.findViewById(R.id.btn_commit);
        mAdapter = new ExamChooseAdapter(null) {
            @Override
            public void exportItemView(View v) {
            }
        };
        listView.setListPool(new ListPool());
        listView.setAdapter(mAdapter);
        super.initView(contentView);
    }

    @Override
    protected void showData() {
        mAdapter.setData(mData.getOptionList());
    }

    @Override
    public void observerAnswerd() {
        int state = getState();
        // Options stay changeable in every state except locked, and correct answers are marked
        // only in the show-answered state.
        mAdapter.setEdit(state != ExamQuestionViewProxy.TYPE_LOCKED_ANSWER);
        mAdapter.setShowAnswed(state == ExamQuestionViewProxy.TYPE_SHOW_ANSWERED);
        // The commit button is only hidden here, so each subclass decides whether to show it while
        // the question is editable.
        if (!canEdit()) {
            ViewUtil.setVisibility(mBtnCommit, View.GONE);
        }
    }
}
