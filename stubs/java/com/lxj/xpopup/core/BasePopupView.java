/*
 * Each show() builds a new Dialog around the popup, and the popup leaves it again when that dialog
 * is dismissed, so one view moves between dialogs across shows. Showing and dismissing happen at
 * once here, where XPopup animates the popup and its shade in and out.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Stand-in for XPopup's popup base: on show() the subclass's layout (getImplLayoutId) is inflated
 * once, onCreate() runs, and the popup shows in a full-screen Dialog over a dimmed shade. A tap on
 * the shade or the back key dismisses it unless the Builder turned that off; with
 * isDestroyOnDismiss the popup is destroyed (onDestroy) on dismiss, else when its activity ends.
 */
public class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo;
    private Dialog mDialog;
    private boolean mCreated;
    private boolean mObservingLifecycle;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Returns nothing, where XPopup's show() returns the popup itself so that calls can be
     * chained.
     */
    public void show() {
        if (isShow()) {
            return;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) {
            callback.beforeShow();
        }
        if (!mCreated) {
            mCreated = true;
            removeAllViews();
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            onCreate();
            if (callback != null) {
                callback.onCreated();
            }
        }
        observeLifecycle();
        mDialog = createDialog(popupInfo);
        mDialog.show();
        if (callback != null) {
            callback.onShow();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    FrameLayout.LayoutParams createContentParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    private Dialog createDialog(final PopupInfo info) {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        final FrameLayout root = new FrameLayout(getContext());
        final View shadow = new View(getContext());
        shadow.setBackgroundColor(SHADOW_COLOR);
        FrameLayout.LayoutParams shadowParams =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        root.addView(shadow, shadowParams);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Taps on the popup itself stay here and do not reach the shade.
        setClickable(true);
        final FrameLayout.LayoutParams contentParams;
        if (info.atView != null) {
            contentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
            int[] anchor = new int[2];
            info.atView.getLocationOnScreen(anchor);
            final int anchorBottom = anchor[1] + info.atView.getHeight();
            contentParams.topMargin = anchorBottom;
            shadowParams.topMargin = anchorBottom;
            // The dialog's content may start below the status bar, so the margins are measured
            // again from where it really starts.
            root.post(new Runnable() {
                @Override
                public void run() {
                    int[] origin = new int[2];
                    root.getLocationOnScreen(origin);
                    int top = Math.max(0, anchorBottom - origin[1]);
                    ((FrameLayout.LayoutParams) shadow.getLayoutParams()).topMargin = top;
                    ((FrameLayout.LayoutParams) getLayoutParams()).topMargin = top;
                    root.requestLayout();
                }
            });
        } else {
            contentParams = createContentParams();
        }
        root.addView(this, contentParams);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
        dialog.setContentView(root);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    boolean handled = info.xPopupCallback != null && info.xPopupCallback.onBackPressed();
                    if (!handled && info.dismissOnBackPressed) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onDialogDismissed(dialog, info);
            }
        });
        return dialog;
    }

    private void onDialogDismissed(Dialog dialog, PopupInfo info) {
        if (mDialog != dialog) {
            return;
        }
        mDialog = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (info.xPopupCallback != null) {
            info.xPopupCallback.onDismiss();
        }
        if (info.isDestroyOnDismiss) {
            destroy();
        }
    }

    private void destroy() {
        if (!mCreated) {
            return;
        }
        mCreated = false;
        onDestroy();
        removeAllViews();
    }

    private void observeLifecycle() {
        if (mObservingLifecycle || !(getContext() instanceof LifecycleOwner)) {
            return;
        }
        mObservingLifecycle = true;
        final Lifecycle lifecycle = ((LifecycleOwner) getContext()).getLifecycle();
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this);
                    mObservingLifecycle = false;
                    Dialog dialog = mDialog;
                    mDialog = null;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    destroy();
                }
            }
        });
    }
}
