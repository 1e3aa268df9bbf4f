/*
 * Backs a selectable list of purchase options grouped under section headers: course-like rows,
 * package rows, and the child courses listed under each package. The constructor maps each section
 * type to a layout. It also installs a click handler that moves the checked mark between
 * selectable rows and tracks it in mSelectPosition. convert routes each row to a binder by view
 * type, and getSelectData returns the selected row's project to the caller.
 */
package com.draveno.shop.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseMutiRecyclerAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.R;
import com.draveno.shop.bean.SectionSelectPackgeBean;

import java.util.List;

public class SelectPackgeAdapter extends BaseMutiRecyclerAdapter<SectionSelectPackgeBean, BaseReclyViewHolder> {
    /**
     * Adapter position of the selected row. It starts at 1, so before any click both getSelectData
     * and the first click's uncheck step use the row at position 1.
     */
    private int mSelectPosition = 1;

    public SelectPackgeAdapter(List<SectionSelectPackgeBean> data) {
        super(data);
        // The four course-like types share one layout and are bound by convertCourse; package rows
        // and package-child rows each get their own layout.
        addItemType(SectionSelectPackgeBean.TYPE_HEAD, R.layout.item_recly_select_packge_packge_head);
        addItemType(SectionSelectPackgeBean.TYPE_PROJECT_COURSE, R.layout.item_recly_select_packge_packge_course);
        addItemType(SectionSelectPackgeBean.TYPE_PROJECT_CONTENT, R.layout.item_recly_select_packge_packge_course);
        addItemType(SectionSelectPackgeBean.TYPE_PROJECT_LIVE, R.layout.item_recly_select_packge_packge_course);
        addItemType(SectionSelectPackgeBean.TYPE_PROJECT_LIVE_BLW, R.layout.item_recly_select_packge_packge_course);
        addItemType(SectionSelectPackgeBean.TYPE_PROJECT_PACKGE, R.layout.item_recly_select_packge_packge_packge);
        addItemType(SectionSelectPackgeBean.TYPE_PROJECT_CHILD, R.layout.item_recly_select_packge_packge_packge_child);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SectionSelectPackgeBean sectionBean = getItem(position);
                // Header rows are ignored along with child rows, and the current selection stays
                // unchanged.
                if (sectionBean.getItemType() == SectionSelectPackgeBean.TYPE_PROJECT_CHILD || sectionBean.getItemType() == SectionSelectPackgeBean.TYPE_HEAD) {//不可以单独选某个课程
                    return;
                }
                // Clicking the row that is already selected does nothing, so a row cannot be
                // unchecked this way.
                if (mSelectPosition == position) {
                    return;
                }
                // Both rows are redrawn so the binders pick up the new flags. For example, with
                // row 1 selected, clicking row 4 unchecks bean 1, checks bean 4, refreshes rows 1
                // and 4, and stores 4.
                SectionSelectPackgeBean oldBean = getItem(mSelectPosition);
                oldBean.setChecked(false);
                notifyItemChanged(mSelectPosition);
                sectionBean.setChecked(true);
                notifyItemChanged(position);
                mSelectPosition = position;
            }
        });
    }

    /**
     * Reads straight from mData at mSelectPosition, so it returns the project at position 1 until
     * a click changes the selection.
     */
    public ProjectBean getSelectData() {
        return mData.get(mSelectPosition).t;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, SectionSelectPackgeBean item) {
        // Dispatches on the holder's view type, matching the types registered in the constructor;
        // any other type is left unbound.
        switch (helper.getItemViewType()) {
            case SectionSelectPackgeBean.TYPE_HEAD:
                convertHead(helper, item);
                break;
            case SectionSelectPackgeBean.TYPE_PROJECT_COURSE:
            case SectionSelectPackgeBean.TYPE_PROJECT_CONTENT:
            case SectionSelectPackgeBean.TYPE_PROJECT_LIVE:
            case SectionSelectPackgeBean.TYPE_PROJECT_LIVE_BLW:
                convertCourse(helper, item);
                break;
            case SectionSelectPackgeBean.TYPE_PROJECT_PACKGE:
                convertPackge(helper, item);
                break;
            case SectionSelectPackgeBean.TYPE_PROJECT_CHILD:
                convertPackgeChild(helper, item);
                break;
        }
    }

    /**
     * Fills a child course row of a package: the lesson count only for CourseBean items, the row's
     * sequence number, and a background taken from the item's backgroundId.
     */
    private void convertPackgeChild(BaseReclyViewHolder helper, SectionSelectPackgeBean item) {
        //课程名称
        ProjectBean projectBean = item.t;
        helper.setText(R.id.tv_title, projectBean.getTitle());
        //课程价格
        helper.setText(R.id.tv_price, projectBean.getHandlePrice());
        //课程课时
        if (projectBean instanceof CourseBean) {
            CourseBean courseBean = (CourseBean) projectBean;
            helper.setText(R.id.tv_lesson, courseBean.getLesson());
        }
        //序号
        helper.setText(R.id.tv_num, Integer.toString(item.getNumber()));
        //老师名称
        helper.setText(R.id.tv_name, "老师：" + projectBean.getLecturerNickName());

        View itemView = helper.getView(R.id.item);
        //判断是最后个
        View lineView = helper.getView(R.id.v_line);
        // The divider is hidden when the row uses the bottom-border background. INVISIBLE keeps
        // its space, so the row height does not change.
        if (item.getBackgroundId() == R.drawable.border_packge_bottom) {
            ViewUtil.setVisibility(lineView, View.INVISIBLE);
        } else {
            ViewUtil.setVisibility(lineView, View.VISIBLE);
        }
        itemView.setBackground(ResourceUtil.getDrawable(item.getBackgroundId(), true));

    }

    private void convertPackge(BaseReclyViewHolder helper, SectionSelectPackgeBean item) {
        // The cast requires every package-type row to hold a PackgeBean; otherwise binding throws
        // ClassCastException.
        PackgeBean projectBean = (PackgeBean) item.t;
        //课程名称
        helper.setText(R.id.tv_title, projectBean.getTitle());
        //课程价格
        helper.setText(R.id.tv_price, projectBean.getHandlePrice());
        CheckImageView checkImageView = helper.getView(R.id.check_image);
        checkImageView.setChecked(item.isChecked());
        View item2 = helper.getView(R.id.item);
        TextView nameView = helper.getView(R.id.tv_name);
        // tv_name may be absent from the layout, hence the null check.
        if (nameView != null) {
            nameView.setText("老师：" + projectBean.getLecturerNickName());
        }
        // Package rows take their background from the bean, unlike course rows, whose background
        // follows the checked state.
        item2.setBackground(ResourceUtil.getDrawable(item.getBackgroundId(), true));
    }

    private void convertCourse(BaseReclyViewHolder helper, SectionSelectPackgeBean item) {
        ProjectBean projectBean = item.t;
        //课程名称
        helper.setText(R.id.tv_title, projectBean.getTitle());
        //课程价格
        helper.setText(R.id.tv_price, projectBean.getHandlePrice());
        //课程课时
        if (projectBean instanceof CourseBean) {
            CourseBean courseBean = (CourseBean) projectBean;
            String lesson = courseBean.getLesson();
            // The lesson text is shown with a 共 prefix only when it contains 课时; for example, 12课时
            // becomes 共12课时.
            if (StringUtil.contains(lesson, "课时")) {
                helper.setText(R.id.tv_lesson, "共" + lesson);
            }


        }
        CheckImageView checkImageView = helper.getView(R.id.check_image);
        boolean isChecked = item.isChecked();
        checkImageView.setChecked(isChecked);
        TextView nameView = helper.getView(R.id.tv_name);
        if (nameView != null) {
            nameView.setText("老师：" + projectBean.getLecturerNickName());
        }

        View item2 = helper.getView(R.id.item);
        // Checked rows get the orange rounded border and others the gray one, so the click
        // handler's notifyItemChanged calls move the highlight.
        item2.setBackground(ResourceUtil.getDrawable(isChecked ? R.drawable.bound_color_orange_radius_8 : R.drawable.bound_color_gray_f0_radius_8, true));


    }

    private void convertHead(BaseReclyViewHolder helper, SectionSelectPackgeBean item) {
        // Header rows show only the section's header text.
        helper.setText(R.id.tv_title, item.header);
    }
}
