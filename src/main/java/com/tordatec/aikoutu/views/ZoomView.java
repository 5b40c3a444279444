/*
 * Computes each event's pointer centroid and two-finger spacing. Moves shift the first child by
 * the change in the centroid and scale it by the ratio of the spacings.
 */
package com.tordatec.aikoutu.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container whose content the user pinch-zooms and drags, while it is clickable; otherwise
 * touches pass through.
 */
public class ZoomView extends FrameLayout {
    private float lastX;
    private float lastY;
    private float lastSpacing;

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go on to the parent or to views underneath.
        if (!isClickable() || getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        float x = 0;
        float y = 0;
        // A lifting finger still counts in its ACTION_POINTER_UP: it is left out.
        int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        // With two fingers down and one lifting, pointers is 1 and the centroid is the remaining
        // finger, so the content does not jump.
        int pointers = event.getPointerCount() - (lifted < 0 ? 0 : 1);
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                x += event.getX(i) / pointers;
                y += event.getY(i) / pointers;
            }
        }
        // Spacing uses only the first two pointers. It is 0 with one finger or while a finger
        // lifts.
        float spacing = pointers > 1 && lifted < 0 ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            content.setTranslationX(content.getTranslationX() + x - lastX);
            content.setTranslationY(content.getTranslationY() + y - lastY);
            // Scaling needs both spacings above 10 pixels, which skips an unset or tiny distance;
            // a spacing of 200 after 100 doubles the scale.
            if (spacing > 10 && lastSpacing > 10) {
                content.setScaleX(content.getScaleX() * spacing / lastSpacing);
                content.setScaleY(content.getScaleY() * spacing / lastSpacing);
            }
        }
        lastX = x;
        lastY = y;
        lastSpacing = spacing;
        return true;
    }
}
