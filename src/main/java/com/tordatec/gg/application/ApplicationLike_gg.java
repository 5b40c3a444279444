/*
 * Stores the Application passed to this module's onCreate and offers a static step that sets up
 * two ad SDKs for a BaseApplication. onCreate only keeps the reference, so the SDK setup happens
 * only when initGGSdk is called on its own.
 */
package com.tordatec.gg.application;

import android.annotation.SuppressLint;
import android.app.Application;

import com.ads.demo.App;
import com.tordatec.baselibrary.applications.BaseApplication;
import com.qq.e.comm.managers.GDTAdSdk;

import applike.IApplicationLike;

public class ApplicationLike_gg implements IApplicationLike {

    public static final String TAG = "ApplicationLike_gg_qq";

    public Application mApplication;

    public Application getApplication() {
        return mApplication;
    }

    /**
     * 初始化广告SDK
     */
    public static void initGGSdk(BaseApplication application) {
        App.initGGSdk_csj(application);

        GDTAdSdk.init(application, "YOUR_GDT_APP_ID");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(BaseApplication mApplication) {
        // Only the reference is stored here, and no SDK is set up.
        this.mApplication = mApplication;
    }
}
