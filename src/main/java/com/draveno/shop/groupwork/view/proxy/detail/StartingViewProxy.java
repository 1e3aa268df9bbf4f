/*
 * Shows a group that is still collecting members on a detail page. It displays a countdown spread
 * over six time text views and a member grid, and appends one open slot when the group is not
 * full. notifyDataChanged starts or restarts the countdown from the bean's time and rebuilds the
 * member list. On each tick TimeModel calls remainTime, which copies the model's time array into
 * the text views, and compelete asks the listener for fresh data. onDestroy clears the model.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.draveno.common.business.TimeModel;
import com.draveno.common.utils.ListUtil;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.groupwork.adapter.GroupWorkUserAdapter;
import com.draveno.shop.groupwork.bean.GroupWorkUserBean;

import java.util.ArrayList;
import java.util.List;

public class StartingViewProxy extends BaseGroupWorkDetailViewProxy implements TimeModel.TimeListner {

  @BindView(R2.id.vp_time) ViewGroup mVpTime;
  @BindView(R2.id.tv_time1) TextView mTvTime1;
  @BindView(R2.id.tv_time2) TextView mTvTime2;
  @BindView(R2.id.tv_time3) TextView mTvTime3;
  @BindView(R2.id.tv_time4) TextView mTvTime4;
  @BindView(R2.id.tv_time5) TextView mTvTime5;
  @BindView(R2.id.tv_time6) TextView mTvTime6;
  /**
   * The same six views as above, in order, so index i of the time array lands in the i-th view.
   */
  @BindViews({R2.id.tv_time1, R2.id.tv_time2, R2.id.tv_time3, R2.id.tv_time4,
      R2.id.tv_time5, R2.id.tv_time6})
  List<TextView> mTvTimeViewList;
  @BindView(R2.id.reclyView) RecyclerView mReclyView;

  private GroupWorkUserAdapter mAdapter;
  private TimeModel mTimeModel;

  @Override protected void initView(ViewGroup contentView) {
    super.initView(contentView);
    mAdapter = new GroupWorkUserAdapter(null);
    mReclyView.setAdapter(mAdapter);
    // Renders immediately in case the bean was set before the views existed.
    notifyDataChanged();
  }

  @Override public int getLayoutId() {
    return R.layout.view_group_work_shop_starting_view;
  }

  /**
   * The model is built only once. Later calls restart it with the longTime passed then.
   */
  private void startCutTime(int longTime) {
    // The model is configured and given this proxy as its listener only on first use, so repeated
    // refreshes do not register the listener twice.
    if(mTimeModel == null){
      mTimeModel = new TimeModel().setTotalUseTime(longTime).setState(1)
          .setParserMode(4).setNeedArray(true);
      mTimeModel.addTimeListner(this);
    }
    mTimeModel.setTotalUseTime(longTime);
    mTimeModel.start();
  }

  @Override public void remainTime(long time) {
    if (mTimeModel == null) {
      return;
    }
    List<String> timeArray = mTimeModel.getTimeArray();
    String timeString;
    TextView timeView;
    // Array entries past the sixth have no matching view, and the null check below skips them.
    int length = ListUtil.size(timeArray);
    for (int i = 0; i < length; i++) {
      timeString = timeArray.get(i);
      timeView = ListUtil.safeGetData(mTvTimeViewList, i);
      if (timeView != null) {
        timeView.setText(timeString);
      }
    }
  }

  @Override public void time(String time) {
  }

  /**
   * When the countdown ends, the listener, if one is set, is asked to reload data.
   */
  @Override public void compelete() {
    if(mNotifyListner != null){
      mNotifyListner.notifyData();
    }
  }

  @Override public void notifyDataChanged() {
    super.notifyDataChanged();
    if(mData == null || !isInit()){
      return;
    }
    // One is added to the bean's time before counting, so a time of 59 starts the model at 60.
    startCutTime(mData.getTime()+1);
    int groupTotalNum = mData.getGroupTotalNum();
    List<GroupWorkUserBean> userList = mData.getUserList();
    GroupWorkUserBean bean;
    int size = ListUtil.size(userList);
    // A full group only marks its first member as type 0. A partial group also gets a type 2 bean
    // appended, so 2 members out of 4 show 3 cells.
    if (size >= groupTotalNum) {
      GroupWorkUserBean safeGetData = ListUtil.safeGetData(userList, 0);
      safeGetData.setGroupUserType(0);
    } else{
      if(size > 0){
        GroupWorkUserBean safeGetData = ListUtil.safeGetData(userList, 0);
        safeGetData.setGroupUserType(0);
        bean = new GroupWorkUserBean();
        bean.setGroupUserType(2);
        userList.add(bean);
      }else{
        if(userList == null){
          userList = new ArrayList<>();
        }
        // With no members the list holds only the type 2 bean, giving one cell.
        bean = new GroupWorkUserBean();
        bean.setGroupUserType(2);
        userList.add(bean);
      }
    }
    int size1 = ListUtil.size(userList);
    // Columns follow the cell count, capped at 5. For example, 3 cells give 3 columns and 7 give
    // 5.
    int spanCount = (size1 > 5) ? 5 :  size1;
    GridLayoutManager mananger = new GridLayoutManager(getActivity(), spanCount);
    mReclyView.setLayoutManager(mananger);
    mAdapter.setData(userList);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if(mTimeModel != null){
      mTimeModel.clear();
    }
  }
}
