package com.tordatec.gg.aop.backorexit;

import android.app.Activity;

import org.aspectj.lang.ProceedingJoinPoint;

import utils.RouterUtils;

/** @Appback: opens Home, the screen finishes once Home is reached, and the body runs. */
public class AppbackAspect {
    private static final AppbackAspect INSTANCE = new AppbackAspect();

    public static AppbackAspect aspectOf() {
        return INSTANCE;
    }

    public void doAppbackMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        Activity activity = (Activity) joinPoint.getTarget();
        RouterUtils.navigate("/comcayerkaewt/HomeActivity", postcard -> activity.finish());
        joinPoint.proceed();
    }
}
