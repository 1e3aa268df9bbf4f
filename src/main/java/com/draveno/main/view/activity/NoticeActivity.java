/*
 * Shows one category of notifications as a list whose pages are fetched by the id of the last item
 * already shown. forward() carries the category type, title, icon resource and empty-list tip in
 * Intent extras, and init() applies them to the RxRefreshView and NoticeAdapter. Each time a page
 * finishes loading, the listener also fetches the current message counts and posts them on the
 * LiveEventBus "msg" channel. Any component observing that key therefore receives fresh counts
 * after notices are viewed.
 */
package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.main.R;
import com.draveno.main.adapter.NoticeAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.NoticeBean;

import io.reactivex.Observable;

import java.util.List;

public class NoticeActivity extends BaseActivity {
    private NoticeAdapter mNoticeAdapter;
    private String mType;
    private RxRefreshView<NoticeBean> mRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void init() {

        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        // Defaults to 0 when the caller passed no icon; the value is handed to the adapter
        // unchanged.
        int iconId = intent.getIntExtra("icon_id",0);
        setTabTitle(intent.getStringExtra("title"));

        mRefreshView = findViewById(com.draveno.main.R.id.refreshView);
        mNoticeAdapter = new NoticeAdapter(null);
        mRefreshView.setAdapter(mNoticeAdapter);

        String tint = getIntent().getStringExtra("tint");
        // The caller's tip replaces the refresh view's empty-list text only when it is non-empty;
        // otherwise the view keeps its own.
        if (!TextUtils.isEmpty(tint)) {
            mRefreshView.setNoDataTip(tint);
        }

        mNoticeAdapter.setIconId(iconId);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 1));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<NoticeBean>() {
            @Override
            public Observable<List<NoticeBean>> loadData(int page) {
                return getData(page);
            }

            @Override
            public void compelete(List<NoticeBean> list) {
                // After a page arrives, re-fetch the counts and broadcast the first info object
                // under key "msg", so subscribers elsewhere can update.
                MainAPI.getMessgaeNum().subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> data) {
                        JSONObject info = data.getInfo_0();
                        LiveEventBus.get("msg").post(info);
                    }
                });
            }

            @Override
            public void error(Throwable e) {

            }
        });

        mRefreshView.initData();
    }

    /**
     * Paging is cursor-based, not page-numbered: the page number only decides whether to start
     * from the beginning.
     */
    private Observable<List<NoticeBean>> getData(int p) {
        NoticeBean noticeBean = null;
        // The last notice currently held by the adapter marks where the next page should continue.
        if (mNoticeAdapter != null) {
            noticeBean = mNoticeAdapter.getLastData();
        }
        String lastId = "0";
        // Page 1 always sends "0" to start from the top, even if the adapter still holds old
        // items. Example: on page 2 with the last item's id "57", the request is
        // getMessageList(type, "57").
        if (p != 1 && noticeBean != null) {
            lastId = noticeBean.getId();
        }
        return MainAPI.getMessageList(mType, lastId + "").compose(bindToLifecycle());
    }

    /**
     * Every argument becomes an Intent extra that init() reads back under the same key.
     */
    public static void forward(Context context, String type, String title,int iconId,String tint) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("icon_id", iconId);
        intent.putExtra("title", title);
        intent.putExtra("tint", tint);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.draveno.main.R.layout.activity_notice;
    }




}
