/*
 * Handles password login on top of BaseLoginProxy: the login button is enabled only while
 * LoginCommitBean reports complete input. The watch methods copy each edit into the bean.
 * createLoginRequest copies both fields again just before building the request, so the values sent
 * match the screen. Forgot-password opens ForgetPwdActivity with request code 1, and an OK result
 * fills both fields from its "phone" and "pwd" extras.
 */
package com.draveno.main.view.proxy.login;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.DataListner;
import com.draveno.common.server.entity.Data;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.LoginCommitBean;
import com.draveno.main.view.activity.ForgetPwdActivity;

import io.reactivex.Observable;

public class PasswordLoginProxy extends BaseLoginProxy {

    @BindView(R2.id.tv_phone)
    EditText mTvPhone;

    @BindView(R2.id.tv_pwd)
    EditText mTvPwd;
    @BindView(R2.id.btn_forget_pwd)
    TextView mBtnForgetPwd;
    /**
     * Created in initView, so the watch methods and createLoginRequest need initView to have run
     * first.
     */
    private LoginCommitBean mLoginCommitBean;

    @Override
    public int getLayoutId() {
        return R.layout.view_login_proxy;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        initCommitData();
    }

    @Override
    public Observable<Data<JSONObject>> createLoginRequest() {
        // Copies the current text again so the request does not depend on the watchers having seen
        // every edit.
        mLoginCommitBean.setPhoneString(mTvPhone.getText().toString());
        mLoginCommitBean.setCheckString(mTvPwd.getText().toString());
        // Sends the phone, the password and the invite code from the base class, which may be
        // null.
        return MainAPI.loginByPassward(mLoginCommitBean.getPhoneString().toString(), mLoginCommitBean.getCheckString().toString(), mInviteCode);
    }

    /**
     * Keeps the bean in step with the phone field; only the sequence argument is used.
     */
    public void watchPhoneTextChange(CharSequence sequence, int start, int before, int count) {
        String text = sequence.toString();
        mLoginCommitBean.setPhoneString(text);
    }

    public void watchPwdTextChange(CharSequence sequence, int start, int before, int count) {
        String text = sequence.toString();
        mLoginCommitBean.setCheckString(text);
    }

    private void initCommitData() {
        mLoginCommitBean = new LoginCommitBean();
        mLoginCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean compelete) {
                // The bean decides what counts as complete, and the button follows each of its
                // callbacks.
                mBtnLogin.setEnabled(compelete);
            }
        });
    }

    /**
     * 忘记密码
     */
    @OnClick(R2.id.btn_forget_pwd)
    public void forgetPwd() {
        // Request code 1 matches the check in onActivityResult.
        startActivityForResult(new Intent(getActivity(), ForgetPwdActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that is not OK, leaves the fields unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String phone = data.getStringExtra("phone");
            String pwd = data.getStringExtra("pwd");
            mTvPhone.setText(phone);
            mTvPwd.setText(pwd);
        }
    }
}
