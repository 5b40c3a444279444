package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bitmap.BitmapDrawableResource;
import engine.Resource;
import load.Options;
import util.Preconditions;

public class BitmapDrawableTranscoder
        implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;


    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        // Rejects a null Resources here, at construction, rather than at the first transcode.
        Preconditions.checkNotNull(resources);
        this.resources = resources;
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        // Ownership of toTranscode passes into the returned drawable resource. It is not recycled
        // here.
        return BitmapDrawableResource.obtain(resources, toTranscode);
    }
}
