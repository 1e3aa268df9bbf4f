/*
 * Shows the user's coin balance and a paged list of balance records. init displays the cached
 * balance from CommonAppConfig's user bean and sets up an RxRefreshView whose loadData calls
 * getData, which pages by the id of the last loaded record. A "coin_change" post replaces the
 * balance text and reloads the list from the start. Two buttons open the withdrawal and recharge
 * screens.
 */
package com.draveno.main.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;
import com.draveno.main.adapter.MyBalanceRecordAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.BalanceRecordBean;
import com.draveno.main.spread.view.activity.GetMoneyActivity;

import io.reactivex.Observable;

import java.util.List;

public class MyBalanceActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtnCommit;
    private MyBalanceRecordAdapter mMyBalanceRecordAdapter;
    private RxRefreshView<BalanceRecordBean> mRxRefreshView;
    private TextView mAll;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_balance;
    }

    @Override
    public void init() {
        mAll = (TextView) findViewById(R.id.all);
        mRxRefreshView = (RxRefreshView) findViewById(R.id.refreshView);
        String coin = CommonAppConfig.getUserBean().getCoin();
        mAll.setText(UIFactory.appendUnit(coin));
        // The adapter starts with no rows; the refresh view fills it through loadData after
        // initData.
        mMyBalanceRecordAdapter = new MyBalanceRecordAdapter(null);
        mRxRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 0));
        mRxRefreshView.setAdapter(mMyBalanceRecordAdapter);
        mRxRefreshView.setNoDataTip("暂无余额明细");
        mRxRefreshView.setDataListner(new RxRefreshView.DataListner<BalanceRecordBean>() {
            @Override
            public Observable<List<BalanceRecordBean>> loadData(int p) {
                return getData(p);
            }

            @Override
            public void compelete(List<BalanceRecordBean> list) {

            }

            @Override
            public void error(Throwable throwable) {

            }
        });
        mRxRefreshView.initData();

        mBtnCommit = findViewById(R.id.btn_commit);
        mBtnCommit.setOnClickListener(this);
        findViewById(R.id.btn_recharge).setOnClickListener(this);

        // The posted string is shown as given, and initData restarts paging, so getData sends "0"
        // again.
        LiveEventBus.get("coin_change", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (mAll != null) {
                    mAll.setText(s);
                }
                if (mRxRefreshView != null) {
                    mRxRefreshView.initData();
                }
            }
        });


    }

    /**
     * Cursor paging: page 1 or lower always sends "0" to start over, and later pages send the id
     * of the last record in the adapter. For example, p = 2 with a last row of id "57" calls
     * getBalanceList("57"). The page number itself is never sent.
     */
    private Observable<List<BalanceRecordBean>> getData(int p) {
        BalanceRecordBean lastData = mMyBalanceRecordAdapter.getLastData();
        String selectId = "0";
        if (lastData != null) {
            selectId = lastData.getId();
        }
        if (p <= 1) {
            selectId = "0";
        }
        return MainAPI.getBalanceList(selectId).compose(bindToLifecycle());
    }

    /**
     * The withdrawal and recharge buttons share this listener and are told apart by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_commit) {
            startActivity(GetMoneyActivity.class);
        } else if (id == R.id.btn_recharge) {
            startActivity(RechargeActivity.class);
        }
    }
}
