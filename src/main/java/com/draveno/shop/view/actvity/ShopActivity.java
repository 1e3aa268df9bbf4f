/*
 * Builds the order confirmation and payment screen from a JSON list of items passed in the
 * launching Intent, optionally with group-buy data, and shows the total after coupon and points
 * deductions. init parses the extras and sums the undiscounted price into mInitialPrice. It then
 * requests the usable-coupon count and the points deduction. getPrice recomputes the total from
 * the items, the selected coupon and the points checkbox, and as a side effect sets mIsNeedAddr.
 * Address state comes from the default-address request or the change_address event. pay hands
 * items, address, coupon, points and price to a MoneyBuyer, whose callbacks either open the order
 * list or close the screen.
 */
package com.draveno.shop.view.actvity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.adapter.radio.BaseMutiRadioAdapter;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.custom.refresh.RxRefreshView;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.WaitObserver;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ViewUtil;
import com.draveno.detail.business.buy.IBuyer;
import com.draveno.detail.business.buy.MoneyBuyer;
import com.draveno.detail.live.view.dialog.AbsContainerDialogFragment;
import com.draveno.detail.live.view.dialog.ContainerBottmoDialogFragment;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.bean.SelectedBean;
import com.draveno.inside.busniess.data.ProjectDataHelper;
import com.draveno.inside.busniess.ui.UIFactory;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.adapter.ShopAdapter;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressInfoBean;
import com.draveno.shop.business.ShopCartModel;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.bean.SelectCouponBean;
import com.draveno.shop.coupon.view.proxy.SelectCouponGroupViewProxy;
import com.draveno.shop.groupwork.bean.GroupworkSimpleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认与支付
 */
public class ShopActivity extends BaseActivity {

    @BindView(R2.id.vp_no_addr)
    ViewGroup mVpNoAddr;
    @BindView(R2.id.tv_name_phone)
    TextView mTvNamePhone;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    @BindView(R2.id.vp_have_address)
    RelativeLayout mVpHaveAddress;
    @BindView(R2.id.vp_address)
    ViewGroup mVpAddress;
    @BindView(R2.id.img_icon)
    ImageView mImgIcon;
    @BindView(R2.id.reclyView)
    RecyclerView mReclyView;
    @BindView(R2.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R2.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R2.id.btn_integral)
    ViewGroup mBtnIntegral;
    @BindView(R2.id.check_image_integral)
    CheckImageView mCheckImageIntegral;
    @BindView(R2.id.tv_coupon_title)
    TextView mTvCouponTitle;
    @BindView(R2.id.tv_counpon_result)
    TextView mTvCounponResult;
    @BindView(R2.id.btn_coupon)
    LinearLayout mBtnCoupon;
    private ShopAdapter mShopAdapter;
    /**
     * Items shown in the list and sent to the buyer; filled once in init and shared with
     * ShopAdapter.
     */
    private List<ProjectBean> mData;
    /**
     * Only ever set to true, inside getPrice; nothing resets it, so one item that needs an address
     * keeps the address required for the life of the screen.
     */
    private boolean mIsNeedAddr;
    private AddressInfoBean mAddressInfoBean;
    /**
     * Read from the "method" extra, default 0; the value 1 makes a successful payment refresh the
     * cart count before leaving.
     */
    private int mMethod;
    private double mInitialPrice;//初始价格，未被任何优惠金额减少
    private MoneyBuyer mMoneyBuyer;
    private GroupworkSimpleBean mGroupworkSimpleData;
    /**
     * Null means no coupon is applied; getPrice, pay and the points request all read it.
     */
    private SelectCouponBean mSelectCoupon;
    /**
     * The deduct_integral string from the server, passed to the buyer only while the points box is
     * checked.
     */
    private String mIntegral;
    /**
     * Money value of the points deduction, parsed from deduct_money and subtracted in getPrice
     * when checked.
     */
    private double mIntegralPrice;
    private int mUseCouonNum;//可用优惠券数量

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void init() {
        setTabTitle(R.string.pay);
        // "data" holds a JSON array of items; a missing or empty extra closes the screen at once.
        String data = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        JSONArray objects = JSON.parseArray(data);
        JSONObject jsonObject = objects.getJSONObject(0);
        // Only the first element decides the parse path: if it has download_price, the whole array
        // is read as SelectedBean, otherwise it goes through ProjectDataHelper.formatProject.
        if (jsonObject.containsKey("download_price")) {
            List<SelectedBean> selectedBeans = JsonUtil.getData(objects, SelectedBean.class);
            mData = new ArrayList<>(selectedBeans);
        } else {
            mData = ProjectDataHelper.formatProject(objects);
        }
        //为拼团
        String data2 = getIntent().getStringExtra("data2");
        // data2 is present only when forward received group-buy data; each item's pay money is
        // replaced by the group price before the totals below are summed.
        if (data2 != null) {
            mGroupworkSimpleData = JSON.parseObject(data2, GroupworkSimpleBean.class);
            for (ProjectBean datum : mData) {
                datum.setIsGroupWork(0);
                datum.setPayMoney(mGroupworkSimpleData.getPrice());
            }
        }

        /**
         * 初始化状态
         */
        for (ProjectBean datum : mData) {
            // Sums the undiscounted price, for example items at 30 and 20 give mInitialPrice 50,
            // which later feeds the coupon count, the points request and the coupon dialog.
            datum.setHandlePrice(null);
            datum.setShowActualPrice(true);
            mInitialPrice+=datum.getNumberPrice();
        }

        // getPrice also sets mIsNeedAddr, so this call must stay before the address-row check
        // below, or orders that need an address would have the row hidden.
        String priceformat = getPriceFormat(mData);

        mTvTotalPrice.setText(priceformat);
        mMethod = getIntent().getIntExtra("method", 0);
        if (!mIsNeedAddr) {
            mVpAddress.setVisibility(android.view.View.GONE);
        }
        mShopAdapter = new ShopAdapter(mData);

        mReclyView.setAdapter(mShopAdapter);

        RxRefreshView.ReclyViewSetting.createLinearSetting(this)
                .settingRecyclerView(mReclyView);

        LiveEventBus.get("change_address", AddressInfoBean.class)
                .observe(this, new Observer<AddressInfoBean>() {
                    @Override
                    public void onChanged(AddressInfoBean bean) {
                        // An address with an empty id means none is chosen, so the default address
                        // is fetched again instead of being shown.
                        if (TextUtils.isEmpty(bean.getId())) {
                            getDefaultAddr();
                        } else {
                            mAddressInfoBean = bean;
                            changeUIState();
                        }
                    }
                });

        mCheckImageIntegral.setLimitClickTime(300);
        // Each check click re-runs getPrice through measurePrice, so the shown total adds or drops
        // the points deduction.
        mCheckImageIntegral.setCheckClickListner(new CheckImageView.OnCheckClickListner() {
            @Override
            public void onCheckClick(CheckImageView view, boolean isChecked) {
                measurePrice();
            }
        });
        // The coupon title stays hidden until the usable-coupon count arrives.
        getUseCouponNum();
        // Loads the points deduction and draws the coupon row in its no-coupon state.
        updateIntegralAndCouponData();

    }

    private void measurePrice() {
        // Recomputes from local state only, with no server call.
        String priceformat = getPriceFormat(mData);
        mTvTotalPrice.setText(priceformat);
    }

    private void getUseCouponNum() {

        // The count is asked for the undiscounted price; when it arrives, the row is redrawn in
        // its no-coupon state.
        CouponAPI.getUseCouponNum(mInitialPrice).compose(bindToLifecycle())
                .subscribe(new DefaultObserver<Integer>() {
                    @Override
                    public void onNext(Integer num) {
                        mUseCouonNum = num;
                        isNotSelectCouponStyle();
                    }
                });
    }

    private void getUserIntegral() {
        // Unchecks first so an old deduction is not applied while the new amount loads; the
        // response sets the box again.
        mCheckImageIntegral.setChecked(false);
        int size = ListUtil.size(mData);

        JSONArray JsonArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            JSONObject jsobject = new JSONObject();
            ProjectBean bean = mData.get(i);
            int projectType = bean.getProjectType();
            // Items of project type 8 or 9 are sent as type 1 and all others as 0, each with its
            // id as typeid, one JSON object per item.
            if (projectType == 8 || projectType == 9) {
                jsobject.put("type", 1);
            } else {
                jsobject.put("type", 0);
            }
            jsobject.put("typeid", bean.getId());
            JsonArray.add(jsobject);
        }
        String jsonString = JsonArray.toJSONString();

        // The server gets the item list, the current coupon discount (0 when none) and the
        // undiscounted price, so the deduction reflects the chosen coupon.
        ShopAPI.getUserIntegral(
                jsonString,
                mSelectCoupon == null ? 0 : mSelectCoupon.getDiscount(),
                StringUtil.format2(mInitialPrice))
                .compose(bindToLifecycle())
                .subscribe(new WaitObserver<JSONObject>(this) {
                    @Override
                    public void onNextTo(JSONObject jsonObject) {
                        String money = jsonObject.getString("deduct_money");
                        mIntegral = jsonObject.getString("deduct_integral");
                        // deduct_money must parse as a double; a positive value shows a 50dp row
                        // and pre-checks the box, while zero or less collapses the row to height 0
                        // and leaves it unchecked.
                        mIntegralPrice = Double.parseDouble(money);
                        boolean isShow = mIntegralPrice > 0;
                        if (isShow) {
                            ViewUtil.setHeight(mBtnIntegral, DpUtil.dp2px(50));
                        } else {
                            ViewUtil.setHeight(mBtnIntegral, 0);
                            isShow = false;
                        }
                        mTvIntegral.setText(getString(R.string.integral_tip,money));
                        mCheckImageIntegral.setChecked(isShow);
                        mCheckImageIntegral.observer();
                    }
                });
    }

    @OnClick({R2.id.btn_integral})
    public void judgeUseIntegral() {
        // A click on the whole row toggles the checkbox; the null check skips it once unbind has
        // cleared the field.
        if (mCheckImageIntegral != null) {
            mCheckImageIntegral.toggle();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground and fetches the default address while none is
        // set; an address chosen on the list screen is kept. mIsNeedAddr is already set during init.
        if (mIsNeedAddr && mAddressInfoBean == null) {
            getDefaultAddr();
        }
    }

    /**
     * 获取默认地址
     */
    private void getDefaultAddr() {
        ShopAPI.getDefaultAddress().compose(bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<AddressInfoBean>() {
                    @Override
                    public void onNext(AddressInfoBean addressInfoBean) {
                        // A response with an empty id counts as no default address; an error
                        // clears the address too, and both cases show the add-address prompt.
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

    /**
     * 获取格式化的价格
     */
    public String getPriceFormat(List<ProjectBean> datum) {
        // Formatting is left to UIFactory.getFormatPrice.
        return UIFactory.getFormatPrice(getPrice(datum));
    }

    public double getPrice(List<ProjectBean> datum) {
        // Sums getNumberPrice, subtracts the coupon discount and then, if checked, the points
        // value, and clamps at zero; for example 30 + 20 = 50, coupon 10 gives 40, points 45 gives
        // -5, shown as 0.
        double totalPrice = 0;
        for (ProjectBean value : datum) {
            double number = value.getNumberPrice();
            totalPrice += number;
            JSONObject extra = value.getExtra();

            // Inside this branch an item needs an address when needAddress() is true or the
            // extra's is_adderss is "1"; needAddress() is checked only when the extra has that
            // key.
            if (extra != null && extra.containsKey("is_adderss")) {
                String is_adder = extra.getString("is_adderss");
                if (value.needAddress() || is_adder.equals("1")) {
                    mIsNeedAddr = true;
                }
            }

            if (!TextUtils.isEmpty(value.getIs_adderss()) && value.getIs_adderss()
                    .equals("1")) {
                mIsNeedAddr = true;
            }

        }

        //优惠
        if(mSelectCoupon!=null){
            totalPrice -= mSelectCoupon.getDiscount();
        }

        //积分
        boolean checked = mCheckImageIntegral.isChecked();
        L.e("isChecked==" + checked);
        if (checked) {
            totalPrice -= mIntegralPrice;
        }
        if (totalPrice < 0) {
            totalPrice = 0;
        }
        return totalPrice;
    }

    public static void forward(Context context, List<ProjectBean> bean, int method) {
        // Same as the overload below with no group-buy data.
        forward(context, bean, method, null);
    }

    public static void forward(Context context, List<ProjectBean> bean, int method, GroupworkSimpleBean groupWorkData) {
        // A null list or context starts nothing.
        if (bean != null && context != null) {
            String data = JSON.toJSONString(bean);
            forward(context, data, method, groupWorkData != null ? JSON.toJSONString(groupWorkData) : null);
        }
    }

    /**
     * 切换ui状态
     */
    private void changeUIState() {
        if (mAddressInfoBean == null) {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift
            // between the two states.
            mVpHaveAddress.setVisibility(View.INVISIBLE);
            mVpNoAddr.setVisibility(View.VISIBLE);
            mImgIcon.setImageResource(R.drawable.icon_add_addr);
        } else {
            mImgIcon.setImageResource(R.drawable.icon_addr_location);
            mVpHaveAddress.setVisibility(View.VISIBLE);
            mVpNoAddr.setVisibility(View.INVISIBLE);
            // Name and phone are joined with two tab characters.
            mTvNamePhone.setText(StringUtil.contact(mAddressInfoBean.getName(), "\t\t", mAddressInfoBean.getPhone()));
            mTvAddress.setText(mAddressInfoBean.getDetailArea());
        }
    }

    /**
     * 跳到收货地址
     */
    @OnClick(R2.id.vp_address)
    public void toAddress() {
        // A chosen address comes back through the change_address event observed in init.
        startActivity(MyAddressActivity.class);
    }

    @OnClick(R2.id.btn_commit)
    public void pay() {
        // Payment is blocked only when some item needs an address and none is set; otherwise a
        // missing address is sent as id "0".
        if(mIsNeedAddr&&mAddressInfoBean==null){
            ToastUtil.show(getString(R.string.please_get_address));
            return;
        }
        //下单并支付
        if (mMoneyBuyer == null) {
            mMoneyBuyer = new MoneyBuyer(this);
            mMoneyBuyer.setMethod(mMethod);
        }
        String addressId = mAddressInfoBean == null ? "0" : mAddressInfoBean.getId();
        mMoneyBuyer.setAddressId(addressId);
        // Points are sent only while the box is checked; an empty string means no points.
        String integral = mCheckImageIntegral.isChecked() ? mIntegral : "";
        // The total is recomputed at tap time, so it matches the current coupon and checkbox.
        double totalPrice = getPrice(mData);
        mMoneyBuyer.setTotalPrice(totalPrice);
        mMoneyBuyer.setIntegral(integral);
        
        mMoneyBuyer.setCouponId(mSelectCoupon == null ? null : mSelectCoupon.getId());
        if (mGroupworkSimpleData != null) {
            // Group-buy orders also pass the group's pinkid and num with a fixed 1.
            mMoneyBuyer.setPinkData(mGroupworkSimpleData.getPinkid(), 1, mGroupworkSimpleData.getNum());
        }
        mMoneyBuyer.buy(mData,new IBuyer.Listner() {
            @Override
            public void onSuccess() {
                onPaySucc();
            }

            @Override
            public void onCancle() {
                // A cancelled payment also goes to the order list.
                toOrder();
            }

            @Override
            public void onError(int code) {
                // ERROR_BACK closes the screen and PAY_FAILED goes to the order list. Any other code
                // leaves the user here.
                if (code==IBuyer.Listner.ERROR_BACK){
                    finish();
                }else if (code==IBuyer.Listner.PAY_FAILED){
                    toOrder();
                }
            }
        },this);
    }

    @OnClick({R2.id.btn_coupon})
    public void openCoupon() {
        // No dialog opens while the usable count is zero or still unloaded.
        if (mUseCouonNum <= 0) {
            return;
        }

        ContainerBottmoDialogFragment couponFragment = new ContainerBottmoDialogFragment();
        couponFragment.setWindowListner(new AbsContainerDialogFragment.WindowListner() {
            @Override
            public void windowParm(WindowManager.LayoutParams params) {
                // Forces the dialog window to full height.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        });
        SelectCouponGroupViewProxy couponListProxy = new SelectCouponGroupViewProxy();
        couponListProxy.setSelectOnSelectListner(new BaseMutiRadioAdapter.OnSelectListner<SelectCouponBean>() {
            @Override
            public void select(SelectCouponBean bean) {
                // A choice with id "-1" clears the coupon instead of selecting it.
                if (StringUtil.equals(bean.getId(), "-1")) {
                    mSelectCoupon = null;
                } else {
                    mSelectCoupon = bean;
                }
                couponListProxy.dismiss();
                // The points deduction depends on the coupon discount, so it is fetched again and
                // the row redrawn.
                updateIntegralAndCouponData();
            }
        });
        couponListProxy.setSelectCoupon(mSelectCoupon);
        // Coupon eligibility is judged on the undiscounted price.
        couponListProxy.setOrderMoney(mInitialPrice);
        couponFragment.setTransparent(true);
        couponFragment.setViewProxy(couponListProxy, getViewProxyMannger());
        couponFragment.show(getSupportFragmentManager());
    }

    private void updateIntegralAndCouponData() {
        // Points are refetched first because their request reads the current coupon.
        getUserIntegral();
        setSelectCouponData();
    }

    private void setSelectCouponData() {
        if (mSelectCoupon == null) {
            isNotSelectCouponStyle();
        } else {
            isHaveSelectCouponStyle();
        }
    }

    private void isNotSelectCouponStyle() {
        // With a count such as 3, the title shows coupon_tip8 filled with 3; with none, the title
        // is hidden and the result cleared.
        if (mUseCouonNum > 0) {
            ViewUtil.setVisibility(mTvCouponTitle, android.view.View.VISIBLE);
            mTvCouponTitle.setText(getString(R.string.coupon_tip8, mUseCouonNum));
            mTvCounponResult.setText(" ");
        } else {
            ViewUtil.setVisibility(mTvCouponTitle, android.view.View.INVISIBLE);
            mTvCounponResult.setText("");
        }
    }

    private void isHaveSelectCouponStyle() {
        ViewUtil.setVisibility(mTvCouponTitle, android.view.View.VISIBLE);
        mTvCouponTitle.setText(mSelectCoupon.getText());
        // Shows the discount as "-¥" followed by the formatted amount.
        String price = StringUtil.getFormatFloat(mSelectCoupon.getDiscount());
        String priceFormat = StringUtil.contact("-", "¥", price);
        mTvCounponResult.setText(priceFormat);
    }


    /**
     * 支付成功后
     */
    private void onPaySucc() {
        // Posts true on BuyStateEvent after a 300 ms delay.
        LiveEventBus.get("BuyStateEvent")
                .postDelay(true, 300);
        //通知更新购物车数量
        if (mMethod == 1) {
            // With method 1 the cart count is refreshed first. toOrder runs from onNext or onError,
            // so navigation waits for that response.
            ShopAPI.getShopCartNum()
                    .compose(bindUntilOnDestoryEvent())
                    .subscribe(new DefaultObserver<Integer>() {
                        @Override
                        public void onNext(Integer integer) {
                            ShopCartModel.shopCartNumChange(integer);
                            toOrder();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            toOrder();
                        }
                    });
        } else {
            toOrder();
        }
    }

    private void toOrder() {
        // Closes this screen and opens the order list; used after success, cancel and PAY_FAILED.
        finish();
        startActivity(MyOrderActivity.class);
    }

    public static void forward(Context context, String data, int method, String data2) {
        // The extra names must match those read in init; a null data2 means no group buy.
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("data2", data2);
        intent.putExtra("method", method);
        context.startActivity(intent);
    }

}
