/*
 * Moves the image by the raw finger movement since the previous touch event, and records the raw
 * position after each event.
 */
package com.tordatec.aikoutu.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/** An image the user drags with one finger. */
public class SingleTouchView extends AppCompatImageView {
    private float lastX;
    private float lastY;

    public SingleTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw screen coordinates stay steady while the view itself is translated; a move from
            // x 100 to 130 adds 30 to translationX.
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        // Every event records the position, ACTION_DOWN included, so the first move is measured
        // from where the finger landed.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
