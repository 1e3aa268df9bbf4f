package com.draveno.common.proxy;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds view proxies to containers and passes its host's lifecycle on to them.
 */
public abstract class BaseProxyMannger {
    private final FragmentActivity mActivity;
    private final Map<BaseViewProxy, String> mViewProxies = new LinkedHashMap<>();
    private boolean mStarted;
    private boolean mResumed;

    protected BaseProxyMannger(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Inflates the proxy's layout into the container and sets the proxy up; a proxy added while
     * the host is already showing is started and resumed at once.
     */
    public void addViewProxy(ViewGroup container, BaseViewProxy viewProxy, String tag) {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(mActivity).inflate(viewProxy.getLayoutId(), container, false);
        container.addView(contentView, viewProxy.getAddPosition());
        mViewProxies.put(viewProxy, tag);
        viewProxy.attach(mActivity, this, contentView);
        if (mStarted) {
            viewProxy.onStart();
        }
        if (mResumed) {
            viewProxy.onResume();
        }
    }

    /**
     * Takes the proxy's view out and destroys it; a null or unknown proxy is ignored.
     */
    public void removeViewProxy(BaseViewProxy viewProxy) {
        if (viewProxy == null || mViewProxies.remove(viewProxy) == null) {
            return;
        }
        ViewGroup contentView = viewProxy.mContentView;
        if (contentView != null && contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        viewProxy.detach();
    }

    private List<BaseViewProxy> proxies() {
        return new ArrayList<>(mViewProxies.keySet());
    }

    public void onStart() {
        mStarted = true;
        for (BaseViewProxy viewProxy : proxies()) {
            viewProxy.onStart();
        }
    }

    public void onResume() {
        mResumed = true;
        for (BaseViewProxy viewProxy : proxies()) {
            viewProxy.onResume();
        }
    }

    public void onPause() {
        mResumed = false;
        for (BaseViewProxy viewProxy : proxies()) {
            viewProxy.onPause();
        }
    }

    public void onStop() {
        mStarted = false;
        for (BaseViewProxy viewProxy : proxies()) {
            viewProxy.onStop();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseViewProxy viewProxy : proxies()) {
            viewProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Destroys every proxy, as the host goes.
     */
    public void onDestroy() {
        for (BaseViewProxy viewProxy : proxies()) {
            mViewProxies.remove(viewProxy);
            viewProxy.detach();
        }
    }
}
