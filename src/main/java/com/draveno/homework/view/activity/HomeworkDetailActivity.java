/*
 * Shows one homework. It loads the homework by the id in the launch intent, fills a zoomable list
 * with the question content, and hands the same bean to a DoHomeworkViewProxy that holds the
 * answering area. After a submission the proxy calls refresh(), which broadcasts a change and
 * reloads the bean. A reload updates the timeout overlay and the proxy, but keeps the content
 * adapter built on the first load. While the homework is still unfinished, Back asks for
 * confirmation before leaving.
 */
package com.draveno.homework.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.test.adapter.QuestionTitleAdapter;
import com.draveno.homework.R;
import com.draveno.homework.adapter.HomeworkDetailAdapter;
import com.draveno.homework.api.HomeworkAPI;
import com.draveno.homework.bean.HomeworkBean;
import com.draveno.homework.busniess.HomeWorkHelper;
import com.draveno.homework.view.viewproxy.DoHomeworkViewProxy;
import com.draveno.homework.widet.ZoomRecyclerView;

/**
 * 作业详情
 */
public class HomeworkDetailActivity extends BaseActivity implements DoHomeworkViewProxy.RefreshListner {

    private ZoomRecyclerView mReclyView;
    private BaseRecyclerAdapter mHomeworkStemAdapter;
    private HomeworkBean mHomeworkBean;
    private DoHomeworkViewProxy mDoHomeworkViewProxy;
    private ViewGroup mVpReachDoHomework;
    private TextView mTvTitle;
    private ViewGroup mVpTimeOut;

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before the base class's onCreate runs, so the window is already
        // fullscreen when that setup happens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homework_detail;
    }

    @Override
    public void init() {
        mVpReachDoHomework = findViewById(R.id.vp_reach_do_homework);
        mReclyView = findViewById(R.id.reclyView);
        mTvTitle = findViewById(R.id.tv_title);
        mVpTimeOut = findViewById(R.id.vp_time_out);
        // The title and the id both come from extras written by forward(); if an extra is missing,
        // getStringExtra yields null.
        mTvTitle.setText(getIntent().getStringExtra("title"));
        RxRefreshView.ReclyViewSetting.createLinearSetting(this, 0).settingRecyclerView(mReclyView);

        // The request starts before the proxy exists. Because onNext checks the proxy for null, a
        // response that arrives after the proxy is added passes the bean on to it.
        getData(true);

        mDoHomeworkViewProxy = new DoHomeworkViewProxy();
        mDoHomeworkViewProxy.setRefreshListner(this);
        mDoHomeworkViewProxy.setAddPosition(0);
        getViewProxyMannger().addViewProxy(mVpReachDoHomework, mDoHomeworkViewProxy, mDoHomeworkViewProxy.getDefaultTag());


    }

    private void getData(final boolean isNeedRefreshHomeworkDetailAdapter) {
        HomeworkAPI.getHomeworkDetail(getIntent().getStringExtra("id")).compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<HomeworkBean>() {
                    @Override
                    public void onNext(HomeworkBean homeworkBean) {
                        mHomeworkBean = homeworkBean;
                        // Status 2 is the timed-out case (see the proxy's status switch).
                        // INVISIBLE rather than GONE keeps the overlay's space in the layout.
                        if (mHomeworkBean.getStatus() == 2) {
                            ViewUtil.setVisibility(mVpTimeOut, View.VISIBLE);
                        } else ViewUtil.setVisibility(mVpTimeOut, View.INVISIBLE);

                        // syncData runs before any content list or the bean itself is handed on.
                        homeworkBean.syncData();
                        // The adapter is built only on the first response. Later reloads through
                        // refresh() leave the question list as it is and update only the status
                        // views and the proxy.
                        if (mHomeworkStemAdapter == null) {
                            //创建题目的适配器 点读和主观题
                            if (homeworkBean.getType() == 0) {//点读
                                mHomeworkStemAdapter = new HomeworkDetailAdapter(homeworkBean.getContent0());
                                mReclyView.setEnableScale(true);
                                mReclyView.setAdapter(mHomeworkStemAdapter);
                            } else {//主观
                                mHomeworkStemAdapter = new QuestionTitleAdapter(homeworkBean.getContent1(), HomeworkDetailActivity.this, getViewProxyMannger());
                                mReclyView.setEnableScale(false);
                                mReclyView.setAdapter(mHomeworkStemAdapter);
                            }

                        }

                        if (mDoHomeworkViewProxy != null) {
                            mDoHomeworkViewProxy.setHomeworkBean(homeworkBean);
                        }
                    }


                });
    }

    @Override
    public void onBackPressed() {
        // Only status 0 (not yet submitted) asks before leaving. With no data loaded yet, or with
        // any other status, Back acts normally.
        if (mHomeworkBean != null && mHomeworkBean.getStatus() == 0) {
            showExitDialog();
        } else super.onBackPressed();
    }

    private void showExitDialog() {
        DialogUitl.showSimpleDialog(this, getString(R.string.exit_homework_tip), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                finish();
            }
        });

    }

    /**
     * This is the entry point for the screen: id selects the homework to load and name becomes the
     * title.
     */
    public static void forward(Context context, String id, String name) {
        Intent intent = new Intent(context, HomeworkDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", name);
        context.startActivity(intent);
    }

    @Override
    public void refresh() {
        // Broadcasts true on the fresh_homework channel for other observers before reloading this
        // screen's own data.
        LiveEventBus.get("fresh_homework").broadcast(true);
        getData(false);
    }

    @Override
    protected void releaseOpportunity() {
        super.releaseOpportunity();
        HomeWorkHelper.clear();
    }
}
