package com.ads.demo;

import android.app.Application;

/** Stand-in for the CSJ/GroMore ad SDK's start-up: remembers that it was started. */
public class App {
    public static Application application;

    public static void initGGSdk_csj(Application app) {
        application = app;
    }
}
