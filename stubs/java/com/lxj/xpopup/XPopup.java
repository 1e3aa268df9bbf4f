package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Stand-in for XPopup's entry: the Builder collects the options and hands them to a custom popup,
 * which the caller then shows.
 */
public class XPopup {

    public static class Builder {
        private final PopupInfo mPopupInfo = new PopupInfo();

        /**
         * The popup shows on its own context, so the one given here is not kept.
         */
        public Builder(Context context) {
        }

        public Builder isDestroyOnDismiss(boolean isDestroyOnDismiss) {
            mPopupInfo.isDestroyOnDismiss = isDestroyOnDismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            mPopupInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            mPopupInfo.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback xPopupCallback) {
            mPopupInfo.xPopupCallback = xPopupCallback;
            return this;
        }

        /**
         * The popup then shows just under this view, across the screen's width.
         */
        public Builder atView(View atView) {
            mPopupInfo.atView = atView;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = mPopupInfo;
            return popupView;
        }
    }
}
