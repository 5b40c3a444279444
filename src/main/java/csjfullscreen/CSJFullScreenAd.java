package csjfullscreen;

import android.app.Activity;

import adapi.FullScreenAd;
import csjinterstitial.CSJInterstitialAd;

/** CSJ (GroMore) full-screen video: the same GroMore ad kind as the interstitial, on its own unit. */
public class CSJFullScreenAd extends CSJInterstitialAd implements FullScreenAd {
    public CSJFullScreenAd(Activity activity) {
        super(activity, "YOUR_CSJ_FULLSCREEN_UNIT_ID");
    }

    @Override
    public void show(FullScreenAd.Listener listener) {
        load(listener::onADClose);
    }
}
