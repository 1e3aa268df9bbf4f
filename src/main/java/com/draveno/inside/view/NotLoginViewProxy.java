/*
 * Placeholder view for users who are not logged in. It shows a tip and a login button that opens
 * the login route, and it absorbs taps on its whole area. It listens on the GRADE channel and
 * removes itself from its view proxy manager when a true value arrives while the user is logged
 * in. setTip must be called before initView to be shown.
 */
package com.draveno.inside.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.RouteUtil;
import com.draveno.inside.R;
import com.draveno.inside.event.InsideEvent;

public class NotLoginViewProxy extends RxViewProxy implements Observer<Boolean> {
    private TextView mTvTip;
    private String mTip;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvTip = findViewById(R.id.tv_tip);
        mTvTip.setText(mTip);
        // An empty click handler consumes taps, so they do not reach the views underneath.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户登录，阻塞事件
            }
        });
        // Observes with the activity as lifecycle owner; onDestroy also removes this observer
        // explicitly.
        LiveEventBus.get(InsideEvent.GRADE,Boolean.class).observe(getActivity(),this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.view_not_login;
    }

    public void setTip(String tip) {
        mTip = tip;
    }
    /**
     * Bound to btn_login by NotLoginViewProxy_ViewBinding.
     */
    @OnClick(2388)
    public void login() {
        RouteUtil.forwardLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveEventBus.get(InsideEvent.GRADE,Boolean.class).removeObserver(this);
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        // A true event alone is not enough; the user must also be logged in before the placeholder
        // is removed.
        if(aBoolean&& CommonAppConfig.isLogin()){
            getViewProxyMannger().removeViewProxy(this);
        }
    }
}
