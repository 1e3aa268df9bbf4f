/*
 * Binds each activity bean to one list row: title, thumbnail, time and count tip go straight into
 * their views, and the bean's status picks the button's label and background.
 */
package com.draveno.main.active.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.main.R;
import com.draveno.main.active.bean.ActiveBean;

import java.util.List;

public class ActiveListAdapter extends BaseRecyclerAdapter<ActiveBean, BaseReclyViewHolder> {

    private Drawable mSelectDrawable = ResourceUtil.getDrawable(R.drawable.bg_color_global_radius_13, false);
    private Drawable mDefaultDrawable = ResourceUtil.getDrawable(R.drawable.bg_color_global_radius_13, false);

    public ActiveListAdapter(List<ActiveBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_active;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, ActiveBean item) {
        helper.setText(R.id.tv_title,item.getName());
        helper.setImageUrl(item.getThumb(),R.id.img_thumb);
        helper.setText(R.id.tv_time,item.getTime());
        helper.setText(R.id.tv_num,item.getNumTip());
        TextView textView = helper.getView(R.id.btn);
        // Status comes from the list request, which stamps every bean with the status it was asked
        // for. Status 0 gives the global-colour background and status 1 the gray one, each with
        // its own fixed label. Drawables are fetched anew on every bind.
        int status = item.getStatus();
        if (status == 0) {
            textView.setText("查看详情");
            textView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_global_radius_13,true));
        } else if (status == 1) {
            textView.setText("已报名");
            textView.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_gray1_radius_13,true));
        }
    }

}
