/*
 * Lets the signed-in user change their password by requesting a verification code for their stored
 * mobile number and then submitting that code with a new password. init loads the phone number
 * into a RegisterCommitBean, shows it masked, and subscribes to the bean so the commit button's
 * enabled state follows what the bean reports. The code and password text watchers push each edit
 * into the bean. Asking for a code starts a shared TimeModel countdown that disables the get-code
 * button and re-enables it through compelete. Commit sends the bean's phone, code and password and
 * closes the screen only on a true response.
 */
package com.draveno.main.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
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
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.RegisterCommitBean;

public class EditPassActivity  extends BaseActivity implements TimeModel.TimeListner {

    /**
     * Single holder of the form values; the text watchers write into it and commitEditPass reads
     * from it, so it must exist before any watcher fires.
     */
    RegisterCommitBean mRegisterCommitBean;
    @BindView(R2.id.tv_phone)
    TextView mTvPhone;
    @BindView(R2.id.tv_code)
    EditText mTvCode;
    @BindView(R2.id.btn_get_code)
    TextView mBtnGetCode;
    @BindView(R2.id.tv_pwd)
    EditText mTvPwd;
    @BindView(R2.id.btn_commit)
    TextView mBtnCommit;

    private TimeModel mTimeModel;
    private String mPhotoString;

    @Override
    public void init() {
        setTabTitle(getString(R.string.change_password));
        mRegisterCommitBean = new RegisterCommitBean();
        // The bean decides when the form is ready; this callback only mirrors that decision onto
        // the commit button.
        mRegisterCommitBean.setDataListner(new DataListner() {
            @Override
            public void compelete(boolean isCompelete) {
                mBtnCommit.setEnabled(isCompelete);
            }
        });

        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLoginCode();
            }
        });

        // The number comes from the logged-in user rather than from an input field, so the
        // tv_phone text is display-only.
        mPhotoString = CommonAppConfig.getUserBean().getMobile();
        mRegisterCommitBean.setPhone(mPhotoString);
        String encryptPhoneString = getEncryptPhoneString(mPhotoString);
        mTvPhone.setText(encryptPhoneString);
    }

    public void getLoginCode() {
        // Validation runs on the stored number, so an invalid one marks the phone view with an
        // error and no request is sent.
        if (!ValidatePhoneUtil.validateMobileNumber(mPhotoString)) {
            mTvPhone.setError(WordUtil.getString(R.string.login_phone_error));
            mTvPhone.requestFocus();
            return;
        }
        MainAPI.getCode(mPhotoString, getCodeType()).subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(Data<JSONObject> jsonObjectData) {
                getCodeSucc(jsonObjectData);
            }
        });
    }

    // Masks the middle four digits of the phone number
    private String getEncryptPhoneString(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) return null;
        // Keeps the first three and last four of an 11-digit run and stars the middle, e.g.
        // 13812345678 becomes 138****5678; with no 11-digit run the string is returned unchanged.
        return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    private void getCodeSucc(Data<JSONObject> jsonObjectData) {
        String msg = jsonObjectData.getMsg();
        int code = jsonObjectData.getCode();
        // Only code 0 starts the countdown; 1002 and every other code just show the server message
        // and leave the button usable.
        if (code == 0 || code == 1002) {
            if (code == 1002) {
                ToastUtil.show(msg);
                return;
            }
            initTimeModel();
            mTimeModel.start();
            mBtnGetCode.setEnabled(false);
        } else {
            ToastUtil.show(msg);
        }
    }

    private void initTimeModel() {
        // Created once and reused, so repeated code requests do not register this activity as a
        // listener more than once.
        if (mTimeModel == null) {
            mTimeModel = new TimeModel().setTotalUseTime(60L).setState(1).setAfterString("s");
            mTimeModel.addTimeListner(this);
        }
    }

    @OnClick(R2.id.btn_commit)
    public void commit(View view) {
        if (mRegisterCommitBean == null) return;
        commitEditPass();
    }


    private void commitEditPass() {
        // bindUntilOnDestoryEvent ties the request to the activity's lifetime; a false result
        // keeps the screen open for another attempt.
        MainAPI.findPwd(mRegisterCommitBean.getPhone(), mRegisterCommitBean.getCode(), mRegisterCommitBean.getPwd())
                .compose(this.<Boolean>bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        if(aBoolean){
                            finish();
                        }
                    }
                });
    }

    @OnTextChanged(R2.id.tv_phone)
    public void watchPhoneTextChange(CharSequence s, int start, int before, int count) {
        String phone = s.toString();
    }

    @OnTextChanged(R2.id.tv_code)
    public void watchCodeTextChange(CharSequence s, int start, int before, int count) {
        String code = s.toString();
        // Each keystroke replaces the whole stored code with the field's current text.
        mRegisterCommitBean.setCode(code);
    }

    @OnTextChanged(R2.id.tv_pwd)
    public void watchPwdTextChange(CharSequence s, int start, int before, int count) {
        String pwd = s.toString();
        mRegisterCommitBean.setPwd(pwd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_pass;
    }

    @Override
    public void time(String string) {
        // Countdown ticks are written straight onto the get-code button as its label.
        mBtnGetCode.setText(string);
    }

    @Override
    public void remainTime(long remainSecond) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTimeModel != null){
            // Clearing the timer on destroy keeps it from calling back into views of a finished
            // activity.
            mTimeModel.clear();
        }
    }

    @Override
    public void compelete() {
        // Restores the button once the countdown ends, undoing the disable and label changes made
        // while it ran.
        mBtnGetCode.setEnabled(true);
        mBtnGetCode.setText(R.string.reg_get_code);
    }

    private int getCodeType(){
        // Fixed value sent as the code type with every code request from this screen.
        return 2;
    }
}
