package com.tordatec.aikoutu.application;

import android.annotation.SuppressLint;
import android.app.Application;

import com.tordatec.baselibrary.applications.BaseApplication;

import applike.IApplicationLike;

/**
 * Implements IApplicationLike. mApplication stays null until onCreate runs, so getApplication returns null
 * before that call.
 */
public class ApplicationLike_aikoutu implements IApplicationLike {
    public final static String TAG = ApplicationLike_aikoutu.class.getSimpleName();

    public Application mApplication;

    public ApplicationLike_aikoutu() {
    }

    public Application getApplication() {
        return mApplication;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(BaseApplication app) {
        this.mApplication = app;
    }
}
