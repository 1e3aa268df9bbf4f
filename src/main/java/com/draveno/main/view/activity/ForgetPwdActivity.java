/*
 * Drives the password-reset form: three text watchers copy each field into a RegisterCommitBean,
 * and the bean's listener enables the commit button. The code button validates the phone and
 * requests a code of the reset type. A successful request starts a shared countdown whose
 * callbacks (time, compelete) rewrite and then re-enable the code button, and onDestroy clears
 * that countdown. commit sends the phone, code and new password and, on success, returns the phone
 * and password to the caller in the result intent.
 */
package com.draveno.main.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.DataListner;
import com.draveno.common.business.TimeModel;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ValidatePhoneUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.RegisterCommitBean;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forgot password: phone, code and a new password; on success the phone and password go back to
 * the login screen ("phone", "pwd").
 */
public class ForgetPwdActivity extends BaseActivity implements TimeModel.TimeListner {
    /**
     * Code type sent with getCode for this flow; RegisterActivity sends 1 for registration.
     */
    private static final int CODE_TYPE_FORGET = 2;

    private EditText mTvPhone;
    private EditText mTvCode;
    private EditText mTvPwd;
    private TextView mBtnGetCode;
    private TextView mBtnCommit;
    /**
     * Holds the latest text of all three fields; commit reads its values from here, not from the
     * views.
     */
    private RegisterCommitBean mRegisterCommitBean;
    /**
     * Created on the first successful code request and reused, so the activity is added as its
     * listener only once.
     */
    private TimeModel mTimeModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(getString(R.string.forget_pwd));
        mTvPhone = findViewById(R.id.tv_phone);
        mTvCode = findViewById(R.id.tv_code);
        mTvPwd = findViewById(R.id.tv_pwd);
        mBtnGetCode = findViewById(R.id.btn_get_code);
        mBtnCommit = findViewById(R.id.btn_commit);
        mRegisterCommitBean = new RegisterCommitBean();
        mRegisterCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean isCompelete) {
                // The commit button follows the bean's completeness flag, so it is enabled exactly
                // when the listener last passed true.
                mBtnCommit.setEnabled(isCompelete);
            }
        });
        mTvPhone.addTextChangedListener(new Watcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change replaces the stored value with the field's whole current text.
                mRegisterCommitBean.setPhone(s.toString());
            }
        });
        mTvCode.addTextChangedListener(new Watcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mRegisterCommitBean.setCode(s.toString());
            }
        });
        mTvPwd.addTextChangedListener(new Watcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mRegisterCommitBean.setPwd(s.toString());
            }
        });
        mBtnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLoginCode();
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void getLoginCode() {
        String phone = mTvPhone.getText().toString();
        // An invalid number marks the field with an error and focuses it, and no request is made.
        if (!ValidatePhoneUtil.validateMobileNumber(phone)) {
            mTvPhone.setError(WordUtil.getString(R.string.login_phone_error));
            mTvPhone.requestFocus();
            return;
        }
        MainAPI.getCode(phone, CODE_TYPE_FORGET).compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> data) {
                        // The server message is shown whatever the code; only code 0 starts the
                        // countdown.
                        ToastUtil.show(data.getMsg());
                        if (data.getCode() == 0) {
                            if (mTimeModel == null) {
                                mTimeModel = new TimeModel().setTotalUseTime(60L).setState(1).setAfterString("s");
                                mTimeModel.addTimeListner(ForgetPwdActivity.this);
                            }
                            mTimeModel.start();
                            // The button stays disabled until the countdown calls compelete.
                            mBtnGetCode.setEnabled(false);
                        }
                    }
                });
    }

    private void commit() {
        // Phone and password are read once into finals, so the result carries exactly what was
        // submitted even if the fields change while the request runs.
        final String phone = mRegisterCommitBean.getPhone();
        final String pwd = mRegisterCommitBean.getPwd();
        MainAPI.findPwd(phone, mRegisterCommitBean.getCode(), pwd)
                .compose(this.<Boolean>bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean succ) {
                        // On a false result nothing changes, and the form stays open for another
                        // try.
                        if (succ) {
                            Intent intent = new Intent();
                            intent.putExtra("phone", phone);
                            intent.putExtra("pwd", pwd);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void time(String string) {
        // Each countdown tick writes the text supplied by TimeModel onto the code button.
        mBtnGetCode.setText(string);
    }

    @Override
    public void remainTime(long remainSecond) {
    }

    @Override
    public void compelete() {
        // Once the countdown ends, the button becomes clickable again with its original label.
        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setText(R.string.reg_get_code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeModel != null) {
            // Only present if a code was ever requested successfully.
            mTimeModel.clear();
        }
    }

    /**
     * Gives empty before and after callbacks, so each field's anonymous watcher overrides only
     * onTextChanged; being static, the class itself holds no activity reference.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
