/*
 * Draws a whole bitmap stretched into the exact bounding box of a path at the given alpha; the
 * path's shape itself does not clip the drawing.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class ClippedBitmapDrawer {
    public static void drawClipped(Canvas can, Bitmap bm, Path clipRegion, int alpha) {
        Paint painter = new Paint();
        painter.setAlpha(alpha);
        RectF rect = new RectF();
        clipRegion.computeBounds(rect, true);
        //把这部分图像区域画到画布上去
        can.drawBitmap(bm, null, rect, painter);
    }
}
