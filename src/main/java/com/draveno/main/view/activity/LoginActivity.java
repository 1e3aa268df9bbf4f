/*
 * Presents a sign-in screen with two paged forms, verification-code and password, plus an optional
 * row of third-party sign-in buttons built from the configured login types. Both forms share one
 * agreement checkbox state, kept in mChecked and mirrored between them, and each sign-in path is
 * refused with a toast until it is ticked. Form sign-ins and bound third-party sign-ins both end
 * in loginingSucc, which hands the server data to LoginHelper and closes the screen. A third-party
 * account without a bound phone is sent to BindPhoneActivity, and on its OK result the saved
 * third-party data is submitted again. An install-time channel parameter, once received, is passed
 * to both forms as an invite code and sent with third-party sign-ins.
 */
package com.draveno.main.view.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.mob.secverify.SecVerify;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.CommonAppContext;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.custom.CheckImageView;
import com.draveno.common.custom.MyViewPager;
import com.draveno.common.interfaces.OnItemClickListener;
import com.draveno.common.mob.LoginData;
import com.draveno.common.mob.MobBean;
import com.draveno.common.mob.MobCallback;
import com.draveno.common.mob.MobLoginUtil;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DialogObserver;
import com.draveno.common.utils.DialogUitl;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.JsonUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.WordUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.adapter.LoginTypeAdapter;
import com.draveno.main.adapter.MainNavigatorAdapter;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.login.ThirdLoginResultBean;
import com.draveno.main.busniess.LoginHelper;
import com.draveno.main.view.proxy.login.BaseLoginProxy;
import com.draveno.main.view.proxy.login.PasswordLoginProxy;
import com.draveno.main.view.proxy.login.VerifiCodeLoginProxy;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Acts as the click listener of the third-party button list, so onItemClick receives the tapped
 * MobBean and its position.
 */
public class LoginActivity extends BaseActivity implements OnItemClickListener<MobBean> {

    @BindView(R2.id.btn_register)
    TextView mBtnRegister;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.viewPager)
    MyViewPager mViewPager;
    @BindView(R2.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R2.id.root_view)
    ViewGroup mRootView;
    /**
     * Agreement state shared by both forms; it starts false, so every sign-in is blocked until the
     * user ticks the box on either form.
     */
    private boolean mChecked;
    private VerifiCodeLoginProxy mVerifiCodeLoginProxy;
    private PasswordLoginProxy mPasswordLoginProxy;
    private DialogObserver<Data<JSONObject>> mLoginSuccObserver;
    private MobLoginUtil mLoginUtil;
    /**
     * Last LoginData returned by a third-party provider, kept so onActivityResult can resubmit it
     * after phone binding.
     */
    private LoginData mThirdLoginData;
    /**
     * Install channel parameter; it stays null until onInstall runs, and on error it is never set,
     * so null is then passed to the third-party login request.
     */
    private String mInstallData;
    /**
     * Matched in onActivityResult to recognise the return from BindPhoneActivity.
     */
    private final int REQUEST_CODE_BIND_PHONE = 2;

    /**
     * Starts from the application context, where FLAG_ACTIVITY_NEW_TASK is required;
     * FLAG_ACTIVITY_CLEAR_TASK removes the activities already in the task, so back cannot leave
     * the sign-in screen for them.
     */
    public static void forward() {
        Intent intent = new Intent(CommonAppContext.sInstance, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }

    @Override
    public void init() {


        // Top padding equals the status bar height so the content sits below it, with 20dp on both
        // sides.
        int pading = CommonAppConfig.statuBarHeight();
        int marginStart = DpUtil.dp2px(20);
        mRootView.setPadding(marginStart, pading, marginStart, 0);
        // Swiping is disabled, so the form changes only through the indicator tabs.
        mViewPager.setCanScroll(false);

        initLoginPager();
        initThirdData();

        /**
         * 获取安装得到的渠道参数
         * */
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                // Whatever arrives is pushed into both form proxies, which initLoginPager has
                // already created; onError leaves mInstallData and the invite codes unset.
                mInstallData = appData.paramsData;

                if (mVerifiCodeLoginProxy != null) {
                    mVerifiCodeLoginProxy.setInviteCode(mInstallData);
                }

                if (mPasswordLoginProxy != null) {
                    mPasswordLoginProxy.setInviteCode(mInstallData);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });


    }

    private void initThirdData() {

        // Buttons are set up only when a config exists and its login type string yields at least
        // one entry; otherwise mLoginUtil stays null and onItemClick returns without doing
        // anything.
        ConfigBean configBean = CommonAppConfig.getConfig();

        if (configBean != null) {
            String loginType = configBean.getLoginType();

            List<MobBean> list = MobBean.getLoginTypeList(loginType);
            if (ListUtil.haveData(list)) {
                mRecyclerView = findViewById(R.id.recyclerView);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                LoginTypeAdapter adapter = new LoginTypeAdapter(mContext, list);
                adapter.setOnItemClickListener(this);
                mRecyclerView.setAdapter(adapter);
                mLoginUtil = new MobLoginUtil();
            }
        }

    }

    private void initLoginPager() {

        // Tab titles must follow the same order as the proxy list built at the end of this method:
        // code login first, password second.
        String[] titles = new String[]{
                getString(R.string.code_login),
                getString(R.string.pwd_login)
        };
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new MainNavigatorAdapter(titles, this, mViewPager));
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);


        // Each form's isFilter returns the shared agreement check, which also shows the tip toast
        // when the box is unticked.
        mVerifiCodeLoginProxy = new VerifiCodeLoginProxy() {

            @Override
            public boolean isFilter() {
                return checkAllowTip();
            }
        };

        // Ticking one form's box updates mChecked and copies the state into the other form; the
        // password form's listener below mirrors this, so both boxes always agree.
        mVerifiCodeLoginProxy.setOnCheckClickListner(new CheckImageView.OnCheckClickListner() {
            @Override
            public void onCheckClick(CheckImageView v, boolean check) {
                mChecked = check;

                if (mPasswordLoginProxy != null) {
                    mPasswordLoginProxy.setChecked(check);
                }
            }
        });


        mPasswordLoginProxy = new PasswordLoginProxy() {
            @Override
            public boolean isFilter() {
                return checkAllowTip();
            }
        };

        mPasswordLoginProxy.setOnCheckClickListner(new CheckImageView.OnCheckClickListner() {
            @Override
            public void onCheckClick(CheckImageView v, boolean check) {
                mChecked = check;
                if (mVerifiCodeLoginProxy != null) {
                    mVerifiCodeLoginProxy.setChecked(check);
                }
            }
        });


        // One observer serves both forms, so any successful form sign-in goes through
        // loginingSucc.
        mLoginSuccObserver = new DialogObserver<Data<JSONObject>>(this) {
            @Override
            public void onNextTo(Data<JSONObject> data) {
                loginingSucc(data);
            }
        };

        mThirdLoginSuccessObserver = new DialogObserver<ThirdLoginResultBean>(this) {
            @Override
            public void onNextTo(ThirdLoginResultBean bean) {

                // A bound account's data holds a full login response and is re-parsed as Data; an
                // unbound one needs an openid to open phone binding, with login_type defaulting to
                // an empty string, and without an openid only a failure toast is shown.
                if (bean.isBind()) {
                    Data<JSONObject> data = JsonUtil.getJsonToBean(bean.data.toString(), Data.class);
                    loginingSucc(data);
                } else {
                    JSONObject object = bean.data;

                    if (object != null && object.containsKey("openid")) {
                        String openid = object.getString("openid");
                        String loginType = object.containsKey("login_type") ? object.getString("login_type") : "";
                        BindPhoneActivity.toBindPhone(LoginActivity.this, openid, loginType, REQUEST_CODE_BIND_PHONE);
                    } else {
                        ToastUtil.show(WordUtil.getString(R.string.login_auth_failure));
                    }

                }
            }

        };


        mVerifiCodeLoginProxy.setDataDefaultObserver(mLoginSuccObserver);
        mPasswordLoginProxy.setDataDefaultObserver(mLoginSuccObserver);


        // This order decides which form each tab shows and must match the titles above.
        List<BaseLoginProxy> proxyList = ListUtil.asList(new BaseLoginProxy[]{mVerifiCodeLoginProxy, mPasswordLoginProxy});
        ViewProxyPageAdapter mPagerAdapter = new ViewProxyPageAdapter(getViewProxyMannger(), proxyList);
        mViewPager.setAdapter(mPagerAdapter);


    }

    /**
     * Shows the agreement tip when unticked and returns the flag, so callers simply return on
     * false.
     */
    private boolean checkAllowTip() {
        if (!mChecked) {
            ToastUtil.show(getString(R.string.auth_tip1));
        }

        return mChecked;
    }

    /**
     * LoginHelper picks the ending: compelete closes the one-tap auth page and this screen, while
     * selectGrage also opens StudyStageActivity before finishing.
     */
    private void loginingSucc(Data<JSONObject> jsonObjectData) {
        LoginHelper.login(jsonObjectData, new LoginHelper.OnLoginSuccListner() {
            @Override
            public void compelete() {
                SecVerify.finishOAuthPage();
                finish();
            }

            @Override
            public void selectGrage() {
                SecVerify.finishOAuthPage();
                startActivity(StudyStageActivity.class);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick(R2.id.btn_register)
    public void toRegister() {
        startActivity(RegisterActivity.class);
    }

    @Override
    public void onItemClick(MobBean bean, int position) {

        // The agreement is checked first, so the tip appears even when no third-party buttons were
        // configured.
        if (!checkAllowTip()) {
            return;
        }
        if (mLoginUtil == null) {
            return;
        }
        // 弹窗
        Dialog dialog = DialogUitl.loginAuthDialog(mContext);
        dialog.show();

        // The auth dialog is dismissed from onError, onCancel and onFinish; a LoginData success is
        // stored before the server call so a bind-phone return can replay it, and any other
        // payload only shows a failure toast.
        mLoginUtil.execute(bean.getType(), new MobCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data != null && data instanceof LoginData) {
                    LoginData LData = (LoginData) data;
                    mThirdLoginData = LData;
                    loginByThird(LData);
                } else {
                    ToastUtil.show(WordUtil.getString(R.string.login_auth_failure));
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

    private DialogObserver<ThirdLoginResultBean> mThirdLoginSuccessObserver;

    /**
     * The provider's flag value is sent as the access token together with openid, nickname, avatar
     * and the install parameter.
     */
    private void loginByThird(LoginData loginData) {
        String openid = loginData.getOpenID();
        String name = loginData.getNickName();
        String avatar = loginData.getAvatar();

        String accessToken = loginData.getFlag();

        // The observer's context is reset to this activity before each request, as the same
        // observer is reused for replays after phone binding.
        if (mThirdLoginSuccessObserver != null) {
            mThirdLoginSuccessObserver.setContext(this);
        }
        // The request is tied to this activity's lifetime, so a result arriving after onDestroy is
        // not delivered.
        MainAPI.loginByThird(openid, name, avatar, mInstallData, accessToken)
                .compose(bindUntilOnDestoryEvent())
                .subscribe(mThirdLoginSuccessObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled binding returns a non-OK code, leaving the user on this screen with nothing
        // resubmitted.
        if (requestCode == REQUEST_CODE_BIND_PHONE && resultCode == RESULT_OK && mThirdLoginData != null) {
            // Uses the data saved in onItemClick; only the bind-phone request repeats the
            // third-party sign-in.
            loginByThird(mThirdLoginData);
        }
    }
}
