package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Stand-in for ARouter's postcard: a route path with its extras. navigation() starts the activity
 * registered for the path, or gives a new provider instance.
 */
public class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigation(context, -1);
    }

    public Object navigation(Context context, int requestCode) {
        String className = ARouter.getInstance().findClassName(path);
        if (className == null) {
            return null;
        }
        Class<?> target;
        try {
            target = Class.forName(className);
        } catch (ClassNotFoundException e) {
            target = null;
        }
        if (target != null && IProvider.class.isAssignableFrom(target)) {
            try {
                // Each navigation here creates and inits a new provider, unlike ARouter, which
                // creates a provider once and hands back that same instance afterwards.
                IProvider provider = (IProvider) target.getDeclaredConstructor().newInstance();
                provider.init(context != null ? context : ARouter.getInstance().getContext());
                return provider;
            } catch (Exception e) {
                throw new RuntimeException("Cannot create the provider of " + path, e);
            }
        }
        Context starter = context != null ? context : ARouter.getInstance().getContext();
        Intent intent = new Intent();
        intent.setClassName(starter, className);
        intent.putExtras(extras);
        intent.addFlags(flags);
        if (!(starter instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0 && starter instanceof Activity) {
            ((Activity) starter).startActivityForResult(intent, requestCode);
        } else {
            starter.startActivity(intent);
        }
        return null;
    }
}
