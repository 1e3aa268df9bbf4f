package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Stand-in for XPopup's popup options, filled by XPopup.Builder and read when the popup shows.
 */
public class PopupInfo {
    public boolean isDestroyOnDismiss;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public XPopupCallback xPopupCallback;
    public View atView;
}
