/*
 * Plays a GroMore interstitial-full ad. show starts a load, the ad shows itself on the stored
 * activity once loaded, and the listener hears when it closes. The protected constructor lets a
 * subclass supply a different unit id.
 */
package csjinterstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;

import adapi.InterstitialAd;

/** CSJ (GroMore) interstitial: shown as soon as it is loaded. */
public class CSJInterstitialAd implements InterstitialAd {
    private final Activity activity;
    public final GMInterstitialFullAd ad;

    public CSJInterstitialAd(Activity activity) {
        this(activity, "YOUR_CSJ_INTERSTITIAL_UNIT_ID");
    }

    protected CSJInterstitialAd(Activity activity, String unitId) {
        this.activity = activity;
        this.ad = new GMInterstitialFullAd(activity, unitId);
    }

    /**
     * Each call loads again on the same ad object. Nothing is shown before onInterstitialFullLoad
     * fires.
     */
    protected void load(Runnable onClose) {
        ad.loadAd(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullLoad() {
                ad.showAd(activity);
            }

            @Override
            public void onInterstitialFullClosed() {
                onClose.run();
            }
        });
    }

    @Override
    public void show(Listener listener) {
        load(listener::onADClose);
    }

    @Override
    public void destroy() {
        // Releases the single ad object created in the constructor.
        ad.destroy();
    }
}
