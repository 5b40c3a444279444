/*
 * Checks the shadow and bitmap drawing helpers by drawing onto fresh 200x200 ARGB bitmaps under
 * native graphics and reading back pixels and alphas. Small helpers build rectangle paths, target
 * bitmaps, horizontally banded sources and one overlay layout; each test then checks sizes,
 * offsets and where colour does or does not land. Colours asserted for overlays are those of the
 * face and caption images the layout names.
 */
package render;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import overlay.OverlayPlacement;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderTest {
    /**
     * Clockwise rectangle path, so rect(10, 20, 60, 70) has bounds of 50x50 at (10, 20).
     */
    static Path rect(int l, int t, int r, int b) {
        Path p = new Path();
        p.addRect(l, t, r, b, Path.Direction.CW);
        return p;
    }

    static Bitmap canvasBitmap() {
        return Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
    }

    /** A bitmap whose rows [from, to) are each given colour, in turn. */
    static Bitmap bands(int w, int... rowsAndColors) {
        // Arguments after the width are pairs of (end row, colour), so the height is the last end
        // row: bands(10, 20, RED, 50, GREEN) gives a 10x50 bitmap, rows 0-19 red and 20-49 green.
        int h = rowsAndColors[rowsAndColors.length - 2];
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // from moves to the previous pair's end row after each band, so the bands follow each
        // other without gaps.
        for (int i = 0, from = 0; i < rowsAndColors.length; from = rowsAndColors[i], i += 2) {
            new Canvas(b).clipRect(0, from, w, rowsAndColors[i]);
            for (int y = from; y < rowsAndColors[i]; y++) {
                for (int x = 0; x < w; x++) {
                    b.setPixel(x, y, rowsAndColors[i + 1]);
                }
            }
        }
        return b;
    }

    @Test
    public void blurredMaskCoversThePathBoundsAndReturnsTheirCorner() {
        // A null or an empty path yields no mask.
        assertNull(BlurShadowMaker.createBlurredMask(null, Color.RED, null, 255, 4));
        assertNull(BlurShadowMaker.createBlurredMask(new Path(), Color.RED, null, 255, 4));
        PointF offset = new PointF();
        Path path = rect(10, 20, 60, 70);
        // Bounds of 50x50 at (10, 20) with radius 2 give 50 + 2 * 2 = 54 per side and an offset of
        // (10 - 2, 20 - 2) = (8, 18); the centre pixel keeps the full colour.
        Bitmap mask = BlurShadowMaker.createBlurredMask(path, Color.RED, offset, 255, 2);
        assertEquals(54, mask.getWidth()); // the blur's margin on each side
        assertEquals(54, mask.getHeight());
        assertEquals(new PointF(8, 18), offset);
        assertEquals(Color.RED, mask.getPixel(27, 27));
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(new RectF(10, 20, 60, 70), bounds); // the caller's path stays where it was

        Path line = new Path();
        line.moveTo(10, 20);
        line.lineTo(60, 20);
        // A straight line has bounds of zero height; the call only has to return without throwing.
        BlurShadowMaker.drawBlurShadow(new Canvas(canvasBitmap()), line, Color.RED, 255);
    }

    @Test
    public void blurShadowFadesTowardsTheEdgesAndLeavesTheOutsideClear() {
        Bitmap target = canvasBitmap();
        BlurShadowMaker.drawBlurShadow(new Canvas(target), rect(50, 50, 150, 150), Color.BLUE, 255);
        int centre = Color.alpha(target.getPixel(100, 100));
        // Over 200 at the centre, lower 5 px inside the corner, and nothing at all drawn well
        // outside the path.
        assertTrue(centre > 200);
        assertTrue(Color.alpha(target.getPixel(55, 55)) < centre);
        assertEquals(0, target.getPixel(20, 20));

        Bitmap opaque = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        opaque.eraseColor(Color.RED);
        // A radius under 10 counts as 10: 5 px from the centre is still half opaque.
        int half = Color.alpha(BlurShadowMaker.blurEdges(opaque, 1).getPixel(25, 20));
        assertTrue(half > 100 && half < 160);
        // The corner of a fully opaque input ends fully transparent.
        assertEquals(0, Color.alpha(BlurShadowMaker.blurEdges(opaque, 1).getPixel(0, 0)));
    }

    @Test
    public void shadowGrowsByTheBlurAndFollowsTheAlphaRule() {
        PointF corner = new PointF();
        // A 100x50 path with blur 5 grows by 5 on each side to 110x60, and its corner moves from
        // (20, 30) to (15, 25).
        Bitmap blur = ShadowBlurHelper.createBlurBitmap(rect(20, 30, 120, 80), Color.BLACK, 5f, corner);
        assertEquals(110, blur.getWidth());
        assertEquals(60, blur.getHeight());
        assertEquals(new PointF(15, 25), corner);

        Bitmap strong = canvasBitmap();
        ShadowBlurHelper.drawShadow(new Canvas(strong), rect(40, 40, 160, 160), Color.BLACK, 200);
        // Shadow alpha 200 comes out near 180 at the centre, while 60 stays near 60.
        assertEquals(180, Color.alpha(strong.getPixel(100, 100)), 2);
        Bitmap weak = canvasBitmap();
        ShadowBlurHelper.drawShadow(new Canvas(weak), rect(40, 40, 160, 160), Color.BLACK, 60);
        assertEquals(60, Color.alpha(weak.getPixel(100, 100)), 2);
        // withAlpha keeps the low three bytes of the colour and takes the top byte from the second
        // argument.
        assertEquals(0x80345678, ShadowBlurHelper.withAlpha(0x12345678, 0x80 << 24));
    }

    @Test
    public void drawersStretchTheirSourceRowsOverThePathBounds() {
        Bitmap target = canvasBitmap();
        Path circle = new Path();
        circle.addCircle(100, 100, 40, Path.Direction.CW);
        ClippedBitmapDrawer.drawClipped(new Canvas(target), bands(10, 40, Color.RED), circle, 255);
        assertEquals(Color.RED, target.getPixel(62, 62)); // bounds corner, outside the circle itself

        target = canvasBitmap();
        CroppedBitmapDrawer.drawCropped(new Canvas(target), bands(10, 20, Color.RED, 50, Color.GREEN), rect(0, 0, 100, 100), 255);
        assertEquals(Color.RED, target.getPixel(50, 95)); // the bottom 30 rows are skipped

        target = canvasBitmap();
        // Source rows are blue 0-29, red 30-39 and green 40-99; the asserted pixels 40 rows above
        // and below (100, 100) both read red.
        OverlayDrawer.drawIntersected(new Canvas(target), bands(10, 30, Color.BLUE, 40, Color.RED, 100, Color.GREEN),
                rect(100, 0, 200, 200), new Point(100, 100), 50, 255);
        assertEquals(Color.RED, target.getPixel(110, 60));
        assertEquals(Color.RED, target.getPixel(110, 140));
        assertEquals(0, target.getPixel(100, 100)); // shifted one pixel right
        assertEquals(0, target.getPixel(90, 100));
    }

    /**
     * One shared 50x50 layout with face offset and pivot at (20, 20) and caption offset (0, 10);
     * passing null leaves the caption out.
     */
    static OverlayPlacement.Layout layout(String caption) {
        OverlayPlacement.Layout layout = new OverlayPlacement.Layout();
        layout.faceImage = "overlay/face.png";
        layout.captionImage = caption;
        layout.faceOffset = new Point(20, 20);
        layout.captionOffset = new Point(0, 10);
        layout.facePivot = new Point(20, 20);
        layout.bounds = new Rect(0, 0, 50, 50);
        return layout;
    }

    @Test
    public void overlayPairLandsItsAnchorsScaledAndMirrorsInFront() {
        // Points span 100x100 over a 50x50 layout: scale 2, face anchor on (100,100).
        Bitmap back = canvasBitmap();
        OverlayDrawer.drawOverlayPair(RuntimeEnvironment.getApplication(), new Canvas(back), layout("overlay/caption.png"),
                Arrays.asList(new Point(50, 50), new Point(150, 50), new Point(50, 150)), 255, false);
        // The face is a triangle filled below its diagonal, 80x80 from (60,60).
        assertEquals(Color.rgb(220, 40, 40), back.getPixel(65, 135));
        // The half above the diagonal stays transparent.
        assertEquals(0, back.getPixel(135, 65));
        // The caption turns by the first-to-last direction (90 degrees) about (50,150).
        assertEquals(Color.rgb(40, 40, 220), back.getPixel(55, 180));

        Bitmap front = canvasBitmap();
        OverlayDrawer.drawOverlayPair(RuntimeEnvironment.getApplication(), new Canvas(front), layout(null),
                Arrays.asList(new Point(50, 50), new Point(150, 150)), 255, true);
        // In front the triangle is mirrored, so the filled side moves from left to right, and with
        // no caption nothing lands at (55, 180).
        assertEquals(0, front.getPixel(65, 100));
        assertEquals(Color.rgb(220, 40, 40), front.getPixel(135, 100));
        assertEquals(0, front.getPixel(55, 180));

        // At scale 1 the scaled images are the loaded ones themselves.
        Bitmap same = canvasBitmap();
        // Points 50 apart across the 50-wide layout give scale 1.
        OverlayDrawer.drawOverlayPair(RuntimeEnvironment.getApplication(), new Canvas(same), layout("overlay/caption.png"),
                Arrays.asList(new Point(50, 50), new Point(100, 100)), 255, false);
        assertEquals(Color.rgb(220, 40, 40), same.getPixel(60, 90));
    }

    @Test
    public void rotatedMirrorTurnsTheMirroredFaceAboutItsPivot() {
        Bitmap target = canvasBitmap();
        OverlayDrawer.drawRotatedMirror(RuntimeEnvironment.getApplication(), new Canvas(target), layout(null),
                rect(0, 0, 50, 50), Arrays.asList(new Point(80, 100), new Point(120, 100)), 255);
        // Unturned (0 degrees), scale 1: the mirrored triangle spans (80..120, 80..120), filled
        // below its other diagonal.
        assertEquals(Color.rgb(220, 40, 40), target.getPixel(117, 100));
        // The left side, beyond the diagonal, stays empty.
        assertEquals(0, target.getPixel(83, 100));
    }
}
