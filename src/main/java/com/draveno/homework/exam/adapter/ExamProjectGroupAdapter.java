/*
 * Lists exam groups, each with a title and a nested linear list of project rows drawn by
 * ExamProjectAdaptaer. All nested lists share one view pool, created on the first bind. Each
 * nested list keeps its adapter across rebinds and only swaps in the new group's data.
 */
package com.draveno.homework.exam.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.DpUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.ExamGroupBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.util.List;

public class ExamProjectGroupAdapter extends ViewGroupLayoutBaseAdapter<ExamGroupBean> {
    public ExamProjectGroupAdapter(List<ExamGroupBean> list) {
        super(list);
    }
    ViewGroupLayoutBaseAdapter.OnItemClickListener<ProjectBean> mOnItemClickListener;
    @Override
    public void convert(BaseReclyViewHolder helper, ExamGroupBean item) {
        if (mListPool == null){
            mListPool = new ListPool();
        }
        helper.setText(R.id.tv_title,item.getTitle());
        PoolLinearListView listView = helper.getView(R.id.listView);
        listView.setListPool(mListPool);
        List<ProjectBean> data = item.getData();
        // The nested adapter and its click listener are set only when the list view has no adapter
        // yet, so setOnItemProjectClickListner must be called before the first bind to reach every
        // group.
        ExamProjectAdaptaer adapter = (ExamProjectAdaptaer) listView.getAdapter();
        if (adapter == null){
            adapter = new ExamProjectAdaptaer(data);
            adapter.setOnItemClickListener(mOnItemClickListener);
            // Item padding of 5 dp, converted to pixels for the current screen.
            listView.setItemPadding(DpUtil.dp2px(5));
            listView.setAdapter(adapter);
        }else {
            adapter.setData(data);
        }
    }


    private ListPool mListPool;

    @Override
    protected int getLayoutId(ExamGroupBean item) {
        return R.layout.item_recly_exam_detail_project_group;
    }

    public void setOnItemProjectClickListner(ViewGroupLayoutBaseAdapter.OnItemClickListener<ProjectBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
