package com.qq.e.comm.compliance;

import android.app.Activity;

/** Stand-in for the GDT ad SDK's hook that lets the app confirm an app download from an ad. */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, String infoUrl, Runnable confirm);
}
