/*
 * The detail screen of a package, built on the shared detail screen. It gives two pages, the
 * introduction and the package's courses, and loads the package's detail through
 * DetailApi.getPackgeDeatail.
 */
package com.draveno.detail.packge.view.activity;

import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.view.activity.ProjectInsDetailActivity;
import com.draveno.detail.view.proxy.BaseInsViewProxy;
import com.draveno.detail.view.proxy.page.ChildProjectViewProxy;
import com.draveno.detail.view.proxy.page.IntroduceViewProxy;
import com.draveno.inside.bean.PackgeBean;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * The detail screen of a package, with its courses.
 */
public class PackgeInsDetailActivity extends ProjectInsDetailActivity<PackgeBean> {

    @Override
    public String[] getTitleArray() {
        // The titles are in the same order as the pages from createPages: the introduction first,
        // then the courses.
        return new String[]{getString(R.string.detail_introduce), getString(R.string.detail_package_courses)};
    }

    @Override
    protected List<BaseInsViewProxy> createPages() {
        return Arrays.asList(new IntroduceViewProxy(), new ChildProjectViewProxy());
    }

    @Override
    protected Observable<PackgeBean> loadDetail(String id) {
        // Each refresh loads the package by its id, and its course list then reaches the courses
        // page.
        return DetailApi.getPackgeDeatail(id);
    }
}
