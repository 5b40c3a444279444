package adutil;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

import bean.NativeExpressGGBean;
import viewutil.ViewUtils;

public class GMNativeAdHelper {
    /** A "not interested" on the ad takes its view off the screen. */
    public static void bind(Activity activity, GMNativeAd ad) {
        ad.setDislikeCallback(activity, () -> ViewUtils.removeFromParent(ad.getExpressView()));
    }

    /** {width, height}: the container's width, or the ad's own, at the ad's aspect ratio. */
    public static int[] getAdSize(ViewGroup container, NativeExpressGGBean ad) {
        int width = container.getWidth() > 0 ? container.getWidth() : (int) ad.width;
        int height = ad.width > 0 ? (int) (width * ad.height / ad.width) : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new int[]{width, height};
    }
}
