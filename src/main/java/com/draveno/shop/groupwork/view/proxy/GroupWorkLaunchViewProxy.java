/*
 * Shows a bottom-sheet dialog where the user picks one group-buy option for a project and then
 * goes to the order screen. The caller hands in the project through setData and the option list
 * through setSelectList before the view is built, as GroupWorkShopBottomViewProxy does. initView
 * shows the thumbnail and a type label chosen by the project's runtime class, then fills a grid
 * adapter with the options and preselects one. Picking an option stores it in mSelectData and
 * redraws the price. The commit button sends a logged-in user on through forwardShop with the
 * stored option.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.groupwork.adapter.GroupWorkSelectAdapter;
import com.draveno.shop.groupwork.bean.GroupWorkSelectBean;
import com.draveno.shop.groupwork.bean.GroupworkSimpleBean;
import com.draveno.shop.view.actvity.ShopActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 类描述:发起拼团 选择拼团规格弹窗
 */
public class GroupWorkLaunchViewProxy extends DialogViewProxy<ProjectBean> implements RadioAdapter.OnSelectListner<GroupWorkSelectBean> {
    /**
     * Created in initView with no data; the option list is handed to it only after the select
     * listener is in place.
     */
    private GroupWorkSelectAdapter mAdapter;
    @BindView(R2.id.img_thumb)
    RoundedImageView mImgThumb;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.reclyView)
    RecyclerView mReclyView;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    @BindView(R2.id.tv_project_type)
    TextView mTvProjectType;

    /**
     * Must be set through setSelectList before initView runs, because initView reads it once and
     * does not reread it later.
     */
    private List<GroupWorkSelectBean> mSelectList;
    /**
     * The option the order will use, whether preselected in initView or picked by the user; it
     * stays null until one of those happens.
     */
    private GroupWorkSelectBean mSelectData;

    @Override
    protected void initView(ViewGroup layoutView) {
        super.initView(layoutView);
        mAdapter = new GroupWorkSelectAdapter(null);
        mReclyView.setAdapter(mAdapter);
        // Lays the options out as a two-column grid.
        RxRefreshView.ReclyViewSetting.createGridSetting(getActivity(), 2, 10).settingRecyclerView(mReclyView);
        if (mData != null) {
            ImgLoader.display(getActivity(), mData.getThumb(), mImgThumb);
            JSONObject extra = mData.getExtra();
            // Without extra, no option is preselected until the user picks one.
            // The value under money_pink_nums picks the preselected option. setDefaultSelect
            // returns -1 when nothing matches, and then no price is shown.
            String defaultPirce = extra == null ? null : extra.getString("money_pink_nums");
            if (mData instanceof PackgeBean) {
                mTvProjectType.setText(R.string.packge);
            } else if (mData instanceof LiveBean) {
                mTvProjectType.setText(R.string.live);
            } else if (mData instanceof ContentBean) {
                mTvProjectType.setText(R.string.content);
            } else if (mData instanceof CourseBean) {
                mTvProjectType.setText(R.string.course);
            }
            mAdapter.setData(mSelectList);
            mAdapter.setOnSelectListner(this);
            // The adapter holds the same list instance as mSelectList, so the index it returns can
            // be read straight from mSelectList on the next line.
            int selectIndex = mAdapter.setDefaultSelect(defaultPirce);
            if (selectIndex != -1) {
                mSelectData = ListUtil.safeGetData(mSelectList, selectIndex);
                notifyDataChanged();
            }
        }
    }

    @OnClick(R2.id.btn_commit)
    public void commit(View btnView) {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        // When no option was ever selected, mSelectData is null and forwardShop returns without
        // navigating, so the button does nothing.
        forwardShop(getActivity(), mData, mSelectData);
    }

    //转到订单
    public static void forwardShop(Context context, ProjectBean projectBean, GroupWorkSelectBean data) {
        GroupworkSimpleBean mGroupworkSimpleBean = new GroupworkSimpleBean();
        // A missing option or project ends the call silently. This method is static so the bottom
        // bar can use it without building a dialog when there is only one option.
        if (data == null || projectBean == null) {
            return;
        }
        // On this path pinkid is always "0"; the quantity and price come from the chosen option.
        mGroupworkSimpleBean.setPinkid("0");
        mGroupworkSimpleBean.setNum(data.getNum());
        mGroupworkSimpleBean.setPrice(data.getPrice());
        // The order screen gets a one-item project list, the value 0 and the group details built
        // above.
        ShopActivity.forward(context, Arrays.asList(projectBean), 0, mGroupworkSimpleBean);
    }

    public void setSelectList(List<GroupWorkSelectBean> selectList) {
        this.mSelectList = selectList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_group_work_launch;
    }

    @Override
    public void select(GroupWorkSelectBean groupWorkSelectBean) {
        // Called by the adapter when the user taps an option; the price label follows the newest
        // pick.
        mSelectData = groupWorkSelectBean;
        notifyDataChanged();
    }

    @OnClick(R2.id.btn_close)
    public void close() {
        dismiss();
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        // With no selection the price view keeps whatever text it already had.
        if (mSelectData != null) {
            CharSequence price = UIFactory.createPrice(mSelectData.getPrice());
            mTvPrice.setText(price);
        }
    }
}
