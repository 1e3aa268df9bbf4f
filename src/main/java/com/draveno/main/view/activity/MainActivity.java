/*
 * Runs the app's main screen, where four view proxies are paged by a ViewPager driven by a tab
 * group, and performs startup work. init wires the pager and registers LiveEventBus observers for
 * tab switching, banner navigation, unread-message badges and logout. It then either requests
 * coupons, user info and popup adverts (logged in) or pre-verifies one-key login (logged out).
 * Unread counts come from MainAPI.getMessgaeNum on a SystemMsgEvent or onRestart and are posted to
 * the "msg" channel, whose observer toggles the tab's red dot and the launcher badge. onResume
 * clears that badge every time, and only on the first resume runs a version check limited to once
 * per 26 hours.
 */
package com.draveno.main.view.activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.api.CommonAPI;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.bean.UserBean;
import com.draveno.common.business.acmannger.ActivityMannger;
import com.draveno.common.custom.TabButton;
import com.draveno.common.custom.TabButtonGroup;
import com.draveno.common.interfaces.CommonCallback;
import com.draveno.common.mob.KeyLoginHelper;
import com.draveno.common.mob.KeyLoginUtil;
import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.proxy.ViewProxyPageAdapter;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.common.utils.ToastUtil;
import com.draveno.common.utils.VersionUtil;
import com.draveno.detail.business.download.DownLoadModel;
import com.draveno.im.event.SystemMsgEvent;
import com.draveno.im.utils.ImPushUtil;
import com.draveno.main.R;
import com.draveno.main.R2;
import com.draveno.main.api.MainAPI;
import com.draveno.main.api.project.HomeMoreProjectDataProvider;
import com.draveno.main.busniess.LoginHelper;
import com.draveno.main.spread.api.SpreadAPI;
import com.draveno.main.spread.bean.AdvertBean;
import com.draveno.main.spread.view.pop.AdvertPop;
import com.draveno.main.spread.view.pop.AgentPop;
import com.draveno.main.view.proxy.home.HomeExamViewProxy;
import com.draveno.main.view.proxy.home.HomeMessageViewProxy;
import com.draveno.main.view.proxy.home.HomePageViewProxy;
import com.draveno.main.view.proxy.home.HomeProjectCenterViewProxy;
import com.draveno.main.view.proxy.home.HomeUserCenterViewProxy;
import com.draveno.shop.coupon.api.CouponAPI;
import com.draveno.shop.coupon.bean.CouponBean;
import com.draveno.shop.coupon.view.dialog.NewPeopleCouponPop;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R2.id.mTabGroup)
    TabButtonGroup mTabGroup;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    private HomePageViewProxy mHomePageViewProxy;
    private HomeProjectCenterViewProxy mHomeProjectCenterViewProxy;
    private HomeExamViewProxy mHomeExamViewProxy;
    private HomeUserCenterViewProxy mHomeUserCenterViewProxy;
    private HomeMessageViewProxy mHomeMessageViewProxy;
    private ProcessResultUtil mProcessResultUtil;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mLastClickBackTime;
    /**
     * Set to false on the first onResume, so the version check runs at most once per instance of
     * this activity.
     */
    private boolean mFirstResume = true;
    private boolean mUserAgree;
    private int mFirstLogin;
    @BindView(R2.id.mTvRedPoint)
    TextView mTvRedPoint;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        // The tab group is tied to the pager before the adapter is attached, so tab clicks and
        // page swipes drive the same position.
        mTabGroup.setViewPager(mViewPager);
        mHomePageViewProxy = new HomePageViewProxy();
        mHomeProjectCenterViewProxy = new HomeProjectCenterViewProxy();
        mHomeExamViewProxy = new HomeExamViewProxy();
        mHomeUserCenterViewProxy = new HomeUserCenterViewProxy();
        List<RxViewProxy> filterUrlBeans = Arrays.asList(mHomePageViewProxy, mHomeProjectCenterViewProxy, mHomeExamViewProxy
                , mHomeUserCenterViewProxy);
        // With a limit of 4 and only 4 pages, no page ever falls outside the retained range, so
        // switching tabs never tears down a proxy's view.
        mViewPager.setOffscreenPageLimit(filterUrlBeans.size());
        // The adapter is given this activity's proxy manager, so the pages' proxies are managed by
        // this activity.
        new ViewProxyPageAdapter(getViewProxyMannger(), filterUrlBeans)
                .attachViewPager(mViewPager);

        // Registration as the base activity here is undone by releaseBaseActivity in onDestroy.
        ActivityMannger.getInstance().setBaseActivity(this);
        mProcessResultUtil = new ProcessResultUtil(this);
        ImPushUtil.getInstance().resumePush();
        DownLoadModel.getInstance().setContext(this);
        LiveEventBus.get("login").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {

            }
        });


        // Only the value 0 has an effect: it jumps back to the first tab; any other posted integer
        // is ignored.
        LiveEventBus.get("main_event", Integer.class).observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer == 0) {
                    mTabGroup.setCurPosition(0);
                }
            }
        });


        // Any post on this channel, whatever its payload, opens ProjectListActivity with a fixed
        // title and a data provider set to type 3.
        LiveEventBus.get("BannerToPackage").observe(this, new Observer<Object>() {

            @Override
            public void onChanged(@Nullable Object integer) {
                HomeMoreProjectDataProvider moreProjectDataProvider = new HomeMoreProjectDataProvider();
                moreProjectDataProvider.setType(3);
                ProjectListActivity.forward(MainActivity.this, "精选套餐", moreProjectDataProvider);
            }
        });

        // The red-dot view is looked up once here and captured by the observer below, which
        // toggles it on every "msg" post.
        TabButton tab_msg = findViewById(R.id.tab_msg);
        TextView textViewRed = tab_msg.getTextViewRed();
        LiveEventBus.get("msg", JSONObject.class).observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(@Nullable JSONObject object) {
                // Reads all.count from the posted object: for {"all":{"count":3}} the dot is shown
                // and the launcher badge becomes 3; for a count of 0 the dot turns INVISIBLE
                // (keeping its layout space) and the badge is cleared.
                int all = object.getJSONObject("all").getIntValue("count");
                if (all > 0) {
                    textViewRed.setVisibility(View.VISIBLE);
                } else {
                    textViewRed.setVisibility(View.INVISIBLE);
                }
                JPushInterface.setBadgeNumber(MainActivity.this, all);
            }
        });


        // The logout observer is registered whether or not the user is logged in, so a later
        // "out_login" post is always handled.
        observerOutLogin();
        // Logged-in users get the coupon, profile and advert requests; otherwise only
        // KeyLoginUtil.preVerify runs, with a null argument.
        if (CommonAppConfig.isLogin()) {
            openCouponDialog();
            updateUserMessage();
            requestAdv();

        } else {
            KeyLoginUtil.preVerify(null);
        }
        CommonAPI.getUploadMessage();
        // When the one-key login flow yields a phone number, requestPhone exchanges it for a
        // login.
        KeyLoginHelper.setPhonelistner(new KeyLoginHelper.Phonelistner() {
            @Override
            public void getPhone(String phone) {
                requestPhone(phone);
            }
        });
        // Registering on EventBus is what lets onSystemMsgEvent receive SystemMsgEvent posts.
        EventBus.getDefault().register(this);

        initPolyvCilent(CommonAppConfig.getConfig());
    }

    /**
     * Each of the four config values passes through StringUtil.decryptUrl and goes to the Polyv
     * client as user id, secret key, read token and write token. initSetting then receives the
     * application context rather than this activity, and HTTP DNS is switched on.
     */
    public void initPolyvCilent(ConfigBean configBean) {
        PolyvSDKClient polyvSDKClient = PolyvSDKClient.getInstance();
        polyvSDKClient.settingsWithUserid(
                StringUtil.decryptUrl(configBean.getPolyv_video_userid()),
                StringUtil.decryptUrl(configBean.getPolyv_video_secretkey()),
                StringUtil.decryptUrl(configBean.getPolyv_video_readtoken()),
                StringUtil.decryptUrl(configBean.getPolyv_video_writetoken()));
        polyvSDKClient.initSetting(getApplicationContext());
        polyvSDKClient.enableHttpDns(true);
    }


    /**
     * Delivered on the main thread; each event re-fetches unread counts and reposts info_0 on
     * "msg", so the badge observer in init refreshes the dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemMsgEvent(SystemMsgEvent event) {
        MainAPI.getMessgaeNum().subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(Data<JSONObject> jsonObjectData) {
                JSONObject info = jsonObjectData.getInfo_0();
                LiveEventBus.get("msg").post(info);
            }
        });
    }

    /**
     * The same count refresh runs when the activity returns from being stopped; onRestart is not
     * called on the first launch.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        MainAPI.getMessgaeNum().subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(Data<JSONObject> jsonObjectData) {
                JSONObject info = jsonObjectData.getInfo_0();
                LiveEventBus.get("msg").post(info);
            }
        });
    }

    /**
     * Sends the phone number together with KeyLoginHelper.mShareParm, and hands the response to
     * LoginHelper.login with a null second argument.
     */
    private void requestPhone(String phone) {
        MainAPI.loginByMobile(phone, KeyLoginHelper.mShareParm).subscribe(new DefaultObserver<Data<JSONObject>>() {
            @Override
            public void onNext(Data<JSONObject> jsonObjectData) {
                LoginHelper.login(jsonObjectData, null);
            }
        });
    }

    /**
     * bindToLifecycle ties the request to this activity's lifecycle. Only the first advert is
     * shown, and an empty result shows nothing.
     */
    private void requestAdv() {
        SpreadAPI.getPopList().compose(this.bindToLifecycle()).subscribe(new DefaultObserver<List<AdvertBean>>() {
            @Override
            public void onNext(List<AdvertBean> advertBeans) {
                if (ListUtil.size(advertBeans) <= 0) {
                    return;
                }
                openAdvDialog(advertBeans.get(0));
            }
        });
    }

    /**
     * The bitmap is loaded at its original size so the popup receives the image's real pixel
     * dimensions; the popup opens only once the image is ready, so an image that never loads shows
     * no popup.
     */
    private void openAdvDialog(AdvertBean adv) {
        String thumb = adv.getThumb();
        Glide.with(this).asBitmap()
                .load(thumb)
                .into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        measureThumb(resource, adv);
                    }
                });
    }

    /**
     * The popup is sized from the bitmap: a 600×800 image gives it width 600 and height 800. It is
     * destroyed on dismiss, so each advert builds a fresh instance.
     */
    private void measureThumb(Bitmap resource, AdvertBean adv) {
        int width = resource.getWidth();
        int height = resource.getHeight();
        AdvertPop advertPop = new AdvertPop(this);
        advertPop.setImgWidth(width);
        advertPop.setImgHeight(height);
        advertPop.setAdvert(adv);
        new XPopup.Builder(mContext)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .asCustom(advertPop)
                .show();

    }

    /**
     * On "out_login" this clears stored login info and logs out of push, then finishes this
     * instance and starts a new main screen in a new task. ActivityMannger then clears its tracked
     * activities, filtered by MainActivity.class, and finally the login screen is opened.
     */
    private void observerOutLogin() {
        LiveEventBus.get("out_login").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                CommonAppConfig.clearLoginInfo();
                ImPushUtil.getInstance().logout();
                ImPushUtil.getInstance().logout();
                MainActivity.this.finish();
                RouteUtil.forwardMainByNewTask();
                ActivityMannger.getInstance().clearStackActivityFilter(ActivityMannger.getInstance()
                        .getActivityLinkedHashSet(), MainActivity.class);
                RouteUtil.forwardLogin();

            }
        });
    }


    /**
     * Shows the coupon popup only when the list has data; the request ends with this activity's
     * lifecycle.
     */
    private void openCouponDialog() {
        CouponAPI.getRewardCouponList().compose(bindToLifecycle())
                .subscribe(new DefaultObserver<List<CouponBean>>() {
                    @Override
                    public void onNext(List<CouponBean> couponBeans) {
                        if (!ListUtil.haveData(couponBeans)) {
                            return;
                        }
                        NewPeopleCouponPop couponPop = new NewPeopleCouponPop(mContext);
                        couponPop.setData(couponBeans);
                        new XPopup.Builder(mContext)
                                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                                .asCustom(couponPop)
                                .show();
                    }
                });
    }

    private void updateUserMessage() {
        MainAPI.getBaseInfo().compose(bindToLifecycle()).subscribe(new DefaultObserver<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {

            }
        });
    }


    /**
     * The "isreg" flag is read, defaulting to 0, and reset to 0 before the request, so it is
     * consumed once even if the request fails. ispop must be 1 for the popup to show. When ismust
     * is 1, back and outside touches cannot dismiss it.
     */
    private void checkAgentDialog() {
        int reg = SpUtil.getInstance().getIntValue("isreg", 0);   //是否从注册页进入app检测
        SpUtil.getInstance().setIntegerValue("isreg", 0);
        SpreadAPI.checkAgent(reg)
                .compose(this.bindToLifecycle())
                .subscribe(new DefaultObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        boolean isMust = jsonObject.getIntValue("ismust") == 1;   //分销商是否必填
                        boolean isPop = jsonObject.getIntValue("ispop") == 1;      //是否弹出窗口;
                        if (!isPop) {
                            return;
                        }
                        AgentPop agentPop = new AgentPop(mContext);
                        new XPopup.Builder(mContext)
                                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                                .dismissOnBackPressed(!isMust)
                                .dismissOnTouchOutside(!isMust)
                                .asCustom(agentPop)
                                .show();
                    }
                });
    }


    /**
     * A first press, or one more than 2000 ms after the last toast, shows the toast and restarts
     * the timer; a second press within 2000 ms finishes. For example, a toast at 10000 ms followed
     * by a press at 11500 ms finishes, but a press at 12500 ms toasts again.
     */
    @Override
    public void onBackPressed() {
        //双击退出功能
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastClickBackTime > 2000L) {
            mLastClickBackTime = currentTimeMillis;
            ToastUtil.show(R.string.main_click_next_exit);
        } else {
            this.finish();
        }
    }

    /**
     * Asks ProcessResultUtil for the five storage, camera, audio and coarse-location permissions
     * and passes it the caller's callback.
     */
    private void checkPermissions(CommonCallback<Boolean> callback) {
        mProcessResultUtil.requestPermissions(new String[]{

                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        }, callback);

    }


    /**
     * The badge is reset on every resume, but the version check is gated twice: only on the first
     * resume, and only if needCheckUpdateUtc allows it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.setBadgeNumber(this, 0);
        if (!mFirstResume) {
            return;
        }
        mFirstResume = false;
        if (needCheckUpdateUtc()) {
            checkVersion();
        }
    }

    /**
     * The null check allows this to be called before the tab group is bound.
     */
    public void setCurrentNum(int index) {
        if (mTabGroup != null) {
            mTabGroup.setCurPosition(index);
        }
    }

    /**
     * Does nothing when no config is loaded; the update dialog appears only when VersionUtil
     * reports the config's version as not the latest.
     */
    private void checkVersion() {
        ConfigBean configBean = CommonAppConfig.getConfig();
        if (configBean != null) {
            if (!VersionUtil.isLatest(configBean.getVersion())) {
                VersionUtil.showDialog(mContext, configBean.getUpdateDes(), configBean.getDownloadApkUrl());
            }
        }
    }

    /**
     * Requires mProcessResultUtil from init; when permission is granted, restores all downloads
     * and then checks the version, and when it is denied, does nothing.
     */
    private void askPermissions() {
        if (mProcessResultUtil != null) {
            checkPermissions(new CommonCallback<Boolean>() {
                @Override
                public void callback(Boolean bean) {
                    if (bean) {
                        DownLoadModel.getInstance().restoreAll();
                        checkVersion();
                    }
                }
            });
        }
    }


    /**
     * Removes this activity from ActivityMannger's tracking and releases the base-activity
     * registration made in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityMannger.getInstance().removeActivity(this);
        ActivityMannger.getInstance().releaseBaseActivity(this);
    }

    /**
     * Returns the helper created in init; it is null before init runs.
     */
    public ProcessResultUtil getProcessResultUtil() {
        return mProcessResultUtil;
    }


    /**
     * Returns true at most once per 93,600,000 ms (26 hours) and stores the current time when it
     * does. A missing key is stored as now, so the first check comes 26 hours after the first
     * start.
     */
    private boolean needCheckUpdateUtc() {
        SharedPreferences checkUpdateTime = getSharedPreferences("checkUpdateTime", MODE_PRIVATE);
        long checkTime = checkUpdateTime.getLong("checkTime", System.currentTimeMillis());
        if (!checkUpdateTime.contains("checkTime")) {
            checkUpdateTime.edit().putLong("checkTime", checkTime).commit();
        }
        // commit writes synchronously, so the new timestamp is stored before true is returned. For
        // example, a stored time T and a current time of T + 100,000,000 gives a difference over
        // 93,600,000, so it returns true.
        if (System.currentTimeMillis() - checkTime > 93600000L) {
            SharedPreferences.Editor edit = checkUpdateTime.edit();
            edit.putLong("checkTime", System.currentTimeMillis());
            edit.commit();
            return true;
        } else {
            return false;
        }
    }
}
