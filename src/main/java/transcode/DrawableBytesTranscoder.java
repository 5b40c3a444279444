/*
 * Turns a drawable resource into bytes by handing it to one of two inner transcoders chosen by the
 * drawable's runtime class: a BitmapDrawable's bitmap goes to bitmapTranscoder in a new pooled
 * BitmapResource, a GifDrawable goes to gifTranscoder as the same resource, and any other drawable
 * yields null.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * An {@link ResourceTranscoder} that converts {@link Drawable}s into byte arrays either by using
 * the given bitmap transcoder or the given GIF transcoder.
 */
public final class DrawableBytesTranscoder
        implements ResourceTranscoder<Drawable, byte[]> {
    /**
     * Pool the new BitmapResource is tied to; recycling that resource hands the drawable's bitmap
     * to this pool.
     */
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            @NonNull BitmapPool bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        // In this branch toTranscode itself is not passed on; only the GIF branch hands the same
        // resource onward.
        if (drawable instanceof BitmapDrawable) {
            return bitmapTranscoder.transcode(
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool),
                    options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(asGifResource(toTranscode), options);
        }
        return null;
    }

    /**
     * Reinterprets the resource through a wildcard, since generics forbid a direct cast; it holds
     * only when get() returns a GifDrawable, which transcode checks first.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static Resource<GifDrawable> asGifResource(@NonNull Resource<Drawable> resource) {
        // We know that we have a Drawable with a Gif inside it.
        return (Resource<GifDrawable>) (Resource<?>) resource;
    }
}
