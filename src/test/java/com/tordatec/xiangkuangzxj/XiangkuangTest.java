/*
 * Exercises the frame-editing screen under Robolectric with native graphics, opening a fully
 * set-up activity per test and reading its public fields (binding, maskAdapter, leftMatrix,
 * leftPopup, photoUri) directly. The first test ties the frame shown to a saved adapter position,
 * to the popup list and to a later change of the shared mask data. The second drives the left
 * image's matrix by raw touch events and its popup buttons. The third covers the saved photo and
 * the navigation buttons. Driver.idleUntil polls wherever the checked state settles only after the
 * triggering call.
 */
package com.tordatec.xiangkuangzxj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatec.xiangkuangzxj.activityfragments.XiangkuangActivity;
import com.tordatec.xiangkuangzxj.adapter.entity.MaskEntity;
import com.tordatec.testing.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import data.MaskDataManager;
import utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XiangkuangTest {
    /**
     * Samples a pixel two columns in from the left edge at half height, once the frame holds a
     * bitmap, so a 100-pixel-high frame is read at (2, 50).
     */
    static int frameColour(ImageView frame) {
        Driver.idleUntil(() -> frame.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        return b.getPixel(2, b.getHeight() / 2);
    }

    static XiangkuangActivity open() {
        return Robolectric.buildActivity(XiangkuangActivity.class).setup().get();
    }

    @Test
    public void framesFollowTheSavedPositionTheListAndItsChanges() {
        // Saved before open() so the setup restores position 1, and the green asserted next is
        // that frame's colour.
        SPUtils.put("curXiangkuangAdapterPosition", 1);
        XiangkuangActivity activity = open();
        assertEquals(Color.rgb(40, 160, 60), frameColour(activity.binding.xiangkuangImg));

        activity.binding.btnOther.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The list is taken as the second child of the popup's root group, so this depends on the
        // popup layout's child order.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) menu.getContentView()).getChildAt(1);
        assertEquals(3, list.getAdapter().getItemCount());
        // Calls the adapter's click listener for row 2 directly instead of touching the row; the
        // frame must turn blue and the saved position become 2.
        activity.maskAdapter.getOnItemClickListener().onItemClick(activity.maskAdapter, list, 2);
        assertEquals(Color.rgb(40, 80, 200), frameColour(activity.binding.xiangkuangImg));
        assertEquals(2, SPUtils.get("curXiangkuangAdapterPosition", 0));

        // Replacing the shared list makes the adapter reload; the third entry has entity id 1 and
        // the frame returns to the green of the first check, so both steps poll rather than assert
        // at once.
        MaskDataManager.getInstance().setMaskList(new ArrayList<>(Arrays.asList(new MaskEntity(2, 0), new MaskEntity(2, 0), new MaskEntity(2, 1))));
        Driver.idleUntil(() -> activity.maskAdapter.getData().size() == 3 && activity.maskAdapter.getData().get(2).getEntityId() == 1);
        Driver.idleUntil(() -> frameColour(activity.binding.xiangkuangImg) == Color.rgb(40, 160, 60));
    }

    @Test
    public void pickedImagesMoveZoomAndRotateByTouchAndTheirPopup() {
        XiangkuangActivity activity = open();
        activity.binding.iv1.performClick();
        Driver.pick(Driver.image("left", Color.YELLOW, Color.BLACK));
        Driver.idleUntil(() -> activity.binding.iv1.getDrawable() instanceof BitmapDrawable);

        View.OnTouchListener touch = activity;
        touch.onTouch(activity.binding.iv1, Driver.touch(MotionEvent.ACTION_DOWN, 10, 10));
        // A drag from (10, 10) to (40, 50) must move the matrix by (30, 40).
        touch.onTouch(activity.binding.iv1, Driver.touch(MotionEvent.ACTION_MOVE, 40, 50));
        float[] v = new float[9];
        activity.leftMatrix.getValues(v);
        assertEquals(30f, v[Matrix.MTRANS_X], 0.01);
        assertEquals(40f, v[Matrix.MTRANS_Y], 0.01);
        // Pointer index 1 is packed into bits 8 and up of the action; fingers 100 px apart here
        // and 200 px apart on the next move give scale 2.
        touch.onTouch(activity.binding.iv1, Driver.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 40, 50, 140, 50));
        touch.onTouch(activity.binding.iv1, Driver.touch(MotionEvent.ACTION_MOVE, 40, 50, 240, 50));
        activity.leftMatrix.getValues(v);
        assertEquals(2f, v[Matrix.MSCALE_X], 0.01);

        View popup = activity.leftPopup.getPopupWindow().getContentView();
        assertEquals(View.VISIBLE, popup.getVisibility());
        Matrix before = new Matrix(activity.leftMatrix);
        popup.findViewById(R.id.xiangkuang_right).performClick();
        Matrix turned = new Matrix(before);
        // The expected matrix is the copy taken before the click, turned 12 degrees about the view
        // centre, using halves of the measured size in integer division.
        turned.postRotate(12, activity.binding.iv1.getMeasuredWidth() / 2, activity.binding.iv1.getMeasuredHeight() / 2);
        assertEquals(turned, activity.leftMatrix);
        popup.findViewById(R.id.xiangkuang_glide).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        popup.findViewById(R.id.xiangkuang_close).performClick();
        assertEquals(View.INVISIBLE, popup.getVisibility());

        Drawable old = activity.binding.iv1.getDrawable();
        popup.findViewById(R.id.xiangkuang_rechoice).performClick();
        Driver.pick(Driver.image("again", Color.CYAN, Color.CYAN));
        Driver.idleUntil(() -> activity.binding.iv1.getDrawable() != old);
    }

    @Test
    public void saveCapturesTheFrameWhichPreviewsAndBackGoesHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        XiangkuangActivity activity = open();
        activity.binding.btPhoto.performClick();
        Driver.idleUntil(() -> activity.photoUri != null && activity.binding.imageV.getDrawable() != null);
        activity.binding.imageV.performClick();
        assertEquals(activity.photoUri, Driver.nextStarted().getParcelableExtra("uri"));

        activity.binding.xiangkuangAlbum.performClick();
        assertTrue(Driver.nextStarted().getBooleanExtra("showVideo", false));

        activity.binding.xiangkuangBack.performClick();
        assertEquals("com.tordatec.kaewt.HomeActivity", Driver.nextStarted().getComponent().getClassName());
        Driver.idleUntil(activity::isFinishing);
    }
}
