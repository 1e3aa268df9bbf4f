/*
 * Lists the user's shipping addresses in a refreshable list and handles delete, edit, create and
 * choosing a default. init connects an AddressAdapter to an RxRefreshView whose DataListner pulls
 * pages from ShopAPI.getAddressList. The list reloads after a successful delete, and also when the
 * create screen returns request code 1 with RESULT_OK. Default changes and deletions are both
 * posted on the "change_address" LiveEventBus channel so other screens can react.
 */
package com.draveno.shop.view.actvity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ClickUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.shop.R;
import com.draveno.shop.adapter.AddressAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;

import io.reactivex.Observable;

import java.util.List;

public class MyAddressActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private AddressAdapter mAddressAdapter;
    private RxRefreshView<AddressInfoBean> mRefreshView;

    @Override
    public void init() {
        setTabTitle(R.string.address);
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setNoDataTip(R.string.address_no_tip);
        // The adapter is created with no data; RxRefreshView fills it. The override makes a
        // successful default change post the chosen bean and close this screen, returning the user
        // to the caller.
        mAddressAdapter = new AddressAdapter(null, this) {
            @Override
            public void changeDefaultAddrSucc(AddressInfoBean addressInfoBean) {
                LiveEventBus.get("change_address", AddressInfoBean.class).post(addressInfoBean);
                MyAddressActivity.this.finish();
            }
        };
        mAddressAdapter.setOnItemChildClickListener(this);
        mRefreshView.setAdapter(mAddressAdapter);
        mRefreshView.setReclyViewSetting(RxRefreshView.ReclyViewSetting.createLinearSetting(this, 10));
        mRefreshView.setDataListner(new RxRefreshView.DataListner<AddressInfoBean>() {
            @Override
            public Observable<List<AddressInfoBean>> loadData(int position) {
                // The position is passed straight to the API; RxRefreshView decides which page
                // number it asks for.
                return getData(position);
            }

            @Override
            public void error(Throwable error) {
                // Load errors are only printed, and compelete is empty, so any empty-list display
                // is left to RxRefreshView.
                error.printStackTrace();
            }

            @Override
            public void compelete(List<AddressInfoBean> result) {

            }
        });
        // Starts the first load once the adapter, layout and listener are all in place.
        mRefreshView.initData();
    }


    private Observable<List<AddressInfoBean>> getData(int position) {
        return ShopAPI.getAddressList(position)
                .compose(bindUntilOnDestoryEvent());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        // Returning false skips the base class's ButterKnife binding, which is why the views are
        // looked up with findViewById in init.
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while ClickUtil.canClick() is false, so a quick double tap cannot send
        // two deletes for the same item.
        if (!ClickUtil.canClick()) return;
        AddressInfoBean bean = mAddressAdapter.getItem(position);
        int id = view.getId();
        // Child views other than the delete and edit buttons fall through and do nothing.
        if (id == R.id.btn_delete) {
            deleteAddress(bean.getId(), view);
        } else if (id == R.id.btn_edit) {
            editAddress(bean);
        }
    }

    public void toCreateNewAddress(View view) {
        // Passes null instead of a bean, unlike editAddress, which hands over the existing
        // address.
        CreateAddressActivity.forward(this, null);
    }


    private void editAddress(AddressInfoBean addressBean) {
        CreateAddressActivity.forward(this, addressBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result that arrives before init has created the refresh view.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (mRefreshView != null)
                mRefreshView.initData();
        }
    }

    private void deleteAddress(String id, View view) {
        ShopAPI.deleteAddress(id)
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean aBoolean) {
                        // A false result leaves both the list and the other screens unchanged.
                        if (aBoolean) {
                            //删除完毕，发送一个消息，通知其他页面，刷新地址
                            LiveEventBus.get("change_address", AddressInfoBean.class)
                                    .post(new AddressInfoBean());
                            // Reloads the whole list rather than removing a single row, so
                            // positions match the server again.
                            mRefreshView.initData();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and releases the default-address icon drawable through
        // ResourceUtil.
        ResourceUtil.clearDrawable(R.drawable.icon_default_address);
    }
}
