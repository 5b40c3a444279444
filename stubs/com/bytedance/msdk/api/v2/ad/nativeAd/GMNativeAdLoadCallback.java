package com.bytedance.msdk.api.v2.ad.nativeAd;

import java.util.List;

/** Stand-in for the GroMore SDK's native ad load callback. */
public interface GMNativeAdLoadCallback {
    void onAdLoaded(List<GMNativeAd> ads);
}
