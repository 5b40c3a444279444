package com.qq.e.ads.interstitial2;

/** Stand-in for the GDT ad SDK's interstitial callbacks. */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADClosed();
}
