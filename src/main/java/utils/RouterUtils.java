/*
 * Opens ARouter paths from whichever activity BaseApplication reports as current. It can forward
 * the arrival event to an ArrivalCallback.
 */
package utils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tordatec.baselibrary.applications.BaseApplication;

/** Opens routes from the current activity. */
public class RouterUtils {
    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation(BaseApplication.currentActivity());
    }

    public static void navigate(String path, ArrivalCallback callback) {
        navigateWithCallback(path, callback);
    }

    public static void navigateWithCallback(String path, ArrivalCallback callback) {
        // Only arrival is forwarded to the callback, which must be non-null because it is called
        // once the route arrives.
        ARouter.getInstance().build(path).navigation(BaseApplication.currentActivity(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                callback.onArrival(postcard);
            }
        });
    }
}
