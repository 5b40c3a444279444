/*
 * A thin front that keeps the calling activity. It forwards preview calls to ImagePreviewer and a
 * single camera-or-album pick to ImagePicker, creating a fresh helper on each call.
 */
package picker;

import android.app.Activity;
import android.net.Uri;

import androidx.core.app.ActivityOptionsCompat;

import callback.PickCallback;

/** One-call doors onto ImagePicker and ImagePreviewer. */
public class MediaPicker {
    private final Activity activity;

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker with(Activity activity) {
        return new MediaPicker(activity);
    }

    public void preview(Uri uri) {
        ImagePreviewer.with(activity).start(uri);
    }

    public void previewWithTransition(Uri uri, ActivityOptionsCompat options) {
        ImagePreviewer.with(activity).startWithTransition(uri, options);
    }

    /** Picks one image from the album or the camera. */
    public void startToCameraAlbumForResult(PickCallback<Uri> callback) {
        // Asks ImagePicker for at most one item with the camera offered; the callback receives the
        // outcome.
        ImagePicker.with(activity).showCamera(true).setMaxCount(1).startForResult(callback);
    }
}
