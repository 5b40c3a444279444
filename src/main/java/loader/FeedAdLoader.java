/*
 * Singleton that loads GroMore feed ads and reports the loaded list. It then renders each ad and
 * reports it with its rendered size. Every loader it creates stays in a list until destroy.
 */
package loader;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.tordatec.baselibrary.applications.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import listener.AdLoadListener;

/** Loads GroMore feed ads and renders each one. */
public class FeedAdLoader {
    private static final FeedAdLoader INSTANCE = new FeedAdLoader();
    private final List<GMUnifiedNativeAd> loaders = new ArrayList<>();

    public static FeedAdLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void loadFeedAds(String unitId, int width, int count, AdLoadListener<GMNativeAd> listener) {
        GMUnifiedNativeAd loader = new GMUnifiedNativeAd(BaseApplication.getContext(), unitId);
        // Kept so destroy can reach it; synchronized guards this shared list across calls.
        loaders.add(loader);
        loader.loadAd(width, count, ads -> {
            listener.onADLoaded(ads);
            for (GMNativeAd ad : ads) {
                // The listener is set before render, so the size callback is in place when
                // rendering completes.
                ad.setNativeAdListener((w, h) -> listener.onAdReady(ad, w, h));
                ad.render();
            }
        });
    }

    /** Destroys every loader and the ads it loaded. */
    public synchronized void destroy() {
        for (GMUnifiedNativeAd loader : loaders) {
            loader.destroy();
        }
        loaders.clear();
    }
}
