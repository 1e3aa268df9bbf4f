/*
 * Shows lecturers as rows with avatar, name, introduction, tag and a follow button. Tapping a row
 * opens that lecturer's home page, and tapping the follow button calls the attention API. The
 * follow state the server returns is written back into the lecturer bean, and the button is
 * restyled from it. The bean therefore stays the source each row is drawn from on later binds. Row
 * clicks are wired when the adapter attaches to its RecyclerView, and child clicks are wired in
 * the constructor.
 */
package com.draveno.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.api.CommonAPI;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;
import com.draveno.main.view.activity.TeacherHomeActivity;

import java.util.List;

public class FamousTeacherAdapter extends BaseRecyclerAdapter<LecturerBean, BaseReclyViewHolder> {
    public FamousTeacherAdapter(List<LecturerBean> data) {
        super(data);

        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only child views registered with addOnClickListener in convert reach this
                // listener, and the follow button is the only one registered.
                if (view.getId() == R.id.btn_follow){
                    toggleFollow((TextView) view,position);
                }
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The context comes from the RecyclerView at attach time because the row click needs one
        // to start the lecturer page.
        final Context context = recyclerView.getContext();
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LecturerBean bean = mData.get(position);
                TeacherHomeActivity.forward(context,bean.getId());
            }
        });
    }

    private void toggleFollow(final TextView view,int position){
        final LecturerBean lecturerBean = mData.get(position);
        // The returned Integer becomes the bean's follow state, so a rebind after scrolling shows
        // what the button shows now; on error nothing is changed.
        CommonAPI.setAttention(lecturerBean.getId(), true).subscribe(new DefaultObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                lecturerBean.setIsFollow(integer);
                setFollowButtonState(view, lecturerBean);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_fateacher;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, LecturerBean item) {
        View view = helper.getView(R.id.itemView);

        // White is applied only when the row has no background, so a background set in the layout
        // is kept.
        if(view.getBackground()==null) {
            view.setBackgroundColor(Color.WHITE);
        }
        helper.setImageUrl(item.getAvatar(),R.id.img_avator);
        helper.setText(R.id.tv_name,item.getUserNiceName());
        setFollowButtonState((TextView) helper.getView(R.id.btn_follow),item);
        helper.setText(R.id.tv_introduce,item.getExperience());
        // Needed for the constructor's child-click listener to receive taps on the follow button.
        helper.addOnClickListener(R.id.btn_follow);

        TextView tvTag = helper.getView(R.id.tv_tag);
        UIFactory.setTeacherTag(tvTag,item.getIdentitys());
    }

    private void setFollowButtonState(TextView tvFollow, LecturerBean item){
        UIFactory.setFollowTextView(tvFollow,item.getIsFollow());
    }


}
