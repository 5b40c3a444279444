/*
 * Robolectric tests for the AdGGExt singleton's banner, native express, interstitial and
 * full-screen ads, and for the GetNativeCSJ batch loader. AdGGExt, GetNativeCSJ and
 * NativeAdManager are singletons that outlive a test. For that reason clean() destroys the held
 * ads, empties the manager, restores adStyle 2 and the open ad switch, and gives the loader a new
 * task queue before each test. Loads finish asynchronously, so the tests wait with
 * Driver.idleUntil. Registries built by lifecycle() let a test destroy an owner on demand and
 * check that the ads tied to it are released.
 */
package com.tordatec.gg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.tordatec.gg.csj.nativeExpressGGList.GetNativeCSJ;
import com.tordatec.testing.Driver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import adconfig.AdSwitch;
import bean.NativeExpressGGBean;
import nativead.NativeAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * The same instance is shared by every test, which is why clean() resets its fields.
     */
    final AdGGExt ads = AdGGExt.getInstance();

    @Before
    public void clean() {
        ads.destroyAds();
        NativeAdManager.getInstance().clear();
        // The interstitial test switches adStyle between 1 and 2, so the reset keeps each test
        // independent of run order.
        ads.adStyle = 2;
        AdSwitch.open = true;
        Driver.freshAdQueue();
    }

    static LifecycleRegistry lifecycle() {
        // The owner is a lambda whose getLifecycle returns null, and only the registry itself is
        // used. It starts in RESUMED so that a later move to DESTROYED sends destroy events to
        // whatever the code under test observes.
        LifecycleRegistry registry = new LifecycleRegistry(() -> null);
        registry.setCurrentState(Lifecycle.State.RESUMED);
        return registry;
    }

    @Test
    public void queuedLoadsEmitTheirOwnCountInOrderAndDestroyReleasesTheLoader() {
        List<List<NativeExpressGGBean>> emitted = new ArrayList<>();
        LifecycleRegistry lifecycle = lifecycle();
        // Two loads are queued back to back: two non-express ads at width 300, then one express ad
        // at width 200. The second load is configured on the same singleton before the first
        // delivers, so each load must keep its own settings.
        GetNativeCSJ.getInstance().bindLifecycle(lifecycle).configure(2, 300, false).loadObservable().subscribe(emitted::add);
        GetNativeCSJ.getInstance().configure(1, 200, true).loadObservable().subscribe(emitted::add);
        Driver.idleUntil(() -> emitted.size() == 2);
        assertEquals(2, emitted.get(0).size());
        assertFalse(emitted.get(0).get(0).express);
        assertEquals(1, emitted.get(1).size());
        assertTrue(emitted.get(1).get(0).express);
        assertEquals(200f, emitted.get(1).get(0).width, 0);
        // 2 + 1 = 3 ads end up in each of the manager's two lists.
        assertEquals(3, NativeAdManager.getInstance().getAdList().size());
        assertEquals(3, NativeAdManager.getInstance().getBannerList().size());

        // Only the first load was bound to this lifecycle, and destroying it destroys that load's
        // ads.
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        assertTrue(emitted.get(0).get(0).getAd().destroyed);
    }

    @Test
    public void bannerPanelFloatsWithItsTextsAndIsReplacedOnReuse() {
        View.OnClickListener[] clicked = new View.OnClickListener[1];
        ads.showBannerAd(activity, activity.getLifecycle(), 0.8f, true, "标题", "说明", v -> clicked[0] = null, null);
        // Showing again on the same activity replaces the first panel and its texts rather than
        // stacking a second panel.
        ads.showBannerAd(activity, activity.getLifecycle(), 0.8f, true, "标题2", "说明2", null, null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount()); // one panel
        ViewGroup panel = (ViewGroup) content.getChildAt(0);
        assertEquals("标题2", ((TextView) panel.getChildAt(0)).getText().toString());
        // The assertions below use the panel's children by index: 0 is the title, 2 the close
        // button and 3 the ad container.
        ViewGroup adContainer = (ViewGroup) panel.getChildAt(3);
        Driver.idleUntil(() -> adContainer.getChildCount() == 1);
        assertEquals("AD", ((TextView) adContainer.getChildAt(0)).getText().toString());
        panel.getChildAt(2).performClick(); // close
        assertEquals(0, content.getChildCount());
        // Closing removes the panel and also stops the banner controller from showing.
        assertFalse(ads.bannerAd.getController().isShowing());

        AppCompatActivity next = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A panel closed on one activity does not stop a new panel from appearing on another
        // activity.
        ads.showBannerAd(next, next.getLifecycle(), 0.8f, false, "标题3", "说明3", null, null);
        assertEquals(1, ((ViewGroup) next.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void wideBannerUsesTheCachedAdAndNarrowOneLoadsAFreshOne() {
        List<NativeExpressGGBean> loaded = new ArrayList<>();
        // Caches one express ad at width 320 before either banner is requested.
        GetNativeCSJ.getInstance().configure(1, 320, true).loadObservable().subscribe(loaded::addAll);
        Driver.idleUntil(() -> loaded.size() == 1);
        FrameLayout wide = new FrameLayout(activity);
        // At a width fraction of 0.95, the cached ad's express view is placed directly into the
        // container, marked shown and given a height of 180.
        ads.loadBannerAd(activity, activity.getLifecycle(), wide, 0.95f);
        assertSame(loaded.get(0).getAd().getExpressView(), wide.getChildAt(0));
        assertTrue(loaded.get(0).isShown());
        assertEquals(180, wide.getChildAt(0).getLayoutParams().height);

        FrameLayout narrow = new FrameLayout(activity);
        // At 0.5 the cached ad is not reused, and a separate ad is loaded into the container.
        ads.loadBannerAd(activity, activity.getLifecycle(), narrow, 0.5f);
        Driver.idleUntil(() -> narrow.getChildCount() == 1);
        assertNotSame(loaded.get(0).getAd().getExpressView(), narrow.getChildAt(0));
    }

    @Test
    public void nativeExpressAdRendersAndAClosedOneIsReleased() {
        FrameLayout container = new FrameLayout(activity);
        ads.loadNativeExpressAd(activity, container, 1f);
        Driver.idleUntil(() -> container.getChildCount() == 1);
        NativeExpressADView ad = (NativeExpressADView) container.getChildAt(0);
        assertEquals(1, ad.getChildCount());
        // Clicking the ad's only child stands for the user's close: the container is hidden, the
        // field is cleared and the ad is destroyed.
        ad.getChildAt(0).performClick(); // the user closes it
        assertEquals(View.GONE, container.getVisibility());
        assertNull(ads.nativeExpressAd);
        assertTrue(ad.destroyed);

        // Loading into the same hidden container must make it visible again and render a new ad
        // that is not destroyed.
        ads.loadNativeExpressAd(activity, container, 1f);
        Driver.idleUntil(() -> container.getChildCount() == 1 && container.getVisibility() == View.VISIBLE);
        assertFalse(((NativeExpressADView) container.getChildAt(0)).destroyed);
    }

    @Test
    public void interstitialAndFullScreenShowUntilClosedAndAreReleased() {
        // The same flow runs for both interstitial styles.
        for (int style : new int[]{1, 2}) {
            ads.adStyle = style;
            ads.showInterstitialAd(activity, activity.getLifecycle());
            Driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            Driver.idleUntil(() -> ads.interstitialAd == null);
            // The reset makes getLatestDialog below see only the dialogs opened after this point.
            ShadowDialog.reset();

            // A call with no close callback opens no dialog. After releaseFullScreenAd, a call
            // with a callback shows one and reports its close.
            ads.showFullScreenAd(activity, null, null);
            Driver.idleUntil(() -> true);
            assertNull(ShadowDialog.getLatestDialog());
            ads.releaseFullScreenAd();
            boolean[] closed = {false};
            ads.showFullScreenAd(activity, null, () -> closed[0] = true);
            Driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().dismiss();
            Driver.idleUntil(() -> closed[0]);
            ads.destroyAds();
            assertNull(ads.fullScreenAd);
            ShadowDialog.reset();
        }

        LifecycleRegistry lifecycle = lifecycle();
        // With a lifecycle given, moving it to DESTROYED releases the full-screen ad and closes
        // its dialog without the user dismissing it.
        ads.showFullScreenAd(activity, lifecycle, () -> { });
        Driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog shown = ShadowDialog.getLatestDialog();
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        assertNull(ads.fullScreenAd);
        assertFalse(shown.isShowing());
    }

    @Test
    public void theAdSwitchGatesEveryCall() {
        // With the switch off, none of the three calls attaches a view, keeps an ad or opens a
        // dialog.
        AdSwitch.open = false;
        FrameLayout container = new FrameLayout(activity);
        ads.loadBannerAd(activity, null, container, 1f);
        ads.showInterstitialAd(activity, null);
        ads.showFullScreenAd(activity, null, () -> { });
        Driver.idleUntil(() -> true);
        assertEquals(0, container.getChildCount());
        assertNull(ads.interstitialAd);
        assertNull(ads.fullScreenAd);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
