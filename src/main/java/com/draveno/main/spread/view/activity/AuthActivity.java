package com.draveno.main.spread.view.activity;

import android.widget.EditText;

import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.bean.ApplyStoreBean;

/**
 * 推广员认证: the real name, phone and id number sent for review.
 */
public class AuthActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    public void init() {
        setTabTitle(R.string.auth_tip0);
        EditText name = findViewById(R.id.et_name);
        EditText phone = findViewById(R.id.et_phone);
        EditText cerNo = findViewById(R.id.et_cer_no);
        findViewById(R.id.btn_commit).setOnClickListener(v -> {
            ApplyStoreBean bean = new ApplyStoreBean();
            bean.setRealname(name.getText().toString().trim());
            bean.setTel(phone.getText().toString().trim());
            bean.setCer_no(cerNo.getText().toString().trim());
            SpreadAPI.setAuth(bean).compose(bindToLifecycle()).subscribe(new DialogObserver<Boolean>(this) {
                @Override
                public void onNextTo(Boolean ok) {
                    ToastUtil.show(R.string.auth_tip1);
                    finish();
                }
            });
        });
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
