/*
 * Takes an amount from one field, asks the server to create a recharge order for Alipay, and hands
 * the returned order to PayPresenter to pay. The presenter is built in init with a callback that
 * finishes the screen on success and shows a toast on failure. It is released in onDestroy.
 */
package com.draveno.main.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.pay.PayCallback;
import com.draveno.common.pay.PayPresenter;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.api.MainAPI;

/**
 * 余额充值：输入金额，服务器下充值单，再经支付宝支付；付成功后关闭。
 */
public class RechargeActivity extends BaseActivity {
    private EditText mEtMoney;
    private PayPresenter mPayPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    public void init() {
        setTabTitle(R.string.recharge);
        mEtMoney = findViewById(R.id.et_money);
        mPayPresenter = new PayPresenter(this);
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onFailed() {
                // The screen stays open so the user can try again.
                ToastUtil.show(R.string.pay_failed);
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
    }

    private void recharge() {
        // The amount is sent as the trimmed text; no numeric check happens here.
        final String money = mEtMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.show(R.string.recharge_hint);
            return;
        }
        // The same PAY_ALI type is used both to create the order and to pay it.
        MainAPI.recharge(money, PayPresenter.PAY_ALI).compose(this.<JSONObject>bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<JSONObject>() {
            @Override
            public void onNext(JSONObject order) {
                // The whole order JSON goes to the presenter, and its orderid field is also passed
                // separately.
                mPayPresenter.pay(PayPresenter.PAY_ALI, money, getString(R.string.recharge), order, order.getString("orderid"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class's teardown runs.
        mPayPresenter.release();
        super.onDestroy();
    }
}
