/*
 * Checks the Glide transcoders that turn bitmap, drawable and GIF resources into bytes or
 * drawables, fed with resources built directly: red bitmaps wrapped as BitmapResource over a
 * BitmapPoolAdapter, and a one-frame GifDrawable over a fixed byte array. An empty Options is
 * passed to every call. Outputs are checked by decoding them again or by comparing them with the
 * inputs.
 */
package transcode;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranscodersTest {
    /**
     * A tiny GIF kept as raw bytes; the GIF transcoder's output must match it byte for byte.
     */
    static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0, 0, 0,
            ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};
    final Options options = new Options();

    static Bitmap bitmap(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    static Resource<Bitmap> resource(Bitmap b) {
        // BitmapPoolAdapter keeps nothing, so a bitmap put back into it is recycled, which is how
        // the first test sees the input released.
        return BitmapResource.obtain(b, new BitmapPoolAdapter());
    }

    static GifDrawable gif() {
        ByteBuffer buffer = ByteBuffer.wrap(GIF);
        // The decoder reads the header parsed from the same buffer, and the 1x1 red bitmap is the
        // drawable's first frame.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()),
                new GifHeaderParser().setData(buffer).parseHeader(), buffer);
        return new GifDrawable(RuntimeEnvironment.getApplication(), decoder, UnitTransformation.get(), 1, 1, bitmap(1, 1));
    }

    @Test
    public void bitmapBytesEncodeJpegByDefaultOrTheGivenFormatAndRecycleTheInput() {
        Bitmap input = bitmap(12, 7);
        // With no format given the output is JPEG, so it starts with the FF D8 marker, and it
        // decodes back to 12x7.
        byte[] jpeg = new BitmapBytesTranscoder().transcode(resource(input), options).get();
        assertTrue(input.isRecycled());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(12, decoded.getWidth());
        assertEquals(7, decoded.getHeight());

        byte[] png = new BitmapBytesTranscoder(Bitmap.CompressFormat.PNG, 50).transcode(resource(bitmap(5, 3)), options).get();
        // A PNG signature has 'P' as its second byte; the red pixel survives because PNG is
        // lossless whatever the quality value.
        assertEquals('P', png[1]);
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(2, 1));
    }

    @Test
    public void bitmapDrawableWrapsTheSameBitmapAndRefusesNullResources() {
        Bitmap input = bitmap(4, 4);
        Resources res = RuntimeEnvironment.getApplication().getResources();
        BitmapDrawable d = new BitmapDrawableTranscoder(res).transcode(resource(input), options).get();
        // The drawable wraps the very same bitmap, not a copy.
        assertSame(input, d.getBitmap());
        // Null Resources fail at construction rather than at transcode time.
        assertThrows(NullPointerException.class, () -> new BitmapDrawableTranscoder(null));
    }

    @Test
    public void drawableBytesPicksTheTranscoderByDrawableType() {
        DrawableBytesTranscoder t = new DrawableBytesTranscoder(new BitmapPoolAdapter(),
                new BitmapBytesTranscoder(Bitmap.CompressFormat.PNG, 100), new GifBytesTranscoder());
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // A BitmapDrawable goes through the bitmap transcoder as PNG, a GifDrawable gives back its
        // original bytes, and a ColorDrawable yields null.
        byte[] png = t.transcode(new SimpleResource<Drawable>(new BitmapDrawable(res, bitmap(3, 2))), options).get();
        assertEquals(3, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertArrayEquals(GIF, t.transcode(new SimpleResource<Drawable>(gif()), options).get());
        assertNull(t.transcode(new SimpleResource<Drawable>(new ColorDrawable(Color.BLUE)), options));
    }

    @Test
    public void unitTranscoderReturnsItsInput() {
        Resource<String> r = new SimpleResource<>("x");
        // The unit transcoder hands back the same resource object.
        assertSame(r, UnitTranscoder.<String>getInstance().transcode(r, options));
    }
}
