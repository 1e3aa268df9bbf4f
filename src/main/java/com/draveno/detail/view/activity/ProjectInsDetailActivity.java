package com.draveno.detail.view.activity;

import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.detail.view.proxy.BaseInsViewProxy;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.main.members.view.proxy.ProjectVipViewViewProxy;
import com.draveno.shop.coupon.view.proxy.CouponProjectViewProxy;
import com.draveno.shop.groupwork.view.proxy.GroupWorkViewproxy;

import java.util.List;

import io.reactivex.Observable;

/**
 * What the four detail screens share: after showing the project it came with, the screen loads
 * the project's detail from the server and shows it (head, price, bottom bar, flash-sale and
 * group-buy strips), and does so again whenever refreshData is called. Subclasses give the pages.
 */
public abstract class ProjectInsDetailActivity<T extends ProjectBean> extends BaseInsDetailActivity<T> {
    private List<BaseInsViewProxy> mPages;
    private CouponProjectViewProxy mCouponViewProxy;
    private GroupWorkViewproxy mGroupListViewProxy;
    private ProjectVipViewViewProxy mVipViewProxy;

    /**
     * The pages, in the order of getTitleArray().
     */
    protected abstract List<BaseInsViewProxy> createPages();

    /**
     * The project's detail from the server.
     */
    protected abstract Observable<T> loadDetail(String id);

    @Override
    public void init() {
        super.init();
        if (mProjectBean != null) {
            refreshData();
        }
    }

    @Override
    public void loadViewProxy(List<BaseViewProxy> list) {
        mPages = createPages();
        for (BaseInsViewProxy page : mPages) {
            page.setProjectBean(mProjectBean);
        }
        list.addAll(mPages);
    }

    @Override
    protected void setDataToUI(T projectBean) {
        mTvTitle.setText(projectBean.getTitle());
        mTvPrice.setText(projectBean.getHandlePrice());
        setIntroduce(projectBean);
        checkShareFission(projectBean);
        checkWatchPermisson();
        checkSeckillView(projectBean);
        checkVipView(projectBean);
        checkCouponView(projectBean);
        // The group-buy strip reads the detail's raw JSON, which only the server's detail has.
        if (projectBean.getExtra() != null) {
            checkGroupWorkView(projectBean);
            checkGroupListView(projectBean);
        }
    }

    /**
     * The groups now gathering for the project, made anew with each detail, as the list reads its
     * data only when it is set up.
     */
    private void checkGroupListView(T projectBean) {
        getViewProxyMannger().removeViewProxy(mGroupListViewProxy);
        mGroupListViewProxy = null;
        if (projectBean.getExtra().getIntValue("pink_nums") > 0) {
            mGroupListViewProxy = new GroupWorkViewproxy();
            mGroupListViewProxy.setData(projectBean);
            getViewProxyMannger().addViewProxy(getGroupWorkUserContainer(), mGroupListViewProxy, mGroupListViewProxy.getDefaultTag());
        }
    }

    /**
     * The project's VIP price tag, while members get it at a discount (isShowVip 1) or free (2).
     */
    private void checkVipView(T projectBean) {
        int isShowVip = projectBean.getIsShowVip();
        if (isShowVip != 1 && isShowVip != 2) {
            getViewProxyMannger().removeViewProxy(mVipViewProxy);
            mVipViewProxy = null;
        } else if (mVipViewProxy == null) {
            mVipViewProxy = new ProjectVipViewViewProxy();
            mVipViewProxy.putArgs("data", projectBean);
            getViewProxyMannger().addViewProxy(getBaseInsVipContainer(), mVipViewProxy, mVipViewProxy.getDefaultTag());
        } else {
            mVipViewProxy.putArgs("data", projectBean);
            mVipViewProxy.notifyDataChanged();
        }
    }

    /**
     * The coupon strip, shown while the project has coupons to receive.
     */
    private void checkCouponView(T projectBean) {
        if (ListUtil.size(projectBean.getCouponTitle()) == 0) {
            getViewProxyMannger().removeViewProxy(mCouponViewProxy);
            mCouponViewProxy = null;
        } else if (mCouponViewProxy == null) {
            mCouponViewProxy = new CouponProjectViewProxy();
            mCouponViewProxy.setData(projectBean);
            getViewProxyMannger().addViewProxy(getCouponContainer(), mCouponViewProxy, mCouponViewProxy.getDefaultTag());
        } else {
            mCouponViewProxy.setData(projectBean);
        }
    }

    @Override
    public void refreshData() {
        loadDetail(mProjectBean.getId())
                .compose(this.<T>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<T>() {
                    @Override
                    public void onNext(T projectBean) {
                        mProjectBean = projectBean;
                        for (BaseInsViewProxy page : mPages) {
                            page.setProjectBean(projectBean);
                        }
                        setDataToUI(projectBean);
                    }
                });
    }
}
