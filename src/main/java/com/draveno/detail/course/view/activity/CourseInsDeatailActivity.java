/*
 * Fills the generic project detail screen for a recorded course: introduce, catalogue and evaluate
 * tabs with one page proxy each, and the detail fetched by DetailApi.getProjectDetail and parsed
 * as a CourseBean.
 */
package com.draveno.detail.course.view.activity;

import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.view.activity.ProjectInsDetailActivity;
import com.draveno.detail.view.proxy.BaseInsViewProxy;
import com.draveno.detail.view.proxy.page.CatalogViewProxy;
import com.draveno.detail.view.proxy.page.EvaluateViewProxy;
import com.draveno.detail.view.proxy.page.IntroduceViewProxy;
import com.draveno.inside.bean.CourseBean;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * The detail screen of a recorded course.
 */
public class CourseInsDeatailActivity extends ProjectInsDetailActivity<CourseBean> {

    @Override
    public String[] getTitleArray() {
        return new String[]{getString(R.string.detail_introduce), getString(R.string.detail_catalog), getString(R.string.detail_evaluate)};
    }

    @Override
    protected List<BaseInsViewProxy> createPages() {
        // Listed in the same order as the titles: introduce, catalog, evaluate; a new tab needs an
        // entry in both places.
        return Arrays.asList(new IntroduceViewProxy(), new CatalogViewProxy(), new EvaluateViewProxy());
    }

    @Override
    protected Observable<CourseBean> loadDetail(String id) {
        return DetailApi.getProjectDetail(id, CourseBean.class);
    }
}
