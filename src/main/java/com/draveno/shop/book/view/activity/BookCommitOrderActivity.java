/*
 * Lets the user confirm and pay for a list of books passed in as a JSON array, choosing a delivery
 * address first. init parses the books, fills the list and the total, and subscribes to
 * "change_address" events. onStart and those events fetch or set mAddressInfoBean, and
 * changeUIState redraws the address block from it. pay requires an address, then hands the first
 * book's id, the address id and the total to BookBuyer, whose callbacks move on to the order list.
 * mBookBuyer is created on the first pay and cleared in onDestroy.
 */
package com.draveno.shop.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.inside.widet.linear.ListPool;
import com.draveno.inside.widet.linear.PoolLinearListView;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;
import com.draveno.shop.book.adapter.BookOrderChildAdapter;
import com.draveno.shop.book.bean.BookBean;
import com.draveno.shop.book.business.BookBuyer;
import com.draveno.shop.view.actvity.CreateAddressActivity;
import com.draveno.shop.view.actvity.MyAddressActivity;

import java.util.List;

/**
 * 书籍订单提交页
 */
public class BookCommitOrderActivity extends BaseActivity {
    @BindView(R2.id.vp_no_addr)
    ViewGroup mVpNoAddr;
    @BindView(R2.id.tv_name_phone)
    TextView mTvNamePhone;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    @BindView(R2.id.vp_have_address)
    RelativeLayout mVpHaveAddress;
    @BindView(R2.id.vp_address)
    LinearLayout mVpAddress;
    @BindView(R2.id.img_icon)
    ImageView mImgIcon;
    @BindView(R2.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R2.id.reclyView)
    PoolLinearListView mReclyView;
    /**
     * Current delivery address. Null means there is none, which switches the header to the
     * add-address state and blocks pay.
     */
    private AddressInfoBean mAddressInfoBean;
    /**
     * Formatted sum of all book prices, shown in the footer and sent as the amount to pay. It is
     * null if any price fails to parse.
     */
    private String mTotalPrice;

    private List<BookBean> mData;
    private BookOrderChildAdapter mBookOrderAdapter;
    private BookBuyer mBookBuyer;
    private String mShopId;

    @Override
    public void init() {
        setTabTitle(R.string.pay);
        String jsonstr = getIntent().getStringExtra("data");
        // Without the "data" extra there is nothing to order, so the screen closes before any view
        // is filled.
        if (TextUtils.isEmpty(jsonstr)) {
            finish();
            return;
        }
        mData = JSON.parseArray(jsonstr, BookBean.class);

        mBookOrderAdapter = new BookOrderChildAdapter(mData);
        mReclyView.setListPool(new ListPool());
        mReclyView.setAdapter(mBookOrderAdapter);

        mTotalPrice = getPrice(mData);
        mShopId = getShopid(mData);
        mTvTotalPrice.setText(mTotalPrice);

        // Events are tied to this activity's lifecycle. An event whose address has an empty id
        // makes the screen ask the server for the default address again. Otherwise the sent
        // address replaces the current one directly and the header is redrawn.
        LiveEventBus.get("change_address", AddressInfoBean.class)
                .observe(this, new Observer<AddressInfoBean>() {
                    @Override
                    public void onChanged(AddressInfoBean addressInfoBean) {
                        String id = addressInfoBean.getId();
                        if (TextUtils.isEmpty(id)) {
                            getDefaultAddr();
                        } else {
                            mAddressInfoBean = addressInfoBean;
                            changeUIState();
                        }
                    }
                });
    }

    /**
     * 获取店铺ID
     */
    private String getShopid(List<BookBean> data) {
        // Returns the id of the first book in the list. An empty list makes this throw, and with
        // several books only the first id is used.
        return data.get(0).getId();
    }

    /**
     * Swaps between the two address layouts with INVISIBLE rather than GONE, so the header keeps
     * its size. The icon also changes between the add and location images.
     */
    private void changeUIState() {
        if (mAddressInfoBean == null) {
            mVpHaveAddress.setVisibility(View.INVISIBLE);
            mVpNoAddr.setVisibility(View.VISIBLE);
            mImgIcon.setImageResource(R.drawable.icon_add_addr);
        } else {
            mImgIcon.setImageResource(R.drawable.icon_addr_location);
            mVpHaveAddress.setVisibility(View.VISIBLE);
            mVpNoAddr.setVisibility(View.INVISIBLE);
            // Passes the name, a two-tab separator and the phone to StringUtil.contact for the
            // single contact line.
            mTvNamePhone.setText(StringUtil.contact(mAddressInfoBean.getName(), "\t\t", mAddressInfoBean.getPhone()
            ));
            mTvAddress.setText(mAddressInfoBean.getDetailArea());
        }
    }

    /**
     * Runs on every start and fetches the default address while none is set, so coming back from
     * the create form shows it. An address chosen on the list screen is kept.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mAddressInfoBean == null) {
            getDefaultAddr();
        }
    }

    /**
     * Sums each book's price string as a double and formats the total with
     * UIFactory.getFormatPrice. For example, prices "12.5" and "7.5" give 20.0 before formatting.
     * Any unparsable price makes it log the exception and return null.
     */
    private String getPrice(List<BookBean> data) {
        try {
            double price = 0d;
            for (BookBean bean : data) {
                price += Double.parseDouble(bean.getPrice());
            }
            return UIFactory.getFormatPrice(price);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the server for the default address, and the request is dropped when the activity is
     * destroyed. A reply with an empty id counts as no address, and an error also clears it.
     * Either way the header is redrawn from the new value.
     */
    private void getDefaultAddr() {
        ShopAPI.getDefaultAddress()
                .compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<AddressInfoBean>() {
                    @Override
                    public void onNext(AddressInfoBean addressInfoBean) {
                        if (TextUtils.isEmpty(addressInfoBean.getId())) {
                            mAddressInfoBean = null;
                        } else {
                            mAddressInfoBean = addressInfoBean;
                        }
                        changeUIState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mAddressInfoBean = null;
                        changeUIState();
                    }
                });
    }

    @OnClick(R2.id.vp_address)
    public void toAddress() {
        // With no address the user is sent to create one, otherwise to the address list. onStart
        // and the "change_address" event bring the result back to this screen.
        if (mAddressInfoBean == null) {
            startActivity(CreateAddressActivity.class);
        } else {
            startActivity(MyAddressActivity.class);
        }
    }

    @OnClick(R2.id.btn_commit)
    public void pay() {
        if (mAddressInfoBean == null) {
            ToastUtil.show(getString(R.string.please_get_address));
            return;
        }
        if (mBookBuyer == null) {
            mBookBuyer = new BookBuyer();
        }
        String id = null;
        if (mAddressInfoBean == null) {
            id = "0";
        } else {
            id = mAddressInfoBean.getId();
        }
        // A new listener is set on every click. Success posts true on "BuyStateEvent" before
        // opening the order list. An error also opens the order list, and a cancel stays on this
        // page.
        mBookBuyer.setListner(new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                LiveEventBus.get("BuyStateEvent").post(true);
                toOrder();
            }

            @Override
            public void onError(int code) {
                toOrder();
            }

            @Override
            public void onCancle() {
            }
        });
        mBookBuyer.buyBook(this, getShopid(mData), id, mTotalPrice);
    }

    private void toOrder() {
        startActivity(MyBookOrderActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBookBuyer exists only if pay was pressed, so it is cleared only in that case.
        if (mBookBuyer != null) {
            mBookBuyer.onClear();
        }
    }

    /**
     * data must be a JSON array of BookBean, because init parses it with JSON.parseArray.
     * BookDetailActivity sends a one-element array.
     */
    public static void forward(Context context, String data) {
        Intent intent = new Intent(context, BookCommitOrderActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_commit_order;
    }
}
