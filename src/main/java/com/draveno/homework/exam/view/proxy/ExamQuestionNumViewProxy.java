/*
 * An answer-sheet grid of question numbers, five per row. A tap reports its position to
 * OnSelectListner, then closes the Dialog stored in the arg map under "dialog".
 * setQuestionNumAdapter has to be called before initView, which is the only place the adapter is
 * attached; if it is set later, the grid stays empty. The listener can be set at any time, because
 * it is read when a tap happens.
 */
package com.draveno.homework.exam.view.proxy;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.examnum.BaseExamQuestionNumAdapter;

/**
 * 答题卡：题号网格，点一个题号跳到那道题并关掉所在的弹窗。
 */
public class ExamQuestionNumViewProxy extends RxViewProxy {
    private BaseExamQuestionNumAdapter mQuestionNumAdapter;
    private OnSelectListner mOnSelectListner;

    @Override
    public int getLayoutId() {
        return R.layout.view_exam_question_num;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Five numbers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // Without an adapter the grid stays empty, and only the close button does anything.
        if (mQuestionNumAdapter != null) {
            mQuestionNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mOnSelectListner != null) {
                        // Passes the raw adapter position, before the dialog is dismissed.
                        mOnSelectListner.onSelect(position);
                    }
                    // Looked up on every tap; if the arg map holds no Dialog under "dialog", the
                    // view stays open after a selection.
                    Object dialog = getArgMap().get("dialog");
                    if (dialog instanceof Dialog) {
                        ((Dialog) dialog).dismiss();
                    }
                }
            });
            recyclerView.setAdapter(mQuestionNumAdapter);
        }
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lookup as on a tap, but no selection is reported.
                Object dialog = getArgMap().get("dialog");
                if (dialog instanceof Dialog) {
                    ((Dialog) dialog).dismiss();
                }
            }
        });
    }

    public void setQuestionNumAdapter(BaseExamQuestionNumAdapter questionNumAdapter) {
        mQuestionNumAdapter = questionNumAdapter;
    }

    public void setOnSelectListner(OnSelectListner onSelectListner) {
        mOnSelectListner = onSelectListner;
    }

    /**
     * Called with the tapped position, before the dialog closes.
     */
    public interface OnSelectListner {
        void onSelect(int position);
    }
}
