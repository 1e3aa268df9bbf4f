package com.draveno.detail.live.view.dialog;

import android.view.Gravity;
import android.view.WindowManager;

/**
 * A container dialog in the middle of the screen; a subclass may give its own layout.
 */
public class ContainerCenterDialogFragment extends AbsContainerDialogFragment {

    @Override
    protected void setWindowAttributes(WindowManager.LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }
}
