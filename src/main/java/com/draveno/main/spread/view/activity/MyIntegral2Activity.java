/*
 * Shows a points total handed in by the caller through forward, then loads points records page by
 * page from SpreadAPI.getIntegralList into an RxRefreshView. The total comes only from the intent
 * and is not fetched again here, so it shows whatever the caller had. Each record is bound to one
 * row as three strings, with no formatting.
 */
package com.draveno.main.spread.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.utils.StringUtil;
import com.draveno.main.R;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.bean.IntegralRecordBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 我的积分: the points the caller passes, and the records of how they were earned and spent.
 */
public class MyIntegral2Activity extends BaseActivity {

    /**
     * Starts the screen with the total as a float extra named "points"; if the screen is launched
     * without it, init falls back to 0.
     */
    public static void forward(Context context, float points) {
        Intent intent = new Intent(context, MyIntegral2Activity.class);
        intent.putExtra("points", points);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral2;
    }

    @Override
    public void init() {
        setTabTitle(R.string.integral_tip0);
        TextView points = findViewById(R.id.tv_points);
        // The float is formatted by StringUtil.getFormatFloat before it is shown.
        points.setText(StringUtil.getFormatFloat(getIntent().getFloatExtra("points", 0)));
        RxRefreshView<IntegralRecordBean> refreshView = findViewById(R.id.refreshView);
        refreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this));
        refreshView.setNoDataTip(getString(R.string.integral_tip1));
        refreshView.setAdapter(new BaseRecyclerAdapter<IntegralRecordBean, BaseReclyViewHolder>(new ArrayList<>()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_recly_integral_record;
            }

            @Override
            protected void convert(BaseReclyViewHolder helper, IntegralRecordBean item) {
                helper.setText(R.id.tv_title, item.getAction());
                helper.setText(R.id.tv_time, item.getAddtime());
                helper.setText(R.id.tv_num, item.getNums());
            }
        });
        refreshView.setDataListner(new RxRefreshView.DataListner<IntegralRecordBean>() {
            @Override
            public Observable<List<IntegralRecordBean>> loadData(int p) {
                // Unlike the account list, the page number p is passed through, so each page the
                // view asks for is requested from the server.
                return SpreadAPI.getIntegralList(p).compose(bindToLifecycle());
            }

            @Override
            public void compelete(List<IntegralRecordBean> data) {
            }

            @Override
            public void error(Throwable e) {
            }
        });
        // Starts the first load; it runs after the adapter and listener are set, because the load
        // needs both.
        refreshView.initData();
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
