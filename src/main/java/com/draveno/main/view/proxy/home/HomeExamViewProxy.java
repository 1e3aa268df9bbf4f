/*
 * The home exam tab: a horizontal row of subject titles above a paged exam list filtered by the
 * selected subject. Work starts in setUserVisibleHint. Each visible showing first lets
 * NotLoginHelper stop the request when no user is logged in. The first logged-in showing fetches
 * the titles, builds the title adapter and adds an ExamListViewProxy into vp_content, and later
 * showings only reload that list. Picking a title stores its id in mSelectId, which the list's
 * getData reads for every page request, and then reloads. Views are looked up by id in initView
 * because ButterKnife binding is switched off.
 */
package com.draveno.main.view.proxy.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.homework.exam.api.ExamAPI;
import com.draveno.homework.exam.bean.ExamBean;
import com.draveno.homework.exam.bean.ExamTitleBean;
import com.draveno.homework.exam.view.activity.SelectQuestionActivity;
import com.draveno.homework.exam.view.proxy.ExamListViewProxy;
import com.draveno.inside.busniess.NotLoginHelper;
import com.draveno.main.R;
import com.draveno.main.adapter.ExamSubjectTitleAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class HomeExamViewProxy extends RxViewProxy implements View.OnClickListener, RadioAdapter.OnSelectListner<ExamTitleBean> {
    private ExamListViewProxy mExamListViewProxy;
    private RecyclerView mRecyclerView;
    private ViewGroup mVpContent;
    private ViewGroup mVpContentContainer;
    private ExamSubjectTitleAdapter mHeadAdapter;

    /**
     * Starts at "0", and setDefaultSelect uses it to mark the starting title. A selection is kept
     * across reloads because only select changes it.
     */
    private String mSelectId = "0";
    /**
     * Titles load on the first visible, logged-in showing, and again on a later one if that
     * request failed. Other showings only reload the list.
     */
    private boolean mIsFirstVisble = true;
    private NotLoginHelper mNotLoginHelper;

    @Override
    public int getLayoutId() {
        return R.layout.view_home_exam;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        setDefaultStatusBarPadding();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mVpContent = (ViewGroup) findViewById(R.id.vp_content);
        mVpContentContainer = (ViewGroup) findViewById(R.id.vp_content_container);
        // This proxy handles the online-practice button itself and checks the id in onClick.
        setOnClickListner(R.id.btn_online_shuati, this);
    }


    private void initHeadData() {
        ExamAPI.getExamTitleList()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mIsFirstVisble = true;
                    }
                })
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<ExamTitleBean>>() {
                    @Override
                    public void onNext(List<ExamTitleBean> examTitleBeans) {
                        if (examTitleBeans != null) {
                            // The all-subjects entry is put at index 0 so it shows first in the
                            // row. A null list goes to the adapter unchanged.
                            examTitleBeans.add(0, ExamTitleBean.allSubject());
                        }
                        initHeadAdapter(examTitleBeans);
                        // The list proxy is only created after the titles arrive, so until then
                        // initData has no list to load.
                        addProjectView();
                        // Loads the first page for the current mSelectId right after the list is
                        // attached.
                        initData();
                    }
                })
        ;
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
                // mSelectId is read on each call rather than captured once, so after a new
                // selection every later page uses the new subject.
                return ExamAPI.getExamList(mSelectId, p);
            }
        };
        getViewProxyMannger().addViewProxy(mVpContent, mExamListViewProxy, mExamListViewProxy.getDefaultTag());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        if (mNotLoginHelper == null) {
            // The login prompt text is shown in mVpContentContainer when no user is logged in.
            // refreshData calls setUserVisibleHint(true) again, so after logging in the normal
            // load path runs.
            mNotLoginHelper = new NotLoginHelper("立即登录，查看考试", mVpContentContainer, getViewProxyMannger()) {
                @Override
                public void refreshData() {
                    setUserVisibleHint(true);
                }
            };
        }

        // When this returns true the helper has taken over the view, and nothing is requested.
        if (mNotLoginHelper.interceptNotLoginRequest()) {
            //是否没登录
            return;
        }
        // The flag is cleared as soon as the request starts, not on success, so showing the tab
        // again quickly does not start a second title request. The error handler sets it back to
        // allow a retry.
        if (mIsFirstVisble) {
            initHeadData();
            mIsFirstVisble = false;
        } else {
            // If the titles request is still pending or failed, mExamListViewProxy is null and
            // this does nothing.
            initData();
        }
    }

    private void initHeadAdapter(List<ExamTitleBean> subjectList) {
        mHeadAdapter = new ExamSubjectTitleAdapter(subjectList);
        mHeadAdapter.setOnSelectListner(this);
        mHeadAdapter.setDefaultSelect(mSelectId);
        //挂载数据
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mHeadAdapter);
        mHeadAdapter.setDefaultSelect(mSelectId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_online_shuati) {
            startActivity(SelectQuestionActivity.class);
        }
    }

    @Override
    public void select(ExamTitleBean examTitleBean) {
        mSelectId = examTitleBean.getId();
        // For example, picking a title with id "5" makes the next getData(p) call request exams
        // for "5", starting from a fresh load.
        initData();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Turning off ButterKnife is why initView uses findViewById.
        return false;
    }

}
