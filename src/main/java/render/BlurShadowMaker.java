package render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;

public class BlurShadowMaker {

    /**
     * 创建边缘模糊的图片
     *
     * @param shadowColor 模糊之后的图片的颜色
     * @param offset      模糊之后的图片的偏移位置，即遮罩区域左上角坐标
     * @param alpha       模糊区域的透明度
     * @param blur        模糊半径
     */
    public static Bitmap createBlurredMask(Path clipRegion, int shadowColor, @Nullable PointF offset,
                                           int alpha, int blur) {
        // A null or empty path yields null; callers must check for it.
        if (clipRegion == null || clipRegion.isEmpty()) {
            return null;
        }
        RectF rect = new RectF();
        //使用exact设置为true来取得准确区域
        clipRegion.computeBounds(rect, true);
        // Grows the bounds by blur on every side so the blur fits, and a path under 1px wide or
        // high still gets a bitmap. The size is truncated, not rounded.
        rect.inset(-blur, -blur);
        int width = (int) rect.width();
        int height = (int) rect.height();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        MaskFilter filter = new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(filter);
        paint.setColor(shadowColor);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.FILL);
        // The caller's path is shifted to the origin for drawing, then moved back.
        clipRegion.offset(-rect.left, -rect.top);
        //由于遮罩需要绘制的位置在矩形的顶点坐标，所以将坐标点设置到0.0位置
        canvas.drawPath(clipRegion, paint);
        clipRegion.offset(rect.left, rect.top);
        // offset receives the bitmap's top-left, where it must be drawn to land back on the path.
        if (offset != null) {
            offset.x = rect.left;
            offset.y = rect.top;
        }
        return bitmap;
    }

    public static void drawBlurShadow(Canvas canvas, Path clipRegion, int shadowColor, int alpha) {
        PointF offset = new PointF();
        Bitmap blurred = BlurShadowMaker.createBlurredMask(clipRegion, shadowColor, offset, alpha, 8);
        if (blurred == null || blurred.isRecycled()) {
            return;
        }
        // The radius is the larger side. For example, 200×100 gives 200, so the fade spans well
        // past the edges and the whole mask is partly faded.
        Bitmap edged = BlurShadowMaker.blurEdges(blurred, Math.max(blurred.getWidth(), blurred.getHeight()));
        // blurEdges draws into a new bitmap and leaves its input alone, so the input is recycled
        // here.
        blurred.recycle();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        if (edged != null) {
            canvas.drawBitmap(edged, offset.x, offset.y, p);
            edged.recycle();
        }
    }

    /**
     * 边缘模糊一个图片
     *
     * @param origin 原始图片
     * @param radius 模糊圆的大小，决定了模糊区域的大小
     * @return 模糊处理之后的图片
     */
    public static Bitmap blurEdges(Bitmap origin, float radius) {
        // Radii under 10 are raised to 10.
        if (radius < 10) {
            radius = 10;
        }

        // 构造模糊后的图片
        int width = origin.getWidth();
        int height = origin.getHeight();
        Bitmap blurBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(blurBitmap);//由图片构造的画布
        Paint blurPaint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(origin, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // 参数依次为圆心坐标、半径、中心颜色、边缘颜色和平铺模式
        Shader radialGradient = new RadialGradient(width / 2, height / 2, radius, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        //用两种Shader创建一个组合的Shader
        ComposeShader composeShader = new ComposeShader(bitmapShader, radialGradient,
                new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        blurPaint.setShader(composeShader);
        c.drawRect(new Rect(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight()), blurPaint);
        return blurBitmap;
    }
}
