package com.draveno.common.proxy;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A piece of a screen with its own layout and lifecycle, like a light fragment. A BaseProxyMannger
 * adds it to a container: it inflates getLayoutId() there, calls initView, and passes on the host's
 * lifecycle until the proxy is removed, when onDestroy runs. Proxies may hold child proxies
 * (getViewProxyChildMannger).
 */
public abstract class BaseViewProxy {
    protected ViewGroup mContentView;
    private FragmentActivity mActivity;
    private BaseProxyMannger mViewProxyMannger;
    private ViewProxyMannger mViewProxyChildMannger;
    private boolean mInit;
    private Map<String, Object> mArgMap;
    private int mAddPosition = -1;

    public abstract int getLayoutId();

    protected void initView(ViewGroup contentView) {
    }

    void attach(FragmentActivity activity, BaseProxyMannger mannger, ViewGroup contentView) {
        mActivity = activity;
        mViewProxyMannger = mannger;
        mContentView = contentView;
        mInit = true;
        initView(contentView);
    }

    void detach() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onDestroy();
        }
        onDestroy();
        mInit = false;
        mViewProxyMannger = null;
    }

    /**
     * Where among the container's children the view goes; -1 (the default) puts it last.
     */
    public void setAddPosition(int addPosition) {
        mAddPosition = addPosition;
    }

    public int getAddPosition() {
        return mAddPosition;
    }

    public boolean isInit() {
        return mInit;
    }

    public boolean isAdd() {
        return mViewProxyMannger != null;
    }

    public String getDefaultTag() {
        return getClass().getName();
    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void setOnClickListner(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) mActivity;
    }

    public String getString(int res) {
        return mActivity.getString(res);
    }

    public String getString(int res, Object... args) {
        return mActivity.getString(res, args);
    }

    public void startActivity(Class<?> cls) {
        mActivity.startActivity(new Intent(mActivity, cls));
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * The manager this proxy was added to.
     */
    public BaseProxyMannger getViewProxyMannger() {
        return mViewProxyMannger;
    }

    /**
     * The manager of this proxy's own child proxies; they follow this proxy's lifecycle.
     */
    public ViewProxyMannger getViewProxyChildMannger() {
        if (mViewProxyChildMannger == null) {
            mViewProxyChildMannger = new ViewProxyMannger(mActivity);
        }
        return mViewProxyChildMannger;
    }

    public Map<String, Object> getArgMap() {
        if (mArgMap == null) {
            mArgMap = new HashMap<>();
        }
        return mArgMap;
    }

    public void putArgs(String key, Object value) {
        getArgMap().put(key, value);
    }

    /**
     * Moves the content below the status bar.
     */
    public void setDefaultStatusBarPadding() {
        mContentView.setPadding(mContentView.getPaddingLeft(), mContentView.getPaddingTop() + CommonAppConfig.statuBarHeight(),
                mContentView.getPaddingRight(), mContentView.getPaddingBottom());
    }

    /**
     * Redraws the proxy from its data; subclasses that hold data override it.
     */
    public void notifyDataChanged() {
    }

    /**
     * Moves the proxy's view into another container.
     */
    public void changeViewParent(ViewGroup parent) {
        if (mContentView.getParent() == parent) {
            return;
        }
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        parent.addView(mContentView);
    }

    public void finish() {
        mActivity.finish();
    }

    public void onStart() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onStart();
        }
    }

    public void onResume() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onResume();
        }
    }

    public void onPause() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onPause();
        }
    }

    public void onStop() {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onStop();
        }
    }

    public void onDestroy() {
    }

    /**
     * Told by a ViewProxyPageAdapter whether this proxy's page is the one shown.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mViewProxyChildMannger != null) {
            mViewProxyChildMannger.onActivityResult(requestCode, resultCode, data);
        }
    }
}
