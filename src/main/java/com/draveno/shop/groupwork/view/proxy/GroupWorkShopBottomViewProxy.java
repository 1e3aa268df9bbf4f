/*
 * Draws the bottom action bar of a group-buy product page: a cart badge, a buy-alone button, a
 * launch-group button and a group-details button. mProjectBean, from the parent class, drives all
 * of them. notifyDataChanged writes prices onto the two buy buttons and picks which buttons show
 * from the project's group flags. Launching a group reads the options under pink_price in the
 * project's extra: none does nothing, one goes straight to the order through
 * GroupWorkLaunchViewProxy.forwardShop, and several open GroupWorkLaunchViewProxy in a bottom
 * dialog. A user who has already joined a group is sent to pay for that order instead.
 */
package com.draveno.shop.groupwork.view.proxy;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.detail.view.proxy.insbottom.AbsBottomInsViewProxy;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.business.ShopCartModel;
import com.draveno.shop.groupwork.bean.GroupWorkSelectBean;
import com.draveno.shop.groupwork.view.activity.GroupWorkDetailActivity;
import com.draveno.shop.view.actvity.MyOrderActivity;

import java.util.List;

public class GroupWorkShopBottomViewProxy extends AbsBottomInsViewProxy {
    @BindView(R2.id.tv_red_point)
    TextView mTvRedPoint;
    @BindView(R2.id.tv_shop_cart)
    TextView mTvShopCart;
    @BindView(R2.id.btn_buy)
    TextView mBtnBuy;
    @BindView(R2.id.btn_group_work)
    TextView mBtnGroupWork;
    @BindView(R2.id.btn_look_detail)
    TextView mBtnLookDetail;
    @BindView(R2.id.img_shop_cart)
    ImageView mImgShopCart;
    @BindView(R2.id.btn_shop_cart)
    ConstraintLayout mBtnShopCart;

    @Override
    protected void initView(ViewGroup layoutView) {
        super.initView(layoutView);
        // The badge gets the current count at once; the observer then updates it each time the
        // cart count changes.
        UIFactory.setTextCount(mTvRedPoint, ShopCartModel.getShopCartNum());
        ShopCartModel.obserShopCartNum(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                UIFactory.setTextCount(mTvRedPoint, count);
            }
        });
        // A project set before the views were bound is drawn here, because notifyDataChanged
        // returns early until isInit is true.
        notifyDataChanged();
    }

    @OnClick(R2.id.btn_shop_cart)
    public void toShopCart() {
        RouteUtil.forwardShopCart(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_group_work_shop_bottom;
    }

    @OnClick(R2.id.btn_buy)
    public void clickBuyNow() {
        // Buying alone needs login. The single-option group path below checks it too; with
        // several options the dialog's commit checks login.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        // Login is checked first, so a logged-out user reaches login even when no project is
        // loaded yet.
        if (mProjectBean == null) {
            return;
        }
        buyNow(mProjectBean);
    }


    private void buyNow(ProjectBean projectBean) {
        // Buying alone sends the project as a one-item JSON list with method 0 and no group
        // details, unlike forwardShop.
        List<ProjectBean> mData = ListUtil.asList(projectBean);
        ARouter.getInstance().build("/shop/ShopActivity")
                .withString("data", JSON.toJSONString(mData))
                .withInt("method", 0)
                .navigation(getActivity());
    }

    //发起拼团
    @OnClick(R2.id.btn_group_work)
    public void launchGroupWork() {
        if (mProjectBean == null) {
            return;
        }
        // This check runs before login and before options are parsed, so the pay-your-order dialog
        // can show without logging in.
        if (mProjectBean.getIsGroupWorkStatus() == 1) {//已参与了拼团
            openOrderDialog();
            return;
        }
        JSONObject extra = mProjectBean.getExtra();
        List<GroupWorkSelectBean> list = null;
        if (extra != null) {
            // A missing extra or pink_price leaves list null; ListUtil.size then gives 0 and the
            // method returns.
            list = JsonUtil.getData(extra.getJSONArray("pink_price"), GroupWorkSelectBean.class);
        }
        int size = ListUtil.size(list);
        if (size == 0) {
            return;
        }
        if (size == 1) {
            // forwardShop does not check login itself, so this single-option shortcut has to.
            if (!CommonAppConfig.isLogin()) {
                RouteUtil.forwardLogin();
                return;
            }
            GroupWorkLaunchViewProxy.forwardShop(getActivity(), mProjectBean, list.get(0));
        } else {
            GroupWorkLaunchViewProxy inviteViewProxy = new GroupWorkLaunchViewProxy();
            // Both setters must run before the dialog is shown, since GroupWorkLaunchViewProxy
            // reads the project and the list once in initView.
            inviteViewProxy.setData(mProjectBean);
            inviteViewProxy.setSelectList(list);
            ContainerBottmoDialogFragment mContainerBottmoDialogFragment = new ContainerBottmoDialogFragment();
            mContainerBottmoDialogFragment.setTransparent(true);
            mContainerBottmoDialogFragment.setViewProxy(inviteViewProxy, getViewProxyMannger());
            mContainerBottmoDialogFragment.show(getActivity().getSupportFragmentManager());
        }
    }

    //发起拼团 错误
    private void openOrderDialog() {
        // The dialog cannot be cancelled; its confirm button opens the user's order list in
        // MyOrderActivity so the unpaid group order can be paid.
        new DialogUitl.Builder(getActivity())
                .setTitle(" ")
                .setCancelable(false)
                .setConfrimString(getString(com.draveno.detail.R.string.no_understand))
                .setContent("您已参与拼团，订单还未支付， 请前往订单完成支付。")
                .setConfrimString("去支付")
                .setClickCallback(new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        MyOrderActivity.forward(getActivity(), 1);
                    }

                }).build().show();
    }

    //拼团详情
    @OnClick(R2.id.btn_look_detail)
    public void lookDetail() {
        if (mProjectBean != null) {
            // Opens the group's detail page by the project's pinkid.
            GroupWorkDetailActivity.forward(getActivity(), mProjectBean.getPinkid());
        }
    }

    @Override
    public void notifyDataChanged() {
        // Needs both a project and bound views, because it writes straight into the buttons.
        if (mProjectBean == null || !isInit()) {
            return;
        }
        // Each buy button shows two lines: a price, then its label.
        CharSequence priceNoUnit = mProjectBean.getHandlePrice();
        SpannableStringBuilder bbBuilder = new SpannableStringBuilder();
        bbBuilder.append(priceNoUnit);
        bbBuilder.append("\n");
        bbBuilder.append("单独购买");
        mBtnBuy.setText(bbBuilder);

        CharSequence price = UIFactory.createPrice(mProjectBean.getMoneyPink());
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        builder.append("\n");
        builder.append("发起拼团");
        mBtnGroupWork.setText(builder);

        int isGroupWork = mProjectBean.getIsGroupWork();
        int isGroupWorkStatus = mProjectBean.getIsGroupWorkStatus();
        // isGroupWork is tested first, so its value 1 wins over isGroupWorkStatus 2. With 1, the
        // group button stays visible but disabled at half opacity. With status 2, only the details
        // button shows. Otherwise both buy buttons show. Every branch sets enabled and alpha
        // again, so a bar redrawn after a state change does not keep an old disabled look.
        if (isGroupWork == 1) {
            //不可发起拼团
            mBtnGroupWork.setEnabled(false);
            mBtnGroupWork.setAlpha(0.5f);
            ViewUtil.setVisibility(mBtnBuy, View.VISIBLE);
            ViewUtil.setVisibility(mBtnGroupWork, View.VISIBLE);
            ViewUtil.setVisibility(mBtnLookDetail, View.GONE);
        } else if (isGroupWorkStatus == 2) {
            //进行中
            ViewUtil.setVisibility(mBtnBuy, View.GONE);
            ViewUtil.setVisibility(mBtnGroupWork, View.GONE);
            ViewUtil.setVisibility(mBtnLookDetail, View.VISIBLE);
            mBtnGroupWork.setEnabled(true);
            mBtnGroupWork.setAlpha(1f);
        } else {
            ViewUtil.setVisibility(mBtnBuy, View.VISIBLE);
            ViewUtil.setVisibility(mBtnGroupWork, View.VISIBLE);
            ViewUtil.setVisibility(mBtnLookDetail, View.GONE);
            mBtnGroupWork.setEnabled(true);
            mBtnGroupWork.setAlpha(1f);
        }
    }
}
