/*
 * Runs the one-tap phone login page during the SecVerify authorization flow. It shows the phone
 * number, an agreement sentence whose operator link depends on the cellular operator type, and a
 * row of third-party login types taken from app config. The main button only proceeds when the
 * agreement box is checked. It then submits the Mob policy grant and hands the click to the
 * listener set with setLoginListner. A third-party item runs MobLoginUtil and then loginByThird,
 * which sends the install-trace data that initView fetches in the background; until that callback
 * fires, mInstallData is null. back() closes the SecVerify page, and loginingSucc also ends by
 * calling it.
 */
package com.draveno.main.view.proxy.login;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.alibaba.fastjson.JSONObject;
import com.mob.MobSDK;
import com.mob.secverify.SecVerify;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.HtmlConfig;
import com.draveno.common.activity.WebViewActivity;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.interfaces.OnItemClickListener;
import com.draveno.common.mob.KeyLoginHelper;
import com.draveno.common.mob.LoginData;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobLoginUtil;
import com.draveno.common.mob.OperatorUtils;
import com.draveno.common.proxy.ButternifeViewProxy;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.common.utils.SpannableStringUtils;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.adapter.LoginTypeAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.login.ThirdLoginResultBean;
import com.draveno.main.busniess.LoginHelper;
import com.draveno.main.view.activity.LoginActivity;
import com.draveno.main.view.activity.RegisterActivity;
import com.draveno.main.view.activity.StudyStageActivity;

import io.reactivex.Observer;

import java.util.List;

public class OneLoginViewProxy extends ButternifeViewProxy implements OnItemClickListener<MobBean> {

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_login)
    View mBtnLogin;
    @BindView(R2.id.tv_phone_num)
    public TextView mTvPhone;
    @BindView(R2.id.btn_tip)
    TextView mBtnTip;
    @BindView(R2.id.img_check_tip)
    CheckImageView mImgCheckTip;

    /**
     * Created only when config yields at least one login type, and onItemClick returns early while
     * it is null.
     */
    private MobLoginUtil mLoginUtil;
    /**
     * Built in initView with the hosting activity; each response goes to loginingSucc.
     */
    private Observer<Data<JSONObject>> mLoginSuccObserver;
    /**
     * Subscribed to the third-party login request in loginByThird.
     */
    private Observer<ThirdLoginResultBean> mThirdLoginSuccessObserver;
    //分享渠道信息
    private String mInstallData;
    /**
     * Set by setLoginListner; the login button calls it only after the agreement check passes.
     */
    private View.OnClickListener mLoginListner;
    /**
     * Chosen in getXieyi from the operator type and read when the operator link is tapped. The
     * link therefore opens the page picked at the latest onResume.
     */
    private String mUrl;
    private View.OnClickListener mDismissListner;

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        // Enabled right away; this page does not tie the button to any input state.
        mBtnLogin.setEnabled(true);
        // The result arrives through a callback. It stores the install parameters both here and in
        // the static KeyLoginHelper.mShareParm.
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData data) {
                mInstallData = data.paramsData;
                KeyLoginHelper.mShareParm = mInstallData;

            }

            // Errors are ignored, so mInstallData keeps its earlier value, which is null if no
            // install data came first.
            @Override
            public void onError(int code, String msg) {

            }
        });
        mLoginSuccObserver = new DialogObserver<Data<JSONObject>>(getBaseActivity()) {
            @Override
            public void onNextTo(Data<JSONObject> jsonObjectData) {
               loginingSucc(jsonObjectData);
            }
        };
        mThirdLoginSuccessObserver = new DialogObserver<ThirdLoginResultBean>(getBaseActivity()) {
            @Override
            public void onNextTo(ThirdLoginResultBean thirdLoginResultBean) {

            }
        };
        initThirdData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The agreement text is rebuilt on every resume, so the operator title and mUrl are read
        // again each time the page comes back.
        getXieyi();
    }

    public void getXieyi() {
        String operatorName = null;

        // Operator type 1, 2 or 3 picks the operator's terms title and the page stored in mUrl.
        // The type is queried again for each branch that is tested.
        if (OperatorUtils.getCellularOperatorType() == 1) {
            operatorName = "中国移动认证服务条款";
            mUrl = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            operatorName = "中国联通认证服务条款";
            mUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if (OperatorUtils.getCellularOperatorType() == 3) {
            operatorName = "中国电信认证服务条款";
            mUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        }
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("我已阅读并同意").
                append("用户服务协议,").
                setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ResourceUtil.getColor(R.color.global));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.forward(getBaseActivity(), HtmlConfig.LOGIN_PRIVCAY_SERVICE, false);
                    }
                }).
                append("隐私保护政策").
                setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ResourceUtil.getColor(R.color.global));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.forward(getBaseActivity(), HtmlConfig.LOGIN_PRIVCAY_PRIVACY, false);
                    }
                }).append("和").append(operatorName).
                setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ResourceUtil.getColor(R.color.global));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // Reads mUrl when the link is tapped, not when the span is built.
                        WebViewActivity.forward(getBaseActivity(),mUrl, false);
                    }
                }).append("以及").append("Mob隐私条款").
                setClickSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResourceUtil.getColor(R.color.global));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                WebViewActivity.forward(getBaseActivity(), "http://www.mob.com/policy/zh", false);
            }
        }).create();
        // ClickableSpans only receive taps when the TextView uses LinkMovementMethod.
        mBtnTip.setMovementMethod(LinkMovementMethod.getInstance());
        mBtnTip.setText(builder);
    }

    /**
     * Hands the response to LoginHelper.login, and both outcomes close the auth page with back().
     * When the helper asks for a grade choice, StudyStageActivity is started before the page
     * closes.
     */
    private void loginingSucc(Data<JSONObject> jsonObjectData) {
        LoginHelper.login(jsonObjectData, new LoginHelper.OnLoginSuccListner() {
            @Override
            public void compelete() {
                back();
            }

            @Override
            public void selectGrage() {
                startActivity(StudyStageActivity.class);
                back();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_one_login;
    }

    /**
     * The horizontal list, its adapter and mLoginUtil are set up only when config exists and gives
     * a non-empty login-type list. Otherwise the list keeps no adapter and third-party login stays
     * off.
     */
    private void initThirdData() {
        ConfigBean bean = CommonAppConfig.getConfig();
        if (bean != null) {
            List<MobBean> list = MobBean.getLoginTypeList(bean.getLoginType());
            if (ListUtil.haveData(list)) {
                mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
                LoginTypeAdapter adapter = new LoginTypeAdapter(getBaseActivity(), list);
                adapter.setOnItemClickListener(this);
                mRecyclerView.setAdapter(adapter);
                mLoginUtil = new MobLoginUtil();
            }
        }

    }

    @OnClick(R2.id.btn_register)
    public void toRegister() {
        startActivity(RegisterActivity.class);
    }

    @Override
    public void onItemClick(MobBean bean, int position) {
        // Unlike setBtnLogin, this returns without a toast when the agreement is unchecked.
        if (!checkAllowTip()) {//若未点击协议勾上
            return;
        }
        if (mLoginUtil == null) {
            return;
        }
        // The wait dialog is shown before execute. It is dismissed in onError, onCancel and
        // onFinish; onSuccess does not dismiss it itself.
        final Dialog dialog = DialogUitl.loginAuthDialog(getBaseActivity());
        dialog.show();
        mLoginUtil.execute(bean.getType(), new MobCallback() {

            @Override
            public void onSuccess(Object data) {
                // A null result skips the server call.
                if (data != null) {
                    LoginData loginData = (LoginData) data;
                    loginByThird(loginData);
                }
            }

            @Override
            public void onError() {
                DialogUitl.dismiss(dialog);
            }

            @Override
            public void onCancel() {
                DialogUitl.dismiss(dialog);
            }

            @Override
            public void onFinish() {
                DialogUitl.dismiss(dialog);
            }
        });
    }

    @OnClick(R2.id.btn_login)
    public void setBtnLogin(View view) {
        if (!checkAllowTip()) {
            ToastUtil.show(WordUtil.getString(R.string.auth_tip1));
            return;
        }
        // The Mob policy grant is submitted only after the user has checked the agreement, and
        // before the click is handed on.
        MobSDK.submitPolicyGrantResult(true, null);
        if (mLoginListner != null) {
            mLoginListner.onClick(view);
        }
    }

    @OnClick(R2.id.btn_back)
    public void back() {
        // Closes the SecVerify authorization page. The button calls it, and so do both login
        // success paths.
        SecVerify.finishOAuthPage();
    }


    @OnClick(R2.id.btn_onther_login)
    public void ontherLogin() {
        startActivity(LoginActivity.class);
    }

    /**
     * @param loginData 第三方登陆
     */
    private void loginByThird(LoginData loginData) {
        // Sends the third-party account's open ID, nickname, avatar and flag together with
        // mInstallData, which is null if the install trace has not arrived yet.
        MainAPI.loginByThird(loginData.getOpenID(), loginData.getNickName(), loginData.getAvatar(), mInstallData, loginData.getFlag()).subscribe(mThirdLoginSuccessObserver);
    }

    /**
     * 检测协议按钮是否勾选
     */
    private boolean checkAllowTip() {
        // Reads the bound check image, so it must not be called before the views are bound.
        return mImgCheckTip.isChecked();
    }


    public void setLoginListner(View.OnClickListener onClickListener) {
        mLoginListner = onClickListener;
    }

    /**
     * Null-guarded, so a phone number set before binding is dropped rather than failing.
     */
    public void setPhoneString(String phone) {
        if (mTvPhone != null) {
            mTvPhone.setText(phone);
        }
    }

    public void setDismissListner(View.OnClickListener dismissListner) {
        mDismissListner = dismissListner;
    }
}
