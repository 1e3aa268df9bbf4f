package com.draveno.detail.live.view.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A container dialog along the bottom of the screen, full width.
 */
public class ContainerBottmoDialogFragment extends AbsContainerDialogFragment {

    @Override
    protected void setWindowAttributes(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
    }
}
