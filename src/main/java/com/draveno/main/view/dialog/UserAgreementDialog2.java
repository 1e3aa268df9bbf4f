/*
 * Works like the plain agreement dialog but adds a checkbox: its click handler refuses agree until
 * the box is checked, then saves "userAgree" and dismisses, while any other click dismisses at
 * once.
 */
package com.draveno.main.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;

/**
 * The first-run agreement: agreeing, with the box checked, stores "userAgree" so later starts skip
 * it; disagreeing only closes it.
 */
public class UserAgreementDialog2 extends AbsDialogFragment {
    CheckBox mCheckbox;
    TextView mUrlTV;

    public UserAgreementDialog2(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_agreement;
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.agree) {
            // Agreeing without the box ticked shows a tip and keeps the dialog open, with nothing
            // stored.
            if (!mCheckbox.isChecked()) {
                ToastUtil.show(R.string.agreement_check_tip);
                return;
            }
            SpUtil.getInstance().setBooleanValue("userAgree", true);
        }
        dismiss();
    }
}
