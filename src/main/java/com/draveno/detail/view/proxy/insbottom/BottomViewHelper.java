/*
 * Picks and mounts the bottom action bar of a detail screen from a project's button status. The
 * owner builds it with a container and a proxy manager, optionally calls setListner, then calls
 * setProjectBean. Each call to setProjectBean removes the previous bottom proxy, creates the one
 * that matches getBtnStatus, attaches it to the container through the manager, and hands it the
 * listener and the project. Statuses 3 and 10 get their proxy through ARouter from a shop module,
 * and the other statuses build it directly. The container is hidden when no proxy results.
 */
package com.draveno.detail.view.proxy.insbottom;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.INavProvider;

/**
 * 底部view 切换
 */

public class BottomViewHelper {
    private ViewGroup mViewGroup;
    private BaseProxyMannger mBaseProxyMannger;
    private ProjectBean mProjectBean;
    private AbsBottomInsViewProxy mBottomInsViewProxy;
    /**
     * Each proxy receives this listener only when it is created, so it must be set before
     * setProjectBean for that proxy to get it.
     */
    private IBuyer.Listner mListner;
    private static final int STATE_NO_SHOW = 0;//不显示
    private static final int STATE_CHECK_DETAIL = 1;//查看详情
    private static final int STATE_INPUT_PASSWORD = 2;//口令入学
    private static final int STATE_BUYED = 3;//已学习
    private static final int STATE_IN_LIVE = 4;//进入直播
    private static final int STATE_VIP = 5;//vip
    private static final int STATE_CONSULT = 6;//会诊
    private static final int STATE_NEED_BUY = 10;//需要购买

    public BottomViewHelper(ViewGroup mViewGroup, BaseProxyMannger baseProxyMannger) {
        this.mViewGroup = mViewGroup;
        this.mBaseProxyMannger = baseProxyMannger;
    }

    public boolean setProjectBean(ProjectBean bean) {
        mProjectBean = bean;
        return changeState();
    }


    public void setListner(IBuyer.Listner listner) {
        mListner = listner;
    }

    /**
     * @return 仅状态 0、1、4 返回 true
     */
    private boolean changeState() {
        // A null bean leaves the current bottom proxy and the container's visibility unchanged.
        if (mProjectBean == null) {
            return false;
        }
        removeBottomView();
        boolean result = false;
        // Any status outside the cases below leaves the proxy null, hides the container and
        // returns false. Status 0 also hides it but returns true.
        switch (mProjectBean.getBtnStatus()) {
            case STATE_NO_SHOW:
                result = true;
                break;
            case STATE_CHECK_DETAIL:
                mBottomInsViewProxy = new LookDetailBottomViewProxy();
                result = true;
                break;
            case STATE_INPUT_PASSWORD:
                mBottomInsViewProxy = new NormalPassWordBottomViewProxy();
                break;
            case STATE_CONSULT:

                mBottomInsViewProxy = new ConsultBottomViewProxy();
                break;
            case STATE_BUYED:
            case STATE_NEED_BUY:

                String path = "/shop/GroupWorkShopBottomViewProxy";
                // An isGroupWork value of 0 routes to the buy-type proxy; any other value keeps
                // the group-work path.
                if (mProjectBean.getIsGroupWork() == 0) {
                    path = "/shop/BuyTypeInsBottomViewProxy";
                }

                // The routed object must implement INavProvider, and its getShopBottomView result
                // must be an AbsBottomInsViewProxy, or these casts throw ClassCastException.
                mBottomInsViewProxy = (AbsBottomInsViewProxy) ((INavProvider) ARouter.getInstance().build(path).navigation()).getShopBottomView();
                break;
            case STATE_VIP:
                mBottomInsViewProxy = new VipCheckBottomViewProxy();
                break;
            case STATE_IN_LIVE:
                mBottomInsViewProxy = new EnterLiveBottomProxy();
                result = true;
                break;
        }

        if (mBottomInsViewProxy == null) {
            ViewUtil.setVisibility(mViewGroup, View.GONE);
        } else {
            ViewUtil.setVisibility(mViewGroup, View.VISIBLE);

            mBottomInsViewProxy.setSuccessListner(mListner);
            mBaseProxyMannger.addViewProxy(mViewGroup, mBottomInsViewProxy, mBottomInsViewProxy.getDefaultTag());
            mBottomInsViewProxy.setProject(mProjectBean);
        }
        return result;

    }

    private void removeBottomView() {
        if (mBottomInsViewProxy != null && mBottomInsViewProxy.isAdd()) {
            mBaseProxyMannger.removeViewProxy(mBottomInsViewProxy);
        }
        mBottomInsViewProxy = null;
    }

    public AbsBottomInsViewProxy getBottomInsViewProxy() {
        return mBottomInsViewProxy;
    }
}
