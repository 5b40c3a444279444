package com.bytedance.msdk.api.v2.ad.interstitialFull;

/** Stand-in for the GroMore SDK's interstitial/full-screen ad callbacks. */
public interface GMInterstitialFullAdListener {
    void onInterstitialFullLoad();

    void onInterstitialFullClosed();
}
