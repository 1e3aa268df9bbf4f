package com.draveno.detail.view.proxy;

import android.app.Dialog;

import com.draveno.inside.view.NotifyViewProxy;

/**
 * A view proxy shown in a container dialog, fed with data; dismiss() closes that dialog.
 */
public abstract class DialogViewProxy<T> extends NotifyViewProxy<T> {
    protected T mData;

    @Override
    public void setData(T data) {
        mData = data;
    }

    public void dismiss() {
        Dialog dialog = (Dialog) getArgMap().get("dialog");
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
