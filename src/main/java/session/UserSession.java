package session;

import android.app.Activity;

import com.tordatec.baselibrary.applications.BaseApplication;
import com.tordatec.kaewt.HomeActivity;

/** Where the user goes when leaving a screen: Home, unless Home is still open. */
public class UserSession {
    public static String lastExit;

    public static void recordExit(Activity activity) {
        lastExit = activity.getClass().getName();
    }

    /** Home's route while no live Home is open, else null. */
    public static String getPendingRoute() {
        for (Activity activity : BaseApplication.getActivities()) {
            if (activity instanceof HomeActivity && !activity.isFinishing()) {
                return null;
            }
        }
        return "/comcayerkaewt/HomeActivity";
    }
}
