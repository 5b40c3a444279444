/*
 * Draws overlay bitmaps onto a canvas at a given alpha. drawIntersected stretches a trimmed bitmap
 * into the bounds of a circle cut by a path. The other two methods build an OverlayPlacement from
 * points and a layout, load images through OverlayBitmaps, scale and mirror them, and draw them
 * with save and restore around any rotation, recycling every bitmap they load or make before
 * returning.
 */
package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import java.util.List;

import overlay.OverlayBitmaps;
import overlay.OverlayPlacement;

public class OverlayDrawer {
    /**
     * Only the intersection's bounding box is used, shifted 1px right; the source rows run from 30
     * down to 60 above the bitmap's bottom, so rows outside that band are never drawn.
     */
    public static void drawIntersected(Canvas can, Bitmap bm, Path rectPath, Point center, int radius, int alpha) {
        Path clipRegion = new Path();
        clipRegion.addCircle(center.x, center.y, radius, Path.Direction.CCW);
        clipRegion.op(rectPath, Path.Op.INTERSECT);
        RectF rect = new RectF();
        clipRegion.computeBounds(rect, true);
        //offset一像素
        rect.offset(1, 0);
        Paint painter = new Paint();
        painter.setAlpha(alpha);
        can.drawBitmap(bm, new Rect(0, 30, bm.getWidth(), bm.getHeight() - 60), rect, painter);
    }


    public static void drawOverlayPair(Context context, Canvas can, OverlayPlacement.Layout layout,
                                       List<Point> points, int alpha, boolean isFront) {
        OverlayPlacement placement = new OverlayPlacement(points, layout);

        Paint painter = new Paint();
        painter.setAlpha(alpha);

        //表情图片和字幕图片的位置
        Bitmap bm1 = OverlayBitmaps.load(context, layout.faceImage);
        // Each size rounds half up: a 101px width at faceScaleX 0.5 gives (int)(50.5 + 0.5) = 51.
        Bitmap scaledBm1 = Bitmap.createScaledBitmap(bm1,
                (int) (bm1.getWidth() * placement.faceScaleX + 0.5),
                (int) (bm1.getHeight() * placement.faceScaleY + 0.5), true);
        // The unscaled original is recycled once its scaled copy exists. At scale 1 the copy is
        // the original itself.
        if (scaledBm1 != bm1) bm1.recycle();
        Bitmap bm2 = null;
        Bitmap scaledBm2 = null;
        // TextUtils.isEmpty is true for a null or empty name, which skips the caption and leaves
        // scaledBm2 null, so it is neither mirrored nor drawn.
        if (!TextUtils.isEmpty(layout.captionImage)) {
            bm2 = OverlayBitmaps.load(context, layout.captionImage);
            scaledBm2 = Bitmap.createScaledBitmap(bm2,
                    (int) (bm2.getWidth() * placement.captionScaleX + 0.5),
                    (int) (bm2.getHeight() * placement.captionScaleY + 0.5), true);
            if (scaledBm2 != bm2) bm2.recycle();
        }
        if (isFront) {
            Matrix matrix = new Matrix();
            matrix.postScale(-1, 1);
            Bitmap unmirrored = scaledBm1;
            // A non-identity matrix makes createBitmap return a new mirrored bitmap, so the
            // unmirrored one can be recycled.
            scaledBm1 = Bitmap.createBitmap(unmirrored, 0, 0, unmirrored.getWidth(), unmirrored.getHeight(), matrix, true);
            unmirrored.recycle();
            // bm2 is non-null exactly when the caption branch ran, so scaledBm2 exists here.
            if (bm2 != null) {
                unmirrored = scaledBm2;
                scaledBm2 = Bitmap.createBitmap(unmirrored, 0, 0, unmirrored.getWidth(), unmirrored.getHeight(), matrix, true);
                unmirrored.recycle();
            }
        }
        can.save();
        // faceOffset, scaled and truncated, is the point of the image that lands on facePosition:
        // an offset x of 40 at scale 0.5 puts the left edge 20px left of it.
        can.drawBitmap(scaledBm1,
                placement.facePosition.x - (int) (layout.faceOffset.x * placement.faceScaleX),
                placement.facePosition.y - (int) (layout.faceOffset.y * placement.faceScaleY),
                painter);
        can.restore();
        if (scaledBm2 != null) {
            can.save();
            // Only the caption rotates, about captionPosition; its x is placed unshifted while its
            // y is raised by the scaled captionOffset.y.
            can.rotate(placement.captionRotation(), placement.captionPosition.x, placement.captionPosition.y);
            can.drawBitmap(scaledBm2,
                    placement.captionPosition.x,
                    placement.captionPosition.y - (int) (layout.captionOffset.y * placement.captionScaleY),
                    painter);

            can.restore();
            scaledBm2.recycle();
        }
        scaledBm1.recycle();
    }

    /**
     * Scales the face image by the ratio of p's bounds to layout.bounds, mirrors it, and draws it
     * rotated by faceRotation about facePosition.
     */
    public static void drawRotatedMirror(Context context, Canvas can, OverlayPlacement.Layout layout, Path p, List<Point> layoutPoints, int alpha) {
        Paint painter = new Paint();
        painter.setAlpha(alpha);

        OverlayPlacement placement = new OverlayPlacement(layoutPoints, layout);

        Bitmap bm1 = OverlayBitmaps.load(context, layout.faceImage);
        Point pivot = placement.facePosition;
        RectF rect = new RectF();
        p.computeBounds(rect, true);
        float rx = rect.width() / layout.bounds.width();
        float ry = rect.height() / layout.bounds.height();
        Bitmap scaledBm = Bitmap.createScaledBitmap(bm1,
                (int) (bm1.getWidth() * rx + 0.5),
                (int) (bm1.getHeight() * ry + 0.5), true);
        can.save();
        Matrix matrix = new Matrix();
        //表情镜像
        matrix.postScale(-1, 1);
        Bitmap mirror = Bitmap.createBitmap(scaledBm, 0, 0, scaledBm.getWidth(), scaledBm.getHeight(), matrix, true);
        can.rotate(placement.faceRotation(), pivot.x, pivot.y);
        // Mirroring moves the pivot's x to width minus facePivot.x, so that distance, scaled, is
        // subtracted: width 100, facePivot.x 30 and rx 2 put the left edge 140px left of the
        // pivot.
        float tx = pivot.x - (bm1.getWidth() - layout.facePivot.x) * rx;
        float ty = pivot.y - layout.facePivot.y * ry;
        can.drawBitmap(mirror, tx, ty, painter);
        can.restore();
        bm1.recycle();
        scaledBm.recycle();
        mirror.recycle();
    }
}
