/*
 * A bottom sheet for paying an amount. It shows the amount, fetches the pay channels from the
 * server and lists each one as a radio button, and on Pay it closes and gives the chosen channel
 * to the ActionListener. The amount, the unit choice and the listener are read once, in init.
 * mPayList and the buttons' ids are tied together by position.
 */
package com.draveno.detail.view.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draveno.common.bean.CoinPayBean;
import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;

import java.util.List;

/**
 * The pay sheet: the amount, and the pay channels the server offers (Cart.GetPayList); paying
 * hands the chosen channel to the ActionListener.
 */
public class ChargePayDialogFragment extends AbsDialogFragment {
    private String mMoneyString;
    private boolean mHideUnit;
    private ActionListener mActionListener;
    private List<CoinPayBean> mPayList;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_charge_pay;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    public void setMoneyString(String moneyString) {
        mMoneyString = moneyString;
    }

    public void setHideUnit(boolean hideUnit) {
        mHideUnit = hideUnit;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void init() {
        super.init();
        TextView money = findViewById(R.id.tv_money);
        // With mHideUnit set, the amount is shown as given; otherwise it goes into the money_unit
        // string. A null amount hides the view.
        money.setText(mHideUnit ? mMoneyString : getString(R.string.money_unit, mMoneyString));
        money.setVisibility(mMoneyString == null ? View.GONE : View.VISIBLE);
        RadioGroup group = findViewById(R.id.radio_group);
        DetailApi.getPayList().subscribe(new DefaultObserver<List<CoinPayBean>>() {
            @Override
            public void onNext(List<CoinPayBean> list) {
                mPayList = list;
                for (int i = 0; i < list.size(); i++) {
                    RadioButton button = new RadioButton(mContext);
                    // Ids start at 1, so button i+1 stands for mPayList entry i, and no button
                    // gets -1, which RadioGroup returns when nothing is checked. For example, the
                    // third channel gets id 3, and Pay reads mPayList.get(2).
                    button.setId(i + 1);
                    button.setText(list.get(i).getName());
                    group.addView(button);
                }
                if (!list.isEmpty()) {
                    // The first channel is selected by default. With an empty list nothing is
                    // checked, and Pay shows the choose tip.
                    group.check(1);
                }
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = group.getCheckedRadioButtonId();
                // Until the list arrives, or while nothing is checked (id -1), Pay only shows a
                // tip.
                if (mPayList == null || checked < 1) {
                    ToastUtil.show(R.string.pay_choose_tip);
                    return;
                }
                dismiss();
                if (mActionListener != null) {
                    mActionListener.onChargeClick(mPayList.get(checked - 1));
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is done in onStart, once the dialog has its window: full width, pinned to the
        // bottom.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public interface ActionListener {
        void onChargeClick(CoinPayBean coinPayBean);
    }
}
