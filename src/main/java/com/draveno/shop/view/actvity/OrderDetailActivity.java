/*
 * Shows the details of one order and lets the user pay for it or cancel it. forward writes the
 * OrderBean into the "data" extra as JSON, and init parses it back into mOrderBean, which every
 * other method reads and changes. setStateUI redraws the state area from the order's state. For an
 * unpaid order it starts a TimeModel countdown, which calls back into time() and compelete(). A
 * successful payment or an ended countdown changes the state in place and redraws. A confirmed
 * cancellation calls the server and closes the screen.
 */
package com.draveno.shop.view.actvity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.business.TimeModel;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.business.IntentInsHelper;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.adapter.OrderDetailProjectAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.OrderBean;
import com.draveno.shop.business.BuyMoneyBuyer;

/**
 * Implements TimeModel.TimeListner so that the countdown started in startTime can report each tick
 * and its end back to this screen.
 */
public class OrderDetailActivity extends BaseActivity implements TimeModel.TimeListner {

    @BindView(R2.id.tv_order_state)
    TextView mTvOrderState;
    @BindView(R2.id.tv_order_state2)
    TextView mTvOrderState2;
    @BindView(R2.id.listView)
    PoolLinearListView mListView;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_order_message)
    TextView mTvOrderMessage;


    @BindView(R2.id.btn_cancel_order)
    TextView mBtnCancelOrder;

    @BindView(R2.id.vp_tools)
    ViewGroup mVpTools;
    @BindView(R2.id.vp_discount)
    ViewGroup mVpDiscount;
    @BindView(R2.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R2.id.tv_pay_tip)
    TextView mTvPayTip;

    /**
     * Null only when init finished early because the extra was missing or empty, which is why pay
     * and compelete check for null.
     */
    private OrderBean mOrderBean;
    private OrderDetailProjectAdapter mOrderProjectAdapter;
    /**
     * Created lazily only for unpaid orders, and cleared once the order is paid or the activity is
     * destroyed.
     */
    private TimeModel mTimeModel;
    /**
     * Created on the first pay tap and reused for later taps.
     */
    private BuyMoneyBuyer mBuyMoneyBuyer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }


    @Override
    public void init() {
        setTabTitle(R.string.order_detail);
        // The key must match the one forward writes; a missing or empty extra closes the screen
        // before any view is filled.
        String orderString = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(orderString)) {
            finish();
            return;
        }
        mOrderBean = JSON.parseObject(orderString, OrderBean.class);

        mOrderBean.clear();
        setDataToUI();
    }

    /**
     * Calls setStateUI first, so on the first display the state text set at the next line replaces
     * the text setStateUI wrote for paid or cancelled orders. Later calls from pay and compelete
     * run setStateUI alone, so their text stays.
     */
    private void setDataToUI() {
        setStateUI();
        mTvOrderState.setText(mOrderBean.getStateString());
        mTvPrice.setText(UIFactory.getFormatPrice(mOrderBean.getMoney()));

        //项目列表
        mOrderProjectAdapter = new OrderDetailProjectAdapter(mOrderBean.getProjectList());
        mOrderProjectAdapter.setOnItemClickListener(new ViewGroupLayoutBaseAdapter.OnItemClickListener<ProjectBean>() {
            @Override
            public void onItemClicked(ViewGroupLayoutBaseAdapter<ProjectBean> adapter, View v, ProjectBean item, int position) {
                ProjectBean projectBean = mOrderProjectAdapter.getItem(position);
                // Opens the detail screen of the tapped project.
                IntentInsHelper.forward(mContext, new Intent(), projectBean);
            }
        });
        mOrderProjectAdapter.setGroupWork(mOrderBean.isPinkOrder());
        mListView.setListPool(new ListPool());
        mListView.setAdapter(mOrderProjectAdapter);
        //折扣
        float discount = mOrderBean.getDiscountMoney();
        // A positive discount shows the row with a minus sign, so a discount of 5 shows "-"
        // followed by the formatted price of 5. Zero or a negative value hides both the row and
        // its text.
        if (discount > 0) {
            ViewUtil.setVisibility(mVpDiscount, View.VISIBLE);
            mTvDiscount.setText("-" + UIFactory.getFormatPrice(discount));
        } else {
            ViewUtil.setVisibility(mVpDiscount, View.GONE);
            ViewUtil.setVisibility(mTvDiscount, View.GONE);
        }
    }

    /**
     * Branches on the state: 0 shows the tools area and starts the countdown, 1 hides the tools,
     * adds the payment-type line and stops the countdown, and -1 hides the tools. Any other value
     * only sets the pay tip. It is called from setDataToUI, after a successful payment and when
     * the countdown ends.
     */
    private void setStateUI() {
        int state = mOrderBean.getState();
        if (state == 0) {
            //未支付
            mTvOrderState2.setTextColor(ResourceUtil.getColor(R.color.orange));
            mTvOrderMessage.setText(StringUtil.contact("订单号：", mOrderBean.getOrderId(), "\n", "下单时间：", mOrderBean.getAddTime()));
            ViewUtil.setVisibility(mVpTools, View.VISIBLE);
            // Does nothing if a countdown already exists, so redraws never stack timers.
            startTime();
            mTvPayTip.setText("需付款");
        } else if (state == 1) {
            //已支付
            mTvOrderState.setText(R.string.order_status_payed);
            mTvOrderState2.setText("报名成功");
            mTvOrderState2.setTextColor(ResourceUtil.getColor(R.color.gray1));
            ViewUtil.setVisibility(mVpTools, View.GONE);
            mTvOrderMessage.setText(StringUtil.contact("订单号：", mOrderBean.getOrderId(), "\n", "下单时间：", mOrderBean.getAddTime(), "\n",
                    "支付方式：", mOrderBean.getPaytype()));
            ViewUtil.setVisibility(mVpTools, View.GONE);
            // Stops the countdown once the order is paid; if it still ran to its end, compelete
            // would set the state to -1.
            if (mTimeModel != null) {
                mTimeModel.clear();
            }
            mTvPayTip.setText("实付款");
        } else if (state == -1) {
            //已取消
            mTvOrderState.setText(R.string.cancled);
            mTvOrderState2.setText("未支付，已取消报名");
            mTvOrderState2.setTextColor(ResourceUtil.getColor(R.color.gray1));
            mTvOrderMessage.setText(StringUtil.contact("订单号：", mOrderBean.getOrderId(), "\n", "下单时间 :", mOrderBean.getAddTime()));
            ViewUtil.setVisibility(mVpTools, View.GONE);
            mTvPayTip.setText("实付款");
        } else {
            mTvPayTip.setText("实付款");
        }
    }

    /**
     * Only the dialog's confirm button sends the cancel request; dismissing the dialog leaves the
     * order unchanged.
     */
    @OnClick(R2.id.btn_cancel_order)
    public void openCancleDialog() {
        DialogUitl.showSimpleDialog(this, getString(R.string.cancle_oder_tip), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                cancleOrder();
            }
        });
    }

    @OnClick(R2.id.btn_pay)
    public void pay() {
        if (mOrderBean == null) {
            return;
        }
        if (mBuyMoneyBuyer == null) {
            mBuyMoneyBuyer = new BuyMoneyBuyer(this);
        }
        // The same amount goes to the buyer and to the dialog, and the order id tells the buyer
        // which order is being paid.
        mBuyMoneyBuyer.setMoney(mOrderBean.getMoney());
        mBuyMoneyBuyer.setOrderId(mOrderBean.getOrderId());
        mBuyMoneyBuyer.openChargePayDialog(mOrderBean.getMoney(), new IBuyer.Listner() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onError(int code) {

            }

            // Cancel and error leave the order unpaid and the screen unchanged. On success it
            // posts a delayed BuyStateEvent, marks the order paid locally and broadcasts its id on
            // "order_change" so other listeners can refresh. It then redraws without asking the
            // server again.
            @Override
            public void onSuccess() {
                LiveEventBus.get("BuyStateEvent").postDelay(true, 300L);
                mOrderBean.setState(1);

                LiveEventBus.get("order_change", String.class).post(mOrderBean.getId());
                setStateUI();
            }
        }, this);
    }

    private void cancleOrder() {
        if (ClickUtil.canClick()) {
            if (mOrderBean == null) {
                return;
            }
            // bindToLifecycle ties the request to this activity, so a reply that arrives after the
            // screen is gone is not delivered.
            ShopAPI.cancleOrder(mOrderBean.getOrderId())
                    .compose(this.<Boolean>bindToLifecycle())
                    .subscribe(new DialogObserver<Boolean>(this) {
                        @Override
                        public void onNextTo(Boolean aBoolean) {
                            // Only a true reply broadcasts the change and closes the screen; false
                            // leaves everything as it was.
                            if (aBoolean) {
                                LiveEventBus.get("order_change", String.class).post(mOrderBean.getId());
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * Sets up the countdown once, using the order's pay time as the total and the pay_time_2 text
     * as a prefix. Each tick goes to time() and the end goes to compelete().
     */
    private void startTime() {

        if (mTimeModel == null) {
            mTimeModel = new TimeModel();
            mTimeModel.setTotalUseTime(mOrderBean.getPayTime());
            mTimeModel.setParserMode(2);
            mTimeModel.setBeforeString(WordUtil.getString(R.string.pay_time_2));
            mTimeModel.setState(1);
            mTimeModel.addTimeListner(this);
            mTimeModel.start();
        }
    }


    /**
     * A null context or order is reported through DebugUtil and starts nothing. Otherwise the
     * whole bean travels as JSON under the "data" key that init reads.
     */
    public static void forward(Context context, OrderBean orderBean) {
        if (orderBean == null || context == null) {
            DebugUtil.sendException("别传空 Context==" + context + "&&orderBean==" + orderBean);
            return;
        }
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("data", JSON.toJSONString(orderBean));
        context.startActivity(intent);
    }

    @Override
    public void time(String time) {
        // The view field is set to null by the binding's unbind while the countdown may still be
        // ticking, so it is checked first.
        if (mTvOrderState2 != null) {
            mTvOrderState2.setText(time);
        }
    }

    @Override
    public void remainTime(long millisUntilFinished) {

    }

    /**
     * When the countdown ends, the order is marked cancelled locally and redrawn; no server call
     * is made here.
     */
    @Override
    public void compelete() {
        if (mOrderBean == null) {
            return;
        }

        mOrderBean.setState(-1);
        setStateUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the countdown so that it stops calling back into a destroyed activity.
        if (mTimeModel != null) {
            mTimeModel.clear();
        }
    }

}
