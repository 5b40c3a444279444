/*
 * Starts ImagePreActivity from the given activity with the image Uri in the "uri" extra, with or
 * without transition options.
 */
package picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityOptionsCompat;

/** Shows one image full screen (ImagePreActivity). */
public class ImagePreviewer {
    private final Activity activity;

    private ImagePreviewer(Activity activity) {
        this.activity = activity;
    }

    public static ImagePreviewer with(Activity activity) {
        return new ImagePreviewer(activity);
    }

    public void start(Uri uri) {
        startWithTransition(uri, null);
    }

    public void startWithTransition(Uri uri, ActivityOptionsCompat options) {
        // A null options argument passes a null bundle, which starts the screen with the default
        // animation.
        activity.startActivity(new Intent(activity, ImagePreActivity.class).putExtra("uri", uri),
                options == null ? null : options.toBundle());
    }
}
