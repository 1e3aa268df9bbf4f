/*
 * Its click handler saves a true "userAgree" preference when the clicked view is the agree button,
 * and every click then dismisses the dialog.
 */
package com.draveno.main.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.common.utils.SpUtil;
import com.draveno.main.R;

/**
 * The agreement as plain text: agreeing stores "userAgree", disagreeing only closes it.
 */
public class UserAgreementDialog extends AbsDialogFragment {
    TextView mContent;

    public UserAgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_agreement_text;
    }

    public void onViewClicked(View view) {
        // Any other clicked view skips the save and only dismisses.
        if (view.getId() == R.id.agree) {
            SpUtil.getInstance().setBooleanValue("userAgree", true);
        }
        dismiss();
    }
}
