/*
 * Fills the generic project detail screen for a ContentBean: two tabs, introduce and evaluate,
 * each backed by a page proxy, with the detail loaded through DetailApi.getProjectDetail and
 * parsed as a ContentBean.
 */
package com.draveno.detail.content.view.activity;

import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.view.activity.ProjectInsDetailActivity;
import com.draveno.detail.view.proxy.BaseInsViewProxy;
import com.draveno.detail.view.proxy.page.EvaluateViewProxy;
import com.draveno.detail.view.proxy.page.IntroduceViewProxy;
import com.draveno.inside.bean.ContentBean;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * The detail screen of a text-and-picture content.
 */
public class ContentInsDetailActivity extends ProjectInsDetailActivity<ContentBean> {

    @Override
    public String[] getTitleArray() {
        return new String[]{getString(R.string.detail_introduce), getString(R.string.detail_evaluate)};
    }

    @Override
    protected List<BaseInsViewProxy> createPages() {
        // The pages follow the same order as getTitleArray: introduce first, then evaluate.
        return Arrays.asList(new IntroduceViewProxy(), new EvaluateViewProxy());
    }

    @Override
    protected Observable<ContentBean> loadDetail(String id) {
        return DetailApi.getProjectDetail(id, ContentBean.class);
    }
}
