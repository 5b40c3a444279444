package com.qq.e.ads.splash;

/** Stand-in for the GDT ad SDK's splash listener that can zoom the ad out instead of dismissing it. */
public interface SplashADZoomOutListener extends SplashADListener {
    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
