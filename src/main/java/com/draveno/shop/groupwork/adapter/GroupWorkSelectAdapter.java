/*
 * Plugs GroupWorkSelectBean rows into RadioAdapter by supplying the row layout. It returns the
 * same checkbox id from both contentViewId and checkId, so that one view serves both roles.
 */
package com.draveno.shop.groupwork.adapter;

import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.shop.R;
import com.draveno.shop.groupwork.bean.GroupWorkSelectBean;

import java.util.List;

public class GroupWorkSelectAdapter extends RadioAdapter<GroupWorkSelectBean> {

    public GroupWorkSelectAdapter(List data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_group_work_select;
    }

    @Override
    public int contentViewId() {
        return R.id.checkbox;
    }

    @Override
    public int checkId() {
        return R.id.checkbox;
    }
}
