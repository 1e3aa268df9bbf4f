package com.draveno.common.business.acmannger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.draveno.common.CommonAppContext;

import java.util.LinkedHashSet;

/**
 * Keeps the app's live activities in the order they were created, and the base one (the main
 * screen), so a screen can find or close the others.
 */
public class ActivityMannger implements Application.ActivityLifecycleCallbacks {
    private static ActivityMannger sInstance;
    private final CommonAppContext mApplication;
    private final LinkedHashSet<Activity> mActivityLinkedHashSet = new LinkedHashSet<>();
    private Activity mBaseActivity;

    private ActivityMannger(CommonAppContext application) {
        mApplication = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * One for the running application; a new application starts with a new one.
     */
    public static synchronized ActivityMannger getInstance() {
        if (sInstance == null || sInstance.mApplication != CommonAppContext.sInstance) {
            sInstance = new ActivityMannger(CommonAppContext.sInstance);
        }
        return sInstance;
    }

    public void setBaseActivity(Activity activity) {
        mBaseActivity = activity;
        mActivityLinkedHashSet.add(activity);
    }

    public void releaseBaseActivity(Activity activity) {
        if (mBaseActivity == activity) {
            mBaseActivity = null;
        }
    }

    public void removeActivity(Activity activity) {
        mActivityLinkedHashSet.remove(activity);
    }

    public LinkedHashSet<Activity> getActivityLinkedHashSet() {
        return mActivityLinkedHashSet;
    }

    /**
     * Finishes every activity of the set but those of the class filter.
     */
    public void clearStackActivityFilter(LinkedHashSet<Activity> activities, Class<?> filter) {
        for (Activity activity : new LinkedHashSet<>(activities)) {
            if (activity.getClass() != filter && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The first live activity of the class, or null.
     */
    public Activity getFirstClassTypeActivieActivity(Class<?> cls) {
        for (Activity activity : mActivityLinkedHashSet) {
            if (activity.getClass() == cls && !activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityLinkedHashSet.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityLinkedHashSet.remove(activity);
    }
}
