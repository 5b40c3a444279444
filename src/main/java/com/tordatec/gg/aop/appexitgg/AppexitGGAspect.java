/*
 * Builds an exit dialog around an empty banner frame and shows it. Then it asks the ad layer to
 * load a banner into that frame, passing the activity's lifecycle and 0.9.
 */
package com.tordatec.gg.aop.appexitgg;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.tordatec.gg.AdGGExt;

import org.aspectj.lang.ProceedingJoinPoint;

import aop.BodyClosure;

/**
 * @AppexitGG: an exit prompt holding a banner ad. Exit releases the ads and finishes the screen;
 * either way the body then runs.
 */
public class AppexitGGAspect {
    private static final AppexitGGAspect INSTANCE = new AppexitGGAspect();

    public static AppexitGGAspect aspectOf() {
        return INSTANCE;
    }

    public void doAppexitMethod(ProceedingJoinPoint joinPoint) {
        Activity activity = (Activity) joinPoint.getTarget();
        FrameLayout banner = new FrameLayout(activity);
        // The dismiss listener fires after either button, so the advised body proceeds after exit
        // as well as after cancel.
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出吗？")
                .setView(banner)
                .setPositiveButton("退出", (dialog, which) -> {
                    AdGGExt.getInstance().destroyAds();
                    activity.finish();
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(dialog -> BodyClosure.proceed(joinPoint))
                .show();
        // The target must be a LifecycleOwner, or this cast throws after the dialog is already
        // showing.
        AdGGExt.getInstance().loadBannerAd(activity, ((LifecycleOwner) activity).getLifecycle(), banner, 0.9f);
    }
}
