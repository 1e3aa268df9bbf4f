/*
 * Lists open group buys with a countdown. super.convert runs first, and getTimeViewId and
 * getTimeParser supply the timer view and its formatting. This class adds the organizer's name,
 * avatar and title, and wires the join button to mOnClickListener. When a countdown ends, the item
 * is dropped from the list.
 */
package com.draveno.shop.groupwork.adapter;

import com.draveno.common.adapter.TimeAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.Parser;
import com.draveno.shop.R;
import com.draveno.shop.groupwork.bean.GroupworkBean;

import java.util.Iterator;
import java.util.List;

public class GroupworkAdapter extends TimeAdapter<GroupworkBean> {

    public GroupworkAdapter(List<GroupworkBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_relcy_group_work;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, GroupworkBean item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_user_name, item.getGroupUserName());
        helper.setImageUrl(item.getGroupUserAvatar(), R.id.img_avatar);
        helper.setText(R.id.tv_group_title, item.getGroupTitle());
        helper.setOnChildClickListner(R.id.btn_group_work, mOnClickListener);
    }

    @Override
    protected void notifyTimeOver(Iterator<GroupworkBean> interator, Integer position) {
        // Removing through the supplied iterator keeps the caller's iteration valid. A full
        // notifyDataSetChanged follows because the positions of all later rows shift.
        interator.remove();
        notifyDataSetChanged();
    }

    @Override
    protected Parser getTimeParser() {
        Parser parser = new Parser();
        // The countdown text is prefixed with a label followed by a tab.
        parser.setBeforeString("剩余:\t");
        parser.setModel(5);
        return parser;
    }

    @Override
    public int getTimeViewId() {
        return R.id.tv_time;
    }
}
