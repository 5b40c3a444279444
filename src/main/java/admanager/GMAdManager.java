package admanager;

import bean.NativeExpressGGBean;
import nativead.NativeAdManager;

/** The kept native ads seen as a cache: an ad not yet shown can be shown once elsewhere. */
public class GMAdManager {
    private static final GMAdManager INSTANCE = new GMAdManager();

    public static GMAdManager getInstance() {
        return INSTANCE;
    }

    /** The first kept ad that has not been shown, or null. */
    public NativeExpressGGBean getCachedAd() {
        for (NativeExpressGGBean bean : NativeAdManager.getInstance().getBannerList()) {
            if (!bean.isShown()) {
                return bean;
            }
        }
        return null;
    }

    /** Makes every kept ad available again. */
    public void clear() {
        for (NativeExpressGGBean bean : NativeAdManager.getInstance().getBannerList()) {
            bean.setShown(false);
        }
    }

    /** Destroys every kept ad. */
    public void destroy() {
        NativeAdManager.getInstance().clear();
    }
}
