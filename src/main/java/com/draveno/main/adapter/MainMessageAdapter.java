/*
 * Lists message categories with an icon, a title, a content preview and an unread badge whose
 * visibility follows the count.
 */
package com.draveno.main.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.main.R;
import com.draveno.main.bean.MainHeadMessageBean;

import java.util.List;

public class MainMessageAdapter extends BaseRecyclerAdapter<MainHeadMessageBean,BaseReclyViewHolder> {
    public MainMessageAdapter(List<MainHeadMessageBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_main_message_head;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, MainHeadMessageBean item) {
        helper.setImageDrawable(R.id.img_thumb,item.getThumbDrawable());
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());

        // The count is written even when it is zero; the check below then hides the badge, so 0
        // shows nothing and 3 shows "3".
        helper.setText(R.id.red_point_order,item.getNum()+"");

        if (item.getNum()>0)
            helper.setVisible(R.id.red_point_order,true);
        else
            helper.setVisible(R.id.red_point_order,false);

    }
}
