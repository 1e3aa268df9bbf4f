/*
 * Shows the detail screen for one activity. The id arrives as an intent extra, and the detail is
 * fetched on init. Each reply refills the header views, a web view holding the content and a
 * bottom action bar. The bar is a view proxy chosen from the bean's ifbuy and pay type. Its
 * success callback fetches the detail again, so a finished enrolment redraws the screen and swaps
 * the bar. forward is the entry point that supplies the id.
 */
package com.draveno.main.active.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.proxy.ViewProxyMannger;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;
import com.draveno.main.active.api.ActiveApi;
import com.draveno.main.active.bean.ActiveBean;
import com.draveno.main.active.view.proxy.btn.AbsBottomActiveViewProxy;
import com.draveno.main.active.view.proxy.btn.MoneyBuyerBottomVIewProxy;
import com.draveno.main.active.view.proxy.btn.NormalBottomActiveViewProxy;

public class ActiveDetailActivity extends BaseActivity {

    private ViewGroup mContainer;
    private ImageView mImgThumb;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvCount;
    private TextView mTvTime;
    private WebView mWebView;
    private ViewGroup mVpBottomContainer;
    private String mId;
    private AbsBottomActiveViewProxy mActiveViewProxy;

    @Override
    public void init() {
        setTabTitle(R.string.active_tip8);
        mContainer = findViewById(R.id.container);
        mImgThumb = findViewById(R.id.img_thumb);
        mTvTitle =findViewById(R.id.tv_title);
        mTvPrice = findViewById(R.id.tv_price);
        mTvCount = findViewById(R.id.tv_count);
        mTvTime = findViewById(R.id.tv_time);
        mVpBottomContainer = findViewById(R.id.vp_bottom_container);
        // Read before getDetail, which sends it as the detail request's id.
        mId = getIntent().getStringExtra("id");
        getDetail();
    }

    private void getDetail(){
        ActiveApi.getActiveDetail(mId)
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<ActiveBean>() {
                    @Override
                    public void onNext(ActiveBean activeBean) {
                        setDataToUI(activeBean);
                    }
                });
    }

    private void setDataToUI(final ActiveBean data){
        // transform runs before any getter below, so name, time, price and the other fields are
        // read from the bean after that step.
        data.transform();
        mTvTitle.setText(data.getName());
        mTvTime.setText(data.getTime());
        mTvCount.setText(getString(R.string.active_tip6,data.getNum()));
        ImgLoader.display(this,data.getThumb(),mImgThumb);
        mTvPrice.setTextColor(UIFactory.getPriceViewColor(data.getPaytype()));
        mTvPrice.setText(data.getHandlePrice());
        // The web view is built once and added to the container. Later refreshes only reload its
        // content URL, so repeated fetches do not stack extra views.
        if (mWebView == null) {
            initWebView();
        }
        mWebView.loadUrl(data.getContent());
        int ifbuy = data.getIfbuy();
        int payType = data.getPaytype();
        // The old bar is removed before a new one is built, so each refresh leaves a single proxy
        // in the bottom container.
        if (mActiveViewProxy != null) {
            getViewProxyMannger().removeViewProxy(mActiveViewProxy);
        }
        // Only ifbuy 0 together with pay type 1 gets the money-buyer bar. For example, ifbuy 1
        // with pay type 1, or ifbuy 0 with pay type 0, both get the normal bar.
        if (ifbuy == 0 && payType == 1) {
            mActiveViewProxy = new MoneyBuyerBottomVIewProxy();
        } else {
            mActiveViewProxy = new NormalBottomActiveViewProxy();
        }
        // Success fetches the detail again, which rebuilds this bar from fresh data; cancel and
        // error are ignored.
        mActiveViewProxy.setSuccessListner(new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                getDetail();
            }

            @Override
            public void onCancle() {

            }

            @Override
            public void onError(int code) {

            }
        });
        ViewProxyMannger viewProxyMannger = getViewProxyMannger();
        viewProxyMannger.addViewProxy(mVpBottomContainer,mActiveViewProxy,mActiveViewProxy.getDefaultTag());
        mActiveViewProxy.setData(data);
    }

    private void initWebView(){
        mWebView = UIFactory.createWebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DpUtil.dp2px(230)
        );
        mContainer.addView(mWebView,params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_detail;
    }

    public static void forward(Context context,String id){
        Intent intent = new Intent(context, ActiveDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
}
