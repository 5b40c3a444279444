/*
 * Tests the media picker builders, the picker and preview activities and the router-registered
 * provider from a plain host activity. ImagePicker.with(...).startForResult starts an intent that
 * is opened as ImagePickerActivity, which in turn starts a system chooser; the result fed back to
 * it reaches the PickCallback, whose fields picked and cancelled record the outcome. Both
 * activities finish with result code 7 and a "from" extra naming themselves.
 */
package picker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tordatec.baselibrary.interfaces.IARouter;
import com.tordatec.testing.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.PickCallback;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {
    /**
     * Field initialisers run again for each test because JUnit makes a new instance per test
     * method, so every test gets a fresh host, list and flag.
     */
    final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    final List<Uri> picked = new ArrayList<>();
    /**
     * A one-element array so the anonymous callback can set it.
     */
    final boolean[] cancelled = {false};
    final PickCallback<Uri> callback = new PickCallback<Uri>() {
        @Override
        public void onCancel() {
            cancelled[0] = true;
        }

        @Override
        public void onResult(List<Uri> list) {
            picked.addAll(list);
        }
    };

    @Test
    public void pickAsksTheSystemPickerForTheKindsAndCountAndReturnsAtMostMaxCount() {
        ImagePicker.with(activity).showImage(true).showVideo(true).setMaxCount(2).showCamera(true).startForResult(callback);
        ImagePickerActivity picker = Driver.open(Driver.nextStarted());
        // The chooser carries the content request in EXTRA_INTENT and the camera capture intent as
        // the first of EXTRA_INITIAL_INTENTS.
        Intent chooser = shadowOf(picker).peekNextStartedActivityForResult().intent;
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals(Arrays.asList("image/*", "video/*"), Arrays.asList(get.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));
        assertTrue(get.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri a = Uri.parse("file:///a.png"), b = Uri.parse("file:///b.png"), c = Uri.parse("file:///c.png");
        // Three URIs come back in ClipData while the max count is 2, so only a and b may reach the
        // callback.
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        clip.addItem(new ClipData.Item(c));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(picker).receiveResult(Driver.nextStarted(), Activity.RESULT_OK, data);
        assertEquals(Arrays.asList(a, b), picked);
        assertEquals(7, shadowOf(picker).getResultCode());
        assertEquals("ImagePickerActivity", shadowOf(picker).getResultIntent().getStringExtra("from"));

        // A single-select picker given nothing to pick must end in onCancel.
        ImagePicker.with(activity).setSingleSelect(true).startForResult(callback);
        Driver.pick();
        assertTrue(cancelled[0]);
    }

    @Test
    public void previewShowsTheImageAndBackReturnsCode7() {
        Uri uri = Driver.image("preview", Color.GREEN, Color.GREEN);
        ImagePreviewer.with(activity).start(uri);
        ImagePreActivity preview = Driver.open(Driver.nextStarted());
        ImageView image = (ImageView) ((android.view.ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        Driver.idleUntil(() -> image.getDrawable() != null);
        preview.onBackPressed();
        assertEquals(7, shadowOf(preview).getResultCode());
        assertEquals("ImagePreActivity", shadowOf(preview).getResultIntent().getStringExtra("from"));
    }

    @Test
    public void routerProviderPicksForTheCurrentScreen() {
        IARouter provider = (IARouter) ARouter.getInstance().build("/comcayermediapicker/MediapickerIARouterImpl").navigation();
        List<List<Uri>> results = new ArrayList<>();
        // The count 3 must show up as the maxCount extra of the intent started for the current
        // screen.
        provider.pickMedia(3, results::add);
        Intent intent = Driver.nextStarted();
        assertEquals(3, intent.getIntExtra("maxCount", 0));
        // A single URI given by setData rather than ClipData arrives as a one-element list.
        shadowOf(Driver.<ImagePickerActivity>open(intent)).receiveResult(Driver.nextStarted(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///x.png")));
        assertEquals(Arrays.asList(Arrays.asList(Uri.parse("file:///x.png"))), results);
    }
}
