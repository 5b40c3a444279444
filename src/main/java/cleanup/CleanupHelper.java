package cleanup;

import com.tordatec.baselibrary.livedatabus.LiveDataBus;

import nativead.NativeAdManager;

/** Drops the temporary native ads and tells the screens to load new ones. */
public class CleanupHelper {
    public static NativeAdManager getDefault() {
        return NativeAdManager.getInstance();
    }

    public static void clear(NativeAdManager manager) {
        manager.clear();
        LiveDataBus.get().with("key_com.tordatec.gg.GlobalAd", String.class).postValue("destroyTempGGBeans");
    }
}
