package com.draveno.shop.view.dialog;

import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;

/**
 * The bottom sheet that shows the package picker (SelectPackgeViewProxy).
 */
public class SelectPackgeDialogFragment extends ContainerBottmoDialogFragment {
}
