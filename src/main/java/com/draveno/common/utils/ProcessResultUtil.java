package com.draveno.common.utils;

import androidx.fragment.app.FragmentActivity;

/**
 * Asks for runtime permissions on behalf of an activity.
 */
public class ProcessResultUtil {
    private final FragmentActivity mActivity;

    public ProcessResultUtil(FragmentActivity activity) {
        mActivity = activity;
    }
}
