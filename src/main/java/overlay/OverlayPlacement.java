package overlay;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

/**
 * Where a face overlay and its caption go on a target given by points (for example face
 * landmarks). The layout's bounds are the size the overlay images were made for: the scales are
 * the target's bounds over the layout's bounds. The face's anchor lands on the target's centre, the
 * caption's left edge and anchor row on the target's bottom-left corner, and both turn with the
 * direction from the first point to the last.
 */
public class OverlayPlacement {
    /** How an overlay pair was drawn: image names, anchors inside the images, and its bounds. */
    public static class Layout {
        public String faceImage;
        public String captionImage;
        public Point faceOffset = new Point();
        public Point captionOffset = new Point();
        public Point facePivot = new Point();
        public Rect bounds = new Rect();
    }

    public final Point facePosition;
    public final Point captionPosition;
    public final float faceScaleX;
    public final float faceScaleY;
    public final float captionScaleX;
    public final float captionScaleY;
    private final float rotation;

    public OverlayPlacement(List<Point> points, Layout layout) {
        Rect target = new Rect(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
        for (Point p : points) {
            target.union(p.x, p.y);
        }
        faceScaleX = captionScaleX = target.width() / (float) layout.bounds.width();
        faceScaleY = captionScaleY = target.height() / (float) layout.bounds.height();
        facePosition = new Point(target.centerX(), target.centerY());
        captionPosition = new Point(target.left, target.bottom);
        Point first = points.get(0);
        Point last = points.get(points.size() - 1);
        rotation = (float) Math.toDegrees(Math.atan2(last.y - first.y, last.x - first.x));
    }

    public float faceRotation() {
        return rotation;
    }

    public float captionRotation() {
        return rotation;
    }
}
