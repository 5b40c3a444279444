/*
 * Central entry point for showing banner, native, interstitial and full-screen ads, shared through
 * a lazily created holder instance. Each public show or load method except showGMNativeAd returns
 * early while adconfig.AdSwitch is closed. adStyle picks which concrete ad class is built: 1 or 2,
 * and other values build none. Loaded ad objects sit in fields and are reused until their release
 * method destroys and nulls them, so the next show builds a fresh one. showGMNativeAd,
 * showInterstitialAd and showFullScreenAd register this object on a non-null Lifecycle, and its
 * ON_DESTROY handler releases the ads.
 */
package com.tordatec.gg;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.tordatec.gg.csj.nativeExpressGGList.GetNativeCSJ;
import com.qq.e.ads.nativ.NativeExpressADView;

import floatview.FloatWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import admanager.GMAdManager;

import adapi.NativeExpressAd;
import adapi.FullScreenAd;

public class AdGGExt implements LifecycleObserver {
    /**
     * Holder-class idiom: the JVM initializes InstanceHolder, and so creates the instance, on the
     * first getInstance call, and class initialization is thread-safe.
     */
    public static class InstanceHolder {
        public static final AdGGExt instance = new AdGGExt();

        public static AdGGExt getInstance() {
            return AdGGExt.InstanceHolder.instance;
        }
    }

    public static final AdGGExt getInstance() {
        return AdGGExt.InstanceHolder.getInstance();
    }

    public AdGGExt() {
    }

    /**
     * Reused by showBannerAd as long as its parent view is the current activity's content view.
     */
    public FloatWindow bannerAd;
    public NativeExpressAd nativeExpressAd;
    public adapi.InterstitialAd interstitialAd;
    public FullScreenAd fullScreenAd;
    // 1：广点通，2：穿山甲
    public int adStyle = 2;

    public void showBannerAd(Activity activity, Lifecycle lifecycle, float widthPercent, boolean needCloseButton, String title,
                             String description, View.OnClickListener adClickListener, View.OnClickListener getAdInfoClickListener) {
        if (!adconfig.AdSwitch.isOpen()) {
            return;
        }
        // The float window is reused across calls on the same screen. Its old content is detached
        // and marked not showing before show() runs again. Another screen gets its own window.
        if (bannerAd == null || bannerAd.getController().getParentView() != activity.findViewById(android.R.id.content)) {
            bannerAd = new FloatWindow(activity);
        } else {
            floatview.FloatWindowController controller = bannerAd.getController();
            controller.getParentView().removeView(controller.getContentView());
            controller.setShowing(false);
        }
        // Every setting is reapplied on each call, since a reused window would otherwise keep the
        // previous call's values.
        bannerAd.setNeedCloseButton(needCloseButton);
        bannerAd.setTitle(title);
        bannerAd.setDescription(description);
        bannerAd.setOnAdClickListener(adClickListener);
        bannerAd.setOnInfoClickListener(getAdInfoClickListener);
        bannerAd.setWidthPercent(widthPercent);
        bannerAd.setMode(1);
        // show returns the container the chosen loader fills. adStyle 1 runs the native express
        // loader, 2 the banner loader, and any other value leaves the window empty.
        ViewGroup contentView = bannerAd.show(-15);
        if (adStyle == 1) {
            loadNativeExpressAd(activity, contentView, widthPercent);
        } else if (adStyle == 2) {
            loadBannerAd(activity, lifecycle, contentView, widthPercent);
        }
    }

    public final void showGMNativeAd(Activity activity, Lifecycle lifecycle,final ViewGroup container, bean.NativeExpressGGBean ad){
        // loadBannerAd passes null when its list is empty, so this early return is how an empty
        // result shows nothing.
        if (container == null || ad == null) {
            return;
        }
        adutil.GMNativeAdHelper.bind(activity, ad.getAd());

        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
        // The cached bean is marked as shown before its view is attached.
        ad.setShown(true);
        GMNativeAd gmNativeAd = ad.getAd();
        // An Android view may have only one parent, so the express view is detached from any
        // earlier container; addView would otherwise throw.
        if (gmNativeAd.getExpressView().getParent() != null) {
            ((ViewGroup) gmNativeAd.getExpressView().getParent()).removeView(gmNativeAd.getExpressView());
        }
        // Size comes from the helper for this container and ad, and the view is centered in the
        // container.
        final int width = adutil.GMNativeAdHelper.getAdSize(container, ad)[0];
        final int height = adutil.GMNativeAdHelper.getAdSize(container, ad)[1];
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        container.addView(gmNativeAd.getExpressView(), layoutParams);
    }
    public void loadBannerAd(Activity activity, Lifecycle lifecycle,ViewGroup container, float widthPercent) {
        if (!adconfig.AdSwitch.isOpen()) {
            return;
        }
        // Clears earlier ad views so repeated calls do not stack ads.
        container.removeAllViews();
        // Target width is a fraction of the screen: screenWidth 1080 and widthPercent 0.5 give 540
        // pixels.
        int widthPixels = (int) (utils.ScreenUtils.screenWidth * widthPercent);
        bean.NativeExpressGGBean ad = GMAdManager.getInstance().getCachedAd();
        // A cached ad is shown at once only for near-full-width slots (0.9 or more). Narrower
        // slots, or an empty cache, load a new ad at widthPixels.
        if(widthPercent>=0.9f && ad!=null){
            showGMNativeAd(activity,lifecycle,container,ad);
            return;
        }
        GetNativeCSJ getNativeCSJ = GetNativeCSJ.getInstance();
        // The shared loader gets the lifecycle and width before loadObservable is called.
        getNativeCSJ.bindLifecycle(lifecycle);
        getNativeCSJ.setAdWidth(widthPixels);
        // Loads on the io scheduler and delivers on the main thread, because the result is added
        // to views. Only the first ad in the list is shown; an empty list or an error shows none.
        getNativeCSJ.loadObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showGMNativeAd(activity,lifecycle,container,list.isEmpty() ? null : list.get(0)),
                        Throwable::printStackTrace);
    }

    public void loadNativeExpressAd(Activity activity, ViewGroup container, float widthPercent) {
        if (!adconfig.AdSwitch.isOpen()) {
            return;
        }
        container.removeAllViews();
        // Same width rule as loadBannerAd.
        int widthPixels = (int) (utils.ScreenUtils.screenWidth * widthPercent);
        // The loader is built once and reused until releaseNativeExpressAd nulls it.
        if (nativeExpressAd == null) {
            nativeExpressAd = new gdtnative.GDTNativeExpressAd(activity);
        }
        nativeExpressAd.load("YOUR_GDT_BANNER_POS_ID", widthPixels, 1, new NativeExpressAd.AdListener<NativeExpressADView>() {

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                container.setVisibility(View.VISIBLE);
                container.addView(adList.get(0));
                adList.get(0).render();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adData) {
            }

            @Override
            public void onADClosed(NativeExpressADView adData) {
                releaseNativeExpressAd();
                container.setVisibility(View.GONE);
            }

            @Override
            public void onRenderFail(NativeExpressADView adData) {
                container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Releases the same ads as onDestroy, but calls clear rather than destroy on GMAdManager.
     */
    public void destroyAds() {
        GMAdManager.getInstance().clear();
        releaseFullScreenAd();
        releaseInterstitialAd();
        releaseNativeExpressAd();
    }

    public void releaseNativeExpressAd(){
        // Destroy then null: a second call finds null and does nothing, and the next show rebuilds
        // the ad.
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
            nativeExpressAd = null;
        }
    }
    public void releaseInterstitialAd(){
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
    public void releaseFullScreenAd(){
        if (fullScreenAd != null) {
            fullScreenAd.destroy();
            fullScreenAd = null;
        }
    }

    /**
     * load interstitial ad with lifecycle aware
     * @param activity  activity indispensable
     * @param lifecycle purpose : destroy ad when lifecycle destroy
     */
    public void showInterstitialAd(Activity activity, Lifecycle lifecycle) {
        if (!adconfig.AdSwitch.isOpen()) {
            return;
        }
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
        // Built on first use for the current adStyle and reused until its close callback releases
        // it.
        if (interstitialAd == null) {
            if (adStyle == 1) {
                interstitialAd = new gdtinterstitial.GDTInterstitialAd(activity);
            } else if (adStyle == 2) {
                interstitialAd = new csjinterstitial.CSJInterstitialAd(activity);
            }
        }
        interstitialAd.show(new adapi.InterstitialAd.Listener() {
            @Override
            public void onADClose() {
                releaseInterstitialAd();
            }
        });
    }

    /**
     * load full screen ad with lifecycle aware
     * @param activity  activity indispensable
     * @param lifecycle purpose : destroy ad when lifecycle destroy
     */
    public void showFullScreenAd(Activity activity, Lifecycle lifecycle, FullScreenAd.Listener listener) {
        if (!adconfig.AdSwitch.isOpen()) {
            return;
        }
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
        if (fullScreenAd == null) {
            if (adStyle == 1) {
                fullScreenAd = new gdtfullscreen.GDTFullScreenAd(activity);
            } else if (adStyle == 2) {
                fullScreenAd = new csjfullscreen.CSJFullScreenAd(activity);
            }
        }
        // With a null listener the ad object is still created and kept, but nothing is shown.
        if (listener != null) {
            fullScreenAd.show(listener);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        GMAdManager.getInstance().destroy();
        releaseFullScreenAd();
        releaseInterstitialAd();
        releaseNativeExpressAd();
    }
}
