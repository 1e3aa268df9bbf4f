/*
 * Sets the dialog window to match its parent in both width and height, so it fills the screen;
 * gravity is left unchanged.
 */
package com.draveno.detail.live.view.dialog;

import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A container dialog that fills the screen.
 */
public class ContainerFullDialogFragment extends AbsContainerDialogFragment {

    @Override
    protected void setWindowAttributes(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
