/*
 * Lists the user's exams filtered by subject. init looks up the views and fetches the subject
 * titles. When they arrive, an all-subjects entry is put first, the horizontal title list is
 * built, and an ExamListViewProxy is added whose getData queries by mSelectId and page before the
 * first load runs. Selecting a title stores its id in mSelectId and reloads the list.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.homework.R;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.homework.exam.view.proxy.ExamListViewProxy;
import com.draveno.main.adapter.ExamSubjectTitleAdapter;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的考试
 */
public class MyExamActivity extends BaseActivity implements View.OnClickListener, RadioAdapter.OnSelectListner<ExamTitleBean> {

    private ViewGroup mContainer;
    private ExamListViewProxy mExamListViewProxy;
    private ExamSubjectTitleAdapter mHeadAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Initial filter id, used both to preselect a title in the header adapter and for the first
     * exam query.
     */
    private String mSelectId = "0";

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_exam;
    }

    @Override
    public void init() {
        setTabTitle("我的考试");
        mContainer = (ViewGroup) findViewById(R.id.container);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initHeadData();
    }


    private void initHeadData() {
        ExamAPI.getExamTitleList().compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<ExamTitleBean>>() {
                    @Override
                    public void onNext(List<ExamTitleBean> examTitleBeans) {
                        // When the list is null, no all-subjects entry is added and the adapter
                        // receives null.
                        if (examTitleBeans != null) {
                            examTitleBeans.add(0, ExamTitleBean.allSubject());
                        }
                        initHeadAdapter(examTitleBeans);
                        // The list proxy is created only after the titles arrive, so initData and
                        // title selection do nothing before then.
                        addProjectView();
                        initData();
                    }
                });
    }

    private void initData() {
        if (mExamListViewProxy != null) {
            mExamListViewProxy.initData();
        }
    }

    private void addProjectView() {
        mExamListViewProxy = new ExamListViewProxy() {
            @Override
            public Observable<List<ExamBean>> getData(int p) {
                // mSelectId is read on every load, so a title picked through select applies to the
                // next request.
                return ExamAPI.getMyExamList(mSelectId, p);
            }
        };
        getViewProxyMannger().addViewProxy(mContainer, mExamListViewProxy, mExamListViewProxy.getDefaultTag());
    }


    @Override
    public void onClick(View view) {

    }


    private void initHeadAdapter(List<ExamTitleBean> tipList) {
        mHeadAdapter = new ExamSubjectTitleAdapter(tipList);
        mHeadAdapter.setOnSelectListner(this);
        mHeadAdapter.setDefaultSelect(mSelectId);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mHeadAdapter);
        mHeadAdapter.setDefaultSelect(mSelectId);
    }

    @Override
    public void select(ExamTitleBean examTitleBean) {
        // Stores the chosen title's id and reloads the exam list; the null check in initData
        // covers a selection made before the proxy exists.
        mSelectId = examTitleBean.getId();
        initData();
    }
}
