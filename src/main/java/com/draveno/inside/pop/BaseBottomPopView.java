package com.draveno.inside.pop;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Base of the app's bottom sheets: the subclass names its layout and finds its views in init(),
 * which runs once the layout is inflated.
 */
public abstract class BaseBottomPopView extends BottomPopupView {

    public BaseBottomPopView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        init();
    }

    protected void init() {
    }

    @Override
    protected abstract int getImplLayoutId();
}
