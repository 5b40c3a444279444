package gdtutil;

import com.qq.e.ads.splash.SplashAD;

/** Client-side bidding: with bidding on, the loaded ad wins at its own price. */
public class GDTBidding {
    public static void apply(SplashAD ad) {
        if (GDTUtils.isBiddingEnabled()) {
            ad.sendWinNotification(ad.getECPM());
        }
    }
}
