/*
 * A pick callback that loads the first Uri of a result into the given ImageView with Glide, tied
 * to the activity. It does nothing on cancel.
 */
package reselect;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import callback.PickCallback;

/** Shows the newly picked image in place of the old one. */
public class ReselectImageCallback implements PickCallback<Uri> {
    private final Activity activity;
    private final ImageView imageView;

    public ReselectImageCallback(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(List<Uri> list) {
        // Only the first item is shown; any further items are ignored.
        Glide.with(activity).load(list.get(0)).into(imageView);
    }
}
