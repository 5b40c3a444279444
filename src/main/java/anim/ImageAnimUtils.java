package anim;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows a saved image in a thumbnail, flying it in from the area it was captured from. */
public class ImageAnimUtils {
    public static void animateImage(Uri uri, View from, ImageView thumbnail, long duration) {
        Glide.with(thumbnail).load(uri).into(thumbnail);
        float scale = thumbnail.getWidth() > 0 ? (float) from.getWidth() / thumbnail.getWidth() : 1f;
        thumbnail.setTranslationX(from.getX() + from.getWidth() / 2f - thumbnail.getX() - thumbnail.getWidth() / 2f);
        thumbnail.setTranslationY(from.getY() + from.getHeight() / 2f - thumbnail.getY() - thumbnail.getHeight() / 2f);
        thumbnail.setScaleX(scale);
        thumbnail.setScaleY(scale);
        thumbnail.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(duration).start();
    }
}
