package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.ads.demo.Creative;

/**
 * Stand-in for the GroMore SDK's interstitial/full-screen ad: a load serves the placeholder
 * creative, shown full screen until the user closes it.
 */
public class GMInterstitialFullAd {
    private final Activity activity;
    public final String unitId;
    private GMInterstitialFullAdListener listener;
    private Dialog dialog;
    public boolean destroyed;

    public GMInterstitialFullAd(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    /**
     * Loading always succeeds here, on the next main-thread turn; the GroMore SDK fetches over the
     * network and can report a load failure instead.
     */
    public void loadAd(GMInterstitialFullAdListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.onInterstitialFullLoad();
            }
        });
    }

    public void showAd(Activity activity) {
        dialog = Creative.showFullScreen(activity, listener::onInterstitialFullClosed);
    }

    public void destroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
