/*
 * Turns a bitmap resource into a BitmapDrawable resource by wrapping it with the Resources given
 * at construction, which must not be null.
 */
package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

public class BitmapDrawableTranscoder
        implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;


    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        Preconditions.checkNotNull(resources);
        this.resources = resources;
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        // The bitmap resource is wrapped as is, neither copied nor recycled here, so recycling the
        // returned resource is what releases it.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
