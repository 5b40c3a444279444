package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for the GDT ad SDK's entry point: remembers the app id it was started with. */
public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
