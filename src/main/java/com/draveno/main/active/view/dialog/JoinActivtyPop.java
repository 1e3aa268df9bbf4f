/*
 * Bottom popup that collects a name and a phone number, checks both when the commit button is
 * tapped, and hands them to the registered OnCommitListner. The close button dismisses it. init
 * looks up the views and wires both buttons after the base class's own init. commit is the only
 * path from the fields to the listener. The popup never dismisses itself on a successful commit,
 * so the listener decides when to close it.
 */
package com.draveno.main.active.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ValidatePhoneUtil;
import com.draveno.inside.pop.BaseBottomPopView;
import com.draveno.main.R;

public class JoinActivtyPop extends BaseBottomPopView implements View.OnClickListener {
    private ImageView mBtnClose;
    private TextView mBtnCommit;
    private EditText mEtName;
    private EditText mEtPhone;
    private TextView mTvTitle;

    public JoinActivtyPop(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnClose = (ImageView) findViewById(R.id.btn_close);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mBtnCommit = (TextView) findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_join_active;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {
            commit();
        } else if (id == R.id.btn_close) {
            dismiss();
        }
    }

    private void commit() {
        String name = mEtName.getText().toString();
        String phone = mEtPhone.getText().toString();
        // The checks run in order and stop at the first failure, so an empty name is reported
        // before the phone number is checked. A name of only spaces is not empty and passes this
        // check.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(R.string.active_tip12);
            return;
        }
        if (!ValidatePhoneUtil.validateMobileNumber(phone)) {
            // On a failed phone check, a toast is shown and the listener is not called.
            ToastUtil.show("请填写正确的手机号");
            return;
        }
        // If no listener is set, valid input is accepted and nothing happens.
        if (mOnCommitListner != null) {
            mOnCommitListner.commit(name, phone);
        }
    }

    private OnCommitListner mOnCommitListner;

    public interface OnCommitListner {
        void commit(String name, String phone);
    }

    public void setOnCommitListner(OnCommitListner onCommitListner) {
        this.mOnCommitListner = onCommitListner;
    }

}
