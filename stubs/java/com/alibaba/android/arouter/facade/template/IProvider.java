package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/**
 * Stand-in for ARouter's provider interface: a service object reached by route path.
 */
public interface IProvider {
    void init(Context context);
}
