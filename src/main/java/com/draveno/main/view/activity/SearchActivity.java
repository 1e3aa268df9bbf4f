/*
 * Runs a keyword search and shows the matching teachers and courses as one sectioned list. A
 * search view proxy placed in the container reports each submitted keyword. The activity stores
 * that keyword and calls initData on the refresh view, whose loadData calls requestSearch.
 * requestSearch drops any pending "Home.Search" request, fetches results for the stored keyword,
 * and maps the JSON into header and item rows through createSection. Paging and pull-to-refresh
 * are both turned off, so each search produces one list from one request. The cancel button only
 * triggers back navigation.
 */
package com.draveno.main.view.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.adapter.SearchAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.SearchSectionBean;
import com.draveno.main.view.proxy.search.SearchViewProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R2.id.vp_seach_container)
    ViewGroup mVpSeachContainer;
    @BindView(R2.id.refreshView)
    RxRefreshView<SearchSectionBean> mRefreshView;
    @BindView(R2.id.btn_cancle)
    TextView mBtnCancle;
    private SearchAdapter mSearchAdapter;
    /**
     * Latest keyword from the search proxy; it is read once when the request is built and again
     * when the response is mapped.
     */
    private String mKeyWord;

    @Override
    public void init() {
        setDefaultStatusBarPadding();
        // With both disabled, the list reloads in this class only from the search callback.
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.setRefreshEnable(false);
        mSearchAdapter = new SearchAdapter(null, this);
        mRefreshView.setAdapter(mSearchAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        SearchViewProxy proxy = new SearchViewProxy();
        proxy.setAutoFocus(true);
        proxy.setHint(getString(R.string.main_search_hint));
        proxy.setSeacherListner(new SearchViewProxy.SeacherListner() {
            @Override
            public void search(String keyward) {
                // Stored before initData so that requestSearch, reached through loadData, sends
                // this keyword.
                mKeyWord = keyward;
                L.e("搜索了==" + keyward);
                if (mRefreshView != null) {
                    mRefreshView.initData();
                }
            }
        });
        proxy.putArgs("view_position", 0);
        getViewProxyMannger().addViewProxy(mVpSeachContainer, proxy, proxy.getDefaultTag());
        mRefreshView.setDataListner(new RxRefreshView.DataListner<SearchSectionBean>() {
            @Override
            public Observable<List<SearchSectionBean>> loadData(int p) {
                // The page number is ignored; with load-more off, one search maps to one request.
                return requestSearch();
            }

            @Override
            public void compelete(List<SearchSectionBean> data) {

            }

            @Override
            public void error(Throwable e) {

            }
        });
    }

    private Observable<List<SearchSectionBean>> requestSearch() {
        // Drops any pending request under the tag "Home.Search" before the new one is issued.
        RequestFactory.getRequestManager().cancle("Home.Search");
        return MainAPI.getHomeSearch(mKeyWord).map(new Function<Data<JSONObject>, List<SearchSectionBean>>() {
            @Override
            public List<SearchSectionBean> apply(Data<JSONObject> jsonObjectData) throws Exception {
                // A non-zero code yields an empty list rather than an error, so a failed search
                // simply shows no rows.
                if (jsonObjectData.getCode() != 0) {
                    return new ArrayList<>(0);
                }
                if (mSearchAdapter != null) {
                    // The adapter receives the keyword only for responses with code 0.
                    mSearchAdapter.setKeyId(mKeyWord);
                }
                JSONObject jsonObject = jsonObjectData.getInfo_0();
                // If the "teacher" key is absent, fastjson's getJSONArray returns null and
                // toJSONString throws; inside map, that reaches subscribers as an error.
                List<LecturerBean> lecturerBeanList = JSON.parseArray(jsonObject.getJSONArray("teacher").toJSONString(), LecturerBean.class);
                // The course array goes through ProjectDataHelper.formatProject rather than
                // straight fastjson parsing.
                List<ProjectBean> courseBeanList = ProjectDataHelper.formatProject(jsonObject.getJSONArray("course"));
                return createSection(lecturerBeanList, courseBeanList);
            }
        });
    }

    /**
     * Builds rows in a fixed order: the teacher header and teachers, then the course header and
     * courses. The second flag is true for the teacher header and false for the course header. A
     * section for which haveData reports nothing gets no header either, so 2 teachers and 0
     * courses give 3 rows.
     */
    private List<SearchSectionBean> createSection(List<LecturerBean> lecturerBeanList, List<ProjectBean> courseBeanList) {
        List<SearchSectionBean> list = new ArrayList<>();
        if (ListUtil.haveData(lecturerBeanList)) {
            list.add(new SearchSectionBean(true, true, getString(R.string.about_relevant_teacher)));
            for (LecturerBean lecturerBean : lecturerBeanList) {
                list.add(new SearchSectionBean(lecturerBean));
            }
        }
        if (ListUtil.haveData(courseBeanList)) {
            list.add(new SearchSectionBean(true, false, getString(R.string.about_relevant_course)));
            for (ProjectBean courseBean : courseBeanList) {
                list.add(new SearchSectionBean(courseBean));
            }
        }
        return list;
    }

    @OnClick(R2.id.btn_cancle)
    public void close() {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
}
