/*
 * Places a paid or free order for a list of projects and drives the payment through PayPresenter.
 * Callers set the address, method, integral, coupon, pink data and total price through the setters
 * before buy, since getPayMessage reads these fields when it builds the order request. buy either
 * opens a ChargePayDialogFragment, whose chosen pay channel comes back to onChargeClick, or orders
 * for free at once. onChargeClick creates the order on the server, then hands its info and order
 * id to PayPresenter, whose callback reports to the listener. clear drops the activity and
 * releases the presenter, after which onChargeClick only reports an error.
 */
package com.draveno.detail.business.buy;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.CoinPayBean;
import com.draveno.common.pay.PayCallback;
import com.draveno.common.pay.PayPresenter;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.detail.R;
import com.draveno.detail.api.DetailApi;
import com.draveno.detail.view.dialog.ChargePayDialogFragment;
import com.draveno.inside.bean.ProjectBean;
import com.draveno.inside.bean.SelectedBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MoneyBuyer implements IBuyer {
    protected FragmentActivity mContext;
    protected PayPresenter mPayPresenter;
    protected String mAddressId;
    protected String mIntegral;
    protected int mMethod;
    /**
     * -1 means no total was set, and getGoodsPrice then sums the project prices instead.
     */
    protected double mTotalPrice=-1;
    private List<? extends ProjectBean> mProjectBeanList;
    private String mCouponId;
    private String mMsg;
    private String mPinkId;
    private int mIsPink;
    private String mPinkNum;

    public MoneyBuyer(FragmentActivity context) {
        this.mContext = context;
        mPayPresenter = new PayPresenter(context);
    }

    @Override
    public void buy(List<? extends ProjectBean> projectBeanList, Listner listner,BaseActivity context) {
        if(projectBeanList!=null&&mContext!=null){
            mProjectBeanList=projectBeanList;
            // Only a positive total shows the pay dialog; both the default -1 and a total of 0
            // order for free.
            if(mTotalPrice>0){
                openChargePayDialog(String.valueOf(mTotalPrice),listner,context);
            }else{
                //直接免费买
                onChargeClickByFree(listner);
            }

        }
    }

    public void openChargePayDialog(String money,Listner listner,BaseActivity context) {
        ChargePayDialogFragment chargePayDialogFragment = new ChargePayDialogFragment();
        chargePayDialogFragment.setMoneyString(money);
        chargePayDialogFragment.setActionListener(new ChargePayDialogFragment.ActionListener() {
            @Override
            public void onChargeClick(CoinPayBean coinPayBean) {
               MoneyBuyer.this.onChargeClick(coinPayBean,listner,context);

            }
        });
        chargePayDialogFragment.show(mContext.getSupportFragmentManager());
    }

    private void onChargeClickByFree(final Listner listner) {
        // Ordering with type "0" places the free order, and the server's message is shown whatever
        // its code.
        getPayMessage("0").subscribe(new DialogObserver<Data<JSONObject>>(mContext) {
            @Override
            public void onNextTo(Data<JSONObject> data) {
                ToastUtil.show(data.getMsg());
                int code = data.getCode();
                // Code 0 means the order went through; any other code goes to the listener
                // unchanged.
                if (code == 0) {
                    if (listner != null) {
                        listner.onSuccess();
                    }
                } else {
                    if (listner != null) {
                        listner.onError(code);
                    }
                }
            }

        });
    }

    @Override
    public void clear() {
        mContext=null;
        if (mPayPresenter != null) {
            mPayPresenter.release();
            mPayPresenter=null;
        }
        // Pending requests under the tag ExamQuestionBean are cancelled too.
        RequestFactory.getRequestManager().cancle("ExamQuestionBean");
    }
    public void onChargeClick(CoinPayBean bean,final Listner listner,BaseActivity context) {
        // After clear the presenter is null, so a late charge click reports error code 0 instead
        // of paying.
        if (mPayPresenter == null || bean == null) {
            if (listner != null) {
                listner.onError(0);
            }
            return;
        }
        if (mProjectBeanList != null && mProjectBeanList.size()>0) {
            ProjectBean projectBean = mProjectBeanList.get(0);
            // Only a SelectedBean with a non-empty download price takes the collection-material
            // order; every other case falls through to the general order below.
            if (projectBean instanceof SelectedBean) {
                SelectedBean selectedBean = (SelectedBean) projectBean;
                if (!TextUtils.isEmpty(selectedBean.getDownload_price())) {
                    // The request is composed with the activity's bindUntilOnDestoryEvent
                    // transformer, which ties it to that activity's lifecycle.
                    DetailApi.getCollectionMaterialPayMessage(selectedBean.getId(), bean.getId(),mAddressId)
                            .compose(context.bindUntilOnDestoryEvent())
                            .subscribe(new Observer<JSONObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(JSONObject jsonObject) {
                                    if (jsonObject == null) {
                                        return;
                                    }
                                    // The order data is the first element of the info array, and
                                    // its orderid names the order for the pay call.
                                    jsonObject = jsonObject.getJSONArray("info").getJSONObject(0);
                                    final String orderId = jsonObject.getString("orderid");
                                    // The balance is paid when the order is made, so it succeeds
                                    // here; other channels hear onSuccess from the pay callback.
                                    if (StringUtil.equals(PayPresenter.PAY_BALANCE, bean.getId()) && listner != null) {
                                        listner.onSuccess();
                                    }
                                    // The callback is set before pay so that the channel's result
                                    // reaches this listener; a failure reports PAY_FAILED.
                                    mPayPresenter.setPayCallback(new PayCallback() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtil.show(R.string.pay_success);
                                            if (listner != null) {
                                                listner.onSuccess();
                                            }
                                        }

                                        @Override
                                        public void onFailed() {
                                            if (listner != null) {
                                                listner.onError(Listner.PAY_FAILED);
                                            }
                                        }
                                    });
                                    mPayPresenter.pay(bean.getId(), getGoodsPrice(), WordUtil.getString(R.string.goods), jsonObject, orderId);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A network or parsing error shows a fixed toast and reports
                                    // UNKOWN.
                                    ToastUtil.show("请求失败!");
                                    if (listner != null) {
                                        listner.onError(Listner.UNKOWN);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                    // Returning here keeps the general order from also being placed.
                    return;
                }
            }
        }
        // The general order uses the chosen channel id as the order type.
        getPayMessage(bean.getId()).subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(Data<JSONObject> data) {
                int code = data.getCode();
                if (code != 0) {
                    ToastUtil.show(data.getMsg());
                }
                // With code 0 on the balance channel the listener hears success at once, and the
                // pay call below still runs.
                if(code==0&&StringUtil.equals(PayPresenter.PAY_BALANCE,bean.getId())){//余额打赏
                    if (listner != null) {
                        listner.onSuccess();
                    }
                }
                // Any nonzero code stops before the order info is read.
                if(code!=0){
                    if(listner!=null){
                        listner.onError(code);
                    }
                    return;
                }
                // getInfo_0 supplies the order object; its orderid and the whole object both go to
                // pay.
                JSONObject data2 = data.getInfo_0();
                final String orderId = data2.getString("orderid");
                mPayPresenter.setPayCallback(new PayCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(R.string.pay_success);
                        if (listner != null) {
                            listner.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (listner != null) {
                            listner.onError(Listner.PAY_FAILED);
                        }
                    }
                });
                mPayPresenter.pay(bean.getId(), getGoodsPrice(), WordUtil.getString(R.string.goods), data2, orderId);
            }

        });
    }

    public Observable<Data<JSONObject>> getPayMessage(String type) {
        // The goods JSON is rebuilt from the current project list on each call.
        String goods = getGoodsData();
        return DetailApi.getPayMessage(type,mAddressId, mMethod,
                goods, mIntegral, mCouponId,mIsPink,
                mPinkId,mPinkNum);
    }

    private String getGoodsData() {
        JSONArray array = new JSONArray();
        if (mProjectBeanList != null) {
            for (ProjectBean bean : mProjectBeanList) {
                JSONObject jsonObject = new JSONObject();
                // Project types 8 and 9 are sent as type 1, and all others as type 0.
                if (bean.getProjectType() == 8 || bean.getProjectType() == 9) {
                    jsonObject.put("type", 1);
                } else {
                    jsonObject.put("type", 0);
                }
                int isseckill = bean.getIsseckill();
                // isseckill is shifted down: 2 or more becomes 1 and 1 becomes 0, while 0 or a
                // negative value passes through unchanged. For example, 3 is sent as 1.
                if (isseckill >= 2) {
                    isseckill = 1;
                } else if (isseckill == 1) {
                    isseckill = 0;
                }
                jsonObject.put("typeid", bean.getId());
                jsonObject.put("isseckill", isseckill);
                array.add(jsonObject);
            }
        }
        // An unset or empty list yields the string [].
        return array.toJSONString();
    }

    public String getGoodsPrice() {
        // A set total wins, so setTotalPrice(12.5) returns "12.5". Otherwise the list is summed,
        // which needs buy to have stored a list first.
        if(mTotalPrice!=-1){
            return Double.toString(mTotalPrice);
        }
        double num = 0;
        for (ProjectBean bean : mProjectBeanList) {
            double price = bean.getNumberPrice();
            num = num + price;
        }
        // A negative sum is clamped, so prices 10.0 and -15.0 give -5.0 and return "0.0".
        if (num < 0) {
            num = 0;
        }
        return Double.toString(num);
    }

    public String getMsg() {
        return mMsg;
    }
    /**
     * The pink values are sent unchanged with every order request built afterwards.
     */
    public void setPinkData(String pinkid, int isPink, String pinknum) {
        mPinkId = pinkid;
        mIsPink = isPink;
        mPinkNum=pinknum;
    }
    public void setCouponId(String couponid) {
        mCouponId = couponid;
    }
    public void setIntegral(String integral) {
        mIntegral = integral;
    }
    public void setAddressId(String addressId) {
        mAddressId = addressId;
    }
    public void setMethod(int method) {
        mMethod = method;
    }
    public void setTotalPrice(double price){
        mTotalPrice=price;
    }



}
