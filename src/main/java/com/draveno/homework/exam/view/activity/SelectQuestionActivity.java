/*
 * Loads the question-bank groups from ExamAPI and flattens them into a list of headers, each
 * followed by its banks, for a multi-type adapter. The Start button asks SelectQuestionAdapter for
 * the selected ids as one string and opens BrushQuestionActivity with it. How selections are kept
 * and joined lives in the adapter; this screen only checks that the string is non-empty.
 */
package com.draveno.homework.exam.view.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.adapter.SelectQuestionAdapter;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.BrushQusongestionBean0;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线刷题：列出分组的题库，在同一组里勾选后开始刷题。
 */
public class SelectQuestionActivity extends BaseActivity implements View.OnClickListener {
    private SelectQuestionAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_question;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Views are looked up with findViewById instead of ButterKnife binding.
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.exam3);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; they arrive when the request returns.
        mAdapter = new SelectQuestionAdapter(null);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        // bindToLifecycle ties the subscription to this activity, so a response that arrives after
        // the screen is destroyed is dropped.
        ExamAPI.getBrushTopicBank().compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<BrushQusongestionBean0>>() {
                    @Override
                    public void onNext(List<BrushQusongestionBean0> groups) {
                        List<MultiItemEntity> list = new ArrayList<>();
                        // Each header is followed by its banks: groups A{a1, a2} and B{} give [A,
                        // a1, a2, B]. A group with no banks still shows its header.
                        for (BrushQusongestionBean0 group : groups) {
                            list.add(group);
                            if (ListUtil.haveData(group.getList())) {
                                list.addAll(group.getList());
                            }
                        }
                        mAdapter.setData(list);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        String ids = mAdapter.getSelectData();
        // With nothing selected, a tip is shown and the screen stays open.
        if (TextUtils.isEmpty(ids)) {
            ToastUtil.show(R.string.exam_select_bank_tip);
            return;
        }
        BrushQuestionActivity.forward(this, ids);
    }
}
