/*
 * Answer area for fill-in questions, with two lists over the same option list: input boxes while
 * answering, and a per-blank result list when answers are shown. The input adapter reports
 * completeness through isCompelete, which enables the commit button, and the button calls commit.
 * observerAnswerd switches between the two lists and hides the button once the question can no
 * longer be edited.
 */
package com.draveno.homework.exam.view.proxy.question.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.ExamFullBlankAdapter;
import com.draveno.homework.exam.adapter.ExamResultFullBlankAdapter;
import com.draveno.homework.exam.view.proxy.question.ExamQuestionViewProxy;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;

/**
 * 填空题：每个空一个输入框，填了内容才能提交；看答案时逐空标出对错。
 */
public class FullBlankViewProxy extends BaseItemQuestionViewProxy {
    private ExamFullBlankAdapter mAdapter;
    private ExamResultFullBlankAdapter mResultAdapter;
    private PoolLinearListView mListView;
    private PoolLinearListView mListResult;
    private TextView mBtnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.view_exam_item_full_blank;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        mListView = contentView.findViewById(R.id.listView);
        mListResult = contentView.findViewById(R.id.list_result);
        mBtnCommit = contentView.findViewById(R.id.btn_commit);
        mAdapter = new ExamFullBlankAdapter(null);
        mAdapter.setOnEditTextListner(new ExamFullBlankAdapter.OnEditTextListner() {
            @Override
            public void isCompelete(boolean complete) {
                mBtnCommit.setEnabled(complete);
            }
        });
        mListView.setListPool(new ListPool());
        mListView.setAdapter(mAdapter);
        mResultAdapter = new ExamResultFullBlankAdapter(null);
        mListResult.setListPool(new ListPool());
        mListResult.setAdapter(mResultAdapter);
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // Called last, so the lists, adapters and button already exist when the base may call
        // showData.
        super.initView(contentView);
    }

    @Override
    protected void showData() {
        // The button starts disabled for new data, and only the adapter's isCompelete callback
        // enables it.
        mBtnCommit.setEnabled(false);
        mAdapter.setData(mData.getOptionList());
        mResultAdapter.setData(mData.getOptionList());
    }

    @Override
    public void observerAnswerd() {
        int state = getState();
        boolean showAnswer = state == ExamQuestionViewProxy.TYPE_SHOW_ANSWERED;
        // Exactly one list is visible: the results in the show-answered state, and the inputs
        // otherwise.
        ViewUtil.setVisibility(mListResult, showAnswer ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(mListView, showAnswer ? View.GONE : View.VISIBLE);
        ViewUtil.setVisibility(mBtnCommit, canEdit() ? View.VISIBLE : View.GONE);
        if (showAnswer) {
            // The result list is refreshed so it shows the current answers each time answers are
            // shown.
            mResultAdapter.notifyDataChanged();
        } else if (!canEdit()) {
            // In states that neither allow editing nor show answers, the inputs stay visible but
            // are made read-only.
            mAdapter.setEdit(false);
        }
    }
}
