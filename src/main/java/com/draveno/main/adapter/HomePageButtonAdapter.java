/*
 * Fills a fixed set of container ViewGroups with button views, pairing the i-th container with the
 * i-th button bean. Each view is inflated from the bean's own layout and shows the bean's image.
 * Every view carries its index as its tag, and one shared click listener forwards that index to
 * the registered listener.
 */
package com.draveno.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.main.R;
import com.draveno.main.bean.HomePageButtonBean;

import java.util.List;

public class HomePageButtonAdapter {
    private Context mContext;
    private List<ViewGroup> mGroupList;
    private List<HomePageButtonBean> mButtonList;
    private OnItemClickListner mOnItemClickListner;

    public HomePageButtonAdapter(Context context, List<ViewGroup> groupList, List<HomePageButtonBean> buttonList) {
        mGroupList = groupList;
        mButtonList = buttonList;
        mContext = context;
    }


    public void convert(BaseReclyViewHolder helper, HomePageButtonBean item) {
        helper.setImageDrawable(item.bg, R.id.img_bg);
    }


    /**
     * Stops at the first index that has no bean: with 4 groups and 3 buttons, groups 0 to 2 get a
     * view and group 3 stays empty. Each call adds new views, so a second call puts a second view
     * in every group.
     */
    public void bind() {
        int size = ListUtil.size(mGroupList);
        LayoutInflater layoutInflater = getLayoutInflater();
        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views without an Integer tag are ignored.
                Integer tag = ViewUtil.getTag(v, Integer.class);
                if (tag == null) {
                    return;
                }
                // The listener field is read at click time, so it can be set before or after bind.
                if (mOnItemClickListner != null) {
                    mOnItemClickListner.onItemClick(tag, v);
                }
            }
        };
        for (int i = 0; i < size; i++) {
            ViewGroup group = mGroupList.get(i);
            HomePageButtonBean bean = ListUtil.safeGetData(mButtonList, i);
            if (bean == null) {
                break;
            }
            View view = layoutInflater.inflate(bean.layoutId, group, false);
            view.setOnClickListener(o);
            view.setTag(i);
            group.addView(view);
            BaseReclyViewHolder viewHolder = new BaseReclyViewHolder(view);
            convert(viewHolder, bean);
        }
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        mOnItemClickListner = onItemClickListner;
    }

    public LayoutInflater getLayoutInflater() {
        // Returns null when no context was given.
        return mContext != null ? LayoutInflater.from(mContext) : null;
    }

    public interface OnItemClickListner {
        void onItemClick(int position, View view);
    }
}
