/*
 * Decodes a named asset file into a Bitmap and closes the stream afterwards.
 */
package overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Overlay images from the app's assets. */
public class OverlayBitmaps {
    public static Bitmap load(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception that names it. A file
            // that cannot be decoded makes decodeStream return null instead.
            throw new IllegalArgumentException("no overlay asset " + name, e);
        }
    }
}
