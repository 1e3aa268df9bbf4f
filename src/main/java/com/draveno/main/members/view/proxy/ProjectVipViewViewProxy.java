/*
 * Shows a project's VIP pricing tag: a discount line, the VIP price or "free", and either an
 * open-member button or a VIP label. setDataToUI reads the ProjectBean from the arg map under
 * "data" on every refresh, both in initView and in notifyDataChanged, so the map must hold it
 * before the view is initialised. getPowerType combines the project's isShowVip flag with the
 * user's super-VIP check into one display type. The discount text, the price and the label text
 * all branch on that type.
 */
package com.draveno.main.members.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ViewUtil;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.VipHelper;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.members.view.activity.MyMembersActivity;

public class ProjectVipViewViewProxy extends RxViewProxy {


    /**
     * These constants equal the isShowVip codes tested in getPowerType; 0 stands for any other
     * value.
     */
    private static final int TYPE_SHOW_DISCOUNT = 1;
    private static final int TYPE_FREE = 2;
    @BindView(R2.id.tv_vip_tip)
    TextView mTvVipTip;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.btn_open_member)
    Button mBtnOpenMember;
    @BindView(R2.id.tv_vip_show)
    TextView mTvVipShow;

    private ProjectBean mData;

    @Override
    public int getLayoutId() {
        return R.layout.view_project_vip_tag;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        setDataToUI();
    }

    private void setDataToUI() {
        // The bean is read again on each refresh, so a replaced "data" entry is picked up by
        // notifyDataChanged.
        mData = (ProjectBean) getArgMap().get("data");
        int type = getPowerType(mData.getIsShowVip());
        setDiscountToUI(type);
        setPriceToUI(type);
        // This depends only on the user's vip level, not on the type: a level below 1 shows the
        // button, any other level shows the label.
        if (CommonAppConfig.getUserBean().getVip() < 1) {
            ViewUtil.setVisibility(mBtnOpenMember, View.VISIBLE);
            ViewUtil.setVisibility(mTvVipShow, View.GONE);
        } else {
            ViewUtil.setVisibility(mBtnOpenMember, View.GONE);
            ViewUtil.setVisibility(mTvVipShow, View.VISIBLE);
        }
        if (type == TYPE_FREE) {
            mTvVipShow.setText(getString(R.string.member_tip18));
        } else {
            mTvVipShow.setText(getString(R.string.member_tip17));
        }
    }

    private void setPriceToUI(int type) {
        if (type == TYPE_FREE) {
            mTvPrice.setText(R.string.free);
        } else {
            // Type 0 shares this branch with the discount type, so both show the VIP money.
            mTvPrice.setText(UIFactory.appendUnit(mData.getVipMoney()));
        }
    }

    private void setDiscountToUI(int type) {
        String discount = mData.getDiscount();
        if (type == TYPE_FREE) {
            // Free projects format member_tip16 with an empty string. Otherwise the discount is
            // followed by "折", so a discount of "8" becomes "8折".
            mTvVipTip.setText(getString(R.string.member_tip16, ""));
        } else {
            mTvVipTip.setText(getString(R.string.member_tip16, discount + "折"));
        }
    }

    private int getPowerType(int isShowVip) {
        // A super VIP is always treated as free, whatever the project's flag.
        if (VipHelper.checkIsSuperVip(CommonAppConfig.getUserBean())) {
            return TYPE_FREE;
        }
        if (isShowVip == TYPE_SHOW_DISCOUNT) {
            //开启折扣
            return TYPE_SHOW_DISCOUNT;
        }
        if (isShowVip == TYPE_FREE) {
            //免费
            return TYPE_FREE;
        }
        return 0;
    }

    @OnClick(R2.id.btn_open_member)
    public void openMember(View view) {
        // Opens the membership screen.
        startActivity(MyMembersActivity.class);
    }

    @Override
    public void notifyDataChanged() {
        setDataToUI();
    }
}
