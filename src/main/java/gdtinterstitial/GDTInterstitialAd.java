/*
 * Loads a GDT unified interstitial and shows it the moment it arrives, as a popup or full screen
 * depending on the flag passed to load. The close callback runs when the user closes it.
 * Subclasses reuse load with their own placement id.
 */
package gdtinterstitial;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

import adapi.InterstitialAd;

/** GDT interstitial: shown as soon as it is received. */
public class GDTInterstitialAd implements InterstitialAd {
    protected final Activity activity;
    public UnifiedInterstitialAD ad;

    public GDTInterstitialAd(Activity activity) {
        this.activity = activity;
    }

    protected void load(String posId, boolean fullScreen, Runnable onClose) {
        // Each load creates a new ad and replaces the field. The listener reads the field when the
        // ad arrives, so it shows whichever ad the field holds at that moment.
        ad = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (fullScreen) {
                    ad.showFullScreenAD(activity);
                } else {
                    ad.show();
                }
            }

            @Override
            public void onADClosed() {
                onClose.run();
            }
        });
        // The load call matches the show call chosen in onADReceive: full-screen load goes with
        // showFullScreenAD, plain load with show.
        if (fullScreen) {
            ad.loadFullScreenAD();
        } else {
            ad.loadAD();
        }
    }

    @Override
    public void show(Listener listener) {
        load("YOUR_GDT_INTERSTITIAL_POS_ID", false, listener::onADClose);
    }

    @Override
    public void destroy() {
        // ad stays null until the first load, so destroy before any show does nothing.
        if (ad != null) {
            ad.destroy();
        }
    }
}
