/*
 * onCreate runs a fixed order: layout, back button, view binding, then the subclass's init, so
 * init sees bound views and a wired back button. The proxy manager exists only after
 * getViewProxyMannger is first called, and lifecycle calls reach it only from then on. Proxies
 * hear start, resume and activity results after the framework's own step, but pause, stop and
 * destroy before it.
 */
package com.draveno.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.R;
import com.draveno.common.proxy.ViewProxyMannger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;

/**
 * The base of the app's screens: the subclass gives its layout (getLayoutId) and sets itself up in
 * init(), after ButterKnife has bound its views. A layout that includes view_title gets its back
 * button and setTabTitle. The screen's view proxies follow its lifecycle.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    protected Context mContext;
    private Unbinder mUnbinder;
    private ViewProxyMannger mViewProxyMannger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Looked up only after setContentView, since before it there is no view tree; a layout
        // without btn_back gets null here and no listener.
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // A subclass that returns false, as WebViewActivity does, leaves mUnbinder null, and
        // onDestroy then skips unbinding.
        if (shouldBindButterKinfe()) {
            mUnbinder = ButterKnife.bind(this);
        }
        // init comes last so it can use the views bound just above.
        init();
    }

    public abstract int getLayoutId();

    public abstract void init();

    protected boolean shouldBindButterKinfe() {
        return true;
    }

    public ViewProxyMannger getViewProxyMannger() {
        // Made on first call; a manager made after onStart or onResume has already passed hears
        // only the callbacks that follow.
        if (mViewProxyMannger == null) {
            mViewProxyMannger = new ViewProxyMannger(this);
        }
        return mViewProxyMannger;
    }

    public void setTabTitle(String title) {
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTabTitle(int title) {
        setTabTitle(getString(title));
    }

    public void setImageRight(int id, Drawable drawable, View.OnClickListener listener) {
        // No null check here: id must name an ImageView in this screen's layout, else this throws
        // NullPointerException.
        ImageView imageView = findViewById(id);
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(listener);
    }

    /**
     * Moves the content below the status bar.
     */
    public void setDefaultStatusBarPadding() {
        View content = findViewById(android.R.id.content);
        // Replaces all four paddings: left, right and bottom become 0, and top the status bar
        // height, which is itself 0 when the system resource is absent.
        content.setPadding(0, CommonAppConfig.statuBarHeight(), 0, 0);
    }

    /**
     * Ends the stream when the screen is destroyed.
     */
    public <T> ObservableTransformer<T, T> bindUntilOnDestoryEvent() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mViewProxyMannger != null) {
            mViewProxyMannger.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mViewProxyMannger != null) {
            mViewProxyMannger.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mViewProxyMannger != null) {
            mViewProxyMannger.onPause();
        }
        super.onPause();
        // A screen paused without finishing, as when another screen covers it, keeps what it
        // holds.
        if (isFinishing()) {
            releaseOpportunity();
        }
    }

    /**
     * Called once the screen is finishing, the first moment to let go of what it holds.
     */
    protected void releaseOpportunity() {
    }

    @Override
    protected void onStop() {
        if (mViewProxyMannger != null) {
            mViewProxyMannger.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mViewProxyMannger != null) {
            mViewProxyMannger.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (mViewProxyMannger != null) {
            mViewProxyMannger.onDestroy();
        }
        super.onDestroy();
        // Views are unbound only after the proxies and the framework have finished destroying, so
        // both may still touch bound views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
