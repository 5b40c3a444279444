/*
 * Builder for launching ImagePickerActivity. with creates one builder per activity, the chained
 * setters record options, and start or startForResult turn them into intent extras. The static
 * pendingCallback, shared by all instances, carries the result callback. startForResult stores it
 * before launching; start and startWithTransition clear it.
 */
package picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityOptionsCompat;

import com.tordatec.mediapicker.extension.utils.GlideLoader;

import callback.PickCallback;

/** Picks images and/or videos through the system picker (ImagePickerActivity). */
public class ImagePicker {
    /**
     * Static, so a later launch replaces or clears the callback of an earlier one.
     */
    static PickCallback<Uri> pendingCallback;
    private final Activity activity;
    private String title = "";
    private String label = "";
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo;
    /**
     * Defaults to one item; setMaxCount stores any value as given.
     */
    private int maxCount = 1;
    private GlideLoader imageLoader = new GlideLoader();

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker setLabel(String label) {
        this.label = label;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker setShowCamera(boolean showCamera) {
        return showCamera(showCamera);
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setSingleSelect(boolean singleSelect) {
        // False leaves the current maxCount unchanged.
        return singleSelect ? setMaxCount(1) : this;
    }

    public ImagePicker setImageLoader(GlideLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public GlideLoader getImageLoader() {
        return imageLoader;
    }

    /** Browses the album. */
    public void start() {
        startWithTransition(null);
    }

    public void startWithTransition(ActivityOptionsCompat options) {
        // Cleared so a picker opened just to browse cannot deliver to an earlier caller's
        // callback.
        pendingCallback = null;
        activity.startActivity(intent(), options == null ? null : options.toBundle());
    }

    /** Picks, and hands the picked Uris (at most maxCount) to callback. */
    public void startForResult(PickCallback<Uri> callback) {
        pendingCallback = callback;
        // Launches without transition options.
        activity.startActivity(intent());
    }

    private Intent intent() {
        // The title extra falls back to label when title is empty: title "" with label "Album"
        // sends "Album".
        return new Intent(activity, ImagePickerActivity.class)
                .putExtra("title", title.isEmpty() ? label : title)
                .putExtra("showCamera", showCamera)
                .putExtra("showImage", showImage)
                .putExtra("showVideo", showVideo)
                .putExtra("maxCount", maxCount);
    }
}
