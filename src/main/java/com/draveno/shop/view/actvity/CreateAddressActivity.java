/*
 * Creates or edits a delivery address. init reads an optional JSON address from the "data" extra
 * and fills the form. Three text watchers keep trimmed copies of name, phone and detail address
 * and switch the save button. Three chained dialogs pick province, city and district from fixed
 * tables. commit validates, builds an AddressCommitBean and calls ShopAPI.addAddress or
 * updateAddress, depending on whether an address came in. A true reply sets RESULT_OK and closes
 * the screen.
 */
package com.draveno.shop.view.actvity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.ValidatePhoneUtil;
import com.draveno.shop.R;
import com.draveno.shop.R2;
import com.draveno.shop.api.ShopAPI;
import com.draveno.shop.bean.AddressCommitBean;
import com.draveno.shop.bean.AddressInfoBean;

import io.reactivex.Observable;

/**
 * New or changed delivery address. Started by forward for request code 1 with the address to
 * change, or none for a new one; it answers RESULT_OK once the server has saved it (Addr.SetAddr or
 * Addr.UpAddr). Save is enabled while name, phone and detail address are filled; the area is
 * picked from a short list of provinces, cities and districts.
 */
public class CreateAddressActivity extends BaseActivity {
    /**
     * The request code forward passes to startActivityForResult.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * The three tables are parallel: CITIES[p] lists the cities of PROVINCES[p], and AREAS[p][c]
     * the districts of CITIES[p][c]. For example, indexes 2 then 1 give 广东省, 深圳市 and its three
     * districts. A new province needs a matching row in all three tables, or the dialogs index
     * past an array's end.
     */
    private static final String[] PROVINCES = {"北京市", "上海市", "广东省", "浙江省"};
    private static final String[][] CITIES = {
            {"北京市"},
            {"上海市"},
            {"广州市", "深圳市"},
            {"杭州市", "宁波市"}
    };
    private static final String[][][] AREAS = {
            {{"东城区", "西城区", "朝阳区", "海淀区"}},
            {{"黄浦区", "徐汇区", "浦东新区"}},
            {{"天河区", "越秀区", "海珠区"}, {"福田区", "南山区", "罗湖区"}},
            {{"西湖区", "上城区", "滨江区"}, {"海曙区", "江北区", "鄞州区"}}
    };

    @BindView(R2.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R2.id.tv_name)
    EditText mTvName;
    @BindView(R2.id.tv_phone)
    EditText mTvPhone;
    @BindView(R2.id.tv_area)
    TextView mTvArea;
    @BindView(R2.id.btn_select_area)
    LinearLayout mBtnSelectArea;
    @BindView(R2.id.tv_detail_address)
    EditText mTvDetailAddress;

    /**
     * Non-null only when editing; it decides the title and whether commit adds or updates.
     */
    private AddressInfoBean mAddressInfoBean;
    /**
     * Trimmed texts kept by the watchers; checkCommit and commit read these, not the views.
     */
    private String mName;
    private String mPhone;
    private String mAddress;
    /**
     * The three area fields are set only through setArea, from either the stored address or the
     * district dialog.
     */
    private String mProvince;
    private String mCity;
    private String mArea;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_address;
    }

    @Override
    public void init() {
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            mAddressInfoBean = JSON.parseObject(data, AddressInfoBean.class);
        }
        // Disabled first, so save stays off until the watchers have seen three non-empty texts.
        mTvRightTitle.setEnabled(false);
        if (mAddressInfoBean == null) {
            setTabTitle(R.string.add_address);
            // A new address starts with blank fields and no area.
            return;
        }
        setTabTitle(R.string.edit_address);
        // The watchers take the texts in as they are set.
        mTvName.setText(mAddressInfoBean.getName());
        mTvPhone.setText(mAddressInfoBean.getPhone());
        mTvDetailAddress.setText(mAddressInfoBean.getAddress());
        // Restores the stored area directly, so it need not be one of the entries in the fixed
        // tables.
        setArea(mAddressInfoBean.getProvince(), mAddressInfoBean.getCity(), mAddressInfoBean.getArea());
    }

    @OnTextChanged(R2.id.tv_name)
    public void watchNameChange(CharSequence s, int start, int before, int count) {
        // Trimmed so that whitespace alone counts as empty and keeps save disabled.
        mName = s.toString().trim();
        checkCommit();
    }

    @OnTextChanged(R2.id.tv_phone)
    public void watchPhoneChange(CharSequence s, int start, int before, int count) {
        mPhone = s.toString().trim();
        checkCommit();
    }

    @OnTextChanged(R2.id.tv_detail_address)
    public void watchAddressChange(CharSequence s, int start, int before, int count) {
        mAddress = s.toString().trim();
        checkCommit();
    }

    private void checkCommit() {
        // Skips the toggle while the title view is null.
        if (mTvRightTitle != null) {
            mTvRightTitle.setEnabled(!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(mAddress));
        }
    }

    @OnClick(R2.id.btn_select_area)
    public void selectArea() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_area)
                .setItems(PROVINCES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the province index, carried into the city dialog.
                        selectCity(which);
                    }
                })
                .show();
    }

    private void selectCity(final int province) {
        new AlertDialog.Builder(this)
                .setTitle(PROVINCES[province])
                .setItems(CITIES[province], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The indexes are final so the anonymous listener can read them.
                        selectDistrict(province, which);
                    }
                })
                .show();
    }

    private void selectDistrict(final int province, final int city) {
        new AlertDialog.Builder(this)
                .setTitle(CITIES[province][city])
                .setItems(AREAS[province][city], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores names, not indexes, the same form setArea gets when an address is
                        // being edited.
                        setArea(PROVINCES[province], CITIES[province][city], AREAS[province][city][which]);
                    }
                })
                .show();
    }

    private void setArea(String province, String city, String area) {
        mProvince = province;
        mCity = city;
        mArea = area;
        // Joins the three parts with spaces and trims the ends of the result.
        mTvArea.setText(StringUtil.contact(StringUtil.getNotNullString(province), " ",
                StringUtil.getNotNullString(city), " ", StringUtil.getNotNullString(area)).trim());
    }

    @OnClick(R2.id.tv_right_title)
    public void commit() {
        // Same three-field rule as checkCommit, checked again before any request is made.
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mAddress)) {
            return;
        }
        // A badly formed phone is refused with a toast before anything is sent.
        if (!ValidatePhoneUtil.validateMobileNumber(mPhone)) {
            ToastUtil.show(R.string.phone_error);
            return;
        }
        // Only the province is tested, since both callers of setArea pass all three parts
        // together.
        if (TextUtils.isEmpty(mProvince)) {
            ToastUtil.show(R.string.please_select_area);
            return;
        }
        AddressCommitBean bean = new AddressCommitBean();
        bean.setName(mName);
        bean.setPhone(mPhone);
        bean.setProvince(mProvince);
        bean.setCity(mCity);
        bean.setArea(mArea);
        bean.setAddress(mAddress);
        Observable<Boolean> observable;
        if (mAddressInfoBean == null) {
            observable = ShopAPI.addAddress(bean);
        } else {
            // Only an update carries the id of the address being replaced.
            bean.setId(mAddressInfoBean.getId());
            observable = ShopAPI.updateAddress(bean);
        }
        // The subscription ends when the activity is destroyed.
        observable.compose(this.<Boolean>bindUntilOnDestoryEvent())
                .subscribe(new DialogObserver<Boolean>(this) {
                    @Override
                    public void onNextTo(Boolean succ) {
                        // A false reply leaves the screen open with the form as it was.
                        if (succ) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * A null address opens the screen for a new one.
     */
    public static void forward(Activity activity, AddressInfoBean addressInfoBean) {
        Intent intent = new Intent(activity, CreateAddressActivity.class);
        if (addressInfoBean != null) {
            // The whole address travels as JSON text, which init parses back.
            intent.putExtra("data", JSON.toJSONString(addressInfoBean));
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
