package com.draveno.detail.view.proxy.page;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.adapter.CatalogAdapter;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.course.bean.CourseLevel0Bean;
import com.draveno.detail.course.bean.CourseLevel1Bean;
import com.draveno.detail.course.view.activity.LessonPlayerActivity;
import com.draveno.detail.view.proxy.BaseInsViewProxy;
import com.draveno.inside.busniess.VipHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue page of a recorded course ("Course.GetLessonList"): each chapter with its lessons.
 * A lesson the user may study is recorded ("Course.SetLesson") and played; another one gets the
 * server's answer for the course, the VIP tip or its message.
 */
public class CatalogViewProxy extends BaseInsViewProxy {
    private CatalogAdapter mAdapter;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvFirstTitle.setText(R.string.detail_catalog);
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CatalogAdapter(new ArrayList<MultiItemEntity>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = mAdapter.getItem(position);
                if (item instanceof CourseLevel1Bean) {
                    study((CourseLevel1Bean) item);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        mVpContainer.addView(recyclerView);
    }

    /**
     * Loaded at each return to the screen, as the addresses sent depend on the user (a login, a
     * purchase).
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLessons(null);
    }

    /**
     * With a lesson's id, that lesson is played from the loaded list once it has its address (the
     * course check passed).
     */
    private void loadLessons(final String playId) {
        DetailApi.getLessonList(mProjectBean.getId())
                .compose(this.<List<CourseLevel0Bean>>bindToLifecycle())
                .subscribe(new DefaultObserver<List<CourseLevel0Bean>>() {
                    @Override
                    public void onNext(List<CourseLevel0Bean> chapters) {
                        mAdapter.setData(new ArrayList<MultiItemEntity>(chapters));
                        mAdapter.expandAll();
                        for (MultiItemEntity item : mAdapter.getData()) {
                            if (item instanceof CourseLevel1Bean && ((CourseLevel1Bean) item).getId().equals(playId)
                                    && !TextUtils.isEmpty(((CourseLevel1Bean) item).getUrl())) {
                                study((CourseLevel1Bean) item);
                            }
                        }
                    }
                });
    }

    private void study(final CourseLevel1Bean lesson) {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        if (TextUtils.isEmpty(lesson.getUrl())) {
            DetailApi.checkVipCourse(mProjectBean)
                    .compose(this.<Data<JSONObject>>bindToLifecycle())
                    .subscribe(new DefaultObserver<Data<JSONObject>>() {
                        @Override
                        public void onNext(Data<JSONObject> data) {
                            if (data.getCode() == 0) {
                                loadLessons(lesson.getId());
                            } else if (VipHelper.checkReponseCode(data.getCode())) {
                                VipHelper.openVipTip(getActivity(), data.getMsg());
                            } else {
                                ToastUtil.show(data.getMsg());
                            }
                        }
                    });
            return;
        }
        // A trial of a course not bought is not kept by the server, and plays all the same.
        DetailApi.setLession(mProjectBean.getId(), lesson.getId())
                .compose(this.<Data<JSONObject>>bindToLifecycle())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> data) {
                        LessonPlayerActivity.forward(getActivity(), lesson.getName(), lesson.getUrl());
                    }
                });
    }
}
