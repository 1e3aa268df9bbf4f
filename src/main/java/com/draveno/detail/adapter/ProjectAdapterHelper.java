/*
 * Binds one ProjectBean row into a recycler view holder, choosing a binder by the bean's project
 * type and casting the bean to the matching subclass. Course, content and live rows share
 * convertCommon for the title, cover, lecturer, price and VIP badge. Package rows bind similar
 * fields plus a row of lecturer avatars, and news rows use only the news fields. After the base
 * price is written, checkSeckill runs, and checkGroupWork runs only when it reports no seckill;
 * both rewrite the same price, tag and struck-through original-price views. Two instance flags,
 * set through the setters, suppress either promotion on every later bind.
 */
package com.draveno.detail.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.util.LogUtils;

import com.draveno.common.CommonAppContext;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.custom.DrawableTextView;
import com.draveno.common.custom.ItemDecoration;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.R;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.bean.SelectedBean;
import com.draveno.inside.busniess.InsideConstants;
import com.draveno.inside.busniess.ui.UIFactory;

public class ProjectAdapterHelper {

    /**
     * When true, checkSeckill treats every item as having no seckill, whatever its isseckill
     * value.
     */
    private boolean mIsBanSeckill;
    /**
     * When true, checkGroupWork treats every item as having no group work, whatever its
     * isGroupWork value.
     */
    private boolean mIsBanGroupWork;
    private static final String TAG = "ProjectAdapterHelper";

    /**
     * A null item is ignored. Unlisted project types such as 6, 7 or 10 match no case, so the
     * holder's views keep whatever they showed before.
     */
    public void convert(BaseReclyViewHolder holder, ProjectBean item) {

        if (item == null) return;

        int projectType = item.getProjectType();
        switch (projectType) {
            case 1:
                convertCourse(holder, item);
                break;
            case 0:
                convertContent(holder, item);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                convertLive(holder, item);
                break;
            case 8:
            case 9:
                convertPackge(holder, item);
                break;
            case 11:
                convertNews(holder, item);
                break;
        }
    }

    private void convertPackge(BaseReclyViewHolder holder, ProjectBean baseBean) {
        // Types 8 and 9 are routed here, and the item must be a PackgeBean at runtime or the cast
        // throws ClassCastException.
        PackgeBean item = (PackgeBean) baseBean;
        if(item.getTitle().equals("测试001")){
            LogUtils.debug("");
        }
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setImageUrl(item.getThumb(), R.id.img_thumb);
        TextView tvPrice = holder.getView(R.id.tv_price);

        // Color is set before setPriceTVStyle so that its white text for the two status labels
        // overrides the pay-type color.
        tvPrice.setTextColor(getPriceTextViewColor(item));
        CharSequence handlePrice = item.getHandlePrice();
        tvPrice.setText(handlePrice);
        setPriceTVStyle(tvPrice, handlePrice);
        // A price that is null or only the currency sign hides the view with INVISIBLE, which
        // keeps its space in the layout. For a SelectedBean whose pay status equals the payed
        // constant, the price text is replaced by a fixed status string.
        if (handlePrice != null && !handlePrice.equals("￥")) {
            tvPrice.setVisibility(View.VISIBLE);
            if (item instanceof SelectedBean) {
                String pay_status = ((SelectedBean) item).getPay_status();
                if (!TextUtils.isEmpty(pay_status) && pay_status.equals(InsideConstants.TYPE_SELECTED_PAYED)) {
                    tvPrice.setText("已购买");
                } else {
                    tvPrice.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvPrice.setVisibility(View.INVISIBLE);
        }


        // Type 9 gets the means label; type 8 gets the package label.
        if (item.getProjectType() == 9) {
            holder.setText(R.id.tv_package_type_name, WordUtil.getString(R.string.means));
        } else {
            holder.setText(R.id.tv_package_type_name, WordUtil.getString(R.string.packge));
        }
        String lesson = item.getLesson();
        TextView tvLesson = holder.getView(R.id.tv_lesson);
        if (tvLesson != null) {
            tvLesson.setText(lesson);
        }
        // initReclyView installs an AvatarAdapter when the view has none, so the cast below finds
        // one on the first bind.
        RecyclerView reclyView = holder.getView(R.id.reclyView);
        initReclyView(reclyView);
        AvatarAdapter adapter = (AvatarAdapter) reclyView.getAdapter();
        adapter.setData(item.getLectureList());
        View view1 = holder.getView(R.id.tv_teaching_material);
        // Layouts without the teaching-material view return here, which also skips the VIP badge
        // and the seckill and group-work checks below.
        if (view1 == null) {
            return;
        }
        DrawableTextView tv_material = (DrawableTextView)view1;
        int isMaterial = item.getIsMaterial();
        if (isMaterial == 1) {
            tv_material.setVisibility(View.VISIBLE);
            if (tv_material.getLeftDrawable() == null) {
                tv_material.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_teaching_material, true));
            }
        } else {
            tv_material.setVisibility(View.INVISIBLE);
        }

        ImageView iconVIP = holder.getView(R.id.icon_vip);
        if (item.getIsvip() == 1) {
            iconVIP.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_vip_tag_zhuanxiang, true));
        } else {
            iconVIP.setImageDrawable(null);
        }

        if (!checkSeckill(holder, item)) {//如果没有启动秒杀,检测开团
            checkGroupWork(holder, item);
        }

    }


    /**
     * Setup runs only when the adapter or layout manager is missing. A recycled holder therefore
     * keeps its first adapter, and the item decoration is added once rather than on every bind.
     */
    private void initReclyView(RecyclerView view) {
        if (view.getAdapter() == null) {
            view.setAdapter(new AvatarAdapter(null));
        }
        if (view.getLayoutManager() == null) {
            Context context = view.getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false) {
                //是否可以横向滚动
                @Override
                public boolean canScrollHorizontally() {
                    // Returning false stops the horizontal avatar row from scrolling.
                    return false;
                }
            };

            ItemDecoration itemDecoration = new ItemDecoration(context, 0xFFDD00, 5, 5);
            view.setLayoutManager(layoutManager);
            view.addItemDecoration(itemDecoration);
        }
    }

    private void convertContent(BaseReclyViewHolder holder, ProjectBean item) {
        if (item == null) return;
        convertCommon(holder, item);
        // After the shared bind, the lesson text fills the content-type view; the item must be a
        // ContentBean.
        ContentBean contentBean = (ContentBean) item;
        holder.setText(R.id.tv_content_type, contentBean.getLesson());
    }

    private void convertNews(BaseReclyViewHolder holder, ProjectBean item) {
        if (item == null) return;
        // News rows read only the news fields and bind no price, lecturer or promotion views.
        holder.setText(R.id.tv_title, item.getNews_title());
        holder.setImageUrl(item.getNews_thumb(), R.id.img_thumb);
        holder.setText(R.id.tv_lesson, item.getNews_desc());
    }

    private void convertLive(BaseReclyViewHolder holder, ProjectBean item) {
        if (item == null) return;
        ProjectBean projectBean = convertCommon(holder, item);
        // A non-empty label is shown. An empty or null label hides the view so a recycled row
        // doesn't keep an earlier label.
        String label = projectBean.getLabel();
        if (!TextUtils.isEmpty(label)) {
            holder.setText(R.id.tv_label, label);
            holder.setVisible(R.id.tv_label, true);
        } else {
            holder.setVisible(R.id.tv_label, false);
        }
        LiveBean liveBean = (LiveBean) item;
        int liveState = liveBean.getLiveState();
        TextView tvLiveTime = holder.getView(R.id.tv_live_time);
        TextView tvLiveStatus = holder.getView(R.id.tv_live_status);
        // State 1 shows the live text in orange. State 2 shows the ended text and any other value
        // shows the not-begun text, both in gray; for example, liveState 0 yields the not-begun
        // text.
        if (liveState == 1) {
            tvLiveStatus.setText(WordUtil.getString(R.string.live_broadcast));
            tvLiveStatus.setTextColor(ResourceUtil.getColor(CommonAppContext.sInstance, R.color.mainOrange));
        } else {
            if (liveState == 2) {
                tvLiveStatus.setText(WordUtil.getString(R.string.live_end));
            } else {
                tvLiveStatus.setText(WordUtil.getString(R.string.live_not_begin));
            }
            tvLiveStatus.setTextColor(ResourceUtil.getColor(CommonAppContext.sInstance, R.color.gray1));
        }
    }

    private void convertCourse(BaseReclyViewHolder holder, ProjectBean item) {
        if (item == null) return;
        CourseBean courseBean = (CourseBean) convertCommon(holder, item);
        String lesson = courseBean.getLesson();
        // An empty lesson, or one equal to the literal "0课时", shows the no-content placeholder
        // instead.
        if (TextUtils.isEmpty(lesson) || lesson.equals("0课时")) {
            holder.setText(R.id.tv_lesson, WordUtil.getString(R.string.no_add_content));
        } else {
            holder.setText(R.id.tv_lesson, lesson);
        }
        int isMaterial = courseBean.getIsMaterial();
        View view = holder.getView(R.id.tv_teaching_material);
        if (view == null) {
            return;
        }
        DrawableTextView tvTeaching = (DrawableTextView)view;
        if (isMaterial == 1) {
            tvTeaching.setVisibility(View.VISIBLE);
            if (tvTeaching.getLeftDrawable() == null) {
                tvTeaching.setLeftDrawable(ResourceUtil.getDrawable(R.drawable.icon_teaching_material, true));
            }
        } else {
            tvTeaching.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Returns the same item it was given so callers can cast it to their subclass. Text color is
     * set before setPriceTVStyle, so that method's white color for the two status labels wins.
     */
    private ProjectBean convertCommon(BaseReclyViewHolder holder, ProjectBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setImageUrl(item.getThumb(), R.id.img_thumb);
        holder.setText(R.id.tv_name, item.getLecturerNickName());
        holder.setImageUrl(item.getLecturerAvatar(), R.id.img_avator);
        TextView tvPrice = holder.getView(R.id.tv_price);
        tvPrice.setText(item.getHandlePrice());
        tvPrice.setTextColor(getPriceTextViewColor(item));
        setPriceTVStyle(tvPrice, item.getHandlePrice());
        // Clicks on the avatar and the name are registered as child clicks with the holder.
        holder.addOnClickListener(R.id.img_avator);
        holder.addOnClickListener(R.id.tv_name);
        ImageView iconVIP = holder.getView(R.id.icon_vip);
        if (item.getIsvip() == 1) {
            iconVIP.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_vip_tag_zhuanxiang, true));
        } else {
            iconVIP.setImageDrawable(null);
        }
        if (!checkSeckill(holder, item)) {//如果没有启动秒杀,检测开团
            checkGroupWork(holder, item);
        }
        return item;
    }

    /**
     * This method decides the final state of the tag and original-price views, because it runs
     * only when checkSeckill returned false. With group work on, the handle price moves to the
     * struck-through original-price view and the main price shows the getMoneyPink price.
     * Otherwise both extra views are GONE and the tag background is cleared.
     */
    private void checkGroupWork(BaseReclyViewHolder holder, ProjectBean projectBean) {
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvPriceTag = holder.getView(R.id.tv_price_tag);
        TextView tvOriginalPrice = holder.getView(R.id.tv_original_price);
        int isGroupWork = projectBean.getIsGroupWork();
        if ((mIsBanGroupWork ? 0 : isGroupWork )== 1) {
            ViewUtil.setVisibility(tvPriceTag, View.VISIBLE);
            ViewUtil.setVisibility(tvOriginalPrice, View.VISIBLE);
            tvPriceTag.setText(R.string.group_work_tip0);
            tvPriceTag.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_red_radius_2, false));
            tvOriginalPrice.setText(projectBean.getHandlePrice().toString());
            // setFlags replaces all paint flags, so anti-aliasing is passed along with
            // strike-through to keep it.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPrice.setText(UIFactory.createPrice(projectBean.getMoneyPink()));
        } else {
            ViewUtil.setVisibility(tvPriceTag, View.GONE);
            ViewUtil.setVisibility(tvOriginalPrice, View.GONE);
            tvPriceTag.setBackground(null);
        }
    }

    /**
     * Shows the seckill price when seckill applies; returns whether it was shown.
     */
    private boolean checkSeckill(BaseReclyViewHolder holder, ProjectBean projectBean) {
        boolean startSeckill = false;
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvPriceTag = holder.getView(R.id.tv_price_tag);
        TextView tvOriginalPrice = holder.getView(R.id.tv_original_price);
        int isseckill = projectBean.getIsseckill();
        // A ban forces the value to 0. For example, isseckill 1 with mIsBanSeckill true takes the
        // else branch, and group work is then checked.
        if ((mIsBanSeckill ? 0 : isseckill )== 1) {
            startSeckill = true;
            ViewUtil.setVisibility(tvPriceTag, View.VISIBLE);
            ViewUtil.setVisibility(tvOriginalPrice, View.VISIBLE);
            tvPriceTag.setText(R.string.seckill_tip0);
            tvPriceTag.setBackground(ResourceUtil.getDrawable(R.drawable.bg_color_orange_radius_2, false));
            tvOriginalPrice.setText(projectBean.getHandlePrice());
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPrice.setText(UIFactory.createPrice(projectBean.getSeckillPrice()));
        } else {
            // checkGroupWork may show these views again after this hides them; GONE lets their
            // space collapse.
            ViewUtil.setVisibility(tvPriceTag, View.GONE);
            ViewUtil.setVisibility(tvOriginalPrice, View.GONE);
            tvPriceTag.setBackground(null);

        }
        return startSeckill;
    }

    /**
     * Takes effect only on later binds; rows already bound keep their promotion views until they
     * are rebound.
     */
    public void setBanSeckill(boolean banSeckill) {
        mIsBanSeckill = banSeckill;
    }

    /**
     * The color depends only on the item's pay type, as mapped by UIFactory.
     */
    public int getPriceTextViewColor(ProjectBean item) {
        return UIFactory.getPriceViewColor(item.getPaytype());
    }

    public void setBanGroupWork(boolean banGroupWork) {
        mIsBanGroupWork = banGroupWork;
    }

    //设置购买状态样式
    private void setPriceTVStyle(TextView tvPrice, CharSequence price) {
        // String.equals matches only a String with the same characters, so a styled CharSequence
        // with the same text falls to the else branch. Any other price clears the background, so a
        // recycled row loses an earlier status style.
        if ("未开通".equals(price)) {
            tvPrice.setBackgroundResource(R.drawable.bg_rect_gray_c15);
            tvPrice.setTextColor(ResourceUtil.getColor(CommonAppContext.sInstance, com.draveno.inside.R.color.white));
        } else if ("立即学习".equals(price)) {
            tvPrice.setBackgroundResource(R.drawable.bg_rect_orange_c15);
            tvPrice.setTextColor(ResourceUtil.getColor(CommonAppContext.sInstance, com.draveno.inside.R.color.white));
        } else {
            tvPrice.setBackground(null);
        }
    }

}
