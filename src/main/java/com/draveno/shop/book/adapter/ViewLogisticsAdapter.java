/*
 * Binds logistics steps into the rows of a vertical timeline, each row holding status and time
 * text, a round node and one line segment above and one below. The base adapter calls getLayoutId
 * for the row layout and convert to fill it, and convert chooses colors from the total row count
 * and this row's position. The row at position 0 is drawn in the global color, every later row in
 * gray dc, and line segments are cleared at the two ends so the timeline starts and stops at a
 * node.
 */
package com.draveno.shop.book.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.shop.R;
import com.draveno.shop.book.bean.ViewLogisticsBean;

import java.util.List;

public class ViewLogisticsAdapter extends ViewGroupLayoutBaseAdapter<ViewLogisticsBean> {

    public ViewLogisticsAdapter(List<ViewLogisticsBean> datas) {
        super(datas);
    }

    @Override
    protected int getLayoutId(ViewLogisticsBean viewLogisticsBean) {
        return R.layout.item_recly_view_logistics;
    }

    @Override
    public void convert(BaseReclyViewHolder helper, ViewLogisticsBean item) {
        // The total row count picks the branch below, and no branch runs when it is 0 or less, so
        // only the texts are set then.
        int count = getCount();
        int currentPosition = helper.getObjectPosition();
        View viewUpLine = helper.getView(R.id.v_up_line);
        View viewDownLine = helper.getView(R.id.v_down_line);
        View viewNode = helper.getView(R.id.v_node);
        Context context = viewUpLine.getContext();
        // Both colors are resolved on each bind from the row view's own context.
        int global = ResourceUtil.getColor(context,R.color.global);
        int grayD = ResourceUtil.getColor(context,R.color.gray_dc);
        TextView textStatus = helper.getView(R.id.tv_status);
        TextView textTime = helper.getView(R.id.tv_time);
        textStatus.setText(item.getStatus());
        textTime.setText(item.getTime());
        if(count==1){
            // A single row has nothing to connect to, so both lines are cleared. As the row at
            // position 0, it is drawn in the global color.
            viewUpLine.setBackground(null);
            viewDownLine.setBackground(null);
            viewNode.setBackground(ResourceUtil.getDrawable(R.drawable.round_global,true));
            textStatus.setTextColor(global);
            textTime.setTextColor(global);
        }else if(count==2){
            // With two rows, the up line of row 1 and the down line of row 0 are both global, so
            // the single link between them reads as one global segment.
            if(currentPosition==0){
                viewDownLine.setBackground(null);
                textStatus.setTextColor(global);
                textTime.setTextColor(global);
                viewDownLine.setBackgroundColor(global);
                viewNode.setBackground(ResourceUtil.getDrawable(R.drawable.round_global,true));
                viewUpLine.setBackground(null);
            }else if(currentPosition==1){
                viewNode.setBackground(ResourceUtil.getDrawable(R.drawable.round_graydc,true));
                textStatus.setTextColor(grayD);
                textTime.setTextColor(grayD);
                viewUpLine.setBackgroundColor(global);
                viewDownLine.setBackground(null);
            }
        }else if(count>2){
            // With three or more rows, position 1 is tested before count-1, so for count 3 the
            // rows are 0, 1 and 2, and row 2 falls to the last-row branch.
            if(currentPosition==0){
                viewDownLine.setBackground(null);
                textStatus.setTextColor(global);
                textTime.setTextColor(global);
                viewDownLine.setBackgroundColor(global);
                viewNode.setBackground(ResourceUtil.getDrawable(R.drawable.round_global,true));
                viewUpLine.setBackground(null);
            }else if(currentPosition==1){
                viewNode.setBackground(ResourceUtil.getDrawable(R.drawable.round_graydc,true));
                textStatus.setTextColor(grayD);
                textTime.setTextColor(grayD);
                viewUpLine.setBackgroundColor(global);
                viewDownLine.setBackgroundColor(grayD);
            }else if(currentPosition==count-1){
                viewNode.setBackground(ResourceUtil.getDrawable(R.drawable.round_graydc,true));
                textStatus.setTextColor(grayD);
                textTime.setTextColor(grayD);
                viewUpLine.setBackgroundColor(grayD);
                viewDownLine.setBackground(null);
            }else {
                viewNode.setBackground(ResourceUtil.getDrawable(R.drawable.round_graydc,true));
                textStatus.setTextColor(grayD);
                textTime.setTextColor(grayD);
                viewUpLine.setBackgroundColor(grayD);
                viewDownLine.setBackgroundColor(grayD);
            }
        }
    }
}
