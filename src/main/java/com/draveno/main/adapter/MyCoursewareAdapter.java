/*
 * Lists courseware with a title and a pie-shaped download button whose look follows the item's
 * download state. Each bound item is linked to its pie view. A recycled view is unlinked from the
 * item it showed before, so only the item currently shown in that view receives progress drawing.
 */
package com.draveno.main.adapter;

import com.draveno.common.CommonAppContext;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.detail.business.download.DownLoadParser;
import com.draveno.detail.live.bean.CoursewareBean;
import com.draveno.detail.widet.ProgressPieView;
import com.draveno.main.R;

import java.util.List;

public class MyCoursewareAdapter extends BaseRecyclerAdapter<CoursewareBean,BaseReclyViewHolder> {
    public MyCoursewareAdapter(List<CoursewareBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_my_course;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, CoursewareBean item) {

        helper.setText(com.draveno.detail.R.id.tv_title,item.getName());
        ProgressPieView progressPieView = (ProgressPieView) helper.getView(com.draveno.detail.R.id.btn_download);
        // The bean keeps the row's pie view so download progress can be drawn into it outside this
        // bind.
        // A recycled view is taken back from the bean it was bound to before.
        Object previous = progressPieView.getTag(com.draveno.detail.R.id.btn_download);
        // Comparing with item keeps the link when the same bean is bound again.
        if(previous instanceof CoursewareBean && previous!=item){
            ((CoursewareBean) previous).setProgressPieView(null);
        }
        // The tag is keyed by the button's id, so it does not replace the view's plain tag.
        progressPieView.setTag(com.draveno.detail.R.id.btn_download,item);
        item.setProgressPieView(progressPieView);
        // State 5 shows a bare pie with no background and no text; any other state shows the
        // parsed progress text on a bordered background.
        if(item.getState()==5){
            progressPieView.setBackground(null);
            progressPieView.setTextColor(ResourceUtil.getColor(CommonAppContext.sInstance,com.draveno.detail.R.color.global));
            progressPieView.setText(null);
        }else {
            progressPieView.setTextColor(ResourceUtil.getColor(CommonAppContext.sInstance,com.draveno.detail.R.color.global));
            progressPieView.setBackground(ResourceUtil.getDrawable(com.draveno.detail.R.drawable.bound_color_global_radius_2,true));
            progressPieView.setText(DownLoadParser.parseProgress(item.getProgress()));
        }
        // Lets the host's item-child click listener receive taps on the download button.
        helper.addOnClickListener(com.draveno.detail.R.id.btn_download);
    }
}
