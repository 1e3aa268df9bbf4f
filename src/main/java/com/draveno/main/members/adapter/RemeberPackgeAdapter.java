/*
 * Radio-style list of membership packages, where each row shows time, formatted price and tip. The
 * adapter implements OnItemClickListener itself, but its onItemClick only takes effect once it is
 * registered as the item click listener. A tap then selects the tapped row through
 * RadioAdapter.setCheck.
 */
package com.draveno.main.members.adapter;

import android.view.View;
import android.widget.Checkable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.main.R;
import com.draveno.main.members.bean.RemeberPackgeBean;

import java.util.List;

public class RemeberPackgeAdapter extends RadioAdapter<RemeberPackgeBean> implements BaseQuickAdapter.OnItemClickListener {
    public RemeberPackgeAdapter(List<RemeberPackgeBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_remeber_packge;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, RemeberPackgeBean item) {
        super.convert(helper, item);
        getOnItemClickListener().toString();
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_price, item.getFormatPrice());
        helper.setText(R.id.tv_tip, item.getTip());
    }

    @Override
    public int checkId() {
        return R.id.checkbox_bg;
    }

    @Override
    public int contentViewId() {
        // The price text is the view given to RadioAdapter as the content view.
        return R.id.tv_price;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the view with checkId inside the tapped row and passes it with the position to
        // setCheck; the cast throws if that view is not Checkable.
        setCheck((Checkable) view.findViewById(checkId()), position);
    }
}
