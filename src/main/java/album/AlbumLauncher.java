/*
 * Both entry points build the same picker, with camera, images and videos and up to nine items,
 * and start it either directly or with a shared-element transition.
 */
package album;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import picker.ImagePicker;

/** Opens the album (images and videos), optionally from a view with the "album" transition. */
public class AlbumLauncher {
    public static void open(Activity activity) {
        album(activity).start();
    }

    public static void openWithTransition(Activity activity, View view) {
        // The view's transition name must match the name passed to makeSceneTransitionAnimation,
        // or the shared element does not pair.
        ViewCompat.setTransitionName(view, "album");
        album(activity).startWithTransition(ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "album"));
    }

    private static ImagePicker album(Activity activity) {
        return ImagePicker.with(activity).showCamera(true).showImage(true).showVideo(true).setMaxCount(9);
    }
}
