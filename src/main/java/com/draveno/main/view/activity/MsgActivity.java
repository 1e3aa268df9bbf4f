/*
 * Shows one HomeMessageViewProxy under a title bar: init hides the share icon, sets the title,
 * adds the proxy to the container through the activity's proxy manager and marks it user-visible.
 */
package com.draveno.main.view.activity;

import android.animation.LayoutTransition;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.main.R;
import com.draveno.main.view.proxy.home.HomeMessageViewProxy;

public class MsgActivity extends BaseActivity {

    private FrameLayout containerLayout;

    private HomeMessageViewProxy mHomeMessageViewProxy;

    @Override
    public void init() {
        mHomeMessageViewProxy = new HomeMessageViewProxy();
        findViewById(R.id.shareIV).setVisibility(View.GONE);
        TextView titleView = findViewById(R.id.titleView);
        titleView.setText("消息");
        containerLayout = findViewById(R.id.container);
        // The LayoutTransition animates views as the proxy's content is added to or removed from
        // the container.
        LayoutTransition layoutTransition = new LayoutTransition();
        containerLayout.setLayoutTransition(layoutTransition);
        getViewProxyMannger().addViewProxy(containerLayout, mHomeMessageViewProxy,
                mHomeMessageViewProxy.getDefaultTag());
        // The proxy is hosted alone rather than in a pager, so it is marked visible directly here.
        mHomeMessageViewProxy.setUserVisibleHint(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

}
