/*
 * Drives a login by phone and code. Each edit of either field goes into a LoginCommitBean, whose
 * completeness callback turns the login button on or off; createLoginRequest then sends both texts
 * with the invite code. A tap on the get-code button checks the phone, disables the button and
 * asks for a code. On success a TimeModel counts down, writing each tick into the button through
 * time and re-enabling it through compelete. onDestroy calls the timer's clear when a timer was
 * made.
 */
package com.draveno.main.view.proxy.login;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.bean.DataListner;
import com.draveno.common.business.TimeModel;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ValidatePhoneUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.LoginCommitBean;

import io.reactivex.Observable;

/**
 * Phone-and-code login: the get-code button sends a code to a valid phone and counts down 60 s;
 * the login button is enabled while phone and code are filled.
 */
public class VerifiCodeLoginProxy extends BaseLoginProxy implements TimeModel.TimeListner {
    /**
     * The code type sent with getCode when asking for a login code.
     */
    private static final int CODE_TYPE_LOGIN = 3;

    @BindView(R2.id.tv_phone)
    EditText mTvPhone;
    @BindView(R2.id.tv_code)
    EditText mTvCode;
    @BindView(R2.id.btn_get_code)
    TextView mBtnGetCode;
    private LoginCommitBean mLoginCommitBean;
    private TimeModel mTimeModel;

    @Override
    public int getLayoutId() {
        return R.layout.view_code_login_proxy;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mLoginCommitBean = new LoginCommitBean();
        mLoginCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean compelete) {
                // The bean reports whether both fields are complete, and that flag alone decides
                // whether login can be pressed.
                mBtnLogin.setEnabled(compelete);
            }
        });
    }

    @Override
    public Observable<Data<JSONObject>> createLoginRequest() {
        return MainAPI.loginByCode(mTvPhone.getText().toString(), mTvCode.getText().toString(), mInviteCode);
    }

    @OnTextChanged(R2.id.tv_phone)
    public void watchPhoneTextChange(CharSequence sequence, int start, int before, int count) {
        // Each change passes the whole current text, not just the edited part.
        mLoginCommitBean.setPhoneString(sequence.toString());
    }

    @OnTextChanged(R2.id.tv_code)
    public void watchCodeTextChange(CharSequence sequence, int start, int before, int count) {
        mLoginCommitBean.setCheckString(sequence.toString());
    }

    /**
     * Sends the code to the phone typed; an invalid phone gets its error instead.
     */
    @OnClick(R2.id.btn_get_code)
    public void commit() {
        String phone = mTvPhone.getText().toString();
        if (!ValidatePhoneUtil.validateMobileNumber(phone)) {
            mTvPhone.setError(WordUtil.getString(R.string.login_phone_error));
            mTvPhone.requestFocus();
            return;
        }
        // Disabled before the request so that further taps can't ask for a second code while one
        // is pending.
        mBtnGetCode.setEnabled(false);
        MainAPI.getCode(phone, CODE_TYPE_LOGIN).compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> data) {
                        ToastUtil.show(data.getMsg());
                        // Code 0 means success. Any other code leaves the toast as the only
                        // feedback and frees the button for a retry.
                        if (data.getCode() == 0) {
                            // The timer is built once and reused, so its listener is registered
                            // only once. A later countdown restarts the same model rather than
                            // adding a second listener.
                            if (mTimeModel == null) {
                                mTimeModel = new TimeModel().setTotalUseTime(60L).setState(1).setAfterString("s");
                                mTimeModel.addTimeListner(VerifiCodeLoginProxy.this);
                            }
                            mTimeModel.start();
                        } else {
                            mBtnGetCode.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request frees the button too, so only a success keeps it off
                        // until the countdown ends.
                        mBtnGetCode.setEnabled(true);
                    }
                });
    }

    @Override
    public void time(String string) {
        // Each tick writes the remaining time, with the s suffix, into the button.
        mBtnGetCode.setText(string);
    }

    @Override
    public void remainTime(long remainSecond) {
    }

    @Override
    public void compelete() {
        // When the countdown is over, the button can be tapped again and shows its original label.
        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setText(R.string.reg_get_code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // There is a timer only if a code was ever sent successfully.
        if (mTimeModel != null) {
            mTimeModel.clear();
        }
    }
}
