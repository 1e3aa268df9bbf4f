/*
 * Lists the withdrawal accounts through an RxRefreshView whose loader ignores the page number and
 * fetches the whole list each time. The account id from the intent puts a check mark on one row.
 * Tapping a row writes its id, account and type through SpUtil and closes the screen, so the
 * caller reads the choice from storage rather than from a result. The add form and each row's
 * delete button call SpreadAPI with an HttpCallback and reload the list only when the code is 0.
 * Requests still pending are cancelled by tag in onDestroy.
 */
package com.draveno.main.spread.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.http.HttpCallback;
import com.draveno.common.utils.CommonIconUtil;
import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.bean.CashAccountBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 提现账户: the user's withdrawal accounts. A row chosen is kept under "cashAccountID",
 * "cashAccount" and "cashAccountType" for GetMoneyActivity; the form adds one, a row's delete
 * button removes it.
 */
public class CashAccountActivity extends BaseActivity {
    private RxRefreshView<CashAccountBean> mRefreshView;
    private BaseRecyclerAdapter<CashAccountBean, BaseReclyViewHolder> mAdapter;
    /**
     * Id of the account chosen before, read once in init and never reassigned afterwards.
     */
    private String mAccountId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_account;
    }

    @Override
    public void init() {
        setTabTitle(R.string.cash_account_tip0);
        mAccountId = getIntent().getStringExtra("cashAccountID");
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        mRefreshView.setNoDataTip(getString(R.string.cash_account_tip1));
        mAdapter = new BaseRecyclerAdapter<CashAccountBean, BaseReclyViewHolder>(new ArrayList<>()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_recly_cash_account;
            }

            @Override
            protected void convert(BaseReclyViewHolder helper, CashAccountBean item) {
                helper.setImageDrawable(CommonIconUtil.getCashTypeIcon(item.getType()), R.id.img_icon);
                helper.setText(R.id.tv_account, item.getAccount());
                helper.setText(R.id.tv_name, item.getName());
                // Only the row whose id equals mAccountId shows the check mark.
                helper.setVisible(R.id.img_check, StringUtil.equals(item.getId(), mAccountId));
                // The listener is set again each time a row is bound, so it always deletes the
                // item that row shows now, even after the view is recycled.
                helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(item);
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                choose(mAdapter.getItem(position));
            }
        });
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setDataListner(new RxRefreshView.DataListner<CashAccountBean>() {
            @Override
            public Observable<List<CashAccountBean>> loadData(int p) {
                // The page number p is not passed on; each load fetches the full list, bound to
                // the activity's lifecycle.
                return SpreadAPI.getCashAccountList().compose(bindToLifecycle());
            }

            @Override
            public void compelete(List<CashAccountBean> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        RadioGroup typeGroup = findViewById(R.id.radio_type);
        EditText account = findViewById(R.id.et_account);
        EditText name = findViewById(R.id.et_name);
        EditText bank = findViewById(R.id.et_bank);
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = typeGroup.getCheckedRadioButtonId();
                // Maps the checked radio button to an account type: btn_type_bank gives 3,
                // btn_type_wx gives 2, and anything else gives 1, including no selection, which
                // Android reports as -1.
                int type = checked == R.id.btn_type_wx ? 2 : checked == R.id.btn_type_bank ? 3 : 1;
                SpreadAPI.addCashAccount(account.getText().toString().trim(), name.getText().toString().trim(),
                        bank.getText().toString().trim(), type, new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // The server message is shown whatever the code; only code 0
                                // clears the three inputs and reloads the list.
                                ToastUtil.show(msg);
                                if (code == 0) {
                                    account.setText("");
                                    name.setText("");
                                    bank.setText("");
                                    mRefreshView.initData();
                                }
                            }
                        });
            }
        });
        mRefreshView.initData();
    }

    private void choose(CashAccountBean bean) {
        // Each value goes under its own key before the screen finishes; the type is stored as its
        // decimal string, e.g. type 3 becomes "3".
        SpUtil.getInstance().setStringValue("cashAccountID", bean.getId());
        SpUtil.getInstance().setStringValue("cashAccount", bean.getAccount());
        SpUtil.getInstance().setStringValue("cashAccountType", String.valueOf(bean.getType()));
        finish();
    }

    private void delete(CashAccountBean bean) {
        SpreadAPI.deleteCashAccount(bean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    // When the deleted account is the chosen one, its three stored keys are
                    // removed so no stale choice remains; deleting any other account leaves them
                    // alone.
                    if (StringUtil.equals(bean.getId(), mAccountId)) {
                        SpUtil.getInstance().removeValue("cashAccountID", "cashAccount", "cashAccountType");
                    }
                    mRefreshView.initData();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Add and delete use callbacks rather than a lifecycle-bound stream, so they are cancelled
        // here by their tags before the activity goes away.
        SpreadAPI.cancle(SpreadAPI.ADD_CASH_ACCOUNT);
        SpreadAPI.cancle(SpreadAPI.DEL_CASH_ACCOUNT);
        super.onDestroy();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
