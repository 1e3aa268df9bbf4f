package com.draveno.main.view.proxy.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.inside.busniess.NotLoginHelper;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.adapter.MainMessageAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.MainHeadMessageBean;
import com.draveno.main.view.activity.NoticeActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The home messages tab. It lists three fixed rows, for system notices, course updates and
 * lecturer updates, each with a preview of its latest message and a count. When the tab is shown
 * while logged in, getNewData fetches the latest message of each category and fills each row's
 * preview and empty text. It then fetches the counts and posts them on the LiveEventBus "msg"
 * channel. The observer set up in initView writes the sys, course and teacher counts into rows 0,
 * 1 and 2. Row order is shared by initListData, getNewData and that observer, so all three must
 * change together. Tapping a row opens NoticeActivity for that category.
 */
public class HomeMessageViewProxy extends RxViewProxy implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R2.id.vp_content_container)
    ViewGroup mVpContentContainer;
    private MainMessageAdapter mHomeMessageAdapter;
    /**
     * A fixed list of exactly three rows in a set order, which getNewData and the "msg" observer
     * read by index.
     */
    private List<MainHeadMessageBean> mMainHeadMessageBeanList;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    private NotLoginHelper mNotLoginHelper;

    @Override
    public int getLayoutId() {
        return R.layout.view_home_message;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        setDefaultStatusBarPadding();
        mHomeMessageAdapter = new MainMessageAdapter(initListData());
        mHomeMessageAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mHomeMessageAdapter);
        RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), RecyclerView.VERTICAL).settingRecyclerView(mRecyclerView);
        // The observer is tied to the activity's lifecycle, not this proxy's, so it stays
        // registered for as long as the activity lives.
        LiveEventBus
                .get("msg", JSONObject.class)
                .observe(getActivity(), new Observer<JSONObject>() {
                    @Override
                    public void onChanged(JSONObject jsonObject) {
                        // getIntValue gives 0 when "count" is absent, so a missing count shows as
                        // zero.
                        mMainHeadMessageBeanList.get(0).setNum(jsonObject.getJSONObject("sys").getIntValue("count"));
                        mMainHeadMessageBeanList.get(1).setNum(jsonObject.getJSONObject("course").getIntValue("count"));
                        mMainHeadMessageBeanList.get(2).setNum(jsonObject.getJSONObject("teacher").getIntValue("count"));
                        // Counts change the row beans in place, so the adapter only needs a
                        // refresh, not a new list.
                        mHomeMessageAdapter.notifyReclyDataChange();
                        jsonObject.getJSONObject("all").getIntValue("count");
                    }
                });
    }

    private List<MainHeadMessageBean> initListData() {
        // The ids "0", "1" and "2" go to NoticeActivity as the category, and the empty-data field
        // stays null until the first successful fetch.
        mMainHeadMessageBeanList = Arrays.asList(new MainHeadMessageBean("0", R.drawable.icon_system_notice, null, getString(R.string.system_notice), false),
                new MainHeadMessageBean("1", R.drawable.icon_course_dynamic, null, getString(R.string.course_dynamic), false),
                new MainHeadMessageBean("2", R.drawable.icon_lecture_dynamic, null, getString(R.string.lecture_dynamic), false));
        return mMainHeadMessageBeanList;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The helper is created even on a hidden call, so it exists from the very first hint.
        if (mNotLoginHelper == null) {
            mNotLoginHelper = new NotLoginHelper("立即登录，查看消息", mVpContentContainer, getViewProxyMannger()) {
                @Override
                public void refreshData() {
                    // After logging in through the helper, data is fetched directly with no second
                    // login check.
                    getNewData();
                }
            };
        }

        if (!isVisibleToUser) {
            return;
        }

        if (mNotLoginHelper.interceptNotLoginRequest()) {
            //是否没登录
            return;
        }
        getNewData();
    }

    private void getNewData() {
        MainAPI.getNewMessgae()
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> jsonObjectData) {
                        JSONObject jsonObject = jsonObjectData.getInfo_0();
                        // For example, the system row's fallback is the no_have_message string
                        // filled with the sys_msg name. The same text is both the preview when
                        // there are no messages and the empty text later passed to NoticeActivity.
                        String sysMsg = getEmptyString(getString(R.string.sys_msg));
                        String sysMsgContent = getContentString(jsonObject.getJSONArray("sys"), sysMsg);
                        String dynamic = getEmptyString(getString(R.string.about_dynamic));
                        // The course and lecturer rows share one fallback built from
                        // about_dynamic.
                        String courseContent = getContentString(jsonObject.getJSONArray("course"), dynamic);
                        String lecterContent = getContentString(jsonObject.getJSONArray("teacher"), dynamic);

                        MainHeadMessageBean sysMessageData = mMainHeadMessageBeanList.get(0);
                        sysMessageData.setContent(sysMsgContent);
                        sysMessageData.setEmptyData(sysMsg);

                        MainHeadMessageBean courseMessageData = mMainHeadMessageBeanList.get(1);
                        courseMessageData.setContent(courseContent);
                        courseMessageData.setEmptyData(dynamic);

                        MainHeadMessageBean lecturerMessageData = mMainHeadMessageBeanList.get(2);
                        lecturerMessageData.setContent(lecterContent);
                        lecturerMessageData.setEmptyData(dynamic);
                        mHomeMessageAdapter.notifyReclyDataChange();

                        // Counts are requested only after the previews succeed. Posting to "msg"
                        // lets the observer in initView apply them, rather than updating the rows
                        // here.
                        MainAPI.getMessgaeNum().subscribe(new DefaultObserver<Data<JSONObject>>() {
                            @Override
                            public void onNext(Data<JSONObject> jsonObjectData) {
                                JSONObject data = jsonObjectData.getInfo_0();
                                LiveEventBus.get("msg").post(data);
                            }
                        });

                    }

                    // The preview is the "content" of the first array element. A null or empty
                    // array falls back to the given empty text.
                    private String getContentString(JSONArray jsonArray, String emptyString) {
                        if (jsonArray == null || jsonArray.size() == 0) {
                            return emptyString;
                        }
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        return jsonObject.getString("content");
                    }

                    private String getEmptyString(String name) {
                        return getString(R.string.no_have_message, name);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MainHeadMessageBean mainHeadMessageBean = mHomeMessageAdapter.getItem(position);
        // A null item means the position maps to no row, so the tap is ignored.
        if (mainHeadMessageBean == null) {
            return;
        }
        // The empty text is the fallback built in getNewData, so before the first successful fetch
        // it is null.
        NoticeActivity.forward(getActivity(), mainHeadMessageBean.getId(), mainHeadMessageBean.getTitle(), mainHeadMessageBean.getIconId(), mainHeadMessageBean.getEmptyData());
    }
}
