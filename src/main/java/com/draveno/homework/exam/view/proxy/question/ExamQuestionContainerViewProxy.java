/*
 * Shows exam questions one per page in a horizontal list that snaps to whole pages, and each page
 * is built by ExamQuestionContainerAdapter. A page counts as selected when a scroll comes to rest
 * on it or when setCurrentPosition is called. Both paths go through pageSelected, which unmarks
 * the old page's proxy, marks the new one and tells OnPageSelectListner. setData replaces the
 * adapter, starts with no page selected, and shows the empty tip instead of the list when there
 * are no questions. Set the answer listener before setData, because it is handed to the adapter
 * only there.
 */
package com.draveno.homework.exam.view.proxy.question;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.ExamQuestionContainerAdapter;
import com.draveno.homework.exam.bean.ExamQuestionBean;

import java.util.List;

/**
 * 一题一页左右翻的题目容器。每页由 ExamQuestionContainerAdapter 放一个 ExamQuestionViewProxy；
 * 翻到一页时告诉 OnPageSelectListner，并告诉新旧两页它们是否为当前页。没有题时显示空提示。
 */
public class ExamQuestionContainerViewProxy extends RxViewProxy {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TextView mTvEmpty;
    private ExamQuestionContainerAdapter mAdapter;
    private ExamQuestionViewProxy.OnAnswerListner mOnAnswerListner;
    private OnPageSelectListner mOnPageSelectListner;
    private String mEmptyTip;
    /**
     * -1 means no page is selected yet, and getCurrentPosition returns it as it is.
     */
    private int mCurrentPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.view_exam_question_container;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTvEmpty = findViewById(R.id.tv_empty);
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a settled scroll counts, so a fling across several pages selects just the
                // page it snaps to.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                View snapView = snapHelper.findSnapView(mLayoutManager);
                if (snapView != null) {
                    pageSelected(mLayoutManager.getPosition(snapView));
                }
            }
        });
        // The tip may have been set before the views existed, since setEmptyTip only stores it
        // while mTvEmpty is null.
        if (mEmptyTip != null) {
            mTvEmpty.setText(mEmptyTip);
        }
    }

    public void setData(List<ExamQuestionBean> data) {
        // Reset so the first selection on new data is not dropped. If page 0 was selected before,
        // setCurrentPosition(0) after setData would otherwise match the old value and return
        // early.
        mCurrentPosition = -1;
        mAdapter = new ExamQuestionContainerAdapter(data, getViewProxyChildMannger()) {
            @Override
            public void onFirstConvert() {
                // A page chosen before its proxy was built finds no proxy in pageSelected, so it
                // is marked here once the adapter calls onFirstConvert.
                ExamQuestionViewProxy proxy = getItemProxy(mCurrentPosition);
                if (proxy != null) {
                    proxy.setCurrentPage(true);
                }
            }
        };
        mAdapter.setOnAnswerListner(mOnAnswerListner);
        mRecyclerView.setAdapter(mAdapter);
        boolean empty = !ListUtil.haveData(data);
        ViewUtil.setVisibility(mTvEmpty, empty ? View.VISIBLE : View.GONE);
        ViewUtil.setVisibility(mRecyclerView, empty ? View.GONE : View.VISIBLE);
    }

    /**
     * 超出题目范围的位置不处理。
     */
    public void setCurrentPosition(int position) {
        // This also covers calls made before setData. With 5 questions, positions 0 to 4 pass,
        // while 5 or -1 return.
        if (mAdapter == null || position < 0 || position >= mAdapter.getData().size()) {
            return;
        }
        // The page is selected directly instead of waiting on the scroll listener. If that
        // listener later reports the same page, the equality check in pageSelected drops it.
        mRecyclerView.scrollToPosition(position);
        pageSelected(position);
    }

    private void pageSelected(int position) {
        // Repeated idle events on the same page neither re-mark proxies nor notify the listener
        // again.
        if (position == mCurrentPosition) {
            return;
        }
        // Either lookup may return null, so both are checked before use.
        ExamQuestionViewProxy last = mAdapter.getItemProxy(mCurrentPosition);
        if (last != null) {
            last.setCurrentPage(false);
        }
        mCurrentPosition = position;
        ExamQuestionViewProxy current = mAdapter.getItemProxy(position);
        if (current != null) {
            current.setCurrentPage(true);
        }
        if (mOnPageSelectListner != null) {
            mOnPageSelectListner.onPageSelected(position);
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setEmptyTip(String emptyTip) {
        mEmptyTip = emptyTip;
        if (mTvEmpty != null) {
            mTvEmpty.setText(emptyTip);
        }
    }

    public void setOnAnswerListner(ExamQuestionViewProxy.OnAnswerListner onAnswerListner) {
        mOnAnswerListner = onAnswerListner;
    }

    public void setOnPageSelectListner(OnPageSelectListner onPageSelectListner) {
        mOnPageSelectListner = onPageSelectListner;
    }

    public interface OnPageSelectListner {
        void onPageSelected(int position);
    }
}
