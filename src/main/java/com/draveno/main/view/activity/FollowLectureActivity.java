/*
 * Lists the teachers the user follows in a refreshable, paged list fed by
 * MainAPI.getFollowLecture, and opens a teacher's home page when a row is tapped. The refresh view
 * is fetched with findViewById because the activity opts out of ButterKnife binding. The list
 * reloads from the start whenever a 'user_event' message arrives.
 */
package com.draveno.main.view.activity;

import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.main.R;
import com.draveno.main.adapter.SimpleUserAdapter;
import com.draveno.main.api.MainAPI;

import io.reactivex.Observable;

import java.util.List;

public class FollowLectureActivity extends BaseActivity {

	private RxRefreshView<UserBean> mRefreshView;
	private SimpleUserAdapter mSimpleUserAdapter;

	@Override
	public void init() {
		setTabTitle(R.string.follow_lecture);
		this.mRefreshView = findViewById(R.id.refreshView);
		// Text shown by the refresh view when the request returns no teachers.
		mRefreshView.setNoDataTip("还未关注老师");
		mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 1));
		mSimpleUserAdapter = new SimpleUserAdapter(null);
		mSimpleUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The position comes from the adapter's click callback, so getItem returns the
				// tapped row's user, whose id selects the teacher page to open.
				UserBean item = mSimpleUserAdapter.getItem(position);
				TeacherHomeActivity.forward(mContext, item.getId());
			}
		});
		mRefreshView.setAdapter(mSimpleUserAdapter);
		mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 0));
		mRefreshView.setDataListner(new RxRefreshView.DataListner<UserBean>() {

			@Override
			public Observable<List<UserBean>> loadData(int p) {
				return getData(p);
			}

			@Override
			public void compelete(List<UserBean> data) {
			}

			@Override
			public void error(Throwable e) {
				// Load failures are only printed to the log; nothing is shown to the user here.
				e.printStackTrace();
			}
		});
		if (mRefreshView != null) {
			mRefreshView.initData();
		}
		LiveEventBus.get("user_event").observe(this, new Observer<Object>() {
			@Override
			public void onChanged(Object o) {
				if (mRefreshView != null) {
					mRefreshView.initData();
				}
			}
		});
	}

	private Observable<List<UserBean>> getData(int p) {
		// The page request is returned as is, with no lifecycle transformer applied.
		return MainAPI.getFollowLecture(p);
	}

	@Override
	protected boolean shouldBindButterKinfe() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_follow_lecture;
	}
}
