/*
 * Robolectric tests for HomeActivity: the privacy checkbox that gates the feature buttons, the
 * routing of each button, the first-use reward video prompt, the banner of preloaded native ads,
 * the back-press exit dialog and the injected from extra. NativeAdManager and GetNativeCSJ's queue
 * are singletons, so clean() empties the manager and replaces the queue before each test. Values
 * written through SPUtils under sp_privacy and sp_reward are read again by later clicks or by a
 * second HomeActivity opened in the same test.
 */
package com.tordatec.kaewt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.testing.Driver;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import nativead.NativeAdManager;
import utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void clean() {
        NativeAdManager.getInstance().clear();
        Driver.freshAdQueue();
    }

    static HomeActivity open() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static void assertNothingStarted() {
        // Gives background work 200 ms to post anything, then checks that no activity start was
        // queued.
        Driver.idleUntil(() -> true);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        Driver.idleUntil(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void privacyBoxGatesTheFeatureButtonsAndIsKept() {
        HomeActivity home = open();
        assertTrue(home.privacyCheckbox.isChecked());
        // Unchecking stores false under sp_privacy. The default read is true, so a fresh install
        // starts checked.
        home.privacyCheckbox.performClick();
        assertEquals(false, SPUtils.get("sp_privacy", true));
        for (View button : new View[]{home.mBinding.btnPerson, home.mBinding.btnXiangkuang, home.mBinding.btnImagepip,
                home.mBinding.btnMeimcamera, home.mBinding.btnVideopip}) {
            // Each gated button shows an alert instead of navigating. The reset before each click
            // makes the check see that button's own dialog.
            ShadowAlertDialog.reset();
            button.performClick();
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
        assertNothingStarted();
        // A new HomeActivity reads the stored false, so its box starts unchecked.
        assertFalse(open().privacyCheckbox.isChecked());
    }

    @Test
    public void featureButtonsOpenTheirScreensAndHomeClosesOnArrival() {
        HomeActivity home = open();
        ArrayList<View> links = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(links, "隐私设置", View.FIND_VIEWS_WITH_TEXT);
        // The privacy settings link must be laid out with a nonzero height.
        assertTrue(links.get(0).getHeight() > 0);
        home.mBinding.btnPerson.performClick();
        assertEquals("com.tordatec.aikoutu.activityfragments.AiKoutuActivity", Driver.nextStarted().getComponent().getClassName());
        // Home finishes once the next screen has been started.
        Driver.idleUntil(home::isFinishing);

        HomeActivity again = open();
        again.mBinding.btnXiangkuang.performClick();
        assertEquals("com.tordatec.xiangkuangzxj.activityfragments.XiangkuangActivity", Driver.nextStarted().getComponent().getClassName());

        // Routes outside this program end in ARouter's lost path.
        HomeActivity third = open();
        // Image pip and user terms lead to routes that do not exist here. Neither starts an
        // activity nor finishes home.
        third.mBinding.btnImagepip.performClick();
        third.onUserTerms(null);
        assertNothingStarted();
        assertFalse(third.isFinishing());
    }

    @Test
    public void videoPipAsksForTheRewardVideoOnlyTheFirstTime() {
        HomeActivity home = open();
        home.mBinding.btnVideopip.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("第一次使用此功能将有短视频广告。", shadowOf(prompt).getMessage().toString());
        // Declining the first-use prompt starts nothing and leaves sp_reward false.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNothingStarted();
        assertEquals(false, SPUtils.get("sp_reward", false));

        home.mBinding.btnVideopip.performClick();
        // Accepting opens a non-alert dialog for the video. sp_reward turns true only after that
        // dialog is dismissed, not when it appears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertEquals(false, SPUtils.get("sp_reward", false));
        ShadowDialog.getLatestDialog().dismiss(); // the video ad closes
        Driver.idleUntil(() -> (Boolean) SPUtils.get("sp_reward", false));

        ShadowAlertDialog.reset();
        // Once sp_reward is true, the button skips the prompt, and home finishes as it moves on.
        home.mBinding.btnVideopip.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerShowsTheLoadedAdsAndReloadsWhenTheTemporaryAdsAreCleared() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Waits for at least three banner ads before checking the pager inside ggHome.
        Driver.idleUntil(() -> NativeAdManager.getInstance().getBannerList().size() >= 3);
        assertEquals(View.VISIBLE, home.mBinding.ggHome.getVisibility());
        assertSame(home.bannerPager, home.mBinding.ggHome.getChildAt(0));
        View page = ((BannerViewPager<?>) home.bannerPager).getChildAt(0);
        // The first page's first child is the express view of the manager's first banner ad, so
        // the pager shows the loaded ad views themselves.
        assertSame(NativeAdManager.getInstance().getBannerList().get(0).getAd().getExpressView(), ((ViewGroup) page).getChildAt(0));

        NativeAdManager.getInstance().clear();
        // After the manager is cleared, posting destroyTempGGBeans on this bus key makes home load
        // again until the ad list holds three.
        LiveDataBus.get().with("key_com.tordatec.gg.GlobalAd", String.class).setValue("destroyTempGGBeans");
        Driver.idleUntil(() -> NativeAdManager.getInstance().getAdList().size() >= 3);

        // Destroying the activity empties the ad list and leaves destroyTempGGBeans as the key's
        // last value.
        controller.pause().stop().destroy();
        assertTrue(NativeAdManager.getInstance().getAdList().isEmpty());
        Driver.idleUntil(() -> "destroyTempGGBeans".equals(LiveDataBus.get().with("key_com.tordatec.gg.GlobalAd", String.class).getValue()));
    }

    @Test
    public void backAsksBeforeLeavingOverABannerAdThatStaysWhileItShows() {
        HomeActivity home = open();
        Driver.idleUntil(() -> NativeAdManager.getInstance().getBannerList().size() >= 3);
        home.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The exit prompt holds a banner in its custom view. Five seconds later the ad still has
        // the same parent.
        ViewGroup banner = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.custom)).getChildAt(0);
        View ad = banner.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertSame(banner, ad.getParent());
        // The negative button keeps home open. A second back followed by the positive button
        // finishes it.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Driver.idleUntil(() -> !prompt.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.idleUntil(home::isFinishing);
    }

    @Test
    public void fromExtraIsInjected() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("from", "splash")).setup().get();
        // The from extra is injected into the field during setup.
        assertEquals("splash", home.from);
    }
}
