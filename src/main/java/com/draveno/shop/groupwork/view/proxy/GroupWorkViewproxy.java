/*
 * Shows a horizontal strip of open group-buy entries for a project, with a count label and a
 * look-all button. setData only stores the ProjectBean, and initView reads the count and the entry
 * list from the bean's extra JSON. If the bean is missing at that point, the strip starts with a
 * null list and the label shows 0. Tapping look-all opens the group-work list for the project.
 * Tapping an entry opens its detail page, or the login route when no user is logged in. onDestroy
 * disposes the interval subscription and clears the adapter.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.view.NotifyViewProxy;
import com.draveno.shop.R;
import com.draveno.shop.groupwork.adapter.GroupworkAdapter;
import com.draveno.shop.groupwork.bean.GroupworkBean;
import com.draveno.shop.groupwork.view.activity.GroupWorkActivity;
import com.draveno.shop.groupwork.view.activity.GroupWorkDetailActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroupWorkViewproxy extends NotifyViewProxy<ProjectBean> implements
    BaseMutiRecyclerAdapter.OnItemChildClickListener2<GroupworkBean>, View.OnClickListener {

  private DrawableTextView mBtnLookAll;
  private RecyclerView mReclyView;
  private TextView mTvSize;
  private GroupworkAdapter mGroupworkAdapter;
  private Disposable mDisposable;
  private ProjectBean mData;

  @Override protected void initView(ViewGroup contentView) {
    super.initView(contentView);
    mBtnLookAll = findViewById(R.id.btn_look_all);
    mReclyView = findViewById(R.id.reclyView);
    mTvSize = findViewById(R.id.tv_size);
    // Lays the strip out horizontally before the adapter is attached below.
    RxRefreshView.ReclyViewSetting.createLinearSetting(getActivity(), LinearLayoutManager.HORIZONTAL)
        .settingRecyclerView(mReclyView);
    mBtnLookAll.setOnClickListener(this);
    // Defaults for a missing bean or extra: a null list for the adapter and 0 for the label.
    List<GroupworkBean> data = null;
    int size = 0;
    if(mData != null && mData.getExtra() != null){
      JSONObject extra = mData.getExtra();
      // fastjson's getIntValue yields 0 when pink_nums is absent.
      size = extra.getIntValue("pink_nums");
      data = JsonUtil.getData(extra.getJSONArray("pink_list"), GroupworkBean.class);
    }
    mGroupworkAdapter = new GroupworkAdapter(data);
    mGroupworkAdapter.setOnItemChildClickListener2(this);
    mReclyView.setAdapter(mGroupworkAdapter);
    // The count is formatted into the group_work_tip8 string resource.
    mTvSize.setText(getString(R.string.group_work_tip8, size));
  }

  private void startLoop() {
    mDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .take(1000000)
        .subscribe(new Consumer<Long>() {
          @Override public void accept(Long aLong) throws Exception {
          }
        });
  }

  @Override public int getLayoutId() {
    return R.layout.view_project_group_work;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Disposes only a subscription that exists and is still live.
    if (mDisposable != null && !mDisposable.isDisposed()) {
      mDisposable.dispose();
    }
    if(mGroupworkAdapter != null){
      mGroupworkAdapter.clear();
    }
  }

  /**
   * Returns false, which is why initView finds each view with findViewById instead of using
   * annotations.
   */
  @Override protected boolean shouldBindButterKinfe() {
    return false;
  }

  @Override public void onClick(View v) {
    // Does nothing until setData has supplied a project.
    if(mData == null){
      return;
    }
    // Project types 8 and 9 map to list type 1 and every other type maps to 0. For example, type 8
    // forwards with 1 and type 3 forwards with 0.
    int type = (mData.getProjectType() == 8 || mData.getProjectType() == 9) ? 1 : 0;
    GroupWorkActivity.forward(getActivity(), mData.getId(), type);
  }

  /**
   * Only stores the bean. Views that are already built are not refreshed by this call.
   */
  @Override public void setData(ProjectBean data) {
    mData = data;
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, int position, GroupworkBean groupworkBean, View view) {
    // A logged-out user is sent to the login route instead of the detail page.
    if(!CommonAppConfig.isLogin()){
      RouteUtil.forwardLogin();
      return;
    }
    GroupWorkDetailActivity.forward(getActivity(), groupworkBean.getPinkid());
  }
}
