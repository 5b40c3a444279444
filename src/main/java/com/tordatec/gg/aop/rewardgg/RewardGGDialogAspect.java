package com.tordatec.gg.aop.rewardgg;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.lifecycle.LifecycleOwner;

import com.tordatec.gg.AdGGExt;

import org.aspectj.lang.ProceedingJoinPoint;

import aop.BodyClosure;

/**
 * @RewardGG_Dialog: asks with the annotation's text; OK plays the full-screen video ad and the
 * body runs when it closes. Cancel runs nothing.
 */
public class RewardGGDialogAspect {
    private static final RewardGGDialogAspect INSTANCE = new RewardGGDialogAspect();

    public static RewardGGDialogAspect aspectOf() {
        return INSTANCE;
    }

    public void doRewardMethod(ProceedingJoinPoint joinPoint, RewardGG_Dialog annotation) {
        Activity activity = (Activity) joinPoint.getTarget();
        new AlertDialog.Builder(activity)
                .setMessage(annotation.value())
                .setPositiveButton("确定", (dialog, which) -> AdGGExt.getInstance().showFullScreenAd(activity,
                        ((LifecycleOwner) activity).getLifecycle(), () -> BodyClosure.proceed(joinPoint)))
                .setNegativeButton("取消", null)
                .show();
    }
}
