/*
 * Robolectric tests of the cut-out screen. A picked white image with a red subject is segmented
 * into a cut-out with a transparent background, and the background can be blurred or replaced by a
 * second pick. Saving asks for storage and, once granted, captures the result into a thumbnail
 * that opens ImagePreActivity. The album and back buttons open the picker and Home.
 */
package com.tordatec.aikoutu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.tordatec.aikoutu.activityfragments.AiKoutuActivity;
import com.tordatec.testing.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiKoutuTest {
    static Bitmap shown(ImageView view) {
        // Blocks until the view holds a BitmapDrawable, then returns its bitmap; no other drawable
        // type is accepted.
        Driver.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Opens the screen and picks a white image with a red subject. */
    static AiKoutuActivity openWithPick() {
        AiKoutuActivity activity = Robolectric.buildActivity(AiKoutuActivity.class).setup().get();
        // White background, red subject, as the assertions below read them.
        Driver.pick(Driver.image("photo", Color.WHITE, Color.RED));
        return activity;
    }

    @Test
    public void pickedImageIsCutOutKeepingTheSubjectAndClearingTheBackground() {
        AiKoutuActivity activity = openWithPick();
        assertNotNull(activity.segmentationEngine);
        Bitmap cut = shown(activity.binding.llBgprocessProcess);
        // The centre keeps the subject's red, and corner (3, 3) becomes fully transparent, while
        // the background view still shows the original white there.
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(0, Color.alpha(cut.getPixel(3, 3)));
        assertEquals(Color.WHITE, shown(activity.binding.llBgprocessBg).getPixel(3, 3));
    }

    @Test
    public void blurAndReplaceChangeTheBackground() {
        AiKoutuActivity activity = openWithPick();
        shown(activity.binding.llBgprocessBg);
        activity.binding.btnBgprocessFuzzybg.performClick();
        assertEquals(View.VISIBLE, activity.binding.seekbar.getVisibility());
        // In blur mode the seekbar is shown and the zoom view stops taking clicks.
        assertFalse(activity.binding.zoomView.isClickable());
        assertNotNull(activity.sourceBitmap);

        activity.binding.btnBgprocessReplacebg.performClick();
        assertEquals(View.GONE, activity.binding.seekbar.getVisibility());
        // Replace mode hides the seekbar and makes the zoom view clickable again.
        assertTrue(activity.binding.zoomView.isClickable());
        Driver.pick(Driver.image("background", Color.BLUE, Color.BLUE));
        // The condition checks the drawable type first, so shown() inside it returns at once and
        // only the colour is waited on.
        Driver.idleUntil(() -> activity.binding.llBgprocessBg.getDrawable() instanceof BitmapDrawable
                && shown(activity.binding.llBgprocessBg).getPixel(3, 3) == Color.BLUE);
    }

    @Test
    public void saveAsksForStorageThenCapturesIntoTheThumbnailWhichPreviews() {
        AiKoutuActivity activity = openWithPick();
        activity.binding.layoutActionBar.tvActionBarSave.performClick();
        Driver.idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Storage must be among the requested permissions; others may be asked too.
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Refused: nothing is saved.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The condition is always true; the denial must leave imageUri null.
        Driver.idleUntil(() -> true);
        assertNull(activity.imageUri);

        // With the permissions granted, a second save must produce imageUri.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.binding.layoutActionBar.tvActionBarSave.performClick();
        Driver.idleUntil(() -> activity.imageUri != null);
        // The saved capture shows as a visible thumbnail.
        assertEquals(View.VISIBLE, activity.binding.aikoutuImageV.getVisibility());
        shown(activity.binding.aikoutuImageV);

        activity.binding.aikoutuImageV.performClick();
        Intent preview = Driver.nextStarted();
        // Clicking the thumbnail previews exactly the saved Uri.
        assertEquals("picker.ImagePreActivity", preview.getComponent().getClassName());
        assertEquals(activity.imageUri, preview.getParcelableExtra("uri"));
    }

    @Test
    public void albumOpensThePickerAndBackGoesHome() {
        AiKoutuActivity activity = openWithPick();
        activity.binding.layoutActionBar.tvActionBarAlbum.performClick();
        Intent album = Driver.nextStarted();
        // The album pick allows 9 items and includes videos.
        assertEquals(9, album.getIntExtra("maxCount", 0));
        assertTrue(album.getBooleanExtra("showVideo", false));

        activity.binding.layoutActionBar.ivActionBarBack.performClick();
        assertEquals("com.tordatec.kaewt.HomeActivity", Driver.nextStarted().getComponent().getClassName());
        // Back starts Home and closes this screen.
        Driver.idleUntil(activity::isFinishing);
    }
}
