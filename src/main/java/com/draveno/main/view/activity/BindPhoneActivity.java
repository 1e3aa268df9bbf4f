/*
 * Binds a phone number to a third-party login account. toBindPhone starts the screen for a result,
 * passing the open id and login type that onCreate reads back. One button validates the number and
 * requests a verification code. The other validates the number and code, submits the binding, and
 * on success returns RESULT_OK to the caller and closes.
 */
package com.draveno.main.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.entity.DataObject;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ValidatePhoneUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {

    private static final String ARG_OPEN_ID = "openId";
    private static final String ARG_LOGIN_TYPE = "loginType";

    @BindView(R2.id.edt_phone)
    public EditText edtPhone;
    @BindView(R2.id.edt_code)
    public EditText edtCode;
    @BindView(R2.id.tv_send)
    public TextView tvSend;

    private String openId;
    private String loginType;

    /**
     * The caller's requestCode comes back in onActivityResult. RESULT_OK is set only after a
     * binding succeeds.
     */
    public static void toBindPhone(Activity activity, String openId, String loginType, int requestCode) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra(ARG_OPEN_ID, openId);
        intent.putExtra(ARG_LOGIN_TYPE, loginType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate. Both values are used by the send-code request; only openId is
        // used by the bind request.
        openId = getIntent().getStringExtra(ARG_OPEN_ID);
        loginType = getIntent().getStringExtra(ARG_LOGIN_TYPE);
    }

    @Override
    public void init() {
        setTabTitle("绑定手机号");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * Stops with an inline error and focus on the phone field if the number fails validation.
     * Otherwise it disables the send button for the length of the request and sends the open id,
     * phone and login type.
     */
    public void onSendVerifyCodeClick(View v) {
        String phone = edtPhone.getText().toString();
        boolean checkOk = ValidatePhoneUtil.validateMobileNumber(phone);
        if (!checkOk) {
            edtPhone.setError(WordUtil.getString(R.string.login_phone_error));
            edtPhone.requestFocus();
            return;
        }
        tvSend.setEnabled(false);
        MainAPI.getThirdBindCode(openId, phone, loginType).subscribe(new DefaultObserver<DataObject>() {
            @Override
            public void onNext(DataObject jsonObjectData) {
                // Re-enabled both here and in onError, so a failed request does not leave the
                // button disabled.
                tvSend.setEnabled(true);
                ToastUtil.show(jsonObjectData.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                tvSend.setEnabled(true);
            }
        });
    }

    /**
     * Validates the phone number first, then requires a non-empty code. Only after both checks
     * pass is the binding request sent with the phone, open id and code.
     */
    public void onBindPhoneClick(View v) {
        String phone = edtPhone.getText().toString();
        String code = edtCode.getText().toString();
        boolean checkOk = ValidatePhoneUtil.validateMobileNumber(phone);
        if (!checkOk) {
            edtPhone.setError(WordUtil.getString(R.string.login_phone_error));
            edtPhone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            edtCode.setError(WordUtil.getString(R.string.verify_code_error));
            return;
        }

        MainAPI.bindThirdPhone(phone, openId,code)
                .subscribe(new DefaultObserver<DataObject>() {
                    @Override
                    public void onNext(DataObject jsonObjectData) {
                        ToastUtil.show(jsonObjectData.getMsg());
                        // The server message is shown whatever the outcome, but the screen closes
                        // with RESULT_OK only when the response reports success.
                        if (jsonObjectData.isSucc()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A transport or parsing failure shows a fixed bind-failure message
                        // instead of a server message.
                        ToastUtil.show(WordUtil.getString(R.string.bind_phone_phone));
                    }
                });
    }
}
