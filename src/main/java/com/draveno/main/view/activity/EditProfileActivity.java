/*
 * Shows the current user's nickname in an editable field and sends the trimmed new one to the
 * server on commit. init fills the field and wires the button; save builds a one-field JSON body
 * and closes the screen with RESULT_OK only when the server reports success.
 */
package com.draveno.main.view.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.UserBean;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

/**
 * 编辑资料：修改昵称，保存成功后返回 RESULT_OK，个人中心据此重新加载。
 */
public class EditProfileActivity extends BaseActivity {
    private EditText mEtName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Returns false, and the views are found with findViewById in init instead.
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.edit_profile);
        mEtName = findViewById(R.id.et_name);
        UserBean userBean = CommonAppConfig.getUserBean();
        // With no stored user, the field starts empty.
        if (userBean != null) {
            mEtName.setText(userBean.getUserNiceName());
        }
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = mEtName.getText().toString().trim();
        // An empty or blank name sends nothing and shows no message.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        JSONObject fields = new JSONObject();
        fields.put("user_nickname", name);
        MainAPI.updateUserInfo(fields.toJSONString()).subscribe(new DialogObserver<Boolean>(this) {
            @Override
            public void onNextTo(Boolean success) {
                // On a false result the screen stays open with the typed name.
                if (success) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }
}
