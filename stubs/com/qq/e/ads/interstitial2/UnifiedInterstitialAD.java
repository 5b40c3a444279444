package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.ads.demo.Creative;

/**
 * Stand-in for the GDT ad SDK's interstitial and full-screen video ad: a load serves the
 * placeholder creative, shown full screen until the user closes it.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    public final String posId;
    private Dialog dialog;
    public boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Never fails here; the GDT SDK fetches from its server and can report that no ad is
     * available.
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.onADReceive();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        dialog = Creative.showFullScreen(activity, listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void destroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
