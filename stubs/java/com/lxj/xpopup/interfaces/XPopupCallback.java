package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup's popup callback: told before showing, after the layout is created, once
 * shown and once dismissed; onBackPressed returns true to keep the back key from the popup.
 */
public interface XPopupCallback {

    void beforeShow();

    void onCreated();

    void onShow();

    void onDismiss();

    boolean onBackPressed();
}
