/*
 * Bottom action bar of a product detail screen, offering "go to cart", "add to cart" and "buy now"
 * for the current mProjectBean. The cart badge follows ShopCartModel's shared cart count, and a
 * "delete_shop_cart" event re-enables the add button when the cart removes this project. Add and
 * buy both require login. For package projects (getIspack() == 1), both route through a selection
 * dialog and act on the ProjectBean chosen there. setProject stores the bean and calls
 * notifyDataChanged, which refreshes the add button, the buy button text and the seckill tip.
 */
package com.draveno.shop.view.proxy;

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
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.view.proxy.insbottom.AbsBottomInsViewProxy;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.business.AniManager2;
import com.draveno.shop.business.ShopCartModel;
import com.draveno.shop.event.DeleteShopCartEvent;
import com.draveno.shop.view.dialog.SelectPackgeDialogFragment;
import com.draveno.shop.widet.PointView;

import java.util.ArrayList;

public class BuyTypeInsBottomViewProxy extends AbsBottomInsViewProxy {

    @BindView(R2.id.img_shop_cart)
    ImageView mImgShopCart;
    @BindView(R2.id.tv_shop_cart)
    TextView mTvShopCart;
    @BindView(R2.id.btn_shop_cart)
    ConstraintLayout mBtnShopCart;
    @BindView(R2.id.btn_add_shop)
    TextView mBtnAddShop;
    @BindView(R2.id.btn_buy)
    TextView mBtnBuy;

    @BindView(R2.id.tv_red_point)
    TextView mTvRedPoint;
    @BindView(R2.id.tv_seckill_tip)
    TextView mTvSeckillTip;
    /**
     * Replaced with a new instance on each add-to-cart animation.
     */
    AniManager2 mAniManager;
    /**
     * TYPE_SKILL gives the buy button the seckill text; TYPE_NORMAL gives it the plain buy text.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SKILL = 1;

    private int mStatusType;

    @Override
    public int getLayoutId() {
        return R.layout.view_ins_bottom_buy_type;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // The badge is set from the current count first, so it is correct before the observer's
        // next change.
        UIFactory.setTextCount(mTvRedPoint, ShopCartModel.getShopCartNum());
        ShopCartModel.obserShopCartNum(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                UIFactory.setTextCount(mTvRedPoint, integer);

            }
        });
        LiveEventBus.get("delete_shop_cart", DeleteShopCartEvent.class).observe(getActivity(), new Observer<DeleteShopCartEvent>() {
            @Override
            public void onChanged(DeleteShopCartEvent deleteShopCartEvent) {
                // Only acts when the deleted ids include this project's id; resetting iscart to 0
                // makes checkAddShopCartState enable the button again.
                if (mProjectBean != null && deleteShopCartEvent.isContainId(mProjectBean.getId())) {
                    mProjectBean.setIscart(0);
                    checkAddShopCartState();
                }
            }
        });

    }

    @OnClick(R2.id.btn_shop_cart)
    public void toShopCart() {
        RouteUtil.forwardShopCart(getActivity());
    }

    @OnClick(R2.id.btn_add_shop)
    public void clickShopCart(final View view) {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        if (mProjectBean == null) return;

        // Package projects defer to the dialog, and a null choice from it adds nothing.
        if (mProjectBean.getIspack() == 1) {
            showSelectDialog(new SelectPackgeViewProxy.ExportListner() {
                @Override
                public void export(ProjectBean projectBean) {
                    if (projectBean != null) {
                        addShopCart(projectBean, view);
                    }
                }
            });
        } else {
            addShopCart(mProjectBean, view);
        }
    }

    /**
     * The current project goes to the dialog as its "data" argument; the listener receives
     * whichever bean the user picks.
     */
    private void showSelectDialog(SelectPackgeViewProxy.ExportListner exportListner) {
        SelectPackgeViewProxy selectPackgeViewProxy = new SelectPackgeViewProxy();
        selectPackgeViewProxy.setExportListner(exportListner);
        selectPackgeViewProxy.putArgs("data", mProjectBean);
        SelectPackgeDialogFragment dialogFragment = new SelectPackgeDialogFragment();
        dialogFragment.setViewProxy(selectPackgeViewProxy, getViewProxyMannger());
        dialogFragment.show(getActivity().getSupportFragmentManager());
    }

    private void addShopCart(final ProjectBean projectBean, final View view) {
        // The request is bound to this proxy's destroy event. On success, the bean that was sent
        // is marked as in the cart, the button is refreshed from mProjectBean, the dot animation
        // plays, and the emitted integer becomes the shared cart count that drives the badge.
        ShopAPI.addShopCart(projectBean).compose(bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                projectBean.setIscart(1);
                checkAddShopCartState();
                startAddAnim(view);
                ShopCartModel.shopCartNumChange(integer);
            }
        });
    }

    private void startAddAnim(View view) {
        int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        int[] endLoaction = new int[2];
        mAniManager = new AniManager2();
        view.getLocationInWindow(startLocation);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
        // Shifts the start point to the button's horizontal centre; for example, a button at x=100
        // with width 200 starts the dot at x=200. The end point is the red badge's top-left
        // corner.
        startLocation[0] += view.getWidth() / 2;
        mTvRedPoint.getLocationInWindow(endLoaction);
        PointView pointView = new PointView(getActivity());
        ViewGroup.LayoutParams margin = new ViewGroup.LayoutParams(10, 10);
        pointView.setBackgroundResource(R.drawable.round_red);
        pointView.setLayoutParams(margin);
        // A 10x10 red dot flies from the button to the badge, then the cart icon swings for 700
        // ms.
        mAniManager
                .setAnim(getActivity(), pointView, startLocation, endLoaction)
                .thenAnimate(mImgShopCart).swing().duration(700).start();
    }

    @OnClick(R2.id.btn_buy)
    public void clickBuyNow() {
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        if (mProjectBean == null) return;

        if (mProjectBean.getIspack() == 1) {
            showSelectDialog(new SelectPackgeViewProxy.ExportListner() {
                @Override
                public void export(ProjectBean projectBean) {
                    if (projectBean != null) {
                        buyNow(projectBean);
                    }
                }
            });
        } else {
            buyNow(mProjectBean);
        }
    }

    private void buyNow(ProjectBean projectBean) {
        // iscart is cleared before the bean is serialized. A one-element list is sent as JSON
        // under "data" with method 0, the same route cart checkout uses with method 1.
        projectBean.setIscart(0);
        ArrayList<ProjectBean> projectBeans = (ArrayList<ProjectBean>) ListUtil.asList(projectBean);
        ARouter.getInstance().build("/shop/ShopActivity").withString("data", JSON.toJSONString(projectBeans))
                .withInt("method", 0)
                .navigation(getActivity());
    }

    @Override
    public void setProject(ProjectBean project) {
        mProjectBean = project;
        notifyDataChanged();
    }

    @Override
    public void notifyDataChanged() {
        checkAddShopCartState();
        checkBuyButtonState();

    }

    private void checkBuyButtonState() {
        // Course projects hide both cart buttons. Any getIsseckill() above 1 counts as seckill
        // unless the stock is 0 or below; -1 keeps seckill. For example, isseckill 2 with nums 0
        // gives the plain buy text and shows the tip; nums -1 or 5 gives seckill text with the tip
        // hidden.
        if (mProjectBean instanceof CourseBean) {
            mBtnShopCart.setVisibility(View.GONE);
            mBtnAddShop.setVisibility(View.GONE);
        }
        mStatusType = mProjectBean.getIsseckill() > 1 ? TYPE_SKILL : TYPE_NORMAL;
        if (mStatusType == TYPE_SKILL) {
            if (mProjectBean.getSeckillNums() <= 0 && mProjectBean.getSeckillNums() != -1) {
                mStatusType = TYPE_NORMAL;
                ViewUtil.setVisibility(mTvSeckillTip, View.VISIBLE);
            } else {
                ViewUtil.setVisibility(mTvSeckillTip, View.GONE);
            }

        } else {
            ViewUtil.setVisibility(mTvSeckillTip, View.GONE);
        }
        if (mStatusType == TYPE_NORMAL) {
            mBtnBuy.setText(R.string.buy_now);
        } else if (mStatusType == TYPE_SKILL) {
            mBtnBuy.setText(R.string.seckill_now);
        }
    }

    private void checkAddShopCartState() {
        // The button reads as added and is disabled only when iscart is 1; a null project or any
        // other value enables it.
        if (mBtnAddShop == null) return;
        if (mProjectBean != null && mProjectBean.getIscart() == 1) {
            mBtnAddShop.setEnabled(false);
            mBtnAddShop.setText(R.string.add_shop_carted);
        } else {
            mBtnAddShop.setEnabled(true);
            mBtnAddShop.setText(R.string.add_shop_cart);
        }
    }


    @Override
    public void setSuccessListner(IBuyer.Listner listner) {
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return true;
    }


}
