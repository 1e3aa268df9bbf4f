/*
 * Renders the end state of a group on a detail page, choosing an icon and tip text from the bean's
 * status.
 */
package com.draveno.shop.groupwork.view.proxy.detail;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.shop.R;
import com.draveno.shop.R2;

public class ResultViewProxy extends BaseGroupWorkDetailViewProxy {

  @BindView(R2.id.img_group_tip)
  ImageView mImgGroupTip;
  @BindView(R2.id.tv_group_tip) TextView mTvGroupTip;

  @Override protected void initView(ViewGroup contentView) {
    super.initView(contentView);
    // Renders as soon as the views exist, which covers a bean that was set before initView.
    notifyDataChanged();
  }

  @Override public int getLayoutId() {
    return R.layout.view_group_work_result;
  }

  @Override public void notifyDataChanged() {
    // Skips the work while either the bean or the views are missing. initView calls this again
    // once the views exist.
    if(mData == null || !isInit()){
      return;
    }
    int status = mData.getStatus();
    // Status 5 shows the success icon with text in the global color, and status 6 shows the failed
    // icon with red text. Any other status leaves the views unchanged.
    if(status == 5){
      ImgLoader.display(getActivity(), R.drawable.icon_group_work_succ, mImgGroupTip);
      mTvGroupTip.setText("此团人员已满");
      mTvGroupTip.setTextColor(ResourceUtil.getColor(R.color.global));
    }else if(status == 6){
      mTvGroupTip.setText("此团已失效");
      mTvGroupTip.setTextColor(ResourceUtil.getColor(R.color.red));
      ImgLoader.display(getActivity(), R.drawable.icon_group_work_failed, mImgGroupTip);
    }
  }
}
