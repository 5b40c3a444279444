package gdtutil;

import android.widget.Toast;

import com.qq.e.comm.constants.LoadAdParams;
import com.tordatec.baselibrary.applications.BaseApplication;

import java.util.Collections;

/** GDT ad settings and helpers. */
public class GDTUtils {
    /** Whether ads are priced by client-side bidding; off. */
    public static boolean biddingEnabled = false;

    /** Load parameters that tell the network which scene asks. */
    public static LoadAdParams getLoadAdParams(String scene) {
        LoadAdParams params = new LoadAdParams();
        params.setDevExtra(Collections.singletonMap("scene", scene));
        return params;
    }

    public static boolean isBiddingEnabled() {
        return biddingEnabled;
    }

    /** Tells the user whether the loaded ad can still be shown. */
    public static void showAdValidity(boolean loaded, boolean valid, boolean videoCached) {
        String message;
        if (!loaded) {
            message = "请加载广告后再进行校验";
        } else if (valid) {
            message = videoCached ? "广告有效，视频已缓存" : "广告有效";
        } else {
            message = "广告已过期或不可用";
        }
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
