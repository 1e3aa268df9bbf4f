/*
 * Withdrawal screen: it shows the user's coin balance, caps the typed amount at that balance, and
 * enables the cash button only for an amount above zero. The chosen account is read from three
 * preference keys on every onResume, so a choice saved while away shows on return, and onDestroy
 * removes those keys. Submitting sends the amount and account id through SpreadAPI.doCash. When
 * the reply carries a non-empty coin value, it is stored on the user bean, posted on
 * "coin_change", and the screen closes.
 */
package com.draveno.main.spread.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.HtmlConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.CommonIconUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;

public class GetMoneyActivity extends BaseActivity implements View.OnClickListener {

    private TextView mMoney;
    private TextView mGetName;
    private EditText mEdit;
    private TextView mTip;
    private View mBtnCash;
    private View mChooseTip;
    private View mAccountGroup;
    private ImageView mAccountIcon;
    private TextView mAccount;
    private String mAccountID;
    private double mRate;
    private double mMaxCanMoney;
    private String mVotesName;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, GetMoneyActivity.class));
    }

    @Override
    public void init() {
        mGetName = (TextView) findViewById(R.id.get_name);
        mTip = (TextView) findViewById(R.id.tip);
        mMoney = (TextView) findViewById(R.id.money);
        mEdit = (EditText) findViewById(R.id.edit);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Prefixing "0" lets input like ".5" parse as 0.5, while "12" becomes "012",
                    // which is 12.
                    double money = Double.parseDouble("0" + s);//输入的金额
                    // With mMaxCanMoney 100.0 and input 150, the field is replaced by "100.0" with
                    // the cursor at its end. setText fires this watcher again, but 100.0 is not
                    // above the cap, so it stops there.
                    if (money > mMaxCanMoney) {
                        money = mMaxCanMoney;
                        String moneyString = String.valueOf(mMaxCanMoney);
                        mEdit.setText(moneyString);
                        mEdit.setSelection(moneyString.length());
                    }
                    // Input equal to zero, such as "0" or "0.0", keeps the button disabled.
                    mBtnCash.setEnabled(money > 0);
                } else {
                    mBtnCash.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mMoney.setText("￥" + CommonAppConfig.getUserBean().getCoin());
        mVotesName = CommonAppConfig.getVotesName();
        mGetName.setText("输入要提现金额");
        mBtnCash = findViewById(R.id.btn_cash);
        mBtnCash.setOnClickListener(this);
        findViewById(R.id.btn_choose_account).setOnClickListener(this);
        findViewById(R.id.btn_cash_record).setOnClickListener(this);
        mChooseTip = findViewById(R.id.choose_tip);
        mAccountGroup = findViewById(R.id.account_group);
        mAccountIcon = (ImageView) findViewById(R.id.account_icon);
        mAccount = (TextView) findViewById(R.id.account);
        loadData();
    }

    private void loadData() {
        // The balance string from the user bean must be numeric text, since it is parsed here to
        // set the cap.
        mMaxCanMoney = Double.parseDouble(CommonAppConfig.getUserBean().getCoin());
        mRate = 1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cash) {
            cash();
        } else if (id == R.id.btn_choose_account) {
            chooseAccount();
        } else if (id == R.id.btn_cash_record) {
            cashRecord();
        }
    }

    /**
     * 提现记录
     */
    private void cashRecord() {
        WebViewActivity.forward(mContext, HtmlConfig.CASH_RECORD);
    }

    /**
     * 提现
     */
    private void cash() {
        // The trimmed text is sent as typed, after the watcher has already capped it at the
        // balance.
        String coinString = mEdit.getText().toString().trim();
        if (TextUtils.isEmpty(coinString)) {
            ToastUtil.show(String.format(WordUtil.getString(R.string.profit_coin_empty), mVotesName));
            return;
        }
        // mAccountID stays null until getAccount finds all three saved values non-empty.
        if (TextUtils.isEmpty(mAccountID)) {
            ToastUtil.show(R.string.profit_choose_account);
            return;
        }
        SpreadAPI.doCash(coinString, mAccountID)
                .compose(bindToLifecycle())
                .subscribe(new DialogObserver<JSONObject>(this) {
                    @Override
                    public void onNextTo(JSONObject jsonObject) {
                        // Only a non-empty coin in the reply updates the balance and closes the
                        // screen; otherwise the screen stays open.
                        String coin = jsonObject.getString("coin");
                        if (!TextUtils.isEmpty(coin)) {
                            CommonAppConfig.getUserBean().setCoin(coin);
                            // Posts the new balance string to subscribers of "coin_change".
                            LiveEventBus.get("coin_change", String.class).post(coin);
                            finish();
                        }
                    }

                });

    }

    /**
     * 选择账号
     */
    private void chooseAccount() {
        // Passes the current id, possibly null; onResume re-reads the saved account when this
        // screen comes back.
        RouteUtil.forwardCashAccount(mAccountID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAccount();
    }

    private void getAccount() {
        // Needs exactly three values in key order: id, account text and type code.
        String[] strings = SpUtil.getInstance().getMultiStringValue("cashAccountID", "cashAccount", "cashAccountType");
        // With no usable saved values, the account row is hidden, the choose tip is shown, and
        // mAccountID is cleared, so cash() stops before sending.
        if (strings == null || strings.length != 3) {
            if (mAccountGroup.getVisibility() == View.VISIBLE) {
                mAccountGroup.setVisibility(View.INVISIBLE);
            }
            if (mChooseTip.getVisibility() != View.VISIBLE) {
                mChooseTip.setVisibility(View.VISIBLE);
            }
            mAccountID = null;
            return;
        }
        String id = strings[0];
        String account = strings[1];
        String type = strings[2];
        // A blank value in any of the three slots is treated the same as having no saved account.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(account) || TextUtils.isEmpty(type)) {
            if (mAccountGroup.getVisibility() == View.VISIBLE) {
                mAccountGroup.setVisibility(View.INVISIBLE);
            }
            if (mChooseTip.getVisibility() != View.VISIBLE) {
                mChooseTip.setVisibility(View.VISIBLE);
            }
            mAccountID = null;
            return;
        }
        // Visibility is changed only when it differs from the wanted state.
        if (mChooseTip.getVisibility() == View.VISIBLE) {
            mChooseTip.setVisibility(View.INVISIBLE);
        }
        if (mAccountGroup.getVisibility() != View.VISIBLE) {
            mAccountGroup.setVisibility(View.VISIBLE);
        }
        mAccountID = id;
        // The saved type must be integer text; it selects the icon for the account kind.
        mAccountIcon.setImageResource(CommonIconUtil.getCashTypeIcon(Integer.parseInt(type)));
        mAccount.setText(account);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the saved choice, so the next visit starts with no account selected.
        SpUtil.getInstance().removeValue("cashAccountID", "cashAccount", "cashAccountType");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral;
    }
}
