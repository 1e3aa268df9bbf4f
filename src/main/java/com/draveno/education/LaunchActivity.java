/*
 * Splash screen that fades in a cover image and runs a chain of requests before opening the main
 * screen. init closes a duplicate launcher start, then after one second fetches the config, then
 * the third-party login types, then a default grade if none is stored. Only after that is the
 * user-agreement dialog shown, unless it was already accepted. go2MainActivity starts the delayed
 * SDK setup from InitHelper, forwards to the main screen and finishes. initPolyvCilent and
 * LoadConfigTask configure the Polyv video client from a config bean or a downloaded config
 * string.
 */
package com.draveno.education;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.activity.BaseActivity;
import com.draveno.common.api.CommonAPI;
import com.draveno.common.bean.ConfigBean;
import com.draveno.common.custom.viewanimator.ViewAnimator;
import com.draveno.common.dialog.AbsDialogFragment;
import com.draveno.common.glide.ImgLoader;
import com.draveno.common.server.entity.DataObject;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.ProcessResultUtil;
import com.draveno.common.utils.RouteUtil;
import com.draveno.common.utils.SpUtil;
import com.draveno.common.utils.StringUtil;
import com.draveno.main.api.MainAPI;
import com.draveno.main.bean.StudyStageBean;
import com.draveno.main.view.dialog.UserAgreementDialog2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LaunchActivity extends BaseActivity {
    /**
     * Kept so onDestroy can cancel the fade if the activity closes while it is still running.
     */
    private ViewAnimator mViewAnimator;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    ProcessResultUtil mProcessResultUtil;
    /**
     * Passed with the downloaded config string to PolyvSDKClient.setConfig in LoadConfigTask.
     */
    private String aeskey = "YOUR_AES_KEY";
    private String iv = "YOUR_AES_IV";

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        intent.getAction();
        intent.getData();
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // When the app is already running and the launcher starts this activity again on top of
        // its task, it finishes at once, so the request chain does not run a second time.
        if (!isTaskRoot() && intent != null && intent. //如果你创建的Activity中包含相同的任务栈
                hasCategory(Intent.CATEGORY_LAUNCHER)    //判断当前的启动是否是"开屏启动"
                && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }
        mProcessResultUtil = new ProcessResultUtil(this);
        ImgLoader.display(this, R.mipmap.screen, mImgCover);
        // The 500 ms fade and the one-second timer start together, so the fade has finished before
        // the config request is sent.
        startLauncherAnim();
        startLauncher();
    }

    private void startLauncherAnim() {
        mViewAnimator = ViewAnimator
                .animate(mImgCover)
                .alpha(0f, 1f)
                .duration(500)
                .start();
    }

    private void startLauncher() {
        // observeOn moves the timer's emission to the main thread before flatMap, so getConfig is
        // subscribed from there.
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Long, ObservableSource<ConfigBean>>() {
                    @Override
                    public ObservableSource<ConfigBean> apply(Long aLong) throws Exception {
                        return CommonAPI.getConfig();
                    }
                }).compose(this.<ConfigBean>bindUntilOnDestoryEvent())
                .subscribe(new DefaultObserver<ConfigBean>() {
                    @Override
                    public void onNext(ConfigBean bean) {
                        // The emitted bean is not read; a successful emission only moves on to the
                        // next request, and on an error onNext never runs, so the chain goes no
                        // further.
                        loadThirdLoginType();
                    }
                });

    }

    private void loadThirdLoginType() {

        MainAPI.getThirdLoginType().compose(this.<DataObject>bindUntilOnDestoryEvent()).subscribe(new DefaultObserver<DataObject>() {
            @Override
            public void onNext(DataObject jsonObjectData) {
                ConfigBean configBean = CommonAppConfig.getConfig();
                // The login types are kept only when info is a List; the elements are cast to String.
                if (jsonObjectData.getInfo() != null && jsonObjectData.getInfo() instanceof List) {
                    // toArray with an empty array allocates one of the right size, for example two
                    // login types give a two-element array.
                    String[] loginType = ((List<String>) jsonObjectData.getInfo()).toArray(new String[]{});
                    configBean.setLoginType(loginType);
                }
                // Both branches end in showAgreementDialog; without a stored grade the default
                // grade is fetched and saved first.
                if (CommonAppConfig.isNoGradeId()) {
                    getDefaultGrade();
                } else {
                    showAgreementDialog();
                }
            }
        });
    }

    private void showAgreementDialog() {
        // This class only reads the "userAgree" flag and never writes it.
        boolean isAgree = SpUtil.getInstance().getBooleanValue("userAgree");
        if (!isAgree) {
            UserAgreementDialog2 dialog = new UserAgreementDialog2(this);
            // Closing the dialog continues to the main screen through askPermissions.
            dialog.setDissMissLisnter(new AbsDialogFragment.DissMissLisnter() {
                @Override
                public void close() {
                    askPermissions();
                }
            });
            dialog.show(getSupportFragmentManager());
        } else {
            go2MainActivity();
        }
    }

    /**
     * Only forwards to go2MainActivity; no permission is requested here.
     */
    private void askPermissions() {
        go2MainActivity();
    }

    private void go2MainActivity() {
        // Starting the SDKs here puts them after the agreement step, and InitHelper adds a further
        // three-second delay.
        new InitHelper().startInit(EducationApplication.sInstance);
        RouteUtil.forwardMain(this);
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }


    private void getDefaultGrade() {
        MainAPI.getDefaultGrade()
                .compose(bindToLifecycle())
                .subscribe(new DefaultObserver<StudyStageBean>() {

                    @Override
                    public void onNext(StudyStageBean studyStageBean) {
                        CommonAppConfig.setGradeName(studyStageBean.getName());
                        // Name and id are stored before showAgreementDialog, so they are set by
                        // the time the main screen opens.
                        CommonAppConfig.setGradeId(studyStageBean.getId(), true);
                        showAgreementDialog();
                    }
                });
    }

    /**
     * Counts as logged in only when both uid and token are non-empty; if either is missing the
     * result is false.
     */
    private boolean checkLogined() {
        String uid = CommonAppConfig.getUid();
        String token = CommonAppConfig.getToken();
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when init returned early for a duplicate launch, because the animation was never
        // started.
        if (mViewAnimator != null) {
            mViewAnimator.cancel();
        }
    }

    /**
     * Each of the four Polyv values from the config is passed through StringUtil.decryptUrl before
     * settingsWithUserid. The client's settings and crash report are then initialised with the
     * application context.
     */
    public void initPolyvCilent(ConfigBean configBean) {
        PolyvSDKClient client = PolyvSDKClient.getInstance();
        String polyv_video_userid = configBean.getPolyv_video_userid();
        String polyv_video_secretkey = configBean.getPolyv_video_secretkey();
        String polyv_video_readtoken = configBean.getPolyv_video_readtoken();
        String polyv_video_writetoken = configBean.getPolyv_video_writetoken();
        client.settingsWithUserid(
                StringUtil.decryptUrl(polyv_video_userid)
                , StringUtil.decryptUrl(polyv_video_secretkey),
                StringUtil.decryptUrl(polyv_video_readtoken),
                StringUtil.decryptUrl(polyv_video_writetoken));
        client.initSetting(getApplicationContext());
        client.initCrashReport(getApplicationContext());
    }


    /**
     * Downloads a config string in the background and hands it, with aeskey and iv, to the Polyv
     * client in onPostExecute on the main thread.
     */
    private class LoadConfigTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String config = PolyvSDKUtil.getUrl2String("https://demo.polyv.net/demo/appkey.php");
            // An empty result is only reported through a caught exception's stack trace; the
            // config is still returned and passed on as it is.
            if (TextUtils.isEmpty(config)) {
                try {
                    throw new Exception("没有取到数据");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return config;
        }

        @Override
        protected void onPostExecute(String config) {
            PolyvSDKClient.getInstance().setConfig(config, aeskey, iv);
        }
    }

    private void openMultiAccount(){
        // 开启多账号下载
        PolyvSDKClient.getInstance().openMultiDownloadAccount(true);
    }

}
