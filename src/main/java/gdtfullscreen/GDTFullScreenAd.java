package gdtfullscreen;

import android.app.Activity;

import adapi.FullScreenAd;
import gdtinterstitial.GDTInterstitialAd;

/** GDT full-screen video: the unified interstitial ad in its full-screen form. */
public class GDTFullScreenAd extends GDTInterstitialAd implements FullScreenAd {
    public GDTFullScreenAd(Activity activity) {
        super(activity);
    }

    @Override
    public void show(FullScreenAd.Listener listener) {
        load("YOUR_GDT_FULLSCREEN_POS_ID", true, listener::onADClose);
    }
}
