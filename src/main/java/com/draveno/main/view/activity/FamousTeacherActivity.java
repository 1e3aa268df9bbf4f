/*
 * Shows a paged list of lecturers in a refreshable list and keeps their follow state current. init
 * sets up the adapter, the list layout and a data listener whose loadData fetches page p from
 * MainAPI.getTeacherList, then loads the first page. A 'user_event' message on LiveEventBus
 * reloads the list from the start. A FollowEvent on EventBus updates the matching lecturer's
 * follow flag in place. The EventBus registration made in init is paired with unregistering in
 * onDestroy.
 */
package com.draveno.main.view.activity;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.event.FollowEvent;
import com.draveno.common.utils.StringUtil;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.adapter.FamousTeacherAdapter;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名师讲课
 */
public class FamousTeacherActivity extends BaseActivity {

  @BindView(R2.id.refreshView)
  RxRefreshView<LecturerBean> mRefreshView;
  private FamousTeacherAdapter mFamousTeacherAdapter;

  @Override
  public void init() {
    setTabTitle(R.string.famous_teacher_lecture);
    mFamousTeacherAdapter = new FamousTeacherAdapter(null);
    mRefreshView.setAdapter(mFamousTeacherAdapter);
    mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this,
      0));
    mRefreshView.setDataListner(new RxRefreshView.DataListner<LecturerBean>() {

      @Override
      public Observable<List<LecturerBean>> loadData(int p) {
        return getData(p);
      }

      // Both callbacks are left empty, so load results and failures trigger no extra action in
      // this activity.
      @Override
      public void compelete(List<LecturerBean> data) {
      }

      @Override
      public void error(Throwable e) {
      }
    });
    mRefreshView.initData();
    EventBus.getDefault().register(this);
    // The observer is registered with this activity as lifecycle owner; the null check guards
    // against the view field having been cleared.
    LiveEventBus.get("user_event").observe(this, new Observer<Object>() {
      @Override
      public void onChanged(Object o) {
        if (mRefreshView != null) {
          mRefreshView.initData();
        }
      }
    });
  }

  private Observable<List<LecturerBean>> getData(int p) {
    // The page request is composed with the activity's bindUntilOnDestoryEvent transformer before
    // the refresh view subscribes to it.
    return MainAPI.getTeacherList(p)
      .compose(bindUntilOnDestoryEvent());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFollowEvent(FollowEvent e) {
    // Returns at once when there is no adapter or it holds no rows, so an event that arrives
    // before the first page loads changes nothing.
    if (mFamousTeacherAdapter == null || mFamousTeacherAdapter.size() <= 0) return;
    List<LecturerBean> array = mFamousTeacherAdapter.getArray();
    int size = array.size();
    for (int i = 0; i < size; i++) {
      LecturerBean bean = array.get(i);
      // Matches the lecturer id against the event's target user id and updates only the first
      // match; for example, with ids [a, b, c] and toUid b, only position 1 gets the new follow
      // value and is redrawn.
      if (StringUtil.equals(bean.getId(), e.getToUid())) {
        bean.setIsFollow(e.getAttention());
        mFamousTeacherAdapter.notifyItemChanged(i);
        break;
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_famous_teacher;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters only when registered, pairing with the register call in init.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

}
