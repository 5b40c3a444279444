/*
 * Draws a bitmap without its bottom 30 pixel rows, stretched into the exact bounding box of a path
 * at the given alpha; the path only supplies that box.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class CroppedBitmapDrawer {
    public static void drawCropped(Canvas can, Bitmap bm, Path clipRegion, int alpha) {
        Paint painter = new Paint();
        painter.setAlpha(alpha);
        RectF rect = new RectF();
        clipRegion.computeBounds(rect, true);
        //把这部分图像区域画到画布上去
        can.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight() - 30), rect, painter);
    }
}
