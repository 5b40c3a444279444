package com.bytedance.msdk.api.v2.ad.nativeAd;

/** Stand-in for the GroMore SDK's express render callback. */
public interface GMNativeExpressAdListener {
    void onRenderSuccess(float width, float height);
}
