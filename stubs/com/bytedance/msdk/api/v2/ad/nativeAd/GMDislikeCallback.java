package com.bytedance.msdk.api.v2.ad.nativeAd;

/** Stand-in for the GroMore SDK's "not interested" callback of an ad. */
public interface GMDislikeCallback {
    void onSelected();
}
