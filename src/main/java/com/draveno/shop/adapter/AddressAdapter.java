/*
 * Lists the user's addresses and lets a tap on a row make that address the default. convert draws
 * each row from its bean, taking the default label and icon from isdefault. A tap goes to
 * setDefaultAddress, which sends the request unless the row is already the default. On success it
 * rewrites every bean's flag, redraws the list and calls the changeDefaultAddrSucc hook.
 */
package com.draveno.shop.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.shop.R;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * The user's addresses. Edit and delete go to the item-child listener; tapping a row makes that
 * address the default (Addr.SetDefault) and then calls changeDefaultAddrSucc with it.
 */
public class AddressAdapter extends BaseRecyclerAdapter<AddressInfoBean, BaseReclyViewHolder> {
    /**
     * Passed to the request's observer and, when it is a BaseActivity, used to bind the request to
     * it.
     */
    private Activity mActivity;

    public AddressAdapter(List<AddressInfoBean> data, Activity activity) {
        super(data);
        mActivity = activity;
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AddressInfoBean bean = getItem(position);
                // A position with no item does nothing.
                if (bean != null) {
                    setDefaultAddress(bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_address;
    }

    @Override
    protected void convert(BaseReclyViewHolder helper, AddressInfoBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhone());
        helper.setText(R.id.tv_address, item.getDetailArea());
        TextView btnDefault = helper.getView(R.id.btn_default);
        if (btnDefault != null) {
            boolean isDefault = item.getIsdefault() == 1;
            // A non-default row gets a null drawable, which also clears an icon left over from a
            // recycled default row.
            Drawable drawable = isDefault ? ResourceUtil.getDrawable(R.drawable.icon_default_address, true) : null;
            btnDefault.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            btnDefault.setText(isDefault ? R.string.default_address : R.string.set_default_address);
        }
        helper.addOnClickListener(R.id.btn_edit);
        helper.addOnClickListener(R.id.btn_delete);
    }

    private void setDefaultAddress(final AddressInfoBean bean) {
        // The default already: nothing to change on the server.
        if (bean.getIsdefault() == 1) {
            changeDefaultAddrSucc(bean);
            return;
        }
        Observable<Boolean> observable = ShopAPI.setDefaultAddress(bean.getId());
        // Other activities subscribe without that binding.
        if (mActivity instanceof BaseActivity) {
            observable = observable.compose(((BaseActivity) mActivity).<Boolean>bindUntilOnDestoryEvent());
        }
        observable.subscribe(new DialogObserver<Boolean>(mActivity) {
            @Override
            public void onNextTo(Boolean succ) {
                // A false answer changes nothing locally.
                if (!succ) {
                    return;
                }
                // Clearing every flag first leaves a single default. For example, with A as the
                // default and C tapped, A, B and C all go to 0, then C goes to 1.
                for (AddressInfoBean addressInfoBean : mData) {
                    addressInfoBean.setIsdefault(0);
                }
                bean.setIsdefault(1);
                // Redraws every row, because both the old default and the new one change.
                notifyDataSetChanged();
                changeDefaultAddrSucc(bean);
            }
        });
    }

    /**
     * Called with the address once it is the default.
     */
    public void changeDefaultAddrSucc(AddressInfoBean addressInfoBean) {
    }
}
