/*
 * Builds all these dialogs on the R.style.dialog theme. The confirm and input dialogs share one
 * layout, dialog_simple, which Builder.build fills in, while the list and advert dialogs create
 * their views in code. loadingDialog, loginAuthDialog, showADDialog and Builder.build return the
 * dialog unshown, so the caller shows it and later passes it to dismiss. The three show methods
 * call show themselves.
 */
package com.draveno.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draveno.common.R;
import com.draveno.common.glide.ImgLoader;

/**
 * The app's dialogs: a confirm dialog (Builder, showSimpleDialog), an input dialog, a list of
 * choices, and a loading dialog.
 */
public class DialogUitl {
    /**
     * Written as a title or a button text, this hides that view.
     */
    public static final String GONE = "@GONE";
    /**
     * Codes for the input mode, turned into Android InputType flags by Builder.inputType; any
     * other value gives plain text.
     */
    public static final int INPUT_TYPE_TEXT = 0;
    public static final int INPUT_TYPE_NUMBER = 1;
    public static final int INPUT_TYPE_NUMBER_PASSWORD = 2;
    public static final int INPUT_TYPE_TEXT_PASSWORD = 3;

    /**
     * Uses the default title and button texts; confirm dismisses first, then calls back with an
     * empty string as content.
     */
    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        new Builder(context).setContent(content).setClickCallback(callback).build().show();
    }

    /**
     * A dialog with one input; confirming hands its text to the callback, which dismisses the
     * dialog when it is done with it. Empty input is refused with a toast. length 0 means no limit.
     */
    public static void showSimpleInputDialog(Context context, String title, int inputType, int length, SimpleCallback callback) {
        // setInput and setLength are package-private, so code outside this package reaches input
        // mode only through this method.
        new Builder(context).setTitle(title).setInput(true).setInputType(inputType).setLength(length)
                .setClickCallback(callback).build().show();
    }

    /**
     * A list of the given strings; a tap closes it and gives the text and its resource id.
     */
    public static void showStringArrayDialog(Context context, Integer[] array, StringArrayDialogCallback callback) {
        // Each Integer in array is a string resource id; one padded TextView is added per id, in
        // array order.
        Dialog dialog = new Dialog(context, R.style.dialog);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        // Converted once and used on all four sides of every item.
        int padding = DpUtil.dp2px(16);
        for (Integer res : array) {
            TextView item = new TextView(context);
            // The Integer unboxes to setText(int), so the id is resolved as a string resource.
            item.setText(res);
            item.setTextColor(context.getResources().getColor(R.color.textColor));
            item.setTextSize(16);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is closed before the callback runs, so the callback always sees it
                    // dismissed.
                    dialog.dismiss();
                    if (callback != null) {
                        // The tag handed back is the same resource id the item was built from.
                        callback.onItemClick(context.getString(res), res);
                    }
                }
            });
            list.addView(item);
        }
        dialog.setContentView(list);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Neither back nor an outside tap closes it; the caller must close it, for example through
     * dismiss(Dialog).
     */
    public static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * A picture advert: the image fills the dialog and carries the advert under the R.id.imv_ad
     * tag for the click listener; the dialog closes on the click. Not shown yet.
     */
    public static Dialog showADDialog(Context context, String imageUrl, Object advert, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.imv_ad);
        imageView.setAdjustViewBounds(true);
        // Stored under a keyed tag, apart from the plain tag, so the listener reads it back with
        // v.getTag(R.id.imv_ad).
        imageView.setTag(R.id.imv_ad, advert);
        ImgLoader.display(context, imageUrl, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, whatever the listener then does.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Wrapping the picture lets the loader fetch it before the dialog has a size of its own.
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Reuses the loading layout and only swaps its text; that layout needs a TextView with id
     * text, or findViewById gives null and setText throws.
     */
    public static Dialog loginAuthDialog(Context context) {
        Dialog dialog = loadingDialog(context);
        TextView text = dialog.findViewById(R.id.text);
        text.setText(R.string.login_auth);
        return dialog;
    }

    /**
     * Does nothing for null or for a dialog that is not showing.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs on confirm only; the cancel button dismisses without calling it.
     */
    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    /**
     * tag is the string resource id of the tapped item.
     */
    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }

    /**
     * Any text left unset falls back in build: the title to R.string.dialog_tip, the content to
     * empty, and the buttons to R.string.cancel and R.string.confirm. The value GONE hides the
     * view instead.
     */
    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mContent;
        private String mCancelString;
        private String mConfrimString;
        /**
         * Drives both back-press cancelling and outside-tap cancelling, which always agree.
         */
        private boolean mCancelable = true;
        private boolean mInput;
        private int mInputType;
        /**
         * Maximum input length in characters; 0 or less leaves the input unlimited.
         */
        private int mLength;
        private SimpleCallback mClickCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setCancelString(String cancelString) {
            mCancelString = cancelString;
            return this;
        }

        public Builder setConfrimString(String confrimString) {
            mConfrimString = confrimString;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Package-private: only showSimpleInputDialog switches the dialog to input mode.
         */
        Builder setInput(boolean input) {
            mInput = input;
            return this;
        }

        Builder setInputType(int inputType) {
            mInputType = inputType;
            return this;
        }

        Builder setLength(int length) {
            mLength = length;
            return this;
        }

        public Builder setClickCallback(SimpleCallback clickCallback) {
            mClickCallback = clickCallback;
            return this;
        }

        /**
         * Each call makes a fresh dialog from the current fields, so one Builder can be built more
         * than once.
         */
        public Dialog build() {
            Dialog dialog = new Dialog(mContext, R.style.dialog);
            dialog.setContentView(R.layout.dialog_simple);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            TextView title = dialog.findViewById(R.id.title);
            setText(title, mTitle, mContext.getString(R.string.dialog_tip));
            TextView content = dialog.findViewById(R.id.content);
            EditText input = dialog.findViewById(R.id.input);
            // In input mode the content view is hidden and mContent is ignored.
            if (mInput) {
                content.setVisibility(View.GONE);
                input.setVisibility(View.VISIBLE);
                // Replaces the whole type; for example, INPUT_TYPE_NUMBER_PASSWORD gives a numeric
                // keypad with masked digits.
                input.setInputType(inputType(mInputType));
                if (mLength > 0) {
                    // Replaces any filters from the layout with a single cap; for example, 11
                    // stops typing after the 11th character.
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
                }
            } else {
                setText(content, mContent, "");
            }
            TextView cancel = dialog.findViewById(R.id.btn_cancel);
            setText(cancel, mCancelString, mContext.getString(R.string.cancel));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses; the callback is never told.
                    dialog.dismiss();
                }
            });
            TextView confirm = dialog.findViewById(R.id.btn_confirm);
            setText(confirm, mConfrimString, mContext.getString(R.string.confirm));
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mInput and mClickCallback are read from the Builder at click time, not at
                    // build time, so changing them after build changes this dialog.
                    if (mInput) {
                        // Trimmed, so input of only spaces counts as empty.
                        String text = input.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.show(R.string.content_empty);
                            // The dialog stays open so the user can type again.
                            return;
                        }
                        if (mClickCallback != null) {
                            // Not dismissed here: the callback decides whether to close the
                            // dialog, and with no callback it stays open.
                            mClickCallback.onConfirmClick(dialog, text);
                        }
                    } else {
                        // Plain mode closes first, then reports an empty string as the content.
                        dialog.dismiss();
                        if (mClickCallback != null) {
                            mClickCallback.onConfirmClick(dialog, "");
                        }
                    }
                }
            });
            return dialog;
        }

        /**
         * GONE hides the view and leaves the layout's own text; null takes the default; any other
         * string, even an empty one, is shown as given.
         */
        private static void setText(TextView view, String text, String defaultText) {
            if (GONE.equals(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text == null ? defaultText : text);
            }
        }

        /**
         * Unknown codes and INPUT_TYPE_TEXT both fall to the plain text class.
         */
        private static int inputType(int type) {
            switch (type) {
                case INPUT_TYPE_NUMBER:
                    return InputType.TYPE_CLASS_NUMBER;
                case INPUT_TYPE_NUMBER_PASSWORD:
                    return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                case INPUT_TYPE_TEXT_PASSWORD:
                    return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                default:
                    return InputType.TYPE_CLASS_TEXT;
            }
        }
    }
}
