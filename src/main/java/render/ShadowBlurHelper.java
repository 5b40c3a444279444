/*
 * Draws a soft shadow of a path: createBlurBitmap paints the filled path through a blur mask into
 * a bitmap padded by the blur radius and reports where its top-left belongs, and drawShadow scales
 * the colour's alpha, builds that bitmap with radius 5 and draws it at that point.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class ShadowBlurHelper {
    /**
     * Returns null for a null or empty path; the bounds grow by blur on each side and are
     * truncated to whole pixels, and pointRect, if given, receives the padded top-left.
     */
    public static Bitmap createBlurBitmap(Path p, int color, float blur, PointF pointRect) {
        if (p == null || p.isEmpty()) {
            return null;
        }
        RectF rect = new RectF();
        p.computeBounds(rect, true);
        rect.inset(-blur, -blur);
        Bitmap bitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        MaskFilter filter = new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(filter);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // The caller's path is shifted for drawing, then moved back.
        p.offset(-rect.left, -rect.top);
        canvas.drawPath(p, paint);
        p.offset(rect.left, rect.top);
        if (pointRect != null) {
            pointRect.x = rect.left;
            pointRect.y = rect.top;
        }
        return bitmap;
    }

    /**
     * 画阴影
     *
     * @param canvas 要绘制到的目标画布
     * @param clip   要绘制阴影的clip区域，所有坐标都是相对该path进行
     * @param color  阴影的颜色
     * @param alpha  阴影的透明度
     */
    public static void drawShadow(Canvas canvas, Path clip, int color, int alpha) {
        int opacity2 = alpha;

        // Alphas above 80 drop to 90%, rounded: 200 gives (int)180.5 = 180, while 80 stays 80.
        if (alpha > 80) {
            //alpha较大时减小到90%
            opacity2 = (int) (alpha * 0.9f + 0.5f);
        }
        // The colour's own alpha is multiplied by opacity2/255 and shifted into the top byte, as
        // withAlpha expects: opacity2 180 on an opaque colour gives 0xB4 in bits 24 to 31.
        color = withAlpha(color, (int) ((opacity2 / 255f) * Color.alpha(color)) << 24);
        PointF pointRect = new PointF();
        Bitmap bitmap = createBlurBitmap(clip, color, 5f, pointRect);
        if (bitmap == null) {
            return;
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(bitmap, pointRect.x, pointRect.y, p);
    }

    /**
     * Keeps the low 24 colour bits and ORs alpha in unshifted, so alpha must already sit in bits
     * 24 to 31; any lower bits it carries would merge into the colour.
     */
    public static int withAlpha(int color, int alpha) {
        color &= 0x00ffffff;
        color |= alpha;
        return color;
    }
}
