/*
 * Splash screen that fetches one splash ad through SplashAD and then routes to the home screen.
 * onCreate reads launch options from the Intent and starts the fetch. The activity is itself the
 * SDK listener, so load, failure, dismiss and zoom-out callbacks drive what follows. In load-only
 * mode a panel lets the user refresh, check validity, display or close, and onNoAD reports errors
 * there instead of navigating. The resumed flag, shared by onPause, onResume and tryFinish, makes
 * the screen leave only while in the foreground; refreshSystemUi recomputes the bar flags on every
 * visibility change.
 */
package com.tordatec.gg;

import adhelper.DownloadConfirmHelper;
import adhelper.SplashZoomOutManager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import utils.RouterUtils;

import java.util.Map;

import gdtutil.GDTUtils;

@Route(path = "/comcayergg/SplashActivity")
public class SplashActivity extends Activity implements SplashADZoomOutListener, ADRewardListener, View.OnClickListener {

    public ViewGroup adContainer;
    public SplashAD splashAd;
    /**
     * True while in the foreground. tryFinish also sets it when a dismissal arrives during a
     * pause, so the next onResume completes the exit.
     */
    public boolean resumed = false;
    /**
     * When false, tryFinish finishes the activity without routing to the home screen.
     */
    public boolean needStartDemoList = true;
    public boolean loadAdOnly = false;
    public LinearLayout loadAdOnlyLayout;
    public TextView statusText;
    public Button refreshButton;
    public Button closeButton;
    public Button displayButton;
    public boolean adLoaded;
    /**
     * Set once Display is pressed; from then on a failed load navigates away instead of only
     * updating the status text.
     */
    public boolean displayClicked = false;
    public boolean fullScreen = false;
    /**
     * Wall-clock start of the latest fetch, used by onNoAD to keep the splash up for at least two
     * seconds.
     */
    public long fetchStartTime = 0L;
    /**
     * Bound to the main looper so the toast and delayed navigation run on the UI thread; emptied
     * in onDestroy.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ViewGroup zoomOutContainer;
    /**
     * Set in onZoomOut; tryFinish hands the ad over to another screen only when this and
     * zoomOutInAnother are both true.
     */
    public boolean zoomedOut = false;
    public boolean supportZoomOut = true;
    public boolean zoomOutInAnother = false;
    public boolean notchAdaptation = true;
    public ImageView splashHolder;
    /**
     * Boxed so an absent extra stays null; createSplashAd then passes 0.
     */
    public Integer fetchDelay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preference is read, and fullscreen flags applied, before the layout is set.
        loadNotchSetting();
        if (notchAdaptation) {
            applyFullScreenFlags();
        }
        setContentView(R.layout.activity_splash);
        adContainer = findViewById(R.id.splash_container);

        Intent intent = getIntent();
        splashHolder = findViewById(R.id.splash_holder);

        boolean needLogo = false;
        try {
            // Defaults: logo and home navigation on, every other option off.
            needLogo = intent.getBooleanExtra("need_logo", true);
            needStartDemoList = intent.getBooleanExtra("need_start_demo_list", true);
            loadAdOnly = intent.getBooleanExtra("load_ad_only", false);
            supportZoomOut = intent.getBooleanExtra("support_zoom_out", false);
            zoomOutInAnother = intent.getBooleanExtra("zoom_out_in_another", false);
            fullScreen = intent.getBooleanExtra("is_full_screen", false);
            // fetch_delay must be an Integer. Any other Serializable throws ClassCastException,
            // which is caught, leaving fetchDelay null while earlier extras keep their values.
            fetchDelay = (Integer) intent.getSerializableExtra("fetch_delay");
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadAdOnlyLayout = findViewById(R.id.splash_load_ad_only);
        closeButton = findViewById(R.id.splash_load_ad_close);
        closeButton.setOnClickListener(this);

        displayButton = findViewById(R.id.splash_load_ad_display);
        displayButton.setOnClickListener(this);

        refreshButton = findViewById(R.id.splash_load_ad_refresh);
        refreshButton.setOnClickListener(this);

        statusText = findViewById(R.id.splash_load_ad_status);
        findViewById(R.id.is_ad_valid_button).setOnClickListener(this);
        // In load-only mode the panel is shown, and Display stays disabled until onADLoaded
        // enables it.
        if (loadAdOnly) {
            loadAdOnlyLayout.setVisibility(View.VISIBLE);
            statusText.setText(R.string.splash_loading);
            displayButton.setEnabled(false);
        }

        if (!needLogo) {
            findViewById(R.id.app_logo).setVisibility(View.GONE);
        }

        fetchSplashAd(this, adContainer, getPosId(), this);
    }

    public final void fetchSplashAd(Activity activity, ViewGroup adContainer, String posId, SplashADListener adListener) {
        // Taken before the SDK call, so onNoAD's two-second minimum counts from the request.
        fetchStartTime = System.currentTimeMillis();
        splashAd = createSplashAd(activity, posId, adListener, fetchDelay, getToken());
        // Bars are refreshed here because loadAdOnly decides whether they show during this fetch.
        refreshSystemUi();
        // Four paths: load-only or fetch-and-show, each in full-screen or normal form.
        if (loadAdOnly) {
            if (fullScreen) {
                splashAd.fetchFullScreenAdOnly();
            } else {
                splashAd.fetchAdOnly();
            }
        } else {
            if (fullScreen) {
                splashAd.fetchFullScreenAndShowIn(adContainer);
            } else {
                splashAd.fetchAndShowIn(adContainer);
            }
        }
    }

    public SplashAD createSplashAd(Activity activity, String posId, SplashADListener adListener, Integer fetchDelay, String token) {
        SplashAD splashAD;
        // A non-empty token selects the token constructor, while null or empty uses the plain one;
        // a missing fetch delay becomes 0 in both.
        if (!TextUtils.isEmpty(token)) {
            splashAD = new SplashAD(activity, posId, adListener, fetchDelay == null ? 0 : fetchDelay,
                    token);
        } else {
            splashAD = new SplashAD(activity, posId, adListener, fetchDelay == null ? 0 : fetchDelay);
        }
        if (fullScreen) {
            // Only full-screen ads get the developer logo, and the extra defaults to 0 when
            // absent.
            splashAD.setDeveloperLogo(getIntent().getIntExtra("developer_logo", 0));
        }
        splashAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setCustomData("APP's custom data")
                .setUserId("APP's user id for server verify")
                .build());
        splashAD.setLoadAdParams(GDTUtils.getLoadAdParams("splash"));
        // Rewards are reported to this activity's onReward.
        splashAD.setRewardListener(this);

        return splashAD;
    }

    public final void loadNotchSetting() {
        // Stored as a string: only a value equal to "true", ignoring case, enables adaptation, and
        // a missing key counts as true.
        notchAdaptation = Boolean.parseBoolean(getSharedPreferences("com.qq.e.union.demo.debug",
                MODE_PRIVATE).getString("splashAdNotchAdaptation",
                "true"));
    }


    public final String getToken() {
        // Null when the extra is absent, which createSplashAd treats as no token.
        return getIntent().getStringExtra("token");
    }

    /**
     * 跳转首页并关闭开屏页
     */
    public final void goToHomeActivity() {
        // finish is passed as the navigation callback rather than called directly, so when it runs
        // depends on RouterUtils.
        RouterUtils.navigate("/comcayerkaewt/HomeActivity", (Postcard postcard) -> {
            finish();
        });
    }

    public final boolean allPermissionsGranted(int[] grantResults) {
        // An empty result array counts as all granted.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isSupportZoomOut() {
        return supportZoomOut;
    }

    @Override
    public void onADPresent() {
    }


    public final void applyFullScreenFlags() {
        int flags;
        // KitKat and later use sticky immersive mode; older versions fall back to low-profile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(flags);
        // Each system change of bar visibility recomputes the flags from the current mode, so bars
        // the user reveals are hidden again unless load-only mode or notch-off applies.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> refreshSystemUi());
        // On Android P and later, content may extend into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }


    @Override
    public void onADLoaded(long expireTimestamp) {
        // Read by the validity check; Close and Refresh clear it.
        adLoaded = true;
        if (DownloadConfirmHelper.customConfirmEnabled) {
            splashAd.setDownloadConfirmListener(DownloadConfirmHelper.confirmListener);
        }
        if (loadAdOnly) {
            displayButton.setEnabled(true);
            // Remaining life from the SDK's elapsed-realtime timestamp: 125000 ms left gives 125
            // s, shown as 2 minutes 5 seconds.
            long expireInSeconds = (expireTimestamp - SystemClock.elapsedRealtime()) / 1000;
            long minutes = expireInSeconds / 60;
            long seconds = expireInSeconds - minutes * 60;
            statusText.setText("加载成功,广告将在:" + minutes + "分" + seconds + "秒后过期，请在此之前展示(showAd)");

        }
        // Bidding settings are applied after every successful load, including refreshed ones.
        configureAd(splashAd);
    }

    public final void configureAd(SplashAD splashAD) {
        gdtutil.GDTBidding.apply(splashAD);
        if (GDTUtils.isBiddingEnabled()) {
            // A fixed bid of 300 is set only when bidding is enabled.
            splashAD.setBidECPM(300);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        final String message = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
                adError.getErrorMsg());
        // Posting to the main handler shows the toast on the UI thread whichever thread reports
        // the failure.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
        // In load-only mode before Display, the error stays on the status line so the user can
        // refresh.
        if (loadAdOnly && !displayClicked) {
            statusText.setText(message);
            return;
        }
        // Example: a failure 800 ms after the fetch waits another 1200 ms; one after 2500 ms
        // navigates at once.
        long duration = System.currentTimeMillis() - fetchStartTime;
        // 从开始拉取算起至少等待2秒再跳转
        long leftTime = duration > 2000 ? 0 : 2000 - duration;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.goToHomeActivity();
            }
        }, leftTime);
    }


    @Override
    public void onADExposure() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADDismissed() {
        // A zoom-out view added to the content view is removed before leaving.
        if (zoomOutContainer != null) {
            viewutil.ViewUtils.removeFromParent(zoomOutContainer);
        }
        tryFinish();
    }

    public final void tryFinish() {
        // In the foreground, leave now. Otherwise only set resumed; the next onResume sees it true
        // and calls back here to leave.
        if (resumed) {
            if (needStartDemoList) {
                // Navigation errors are swallowed so finish still runs.
                try {
                    goToHomeActivity();
                } catch (Exception e) {
                    //不抛出异常，进入App
                }
            }
            // For zoom-out into another screen, the zoom bitmap fills the holder. The ad view and
            // window go to SplashZoomOutManager, and RESULT_OK is returned to the caller.
            if (zoomedOut && zoomOutInAnother) {

                Bitmap bmp = splashAd.getZoomOutBitmap();
                if (bmp != null) {
                    splashHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    splashHolder.setImageBitmap(bmp);
                }

                SplashZoomOutManager.getInstance().setSplashInfo(splashAd, adContainer.getChildAt(0), getWindow().getDecorView());
                setResult(RESULT_OK);
            }
            finish();
        } else {
            resumed = true;
        }

    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag defers any dismissal that arrives while paused.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            fetchSplashAd(this, adContainer, getPosId(), this);
        } else {
            fetchSplashAd(this, adContainer, getPosId(), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notch preference is read again on every resume.
        loadNotchSetting();
        // True here when tryFinish was deferred during a pause; the first resume after creation
        // skips this because the field starts false.
        if (resumed) {
            tryFinish();
        }
        resumed = true;
    }


    @Override
    public void onZoomOut() {
        zoomedOut = true;
        // With zoomOutInAnother the handover happens in tryFinish. Otherwise the ad view shrinks
        // inside this activity's content view and the main splash layout is hidden.
        if (zoomOutInAnother) {
            tryFinish();
        } else {
            SplashZoomOutManager animationHelper = SplashZoomOutManager.getInstance();
            ViewGroup decorViewGroup = findViewById(android.R.id.content);
            zoomOutContainer = animationHelper.startZoomOut(
                    adContainer.getChildAt(0), decorViewGroup, decorViewGroup, new SplashZoomOutManager.AnimationCallback() {
                        @Override
                        public void animationStart(int animationTime) {

                        }

                        @Override
                        public void animationEnd() {
                            // Tells the SDK the zoom animation has ended.
                            splashAd.zoomOutAnimationFinish();
                        }
                    });
            findViewById(R.id.splash_main).setVisibility(View.GONE);
        }
    }

    @Override
    public void onZoomOutPlayFinish() {
        // Once the zoomed ad finishes playing, route home.
        goToHomeActivity();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.splash_load_ad_close) {
            // Close and Refresh both clear adLoaded, so the validity check reports no loaded ad
            // until the next onADLoaded.
            adLoaded = false;
            goToHomeActivity();
        } else if (v.getId() == R.id.is_ad_valid_button) {
            GDTUtils.showAdValidity(adLoaded, splashAd != null && splashAd.isValid(), false);
        } else if (v.getId() == R.id.splash_load_ad_refresh) {
            // Refresh reuses the same SplashAD and only fetches again, keeping load-only mode and
            // disabling Display until the load succeeds.
            adLoaded = false;
            displayClicked = false;
            if (fullScreen) {
                splashAd.fetchFullScreenAdOnly();
            } else {
                splashAd.fetchAdOnly();
            }
            statusText.setText(R.string.splash_loading);
            displayButton.setEnabled(false);
        } else if (v.getId() == R.id.splash_load_ad_display) {
            // Leaving load-only mode lets refreshSystemUi hide the bars again, and displayClicked
            // makes a later onNoAD navigate home.
            loadAdOnly = false;
            refreshSystemUi();
            loadAdOnlyLayout.setVisibility(View.GONE);
            displayClicked = true;
            if (fullScreen) {
                splashAd.showFullScreenAd(adContainer);
            } else {
                splashAd.showAd(adContainer);
            }
        }
    }

    @Override
    public void onReward(Map<String, Object> info) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending toasts and the delayed home navigation so they cannot run after destroy.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键和Home键
        boolean intercept = false;
        // Back and Home are consumed while the splash shows, except Back while the load-only panel
        // is visible.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            intercept = true;
        }

        //loadAdOnly布局显示时不拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && loadAdOnlyLayout.getVisibility() == View.VISIBLE) {
            intercept = false;
        }

        if (intercept) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bars show in load-only mode or when notch adaptation is off; otherwise the fullscreen flags
     * are applied again.
     */
    public final void refreshSystemUi() {
        // showSystemUi sets only LAYOUT_STABLE, replacing the fullscreen flags, so the bars show.
        if (loadAdOnly || !notchAdaptation) {
            showSystemUi();
        } else {
            applyFullScreenFlags();
        }
    }

    public final void showSystemUi() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(flags);
        // The same listener is installed, so later visibility changes still pass through
        // refreshSystemUi.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> refreshSystemUi());
    }

    public final String getPosId() {
        return "YOUR_GDT_SPLASH_POS_ID";
    }
}
