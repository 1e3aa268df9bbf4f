/*
 * Window setup runs on every onStart in a fixed order: the subclass sets position and size,
 * transparency then removes the dim, and the listener runs last so its changes win. setViewProxy
 * must be called before the dialog is created, because onCreateDialog is the only place here that
 * attaches the proxy to the root view.
 */
package com.draveno.detail.live.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.common.proxy.BaseProxyMannger;
import com.draveno.common.proxy.BaseViewProxy;
import com.draveno.detail.R;

/**
 * A dialog that shows a view proxy: setViewProxy gives the proxy and the manager it joins; the
 * proxy finds this dialog under the arg "dialog" and leaves its manager when the dialog goes.
 * Subclasses place the window (gravity, size); a WindowListner may change it last.
 */
public abstract class AbsContainerDialogFragment extends AbsDialogFragment {
    private BaseViewProxy mViewProxy;
    private BaseProxyMannger mBaseProxyMannger;
    private WindowListner mWindowListner;
    private boolean mTransparent;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_container;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    public void setViewProxy(BaseViewProxy viewProxy, BaseProxyMannger baseProxyMannger) {
        mViewProxy = viewProxy;
        mBaseProxyMannger = baseProxyMannger;
    }

    public void setWindowListner(WindowListner windowListner) {
        mWindowListner = windowListner;
    }

    public void setTransparent(boolean transparent) {
        mTransparent = transparent;
    }

    protected abstract void setWindowAttributes(WindowManager.LayoutParams params);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (mViewProxy != null) {
            mViewProxy.putArgs("dialog", dialog);
            // A manager must be given whenever a proxy is set. The proxy is registered under its
            // default tag, with the dialog's root view as its container.
            mBaseProxyMannger.addViewProxy((ViewGroup) mRootView, mViewProxy, mViewProxy.getDefaultTag());
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        setWindowAttributes(params);
        if (mTransparent) {
            // A dim of zero leaves the screen behind the dialog fully visible.
            params.dimAmount = 0f;
        }
        if (mWindowListner != null) {
            mWindowListner.windowParm(params);
        }
        // Changes to the attributes take effect only once they are written back to the window.
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the proxy when the view is destroyed pairs with the add in onCreateDialog, so
        // the manager does not keep a proxy whose view is gone.
        if (mBaseProxyMannger != null) {
            mBaseProxyMannger.removeViewProxy(mViewProxy);
        }
    }

    /**
     * Called last in onStart, after the subclass and the transparency flag have set the
     * attributes.
     */
    public interface WindowListner {
        void windowParm(WindowManager.LayoutParams params);
    }
}
