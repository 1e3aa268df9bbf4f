/*
 * Opens a loading dialog when the call is subscribed, passes each result to onNextTo, and closes
 * the dialog on error or completion.
 */
package com.draveno.common.server.observer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.draveno.common.utils.DialogUitl;

import io.reactivex.disposables.Disposable;

/**
 * An observer that shows a loading dialog while its call is under way; the result goes to
 * onNextTo.
 */
public abstract class DialogObserver<T> extends DefaultObserver<T> {
    private Context mContext;
    private Dialog mDialog;

    public DialogObserver(Context context) {
        mContext = context;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public abstract void onNextTo(T t);

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // A dialog needs a live Activity; an application context or a finishing activity gets
        // none, and mDialog stays null.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = DialogUitl.loadingDialog(mContext);
            mDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        onNextTo(t);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        dismiss();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        dismiss();
    }

    private void dismiss() {
        DialogUitl.dismiss(mDialog);
        // Cleared so that a later subscription starts with no dialog.
        mDialog = null;
    }
}
