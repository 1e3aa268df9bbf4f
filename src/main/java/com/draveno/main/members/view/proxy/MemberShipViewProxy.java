/*
 * Shows a membership offer: two tip texts, a horizontal list of purchasable packages and a list of
 * rights, all taken from a RemeberBean passed to setData. setDataToUI runs from both setData and
 * initView and does nothing until both the bean and the view exist, so data may arrive before or
 * after the layout is built. Picking a package in the adapter calls select, which stores it. The
 * commit button then checks that a package is chosen, lets an optional filter stop the purchase,
 * and passes the package and the bean's id to MoneyMemberBuyer. On success the user's cached vip
 * level may be raised and a "vip_event" is posted.
 */
package com.draveno.main.members.view.proxy;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.adapter.radio.RadioAdapter;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.inside.busniess.VipHelper;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.members.adapter.RemeberPackgeAdapter;
import com.draveno.main.members.adapter.RemeberRightsIntroduceAdapter;
import com.draveno.main.members.bean.RemeberBean;
import com.draveno.main.members.bean.RemeberPackgeBean;
import com.draveno.main.members.business.MoneyMemberBuyer;

/**
 * @description 会员权益
 */
public class MemberShipViewProxy extends RxViewProxy implements RadioAdapter.OnSelectListner<RemeberPackgeBean> {
    @BindView(R2.id.tv_members_tip)
    TextView mTvMembersTip;
    @BindView(R2.id.reclyView_list)
    RecyclerView mReclyViewList;
    @BindView(R2.id.btn_commit)
    TextView mBtnCommit;
    @BindView(R2.id.tv_rights_interests)
    TextView mTvRightsInterests;
    @BindView(R2.id.listView)
    PoolLinearListView mListView;
    /**
     * Stays null until setData is called, and while it is null setDataToUI does nothing.
     */
    private RemeberBean mRemeberData;
    private RemeberPackgeAdapter mRemeberPackgeAdapter;
    private RemeberRightsIntroduceAdapter mRemeberRightsAdapter;
    /**
     * Package last reported by the adapter through select; commit refuses to buy while this is
     * null.
     */
    private RemeberPackgeBean mPackgeBean;
    /**
     * Created on the first buy and reused for every later purchase from this view.
     */
    private MoneyMemberBuyer mMoneyMemberBuyer;
    private OnFilterListner mOnFilterListner;

    @Override
    public int getLayoutId() {
        return R.layout.view_describe_member;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mReclyViewList.setLayoutManager(manager);
        // Both adapters start empty and are filled by setDataToUI, which also runs at the end of
        // this method so that data set before the view existed gets shown.
        mRemeberPackgeAdapter = new RemeberPackgeAdapter(null);
        mRemeberPackgeAdapter.setOnSelectListner(this);
        mReclyViewList.setAdapter(mRemeberPackgeAdapter);
        mListView.setListPool(new ListPool());
        mRemeberRightsAdapter = new RemeberRightsIntroduceAdapter(null);
        mListView.setAdapter(mRemeberRightsAdapter);
        setDataToUI();
    }

    private void setDataToUI() {
        // Returns unless a bean is present and isInit() reports true, so an early setData call is
        // dropped here and repeated by initView.
        if (mRemeberData == null || !isInit()) {
            return;
        }
        mTvMembersTip.setText(mRemeberData.getMembersTip());
        mTvRightsInterests.setText(mRemeberData.getMemberTip2());
        mRemeberPackgeAdapter.setData(mRemeberData.getPackgeList());
        mRemeberRightsAdapter.setData(mRemeberData.getRightsList());
        // A status of 0 picks the member_tip5 label; any other status picks member_tip6.
        if (mRemeberData.getStatus() == 0) {
            mBtnCommit.setText(R.string.member_tip5);
        } else {
            mBtnCommit.setText(R.string.member_tip6);
        }
    }

    @OnClick(R2.id.btn_commit)
    public void commit() {
        if (mPackgeBean == null) {
            ToastUtil.show(R.string.member_tip8);
            return;
        }
        // With no listener the purchase goes ahead; a listener returning true stops it.
        if (mOnFilterListner != null) {
            if (mOnFilterListner.filter()) {
                return;
            }
        }
        buy();
    }

    /**
     * Public and skips commit's checks, so a caller must make sure a package is selected and a
     * bean has been set.
     */
    public void buy() {
        if (mMoneyMemberBuyer == null) {
            mMoneyMemberBuyer = new MoneyMemberBuyer(getActivity());
        }
        // The goods name is set before every purchase because setData may have replaced the bean
        // since the buyer was created.
        mMoneyMemberBuyer.setGoodsName(mRemeberData.getName());
        mMoneyMemberBuyer.buy(mPackgeBean, mRemeberData.getId() + "", new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                int vip = mRemeberData.getId();
                int lastVip = CommonAppConfig.getUserBean().getVip();
                // The cached level is overwritten only when VipHelper.compare ranks the bought id
                // at or above the current level, so a lower purchase leaves it as it is.
                if (VipHelper.compare(vip, lastVip) >= 0) {
                    CommonAppConfig.getUserBean().setVip(vip);
                }
                // Listeners on "vip_event" receive true after a 500 ms delay.
                LiveEventBus.get("vip_event", Boolean.class).postDelay(true, 500);
                ToastUtil.show("支付成功");
            }

            @Override
            public void onCancle() {

            }

            @Override
            public void onError(int errCode) {

            }
        });
    }

    @Override
    public void select(RemeberPackgeBean remeberPackgeBean) {
        // Called by RemeberPackgeAdapter through the listener registered in initView.
        mPackgeBean = remeberPackgeBean;
    }

    public void setData(RemeberBean remeberBean) {
        mRemeberData = remeberBean;
        setDataToUI();
    }

    public void setOnFilterListner(OnFilterListner onFilterListner) {
        mOnFilterListner = onFilterListner;
    }

    /**
     * Lets the host check conditions before commit starts a purchase.
     */
    public interface OnFilterListner {
        /**
         * @return true 拦截购买 false 继续购买
         */
        boolean filter();
    }
}
