/*
 * Binds one homework summary per row: title, linked course, class with end time, and a status
 * area. Rows with status 1 go through convertCompelte, which shows the score when the homework is
 * reviewed and the status title otherwise; every other status shows the status title. After each
 * bind exactly one of the two status views is visible, which matters because recycled rows keep
 * their previous visibility.
 */
package com.draveno.homework.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.draveno.common.CommonAppContext;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.homework.R;
import com.draveno.homework.bean.HomeworkBean;

import java.util.List;

/**
 * 作业列表
 */

public class HomeworkListAdapter extends BaseRecyclerAdapter<HomeworkBean,BaseReclyViewHolder> {
    public HomeworkListAdapter(List<HomeworkBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_home_list;
    }

    @Override
    protected void convert(BaseReclyViewHolder holder, HomeworkBean item) {
        holder.setText(R.id.tv_title,item.getName());
        int status = item.getStatus();
        TextView tvHomeworkState = (TextView)holder.getView(R.id.tv_homework_state);
        TextView tvConnectCourse = (TextView)holder.getView(R.id.tv_connect_course);
        DrawableTextView tvHomeworkScoreState = (DrawableTextView)holder.getView(R.id.tv_homework_score);
        if(status==1){
            convertCompelte(holder,tvHomeworkState,tvHomeworkScoreState,item);
        }else {
            ViewUtil.setVisibility(tvHomeworkState,View.VISIBLE);
            ViewUtil.setVisibility(tvHomeworkScoreState,View.GONE);
            tvHomeworkState.setText(item.getStatusTitle());
        }
        tvConnectCourse.setText(WordUtil.getString(R.string.connect_course,item.getCourseName()));
        String courseDetail = WordUtil.getString(R.string.course_and_time, item.getClassName(), item.getEndTime());
        holder.setText(R.id.tv_detail,courseDetail);
    }

    private void convertCompelte(BaseReclyViewHolder holder, TextView tvHomeworkState, DrawableTextView tvHomeworkScoreState, HomeworkBean item) {
        // A reviewed item shows its score text with icon_minimum_passing_score as the bottom
        // drawable, and the score view replaces the status view.
        if(item.getIsreview()==1){//已批阅
            tvHomeworkScoreState.setBottomDrawable(ResourceUtil.getDrawable(R.drawable.icon_minimum_passing_score,true));
            tvHomeworkScoreState.setText(item.getScore());
            // The font is requested from ResourceUtil by file name on each bind. It is applied
            // only when that request returns a typeface that differs from the current one, so a
            // null result keeps the existing font.
            Typeface fonts = ResourceUtil.getTypeFace(CommonAppContext.sInstance,"BrushScriptStd.ttf");
            if(fonts!=null&&fonts!=tvHomeworkScoreState.getTypeface()){
                tvHomeworkScoreState.setTypeface(fonts);
            }
            ViewUtil.setVisibility(tvHomeworkScoreState, View.VISIBLE);
            ViewUtil.setVisibility(tvHomeworkState,View.GONE);
        }else {
            ViewUtil.setVisibility(tvHomeworkState,View.VISIBLE);
            ViewUtil.setVisibility(tvHomeworkScoreState, View.GONE);
            tvHomeworkState.setText(item.getStatusTitle());
        }
    }
}
