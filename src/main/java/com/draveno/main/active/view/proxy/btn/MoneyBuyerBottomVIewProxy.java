/*
 * Bottom bar for a priced activity. It shows the price and, on commit, opens a name and phone form
 * whose checked values are passed to ActiveMoneyBuyer.buyBook. Commit does nothing while mData is
 * null. A tap while the form is already showing is ignored. The ActiveMoneyBuyer is created on the
 * first submission and reused for later ones.
 */
package com.draveno.main.active.view.proxy.btn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.main.R;
import com.draveno.main.active.bean.ActiveBean;
import com.draveno.main.active.business.ActiveMoneyBuyer;
import com.draveno.main.active.view.dialog.JoinActivtyPop;

public class MoneyBuyerBottomVIewProxy extends AbsBottomActiveViewProxy {
    ActiveMoneyBuyer mActiveMoneyBuyer;
    private JoinActivtyPop mJoinActivtyPop;
    private TextView mTvTotalPrice;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);

        setOnClickListner(R.id.btn_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_active_bottom_btn_buy;
    }

    @Override
    public void commit() {
        super.commit();
      if (mData == null) {
            return;
        }
        openJoinDialog();
    }

    private void openJoinDialog() {
        // Only one form can be open at a time. A new popup is built on each open because XPopup
        // destroys the old one on dismiss.
        if (mJoinActivtyPop != null && mJoinActivtyPop.isShow()) {
            return;
        }
        mJoinActivtyPop = new JoinActivtyPop(getActivity());
        mJoinActivtyPop.setOnCommitListner(new JoinActivtyPop.OnCommitListner() {
            @Override
            public void commit(String name, String phone) {
                if(mActiveMoneyBuyer == null){
                    mActiveMoneyBuyer = new ActiveMoneyBuyer();
                    mActiveMoneyBuyer.setListner(mListner);
                }
                // The form is closed before buyBook runs, whatever the purchase then does.
                mJoinActivtyPop.dismiss();
                mActiveMoneyBuyer.buyBook(getActivity(),mData.getId(),name,phone);
            }
        });
        // Touching outside the form or pressing back does not close it, so only the close button
        // or a submission does.
        new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(mJoinActivtyPop)
                .show();
    }

    @Override
    public void setData(ActiveBean project) {
        super.setData(project);
        mTvTotalPrice.setText(UIFactory.createPrice(project.getPrice()));
    }


}
