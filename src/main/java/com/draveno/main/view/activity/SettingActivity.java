/*
 * Shows two actions. The password button opens the route "/main/EditPassActivity" through ARouter.
 * The logout button posts true on the "out_login" LiveEventBus channel and then closes this
 * screen.
 */
package com.draveno.main.view.activity;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.main.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 设置：修改密码，退出登录（交给主页的 "out_login" 事件）。
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.setting);
        findViewById(R.id.btn_edit_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/main/EditPassActivity").navigation(SettingActivity.this);
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before finishing, and this screen does no logout work
                // itself.
                LiveEventBus.get("out_login").post(true);
                finish();
            }
        });
    }
}
