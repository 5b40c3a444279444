/*
 * Singleton registry of GroMore native ads and the beans that wrap them. createBean adds to both
 * lists together, the getters hand out copies, and clear destroys the ads and empties both lists.
 * Every method is synchronized on the instance.
 */
package nativead;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

import java.util.ArrayList;
import java.util.List;

import bean.NativeExpressGGBean;

/** Keeps every loaded native ad: the raw ads, and their beans for the banner. */
public class NativeAdManager {
    private static final NativeAdManager INSTANCE = new NativeAdManager();
    private final List<GMNativeAd> adList = new ArrayList<>();
    private final List<NativeExpressGGBean> bannerList = new ArrayList<>();

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized NativeExpressGGBean createBean(boolean express, GMNativeAd ad, float width, float height) {
        NativeExpressGGBean bean = new NativeExpressGGBean(express, ad, width, height);
        adList.add(ad);
        bannerList.add(bean);
        return bean;
    }

    public synchronized List<GMNativeAd> getAdList() {
        // A copy, so callers can iterate it while other threads add or clear.
        return new ArrayList<>(adList);
    }

    public synchronized List<NativeExpressGGBean> getBannerList() {
        return new ArrayList<>(bannerList);
    }

    /** Destroys and forgets every kept ad. */
    public synchronized void clear() {
        // Only the raw ads are destroyed; the beans that refer to them are just dropped. An ad
        // passed to createBean twice is held twice and destroyed twice.
        for (GMNativeAd ad : adList) {
            ad.destroy();
        }
        adList.clear();
        bannerList.clear();
    }
}
