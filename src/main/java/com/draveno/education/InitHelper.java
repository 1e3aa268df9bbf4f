/*
 * Runs the app's third-party SDK setup after a delay and sets up in-app routing separately.
 * startInit waits three seconds on an RxJava timer, then on the main thread initialises the JX IM
 * manager, passes the APK's debug state to DebugUtil and L, reports the policy grant to MobSDK,
 * and starts push and ShareTrace. initARouter turns on ARouter logging, debug mode and LeakCanary
 * only in a debuggable build, and returns early inside LeakCanary's analysis process so ARouter is
 * not initialised there.
 */
package com.draveno.education;

import android.app.Application;

import cn.net.shoot.sharetracesdk.ShareTrace;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jxccp.im.chat.manager.JXImManager;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.squareup.leakcanary.LeakCanary;
import com.draveno.common.server.observer.DefaultObserver;
import com.draveno.common.utils.DebugUtil;
import com.draveno.common.utils.L;
import com.draveno.common.utils.SystemUtil;
import com.draveno.im.utils.ImPushUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class InitHelper {

    public void startInit(Application application) {
        // The timer emits off the main thread by default, so observeOn moves the callback and init
        // runs on the main thread.
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        init(application);
                    }
                });
    }

    private void init(Application application) {
        JXImManager.getInstance().init(application, "YOUR_JX_APP_KEY");
        // Derived from the installed application, so the same flag goes to both utilities below.
        boolean debug = SystemUtil.isApkInDebug(application);
        L.setDeBug(debug);
        DebugUtil.setDeBug(debug);
        // Both callback results are only logged, and the call does not wait for them, so push and
        // ShareTrace start whether or not it succeeds.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                L.e("onComplete==");
            }

            @Override
            public void onFailure(Throwable throwable) {
                L.e("onFailure==" + throwable.getMessage());
            }
        });
        ImPushUtil.getInstance().init(application);
        ShareTrace.init(application);
    }

    public void initARouter(Application application) {
        if (SystemUtil.isApkInDebug(application)) {
            ARouter.openLog();
            ARouter.openDebug();
            LeakCanary.install(application);
            if (LeakCanary.isInAnalyzerProcess(application)) {
                // This process is dedicated to LeakCanary for heap analysis.
                // You should not init your app in this process.
                return;
            }
        }

        // Reached in release builds, and in debug builds outside the analysis process; it uses the
        // static application instance, not the argument.
        ARouter.init(EducationApplication.sInstance);

    }
}
