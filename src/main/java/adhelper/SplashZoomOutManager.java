/*
 * Holds the splash ad, its view and its decor view in one shared singleton for a later screen.
 * startZoomOut moves a splash view into a corner window that shrinks from triple size to a third
 * of the root over ANIMATION_TIME milliseconds.
 */
package adhelper;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;

import viewutil.ViewUtils;

/** Shrinks the splash ad into a small window in the corner, and keeps it for the next screen. */
public class SplashZoomOutManager {
    public static final int ANIMATION_TIME = 300;
    private static final SplashZoomOutManager INSTANCE = new SplashZoomOutManager();
    public SplashAD splashAD;
    public View splashView;
    public View decorView;

    public interface AnimationCallback {
        void animationStart(int animationTime);

        void animationEnd();
    }

    public static SplashZoomOutManager getInstance() {
        return INSTANCE;
    }

    public void setSplashInfo(SplashAD splashAD, View splashView, View decorView) {
        this.splashAD = splashAD;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    /** Moves the ad view into a third-size window at the bottom end of rootView; returns that window. */
    public ViewGroup startZoomOut(View splash, ViewGroup decorView, ViewGroup rootView, AnimationCallback callback) {
        if (splash == null || rootView == null) {
            return null;
        }
        ViewUtils.removeFromParent(splash);
        FrameLayout window = new FrameLayout(rootView.getContext());
        window.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The window is a third of rootView's width and height, at least 1 pixel each; a 1080x1920
        // root gives a 360x640 window at the bottom end.
        rootView.addView(window, new FrameLayout.LayoutParams(Math.max(1, rootView.getWidth() / 3),
                Math.max(1, rootView.getHeight() / 3), Gravity.BOTTOM | Gravity.END));
        callback.animationStart(ANIMATION_TIME);
        // Starting at scale 3 makes the third-size window about as large as the root before it
        // shrinks; animationStart runs before the animation and animationEnd after its 300 ms.
        window.setScaleX(3f);
        window.setScaleY(3f);
        window.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_TIME).withEndAction(callback::animationEnd).start();
        return window;
    }
}
