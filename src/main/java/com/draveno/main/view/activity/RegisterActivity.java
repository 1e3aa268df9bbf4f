/*
 * Runs the sign-up form. ButterKnife binds the views and routes text changes and clicks to the
 * annotated methods, which keep a RegisterCommitBean current and gate the commit button on its
 * completeness flag. The code button validates the phone, asks for a registration code and starts
 * a countdown that the TimeListner callbacks show on the button. After a successful register call,
 * the returned data goes to LoginHelper.login. Either of its outcomes closes the login screen
 * below and then this one, and the grade-selection outcome first opens StudyStageActivity.
 */
package com.draveno.main.view.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.DataListner;
import com.draveno.common.business.TimeModel;
import com.draveno.common.business.acmannger.ActivityMannger;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ValidatePhoneUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.RegisterCommitBean;
import com.draveno.main.busniess.LoginHelper;

/**
 * Register with phone, code and password; the new account is signed in as a login is, and the
 * login screen under this one closes.
 */
public class RegisterActivity extends BaseActivity implements TimeModel.TimeListner {
    /**
     * Code type for registration; ForgetPwdActivity sends 2 for a reset.
     */
    private static final int CODE_TYPE_REGISTER = 1;

    /**
     * The ids come from R2 because annotation values must be compile-time constants.
     */
    @BindView(R2.id.tv_phone)
    EditText mTvPhone;
    @BindView(R2.id.tv_code)
    EditText mTvCode;
    @BindView(R2.id.btn_get_code)
    TextView mBtnGetCode;
    @BindView(R2.id.tv_pwd)
    EditText mTvPwd;
    @BindView(R2.id.btn_commit)
    TextView mBtnCommit;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    private RegisterCommitBean mRegisterCommitBean;
    private TimeModel mTimeModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void init() {
        // mTvTitle is used here, so the views must already be bound when init runs.
        mTvTitle.setText(R.string.register);
        mRegisterCommitBean = new RegisterCommitBean();
        mRegisterCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean isCompelete) {
                // The button is enabled exactly when the bean last reported its fields as
                // complete.
                mBtnCommit.setEnabled(isCompelete);
            }
        });
    }

    @OnTextChanged(R2.id.tv_phone)
    public void watchPhoneTextChange(CharSequence s, int start, int before, int count) {
        // Has the same parameters as TextWatcher.onTextChanged; the whole current text replaces
        // the stored phone.
        mRegisterCommitBean.setPhone(s.toString());
    }

    @OnTextChanged(R2.id.tv_code)
    public void watchCodeTextChange(CharSequence s, int start, int before, int count) {
        mRegisterCommitBean.setCode(s.toString());
    }

    @OnTextChanged(R2.id.tv_pwd)
    public void watchPwdTextChange(CharSequence s, int start, int before, int count) {
        mRegisterCommitBean.setPwd(s.toString());
    }

    @OnClick(R2.id.btn_get_code)
    public void getLoginCode() {
        String phone = mTvPhone.getText().toString();
        // An invalid number gets an inline error and focus, and no request is sent.
        if (!ValidatePhoneUtil.validateMobileNumber(phone)) {
            mTvPhone.setError(WordUtil.getString(R.string.login_phone_error));
            mTvPhone.requestFocus();
            return;
        }
        MainAPI.getCode(phone, CODE_TYPE_REGISTER).compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<Data<JSONObject>>() {
                    @Override
                    public void onNext(Data<JSONObject> data) {
                        ToastUtil.show(data.getMsg());
                        if (data.getCode() == 0) {
                            // Built once and reused, so later requests restart the same countdown
                            // without adding this activity as a listener again.
                            if (mTimeModel == null) {
                                mTimeModel = new TimeModel().setTotalUseTime(60L).setState(1).setAfterString("s");
                                mTimeModel.addTimeListner(RegisterActivity.this);
                            }
                            mTimeModel.start();
                            mBtnGetCode.setEnabled(false);
                        }
                    }
                });
    }

    @OnClick(R2.id.btn_commit)
    public void commit(View view) {
        // The values come from the bean, not the views, and the fourth argument is passed as null.
        MainAPI.register(mRegisterCommitBean.getPhone(), mRegisterCommitBean.getCode(), mRegisterCommitBean.getPwd(), null)
                .compose(this.<Data<JSONObject>>bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Data<JSONObject>>(this) {
                    @Override
                    public void onNextTo(Data<JSONObject> data) {
                        // LoginHelper decides from the response which of the two callbacks runs.
                        LoginHelper.login(data, new LoginHelper.OnLoginSuccListner() {
                            @Override
                            public void compelete() {
                                closeLogin();
                            }

                            @Override
                            public void selectGrage() {
                                // The stage screen is started before this screen and the login
                                // screen are finished.
                                startActivity(StudyStageActivity.class);
                                closeLogin();
                            }
                        });
                    }
                });
    }

    private void closeLogin() {
        // Finishes the first LoginActivity the manager returns; when none is found, only this
        // screen closes.
        Activity loginActivity = ActivityMannger.getInstance().getFirstClassTypeActivieActivity(LoginActivity.class);
        if (loginActivity != null) {
            loginActivity.finish();
        }
        finish();
    }

    @Override
    public void time(String string) {
        mBtnGetCode.setText(string);
    }

    @Override
    public void remainTime(long remainSecond) {
    }

    @Override
    public void compelete() {
        // When the countdown is over, the button becomes clickable again with its original label.
        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setText(R.string.reg_get_code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeModel != null) {
            // Cleared only if a code was ever requested successfully.
            mTimeModel.clear();
        }
    }
}
