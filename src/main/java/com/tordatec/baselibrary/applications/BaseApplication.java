package com.tordatec.baselibrary.applications;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tordatec.aikoutu.application.ApplicationLike_aikoutu;
import com.tordatec.gg.application.ApplicationLike_gg;

import java.util.ArrayList;
import java.util.List;

import applike.IApplicationLike;

/**
 * The application: keeps a static context and the live activities, sets up ARouter and starts
 * each module's app-like, then the ad SDKs.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static BaseApplication context;
    private static final List<Activity> activities = new ArrayList<>();

    public static Context getContext() {
        return context;
    }

    /** The live activities, oldest first. */
    public static List<Activity> getActivities() {
        return activities;
    }

    /** The newest live activity that is not finishing, or null when there is none. */
    public static Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        registerActivityLifecycleCallbacks(this);
        ARouter.init(this);
        for (IApplicationLike like : new IApplicationLike[]{new ApplicationLike_gg(), new ApplicationLike_aikoutu()}) {
            like.onCreate(this);
        }
        ApplicationLike_gg.initGGSdk(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity becomes the current one.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
}
