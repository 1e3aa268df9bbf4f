/*
 * Shows a paged news list. The refresh view asks the data listener for page p, and the listener
 * fetches that page through the news API, tied to the activity lifecycle. Tapping a row opens that
 * item's URL in the web view screen, passing its title and description along.
 */
package com.draveno.main.news.view.activity;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.news.adapter.NewsAdapter;
import com.draveno.main.news.bean.NewsBean;

import io.reactivex.Observable;

import java.util.List;

public class NewsActivity extends BaseActivity {
    private RxRefreshView<NewsBean> mRefreshView;
    private NewsAdapter mNewsAdapter;

    @Override
    public void init() {
        setTabTitle(R.string.news_tip_0);
        mRefreshView = findViewById(R.id.refreshView);
        // Created with a null list, so rows come only from the pages loaded through the data
        // listener.
        mNewsAdapter = new NewsAdapter(null);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 0));
        mRefreshView.setAdapter(mNewsAdapter);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<NewsBean>() {
            @Override
            public Observable<List<NewsBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void compelete(List<NewsBean> data) {
                // Each loaded page is only logged here as JSON text; nothing else is done with it
                // in this method.
                Log.d("zhaka", "List<NewsBean>：" + new Gson().toJson(data));
            }

            @Override
            public void error(Throwable e) {
            }
        });

        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads the adapter's current list, so position must match a row the
                // adapter holds.
                NewsBean newsBean = mNewsAdapter.getItem(position);
                String url = newsBean.getUrl();
                WebViewActivity.forward(mContext, url, false, true, newsBean.getTitle(), newsBean.getDes());
            }
        });

        // Called last, once the layout setting, adapter and data listener are in place, to start
        // loading.
        mRefreshView.initData();
    }

    private Observable<List<NewsBean>> getData(int p) {
        // bindToLifecycle ties the request to this activity, so the subscription ends with it.
        return MainAPI.getNewsList(p).compose(bindToLifecycle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Views in this screen are found with findViewById in init rather than by annotation
        // binding.
        return false;
    }
}
