package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GroMore SDK's native ad loader: each load serves count placeholder ads. */
public class GMUnifiedNativeAd {
    private final Context context;
    public final String unitId;
    private final List<GMNativeAd> loaded = new ArrayList<>();
    public boolean destroyed;

    public GMUnifiedNativeAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    /**
     * Always delivers exactly count ads on the next main-thread turn; the GroMore SDK may return
     * fewer ads or report a failure.
     */
    public void loadAd(int width, int count, GMNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new GMNativeAd(context, width));
            }
            loaded.addAll(ads);
            callback.onAdLoaded(ads);
        });
    }

    public void destroy() {
        destroyed = true;
        for (GMNativeAd ad : loaded) {
            ad.destroy();
        }
        loaded.clear();
    }
}
