/*
 * Shows the coupon strip on a product detail screen: up to two coupon titles from a ProjectBean,
 * plus a get-coupon button. setTitle runs from both initView and setData, so the text follows
 * whichever comes last. Because initView reads mData through setTitle, setData must come first. A
 * tap checks the login and then opens a full-height bottom dialog that hosts a GetCouponListProxy
 * for the same project.
 */
package com.draveno.shop.coupon.view.proxy;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.detail.live.view.dialog.AbsContainerDialogFragment;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.detail.view.proxy.DialogViewProxy;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.shop.R;

/**
 * 商品详情上的优惠券
 */
public class CouponProjectViewProxy extends DialogViewProxy<ProjectBean> implements View.OnClickListener {
    private TextView mTvCouponTitle;
    private Button mBtnGetCoupon;
    private ProjectBean mData;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvCouponTitle = findViewById(R.id.tv_coupon_title);
        mBtnGetCoupon = findViewById(R.id.btn_get_coupon);
        mBtnGetCoupon.setOnClickListener(this);
        setTitle();
    }

    /**
     * The null check on the view lets setData run before initView without touching a missing
     * TextView.
     */
    private void setTitle() {
        if (mTvCouponTitle != null) {
            StringBuilder builder = new StringBuilder();
            String[] couponTitle = mData.getCouponTitle();
            int size = ListUtil.size(couponTitle);
            // At most two titles are joined, each followed by three tabs; for example
            // ["A","B","C"] becomes "A\t\t\tB\t\t\t" and "C" is dropped.
            for (int i = 0; i < size && i < 2; i++) {
                builder.append(couponTitle[i]);
                builder.append("\t\t\t");
            }
            mTvCouponTitle.setText(builder.toString());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_coupon_project_detail;
    }

    @Override
    public void setData(ProjectBean data) {
        mData = data;
        setTitle();
    }

    @Override
    public void onClick(View v) {
        // Without a login the user goes to the login route and the dialog is not opened.
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        openGetCouponDialog();
    }


    /**
     * 打开获取优惠券Dialog
     */
    private void openGetCouponDialog() {
        ContainerBottmoDialogFragment fragment = new ContainerBottmoDialogFragment();
        // The window height is forced to MATCH_PARENT so the transparent bottom dialog covers the
        // whole screen.
        fragment.setWindowListner(new AbsContainerDialogFragment.WindowListner() {
            @Override
            public void windowParm(WindowManager.LayoutParams params) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        });
        GetCouponListProxy proxy = new GetCouponListProxy();
        // The proxy receives the project before it is attached, because its initView loads data
        // straight away and reads mData.
        proxy.setData(mData);
        fragment.setTransparent(true);
        fragment.setViewProxy(proxy,getViewProxyChildMannger());
        fragment.show(getActivity().getSupportFragmentManager());
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
