/*
 * Builds a system content-picker request from the launching intent's extras (showImage, showVideo,
 * maxCount, title, showCamera) and can offer a camera capture beside it. When the result arrives,
 * the picked Uris are collected into a list, capped at maxCount. That list goes to the callback
 * parked in ImagePicker.pendingCallback, or onCancel is called when the list is empty. The slot is
 * then cleared and the screen finishes. captureUri and maxCount are set in onCreate and read back
 * in onActivityResult.
 */
package picker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import callback.PickCallback;

/**
 * Hands a pick to the system's picker (images and/or videos, several when maxCount > 1, a camera
 * capture offered when asked), then returns the picked Uris to ImagePicker's callback.
 */
public class ImagePickerActivity extends Activity {
    /**
     * Media-store row made for the camera to write into. It stays null unless showCamera is set,
     * and it is the fallback result when the picker returns neither clip data nor a single Uri.
     */
    private Uri captureUri;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        maxCount = in.getIntExtra("maxCount", 1);
        boolean image = in.getBooleanExtra("showImage", true);
        boolean video = in.getBooleanExtra("showVideo", false);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(image && video ? "*/*" : video ? "video/*" : "image/*");
        if (image && video) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        Intent chooser = Intent.createChooser(pick, in.getStringExtra("title"));
        if (in.getBooleanExtra("showCamera", false)) {
            captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri)});
        }
        startActivityForResult(chooser, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (data != null && data.getClipData() != null) {
                // Stops at maxCount: with maxCount 3 and 5 items chosen, only the first 3 are
                // kept.
                for (int i = 0; i < data.getClipData().getItemCount() && uris.size() < maxCount; i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            } else if (captureUri != null) {
                uris.add(captureUri);
            }
        }
        // The slot is cleared before the callback runs, so a new pick started from inside the
        // callback keeps its own callback.
        PickCallback<Uri> callback = ImagePicker.pendingCallback;
        ImagePicker.pendingCallback = null;
        if (callback != null) {
            if (uris.isEmpty()) {
                callback.onCancel();
            } else {
                callback.onResult(uris);
            }
        }
        setResult(7, new Intent().putExtra("from", "ImagePickerActivity"));
        finish();
    }
}
