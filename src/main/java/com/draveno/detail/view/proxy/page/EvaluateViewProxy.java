/*
 * The evaluations page of a detail screen: a paged list of the project's evaluations, each with
 * the writer's nickname, star count and text. A button asks the hosting detail screen to open the
 * evaluation form. RxRefreshView asks for each page p, and the page is loaded for the project in
 * mProjectBean.
 */
package com.draveno.detail.view.proxy.page;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.entity.Data;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.view.activity.BaseInsDetailActivity;
import com.draveno.detail.view.proxy.BaseInsViewProxy;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The evaluations page of a detail screen ("Comment.GetList"), with a button to write one.
 */
public class EvaluateViewProxy extends BaseInsViewProxy {
    private RxRefreshView<JSONObject> mRefreshView;

    @Override
    public int getLayoutId() {
        return R.layout.view_evaluate_page;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvFirstTitle.setText(R.string.detail_evaluate);
        // The cast needs the page to be hosted by a BaseInsDetailActivity; in any other activity
        // the tap throws ClassCastException.
        setOnClickListner(R.id.btn_evaluate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseInsDetailActivity<?>) getActivity()).toEvaluate();
            }
        });
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity()));
        mRefreshView.setNoDataTip(R.string.detail_evaluate_empty);
        mRefreshView.setAdapter(new BaseRecyclerAdapter<JSONObject, BaseReclyViewHolder>(new ArrayList<>()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_evaluate;
            }

            @Override
            protected void convert(BaseReclyViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_name, item.getString("user_nickname"));
                helper.setText(R.id.tv_star, getString(R.string.detail_evaluate_star, item.getString("star")));
                helper.setText(R.id.tv_content, item.getString("content"));
            }
        });
        mRefreshView.setDataListner(new RxRefreshView.DataListner<JSONObject>() {
            @Override
            public Observable<List<JSONObject>> loadData(int p) {
                // The project id is read at each load, so a project set later is used by the next
                // page that is loaded.
                return DetailApi.getEvaluateList(mProjectBean.getId(), p).map(new Function<Data<JSONObject>, List<JSONObject>>() {
                    @Override
                    public List<JSONObject> apply(Data<JSONObject> data) {
                        // An answer without info becomes an empty list rather than null for the
                        // refresh view.
                        return data.getInfo() == null ? new ArrayList<JSONObject>() : data.getInfo();
                    }
                });
            }

            // Nothing extra is done when a load finishes or fails.
            @Override
            public void compelete(List<JSONObject> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so a newly written evaluation can appear
        // when the user comes back.
        mRefreshView.initData();
    }
}
