/*
 * Abstract base for a project detail screen. init reads the project bean from the "data" extra and
 * closes the screen if it is missing. It then asks the subclass for tab titles and page proxies,
 * binds them to the ViewPager and indicator, starts a shake animation on the get-code view,
 * listens for buy and vip events, and calls setDataToUI last. Purchase success, both events and
 * the promotion proxies all call refreshData, which subclasses override to reload. Separately,
 * checkSeckillView and checkGroupWorkView add, update or remove views in the promotion container,
 * and the share popup either opens a poster screen or shares a course link.
 */
package com.draveno.detail.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.custom.viewanimator.AnimationBuilder;
import com.draveno.common.custom.viewanimator.ViewAnimator;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobShareUtil;
import com.draveno.common.mob.ShareData;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.R;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.evaluate.view.activity.PublishEvaluateActivity;
import com.draveno.detail.view.proxy.insbottom.BottomViewHelper;
import com.draveno.inside.adapter.GreenNavigatorAdapter;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.bean.SeckillBean;
import com.draveno.inside.busniess.HtmlHelper;
import com.draveno.inside.busniess.INavProvider;
import com.draveno.inside.pop.SharePop;
import com.draveno.inside.view.NotifyViewProxy;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public abstract class BaseInsDetailActivity<T extends ProjectBean> extends BaseActivity {
    @BindView(4486)
    protected ViewGroup mVpTopContainer;
    @BindView(3642)
    protected MagicIndicator mIndicator;
    @BindView(4432)
    protected ViewPager mViewPager;
    @BindView(4445)
    protected ViewGroup mVpBottom;
    @BindView(4294)
    protected View mTvGetCode;
    @BindView(3349)
    protected View mBtnShareFission;
    @BindView(4476)
    protected ViewGroup mVpPromotionContainer;
    @BindView(4394)
    protected TextView mTvTitle;
    @BindView(4333)
    protected TextView mTvProjectIntroduce;
    @BindView(4331)
    protected TextView mTvPrice;
    @BindView(4384)
    protected TextView mTvStudyCount;
    @BindView(4438)
    protected FrameLayout mVipContainer;
    @BindView(3594)
    protected ViewGroup mGroupWorkUserContainer;
    @BindView(3436)
    protected ViewGroup mCouponContainer;
    @BindView(4466)
    protected ViewGroup mVpLectuerContainer;
    @BindView(4256)
    protected TextView mTvCenterTag;

    public TextView getBaseInsTitleTV(){
        return mTvTitle;
    }

    public TextView getBaseInsPriceTV(){
        return mTvPrice;
    }

    public TextView getBaseInsTagTV(){
        return mTvCenterTag;
    }


    @BindView(4390)
    TextView mTvTeachingMaterial;

    public TextView getBaseInsTvTeachingMaterial(){
        return mTvTeachingMaterial;
    }

    public TextView getBaseInsStudyCountTV(){
        return mTvStudyCount;
    }
    public FrameLayout getBaseInsVipContainer(){
        return mVipContainer;
    }

    public ViewGroup getGroupWorkUserContainer(){
        return mGroupWorkUserContainer;
    }
    public ViewGroup getCouponContainer(){
        return mCouponContainer;
    }

    public ViewGroup getVpLectuerContainer(){
        return mVpLectuerContainer;
    }

    public void setIntroduce(T projectBean) {
        mTvProjectIntroduce.setText(projectBean.getIntroduce());
    }


    protected T mProjectBean;
    /**
     * Null whenever no seckill view is attached. checkSeckillView uses this to choose between
     * creating the proxy and updating it.
     */
    private NotifyViewProxy<SeckillBean> mSeckillViewProxy;
    /**
     * Null whenever no group-work view is attached. checkGroupWorkView relies on this to decide
     * whether to create the proxy or only pass it new data.
     */
    private NotifyViewProxy<JSONObject> mGroupworkViewProxy;
    /**
     * Built lazily by initBottmViewHelper and reused after that.
     */
    protected BottomViewHelper mBottomViewHelper;
    /**
     * Kept so openShare can refuse to open a second popup while one is still showing.
     */
    private SharePop mSharePop;
    /**
     * Created on the first link share and reused for later ones.
     */
    private MobShareUtil mMobShareUtil;



    @Override
    public void init() {
        // A missing bean finishes the screen before any view setup runs, so every later step can
        // assume mProjectBean is non-null.
        mProjectBean = getIntent().getParcelableExtra("data");
        if (mProjectBean == null) {
            finish();
            return;
        }
        // The tabs come from titleArray and the pages from viewProxyList. Both are bound to the
        // same ViewPager, so their order should line up.
        String[] titleArray = getTitleArray();
        List<BaseViewProxy>viewProxyList=new ArrayList<>();
        loadViewProxy(viewProxyList);
        // The offscreen limit equals the page count, so every page stays alive. For example, with
        // 3 pages and a limit of 3, no page is torn down while swiping.
        mViewPager.setOffscreenPageLimit(viewProxyList.size());
        ViewProxyPageAdapter adapter=new ViewProxyPageAdapter(getViewProxyMannger(),viewProxyList);
        adapter.attachViewPager(mViewPager);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        GreenNavigatorAdapter adapter1 = new GreenNavigatorAdapter(titleArray, this, mViewPager);
        commonNavigator.setAdapter(adapter1);
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
        startGetCodeAnim();

        // Both observers are bound to this activity as lifecycle owner, so refreshData is only
        // called while the screen exists.
        LiveEventBus.get("BuyStateEvent").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                refreshData();
            }
        });

        LiveEventBus.get("vip_event").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                refreshData();

            }
        });
        // Runs last, after the pager, animation and listeners are ready, so subclasses can fill
        // views that are already wired.
        setDataToUI(mProjectBean);
    }

    /**
     * Kept so onDestroy can stop the repeating animation.
     */
    private ViewAnimator mViewAnimator;

    private void startGetCodeAnim() {
        AnimationBuilder animationBuilder = ViewAnimator.animate(mTvGetCode);
        // Each cycle moves the view through offsets 0, 6, -6, 0 in 900 ms. With 100000 repeats
        // that is 90000 seconds, about 25 hours, so in practice it runs until cancelled.
        animationBuilder.translationX(0, 6, -6, 0).duration(900);
        mViewAnimator = animationBuilder.repeatCount(100000).start();
    }

    /**
     * Supplies the tab labels for the indicator.
     */
    public abstract String[] getTitleArray();

    /**
     * Subclasses fill the given list with the pages to show. Its size also sets the pager's
     * offscreen limit.
     */
    public abstract void loadViewProxy(List<BaseViewProxy> list);

    /**
     * Hook for subclasses. It does nothing by default and is called once at the end of init.
     */
    protected void setDataToUI(T projectBean) {

    }

    protected void checkShareFission(ProjectBean projectBean) {
        //显示分享赚才显示
        if (projectBean.getIsfission() == 1) {
            // INVISIBLE keeps the button's layout space, so the views around it don't shift when
            // fission is off (isfission other than 1).
            ViewUtil.setVisibility(mBtnShareFission, View.VISIBLE);
        } else {
            ViewUtil.setVisibility(mBtnShareFission, View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the long-running shake so it doesn't keep animating a view of a destroyed screen.
        if (mViewAnimator != null) {
            mViewAnimator.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_ins_detail;
    }

    protected boolean needCheckVip() {
        // Only an isvip value of exactly 1 counts as needing a vip check.
        return mProjectBean.getIsvip() == 1;
    }

    /**
     * Returns false when there is no bean. Otherwise it makes sure the bottom helper exists and
     * returns whatever setProjectBean reports.
     */
    public boolean checkWatchPermisson() {
        if (mProjectBean == null) return false;
        initBottmViewHelper();
        return mBottomViewHelper.setProjectBean(mProjectBean);
    }

    protected void initBottmViewHelper() {
        // The helper and its listener are made once. Only a successful purchase triggers
        // refreshData; cancel and error do nothing.
        if (mBottomViewHelper == null) {
            mBottomViewHelper = new BottomViewHelper(mVpBottom, getViewProxyMannger());
            mBottomViewHelper.setListner(new IBuyer.Listner() {
                @Override
                public void onSuccess() {
                    refreshData();
                }

                @Override
                public void onCancle() {

                }

                @Override
                public void onError(int errorCode) {

                }
            });
        }
    }

    /**
     * Empty by default. Buy events, vip events, a successful purchase and both promotion proxies
     * all call it, so subclasses reload their data here.
     */
    public void refreshData() {
        //刷新内容
    }

    @OnClick(3349)
    public void openFission() {
        //打开分裂赚赚
        RouteUtil.forwardFissionSpill(0, mProjectBean.getId());
    }

    /**
     * Opens the evaluation publisher for the current project.
     */
    public void toEvaluate() {
        PublishEvaluateActivity.forward(this, mProjectBean);
    }

    @OnClick(3348)
    public void openShare() {
        //打开分享
        if (!CommonAppConfig.isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }

        // Ignores a second tap while the popup is open, so popups don't stack.
        if (mSharePop != null && mSharePop.isShow()) return;

        mSharePop = new SharePop(this);
        mSharePop.setTitleTip("分享方式");
        mSharePop.setActionListener(new SharePop.ActionListener() {
            @Override
            public void onItemClick(String shareTag) {
                share(shareTag);
            }

            @Override
            public void modify(List<MobBean> list) {

            }
        });
        // The popup is destroyed on dismiss, which is why a new SharePop is built on each tap.
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true)
                .asCustom(mSharePop
                )
                .show();
    }

    private void share(String shareTag) {
        // The poster route returns after opening the poster screen; other tags go on to normalShare().
        if (StringUtil.equals(shareTag, "pill")) {
            //海报分享先跳转生成海报
            if (mProjectBean == null) return;
            // The whole project bean is serialized with fastjson and passed to the poster route.
            String data = JSON.toJSONString(mProjectBean);
            RouteUtil.forwardSpreadPill(data);
            return;
        }
        //走普通分享
        normalShare(shareTag);

    }

    private void normalShare(String shareTag) {

        // Reports the missing bean through DebugUtil instead of failing, then aborts the share.
        if(mProjectBean ==null){
            DebugUtil.sendException("mProjectBean=="+mProjectBean);
            return;
        }
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }

        // Uses the logged-in user's agent code. openShare sends guests to login before any share
        // can reach this point.
        String code = CommonAppConfig.getUserBean().getAgentcode();
        // The shared link is the course share path plus the project id and the user's agent code
        // as parameters.
        String webUrl = HtmlHelper.newHtmlHelper()
                .appendUrl("/appapi/share/course?")
                .appendParm("id", mProjectBean.getId())
                .appendParm("code", code)
                .create();
        // Title, description and image come from the app config, not from the project, so every
        // course share uses the same text and picture.
        ConfigBean configBean = CommonAppConfig.getConfig();
        String title = configBean.getAgentShareTitle();
        String des = configBean.getAgentShareDes();
        String imgurl = configBean.getAgentShareImgUrl();
        ShareData shareData = new ShareData();
        shareData.setTitle(title);
        shareData.setDes(des);
        shareData.setImgUrl(imgurl);
        shareData.setWebUrl(webUrl);

        // All four callbacks are empty, so the share's outcome has no effect on this screen.
        mMobShareUtil.execute(shareTag, shareData, new MobCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    protected void checkGroupWorkView(ProjectBean projectBean) {
        int isGroupworkState = projectBean.getIsGroupWork();
        L.e("isGroupworkState==" + isGroupworkState);
        // A state of 0 or less removes the view and clears the field, so a later positive state
        // creates a new proxy instead of reusing a detached one.
        if (isGroupworkState <= 0) {
            getViewProxyMannger().removeViewProxy(mGroupworkViewProxy);
            mGroupworkViewProxy = null;
            return;
        }
        // The bean's extra JSON is handed to the proxy as its data.
        JSONObject data = projectBean.getExtra();
        if (mGroupworkViewProxy == null) {

            // The view comes from the shop module: the "/shop/groupwork" route is resolved to an
            // INavProvider, and its bottom view is cast to a JSONObject proxy.
            mGroupworkViewProxy = (NotifyViewProxy<JSONObject>) ((INavProvider) ARouter.getInstance().build("/shop/groupwork").navigation(this))
                    .getShopBottomView();
            mGroupworkViewProxy.setData(data);
            mGroupworkViewProxy.setNotifyListner(new NotifyViewProxy.NotifyListner() {
                @Override
                public void notifyData() {
                    refreshData();
                }
            });
            // Attached to the promotion container under the proxy's own default tag.
            getViewProxyMannger().addViewProxy(mVpPromotionContainer, mGroupworkViewProxy, mGroupworkViewProxy.getDefaultTag());
        } else {
            // An existing proxy only receives the new data.
            mGroupworkViewProxy.setData(data);
        }
    }

    protected void checkSeckillView(ProjectBean projectBean) {
        int seckillState = projectBean.getIsseckill();
        // A state of 0 or less removes any seckill view and clears the field, so a later positive
        // state builds a fresh proxy.
        if (seckillState <= 0) {
            getViewProxyMannger().removeViewProxy(mSeckillViewProxy);
            mSeckillViewProxy = null;
            return;
        }
        SeckillBean seckillBean = new SeckillBean();
        // State 1 uses getSeckillTime and state 2 uses getSeckillIngTime. Any other positive
        // value, such as 3, gives a bean with status and time left unset, though the prices and
        // stock are still filled.
        if (seckillState == 1) {
            seckillBean.setStatus(1);
            seckillBean.setTime(projectBean.getSeckillTime());
        } else if (seckillState == 2) {
            seckillBean.setStatus(2);
            seckillBean.setTime(projectBean.getSeckillIngTime());
        }
        seckillBean.setSeckillPrice(projectBean.getSeckillPrice());
        seckillBean.setStock(projectBean.getSeckillNums());
        // The normal price is sent as the original price so the view can show it next to the
        // seckill price.
        seckillBean.setOriginalPrice(projectBean.getPrice());
        if (mSeckillViewProxy == null) {
            //秒杀检测
            mSeckillViewProxy = (NotifyViewProxy<SeckillBean>) ((INavProvider) ARouter.getInstance().build("/shop/SeckillViewProxy").navigation(this))
                    .getShopBottomView();
            mSeckillViewProxy.setData(seckillBean);
            mSeckillViewProxy.setNotifyListner(new NotifyViewProxy.NotifyListner() {
                @Override
                public void notifyData() {
                    refreshData();
                }
            });
            // Added to the same promotion container as the group-work view, under its own default
            // tag.
            getViewProxyMannger().addViewProxy(mVpPromotionContainer, mSeckillViewProxy, mSeckillViewProxy.getDefaultTag());
        } else {
            // An existing proxy gets the new bean and is told to redraw.
            mSeckillViewProxy.setData(seckillBean);
            mSeckillViewProxy.notifyDataChanged();
        }
    }
}
