package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.ads.demo.Creative;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.ADRewardListener;

/**
 * Stand-in for the GDT ad SDK's splash ad, with no server: every fetch loads the placeholder
 * creative, valid for 30 minutes; shown, it counts down 5 s (onADTick each second) and then
 * dismisses, or zooms out when the listener supports it.
 */
public class SplashAD {
    public static final long VALID_MS = 30 * 60 * 1000L;
    public static final long SHOW_MS = 5000L;
    public static final int ECPM = 100;
    private final Activity activity;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public final String posId;
    public final int fetchDelay;
    public final String token;
    public int developerLogo;
    public int bidECPM;
    public int winPrice;
    public ServerSideVerificationOptions verificationOptions;
    public LoadAdParams loadAdParams;
    public ADRewardListener rewardListener;
    public DownloadConfirmListener downloadConfirmListener;
    private long expireTimestamp;
    private boolean loaded;
    private boolean shown;
    private View creative;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, posId, listener, fetchDelay, null);
    }

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
        this.token = token;
    }

    public void setDeveloperLogo(int developerLogo) {
        this.developerLogo = developerLogo;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.loadAdParams = params;
    }

    public void setRewardListener(ADRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        this.downloadConfirmListener = listener;
    }

    public void setBidECPM(int bidECPM) {
        this.bidECPM = bidECPM;
    }

    /**
     * Always the fixed 100 here; the GDT SDK returns the price of the ad it loaded.
     */
    public int getECPM() {
        return ECPM;
    }

    /**
     * Only records the price; the GDT SDK reports the win to its server.
     */
    public void sendWinNotification(int price) {
        this.winPrice = price;
    }

    public void fetchAdOnly() {
        fetch(null);
    }

    public void fetchFullScreenAdOnly() {
        fetch(null);
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetch(container);
    }

    public void fetchFullScreenAndShowIn(ViewGroup container) {
        fetch(container);
    }

    /**
     * Ignores fetchDelay and never calls onNoAD: the ad loads on the next main-thread turn,
     * whereas the GDT SDK waits up to fetchDelay for its server and can report no ad.
     */
    private void fetch(ViewGroup container) {
        loaded = false;
        shown = false;
        handler.post(() -> {
            loaded = true;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onADLoaded(expireTimestamp);
            if (container != null) {
                showAd(container);
            }
        });
    }

    public boolean isValid() {
        return loaded && !shown && SystemClock.elapsedRealtime() < expireTimestamp;
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }

    public void showAd(ViewGroup container) {
        if (!isValid()) {
            return;
        }
        shown = true;
        creative = Creative.view(activity);
        creative.setOnClickListener(v -> listener.onADClicked());
        container.removeAllViews();
        container.addView(creative, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onADPresent();
        listener.onADExposure();
        tick(SHOW_MS);
    }

    private void tick(long left) {
        if (left > 0) {
            listener.onADTick(left);
            handler.postDelayed(() -> tick(left - 1000), 1000);
        } else if (listener instanceof SplashADZoomOutListener && ((SplashADZoomOutListener) listener).isSupportZoomOut()) {
            ((SplashADZoomOutListener) listener).onZoomOut();
        } else {
            listener.onADDismissed();
        }
    }

    /** A picture of the creative for the zoomed-out window, or null before it is shown. */
    public Bitmap getZoomOutBitmap() {
        if (creative == null) {
            return null;
        }
        // A blank bitmap in the creative's colour, not a picture of the ad as the GDT SDK gives.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, creative.getWidth()), Math.max(1, creative.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Creative.COLOR);
        return bitmap;
    }

    /** The app has finished the zoom animation: the small ad plays out and finishes. */
    public void zoomOutAnimationFinish() {
        handler.post(((SplashADZoomOutListener) listener)::onZoomOutPlayFinish);
    }
}
