/*
 * The base of the app's dialog fragments. onCreateDialog inflates the subclass's layout into a
 * Dialog styled by getDialogStyle(), applies canCancel() to back press, outside touch and the
 * fragment, binds the ButterKnife views and then calls init(). The binding is undone in
 * onDestroyView, and the DissMissLisnter hears each dismiss.
 */
package com.draveno.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.draveno.common.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's dialogs: the subclass gives its layout and sets itself up in init(), after
 * ButterKnife has bound its views. The DissMissLisnter hears when the dialog goes away.
 */
public abstract class AbsDialogFragment extends DialogFragment {
    protected Context mContext;
    protected View mRootView;
    private Unbinder mUnbinder;
    private DissMissLisnter mDissMissLisnter;

    public AbsDialogFragment() {
    }

    /**
     * A context given here is used; otherwise onCreateDialog falls back to the activity.
     */
    public AbsDialogFragment(Context context) {
        mContext = context;
    }

    protected abstract int getLayoutId();

    protected int getDialogStyle() {
        return R.style.dialog;
    }

    protected boolean canCancel() {
        // By default, neither back press nor a touch outside closes the dialog.
        return false;
    }

    public void init() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        // With no parent, the layout_ attributes of the layout's root are not applied.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        // DialogFragment applies its own cancelable flag to the dialog, so setting only the
        // dialog's flag would not last.
        setCancelable(canCancel());
        // Bound before init() so that init() can use the bound fields.
        mUnbinder = ButterKnife.bind(this, mRootView);
        init();
        return dialog;
    }

    /**
     * Works only after onCreateDialog has inflated mRootView.
     */
    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    public void setDissMissLisnter(DissMissLisnter dissMissLisnter) {
        mDissMissLisnter = dissMissLisnter;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDissMissLisnter != null) {
            // Runs after the fragment's own dismiss handling, on every dismiss.
            mDissMissLisnter.close();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding so that a second onDestroyView doesn't unbind again.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public interface DissMissLisnter {
        void close();
    }
}
