package bean;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

/** One loaded native ad with its rendered size and whether it has been shown. */
public class NativeExpressGGBean {
    public final boolean express;
    public final GMNativeAd ad;
    public final float width;
    public final float height;
    private boolean shown;

    public NativeExpressGGBean(boolean express, GMNativeAd ad, float width, float height) {
        this.express = express;
        this.ad = ad;
        this.width = width;
        this.height = height;
    }

    public GMNativeAd getAd() {
        return ad;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
