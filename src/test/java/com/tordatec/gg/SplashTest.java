/*
 * Robolectric tests for SplashActivity across its intent options: the normal launch, the load-only
 * status panel, the no-ad path, the display options passed to the ad and the screen, and zoom-out.
 * idle(seconds) advances the main looper's clock, so ad timers and minimum waits run without real
 * delays. Each test checks where the splash leads by reading started-activity intents from the
 * application shadow. Driver.nextStarted waits for such an intent and passes over permission
 * requests.
 */
package com.tordatec.gg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.tordatec.testing.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import adhelper.SplashZoomOutManager;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    static SplashActivity open(Intent intent) {
        // setup() creates, starts and resumes the activity before the test reads its fields.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void back(SplashActivity splash) {
        // Back is sent as a down and up pair, the form a real key press reaches dispatchKeyEvent
        // in.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Reads one start of home and waits for the splash to finish. It then idles one more second
     * and checks that no second start was queued, so home opens exactly once.
     */
    static void assertHomeOpenedOnceAndSplashFinishes(SplashActivity splash) {
        assertEquals("com.tordatec.kaewt.HomeActivity", Driver.nextStarted().getComponent().getClassName());
        Driver.idleUntil(splash::isFinishing);
        idle(1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void launchShowsTheAdThenOpensHomeOnceWhenItIsDismissed() {
        SplashActivity splash = open(new Intent());
        // After one second the ad sits in adContainer while the splash stays open. Five more
        // seconds lets the ad end.
        idle(1);
        assertEquals("AD", ((TextView) splash.adContainer.getChildAt(0)).getText().toString());
        assertFalse(splash.isFinishing());
        idle(5);
        assertHomeOpenedOnceAndSplashFinishes(splash);
    }

    @Test
    public void loadOnlyShowsTheStatusAndDisplaysTheAdOnRequest() {
        // load_ad_only shows the status panel and keeps the ad out of adContainer until the
        // display button is tapped.
        SplashActivity splash = open(new Intent().putExtra("load_ad_only", true));
        assertEquals(View.VISIBLE, splash.loadAdOnlyLayout.getVisibility());
        idle(1);
        assertTrue(splash.displayButton.isEnabled());
        assertTrue(splash.statusText.getText().toString().startsWith("加载成功,广告将在:30分0秒后过期"));
        assertEquals(0, splash.adContainer.getChildCount());
        splash.findViewById(R.id.is_ad_valid_button).performClick();
        assertEquals("广告有效", ShadowToast.getTextOfLatestToast());

        // Display hides the panel and moves the ad into adContainer.
        splash.displayButton.performClick();
        assertEquals(View.GONE, splash.loadAdOnlyLayout.getVisibility());
        assertEquals(1, splash.adContainer.getChildCount());
        // While the ad shows, back is swallowed. The close button then leads home.
        back(splash);
        assertFalse(splash.isFinishing());
        splash.closeButton.performClick();
        assertEquals("com.tordatec.kaewt.HomeActivity", Driver.nextStarted().getComponent().getClassName());

        // Back is not swallowed while the panel shows.
        SplashActivity panel = open(new Intent().putExtra("load_ad_only", true));
        // A new load-only splash whose panel is still showing finishes on back.
        back(panel);
        assertTrue(panel.isFinishing());
    }

    @Test
    public void withNoAdTheSplashLeavesAfterItsMinimumWait() {
        SplashActivity splash = open(new Intent().putExtra("load_ad_only", true));
        // onNoAD is called directly. In load-only mode the status shows the code and message, and
        // nothing starts even after three seconds.
        splash.onNoAD(new AdError(5004, "no ad"));
        idle(3);
        assertEquals("LoadSplashADFail, eCode=5004, errorMsg=no ad", splash.statusText.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        SplashActivity plain = open(new Intent());
        plain.onNoAD(new AdError(5004, "no ad"));
        // Without load_ad_only, home has not started after 1.5 s but has by 2.1 s, so the minimum
        // wait ends between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("com.tordatec.kaewt.HomeActivity", Driver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void intentOptionsReachTheAdAndTheScreen() {
        // Sets the notch adaptation preference to "false" before launch. With is_full_screen on,
        // the decor view then carries only SYSTEM_UI_FLAG_LAYOUT_STABLE.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.qq.e.union.demo.debug", 0).edit()
                .putString("splashAdNotchAdaptation", "false").commit();
        SplashActivity splash = open(new Intent().putExtra("need_logo", false).putExtra("is_full_screen", true)
                .putExtra("developer_logo", 7).putExtra("token", "t1").putExtra("fetch_delay", 3000)
                .putExtra("need_start_demo_list", false));
        // need_logo false hides the logo. developer_logo, token and fetch_delay reach the splashAd
        // fields unchanged.
        assertEquals(View.GONE, splash.findViewById(R.id.app_logo).getVisibility());
        assertEquals(7, splash.splashAd.developerLogo);
        assertEquals("t1", splash.splashAd.token);
        assertEquals(3000, splash.splashAd.fetchDelay);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, splash.getWindow().getDecorView().getSystemUiVisibility());
        // With need_start_demo_list false, the splash finishes after the ad without starting any
        // activity.
        idle(6);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void zoomOutShrinksTheAdHereOrHandsItToTheNextScreen() {
        // Zooming out in the same activity hides the main splash, attaches the zoom container to a
        // parent and still starts home.
        SplashActivity here = open(new Intent().putExtra("support_zoom_out", true));
        idle(6);
        assertEquals(View.GONE, here.findViewById(R.id.splash_main).getVisibility());
        assertNotNull(here.zoomOutContainer.getParent());
        assertEquals("com.tordatec.kaewt.HomeActivity", Driver.nextStarted().getComponent().getClassName());

        // zoom_out_in_another hands the ad to SplashZoomOutManager and fills splashHolder with a
        // drawable for the next screen.
        SplashActivity another = open(new Intent().putExtra("support_zoom_out", true).putExtra("zoom_out_in_another", true));
        idle(6);
        assertSame(another.splashAd, SplashZoomOutManager.getInstance().splashAD);
        assertNotNull(another.splashHolder.getDrawable());
        assertHomeOpenedOnceAndSplashFinishes(another);
    }
}
