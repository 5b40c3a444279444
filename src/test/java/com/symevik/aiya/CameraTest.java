/*
 * Robolectric tests, with native graphics, that drive the camera screen and the home screen's
 * route to it. They check the permission request guarding the route, and that refused or cancelled
 * requests do not block later navigation. They check that a frame saved by the shutter matches the
 * preview size and colour and previews from its thumbnail. They also cover camera switching, the
 * album pick, the effect menu, the registration-failure path, and where leaving the camera screen
 * goes.
 */
package com.symevik.aiya;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;

import com.symevik.aiya.camera.CameraActivity;
import com.symevik.camera.sdk.AiyaEffects;
import com.symevik.camera.sdk.base.ActionObserver;
import com.symevik.camera.sdk.base.Event;
import com.symevik.camera.sdk.widget.CameraView;
import com.tordatec.kaewt.HomeActivity;
import com.tordatec.testing.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    static CameraActivity open() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Callers rely on mCameraView being non-null, so opening waits for it.
        Driver.idleUntil(() -> activity.mCameraView != null);
        return activity;
    }

    static Camera camera(CameraView view) throws Exception {
        // The camera is a private field of CameraView, read by reflection so its parameters and
        // shadow can be reached.
        Field field = CameraView.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(view);
    }

    /** A uniformly red NV21 frame. */
    static byte[] redFrame(int w, int h) {
        // NV21 size is a w×h Y plane plus interleaved V/U pairs at quarter resolution, so 4×2
        // gives 8 + 4 = 12 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, 0, w * h, (byte) 81);
        // Each step writes one V and one U byte, giving every chroma pair the same values.
        for (int i = w * h; i < nv21.length; i += 2) {
            nv21[i] = (byte) 240;
            nv21[i + 1] = (byte) 90;
        }
        return nv21;
    }

    @Test
    public void routeAsksForCameraAndStorageBeforeOpeningTheCamera() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.mBinding.btnMeimcamera.performClick();
        Driver.idleUntil(() -> shadowOf(home).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Both permissions must be requested, in this order, camera first.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraActivity.class.getName(), Driver.nextStarted().getComponent().getClassName());
        // Home closes itself after starting the camera screen.
        Driver.idleUntil(home::isFinishing);
    }

    @Test
    public void refusedOrCancelledPermissionEndsTheRouteSoOthersStillNavigate() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest[] last = {null};
        // Runs availableProcessors + 2 rounds, for example 6 on a four-core machine. Even rounds
        // answer as a cancelled request (empty results) and odd rounds refuse the camera
        // permission.
        for (int i = 0; i <= Runtime.getRuntime().availableProcessors() + 1; i++) {
            home.mBinding.btnMeimcamera.performClick();
            // Waits for a request different from the previous round's, so each round answers a
            // fresh one.
            Driver.idleUntil(() -> shadowOf(home).getLastRequestedPermission() != last[0]);
            ShadowActivity.PermissionsRequest request = last[0] = shadowOf(home).getLastRequestedPermission();
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    i % 2 == 0 ? new int[0] : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        }
        // Another route must still navigate after all the refused ones.
        home.mBinding.btnPerson.performClick();
        assertEquals("com.tordatec.aikoutu.activityfragments.AiKoutuActivity", Driver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void shutterSavesTheFrameIntoTheThumbnailWhichPreviews() throws Exception {
        CameraActivity activity = open();
        Camera camera = camera(activity.mCameraView);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Preview width and height appear swapped in the bitmap size, as for a portrait frame.
        assertEquals(size.height, activity.bmpWidth);
        assertEquals(size.width, activity.bmpHeight);
        shadowOf(camera).invokePreviewCallback(redFrame(size.width, size.height));
        activity.findViewById(R.id.mShutter).performClick();
        Driver.idleUntil(() -> activity.mLastSaveUri != null && activity.mImageV.getDrawable() != null);
        Bitmap saved = BitmapFactory.decodeFile(activity.mLastSaveUri.getPath());
        assertEquals(activity.bmpWidth, saved.getWidth());
        assertEquals(activity.bmpHeight, saved.getHeight());
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The hex pixel is the failure message; the ranges accept near-pure red rather than one
        // exact value.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);

        activity.mImageV.performClick();
        // The thumbnail's click starts a screen carrying the saved Uri as its "uri" extra.
        assertEquals(activity.mLastSaveUri, Driver.nextStarted().getParcelableExtra("uri"));
    }

    @Test
    public void switchAlbumEffectsAndRegistrationFailure() throws Exception {
        CameraActivity activity = open();
        activity.switchCamera(null);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        activity.toAlbum(null);
        // The album pick allows up to 9 items.
        assertEquals(9, Driver.nextStarted().getIntExtra("maxCount", 0));

        activity.mCameraView.performClick();
        ((android.view.ViewGroup) activity.mEffectPopup.window.getContentView()).getChildAt(1).performClick();
        assertEquals("美颜", activity.mCameraView.effect);

        // This activity is only created, not resumed, and the failure event must leave its
        // mCameraView null.
        CameraActivity second = Robolectric.buildActivity(CameraActivity.class).create().get();
        Field observers = AiyaEffects.class.getDeclaredField("observers");
        observers.setAccessible(true);
        // toArray copies the observer list, so observers that change the list while handling the
        // event do not disturb the loop.
        for (Object observer : ((List<?>) observers.get(AiyaEffects.getInstance())).toArray()) {
            ((ActionObserver) observer).onAction(new Event(AiyaEffects.REGISTER_FAILED));
        }
        assertEquals("注册失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(second.mCameraView);
    }

    @Test
    public void backOpensHomeWhenItIsNotOpenElseJustCloses() {
        CameraActivity activity = open();
        // With no Home open, leaving starts Home and finishes.
        activity.goHome(null);
        assertEquals(HomeActivity.class.getName(), Driver.nextStarted().getComponent().getClassName());
        Driver.idleUntil(activity::isFinishing);

        // Once a live Home exists, back only finishes the camera screen without starting another.
        Robolectric.buildActivity(HomeActivity.class).setup();
        CameraActivity again = open();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
