/*
 * Shows a finished group's result: the members in a grid, plus a failure or success banner chosen
 * by status. notifyDataChanged marks the first member with group user type 0, sizes the grid to
 * the member count and hands the list to the adapter. For a failed group it adds, the first time
 * only, a footer showing the remaining count.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.groupwork.adapter.GroupWorkUserAdapter;
import com.draveno.shop.groupwork.bean.GroupWorkUserBean;

import java.util.ArrayList;
import java.util.List;

public class ResultViewProxy2 extends BaseGroupWorkDetailViewProxy {

  @BindView(R2.id.img_group_tip)
  ImageView mImgGroupTip;
  /**
   * Not bound by annotation. It is filled from the footer layout the first time status 1 is
   * rendered.
   */
  TextView mTvNumTip;
  @BindView(R2.id.tv_group_tip) TextView mTvGroupTip;
  @BindView(R2.id.reclyView) RecyclerView mReclyView;
  private GroupWorkUserAdapter mAdapter;

  @Override protected void initView(ViewGroup contentView) {
    super.initView(contentView);
    // Starts with no data, and notifyDataChanged supplies the list.
    mAdapter = new GroupWorkUserAdapter(null);
    mReclyView.setAdapter(mAdapter);
    notifyDataChanged();
  }

  @Override public int getLayoutId() {
    return R.layout.view_group_work_result2;
  }

  @Override public void notifyDataChanged() {
    if (mData == null || !isInit()) {
      return;
    }
    int status = mData.getStatus();
    int groupTotalNum = mData.getGroupTotalNum();
    List<GroupWorkUserBean> userList = mData.getUserList();
    int size = ListUtil.size(userList);
    // In both branches, a list with members has its first member set to group user type 0. A null
    // list with fewer members than the total becomes a new empty list.
    if (size >= groupTotalNum) {
      GroupWorkUserBean safeGetData = ListUtil.safeGetData(userList, 0);
      safeGetData.setGroupUserType(0);
    } else{
      if(size > 0){
        GroupWorkUserBean safeGetData = ListUtil.safeGetData(userList, 0);
        safeGetData.setGroupUserType(0);
      }else{
        if(userList == null){
          userList = new ArrayList<>();
        }
      }
    }
    int size1 = ListUtil.size(userList);
    // Columns are the member count clamped to between 1 and 5. For example, 3 members give 3
    // columns, 8 give 5, and 0 give 1, so GridLayoutManager always gets at least one column.
    int spanCount = (size1 > 5) ? 5 : Math.max(size1, 1);
    GridLayoutManager mananger = new GridLayoutManager(getActivity(), spanCount);
    mReclyView.setLayoutManager(mananger);
    mAdapter.setData(userList);

    // Status 1 renders as failure and status 3 as success. Any other status only updates the grid.
    if (status == 1) {
      ImgLoader.display(getActivity(), R.drawable.icon_group_work_failed, mImgGroupTip);
      mTvGroupTip.setText("拼团失败");
      mTvGroupTip.setTextColor(ResourceUtil.getColor(R.color.red));
      // The footer is inflated and attached only on the first failed render, so later refreshes
      // reuse it instead of stacking footers.
      if (mTvNumTip == null) {
        View inflate = LayoutInflater.from(getActivity())
            .inflate(R.layout.footer_view_group_work_result2, mReclyView, false);
        mAdapter.setFooterView(inflate);
        mTvNumTip = inflate.findViewById(R.id.tv_num_tip);
      }
      // Colors the bean's remaining count inside the tip text.
      setResidueNum(mTvNumTip, mData.getResidueNum());
    } else if (status == 3) {
      ImgLoader.display(getActivity(), R.drawable.icon_group_work_succ, mImgGroupTip);
      mTvGroupTip.setText("拼团成功");
      mTvGroupTip.setTextColor(ResourceUtil.getColor(R.color.global));
    }
  }
}
