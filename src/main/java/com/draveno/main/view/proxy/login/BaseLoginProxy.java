/*
 * Holds the shared parts of a login form: an agreement check image, a tappable agreement sentence,
 * and a login button whose request comes from subclasses. When the button is tapped, isFilter
 * gates the attempt. Then createLoginRequest's Observable is tied to this proxy's destroy event
 * and subscribed with the observer given to setDataDefaultObserver. The check listener is read
 * once in initView, so setOnCheckClickListner must be called before views are set up, or the check
 * image never gets it. onDestroy drops the observer, so any later tap sends nothing.
 */
package com.draveno.main.view.proxy.login;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.draveno.common.HtmlConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.main.R;
import com.draveno.main.R2;

import io.reactivex.Observable;

/**
 * @Describe 基础的登录实现
 */
public abstract class BaseLoginProxy extends RxViewProxy {

    @BindView(R2.id.btn_login)
    public Button mBtnLogin;
    @BindView(R2.id.img_check_tip)
    CheckImageView mImgCheckTip;
    @BindView(R2.id.btn_tip)
    TextView mBtnTip;

    /**
     * Receives the login response. It is null until setDataDefaultObserver is called and null
     * again after onDestroy, and login sends no request while it is null.
     */
    private DialogObserver<Data<JSONObject>> mDataDefaultObserver;
    private CheckImageView.OnCheckClickListner mOnCheckClickListner;
    /**
     * Set through setInviteCode and read by subclasses when they build their request; it may still
     * be null at that point.
     */
    protected String mInviteCode;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // Passes the listener value held right now; a later setOnCheckClickListner only changes
        // the field, not the check image.
        mImgCheckTip.setCheckClickListner(mOnCheckClickListner);
        initLoginTip();
    }

    private void initLoginTip() {
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("我已阅读并同意")
                .append("《用户服务协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Only this first link sets the global color; the second keeps the paint's
                        // default link color. Both remove the underline.
                        ds.setColor(ResourceUtil.getColor(R.color.global));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.forward(getActivity(), HtmlConfig.LOGIN_PRIVCAY_SERVICE,false);
                    }
                }).append("和").append("《隐私保护政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.forward(getActivity(), HtmlConfig.LOGIN_PRIVCAY_PRIVACY, false);
                    }
                }).create();
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // neither title would open anything.
        mBtnTip.setMovementMethod(LinkMovementMethod.getInstance());
        mBtnTip.setText(builder);
    }

    public void setDataDefaultObserver(DialogObserver<Data<JSONObject>> dataDefaultObserver) {
        mDataDefaultObserver = dataDefaultObserver;
    }

    /**
     * 点击登录，发起登录请求
     */
    @OnClick(R2.id.btn_login)
    public void login() {
        // Subclasses override isFilter to return false and block the attempt; the base version
        // always allows it.
        if (!isFilter()) {
            return;
        }
        // Nothing is sent unless a request is built and an observer is set. The observer gets the
        // current activity as its context before subscribing, and the subscription is bound to
        // this proxy's destroy event.
        if (createLoginRequest() != null && mDataDefaultObserver != null) {
            mDataDefaultObserver.setContext(getActivity());
            createLoginRequest().compose(bindUntilOnDestoryEvent()).subscribe(mDataDefaultObserver);
        }
    }

    /**
     * 设置邀请码
     *
     * @param inviteCode
     */
    public void setInviteCode(String inviteCode) {
        mInviteCode = inviteCode;
    }

    /**
     * 是否需要筛选条件
     */
    public boolean isFilter() {
        return true;
    }

    /**
     * 创建请求请求http请求
     *
     * @return
     */
    public abstract Observable<Data<JSONObject>> createLoginRequest();

    /**
     * @param isChecked 改变协议点击状态
     */
    public void setChecked(boolean isChecked) {
        // Null-guarded so that calling this before the views are bound does nothing instead of
        // failing.
        if (mImgCheckTip != null) {
            mImgCheckTip.setChecked(isChecked);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once this is cleared, the null check in login stops any further request.
        mDataDefaultObserver = null;
    }

    public void setOnCheckClickListner(CheckImageView.OnCheckClickListner onCheckClickListner) {
        mOnCheckClickListner = onCheckClickListner;
    }

}
