package com.tordatec.aikoutu;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tordatec.aikoutu.databinding.ActivityBgprocessBinding;
import com.tordatec.aikoutu.databinding.ActivityMainBinding;
import com.tordatec.aikoutu.databinding.EzampleActivityMainBinding;
import com.tordatec.aikoutu.views.SingleTouchView;
import com.tordatec.aikoutu.views.ZoomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final LayoutInflater inflater = LayoutInflater.from(activity);

    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void everyBindingFindsEveryViewAndNamesAMissingOne() {
        ActivityBgprocessBinding bg = ActivityBgprocessBinding.inflate(inflater);
        assertNotNull(bg.layoutActionBar.tvActionBarAlbum);
        assertSame(bg.llBgprocessProcess, bg.zoomView.getChildAt(0));
        assertEquals(View.VISIBLE, bg.llBgprocessBottom.getVisibility());
        assertEquals("保存", bg.layoutActionBar.tvActionBarSave.getText().toString());
        assertNotNull(ActivityMainBinding.inflate(inflater).selectBackground);
        assertNotNull(EzampleActivityMainBinding.inflate(inflater).stvXueyou3);

        FrameLayout partial = new FrameLayout(activity);
        partial.addView(inflater.inflate(R.layout.include_layout_bgprocess_actionbar, partial, false));
        NullPointerException missing = assertThrows(NullPointerException.class, () -> ActivityBgprocessBinding.bind(partial));
        assertTrue(missing.getMessage().endsWith("id/aikoutu_image_v"));
    }

    @Test
    public void zoomViewDragsAndPinchesItsContentOnlyWhileClickable() {
        ZoomView zoom = ActivityBgprocessBinding.inflate(inflater).zoomView;
        View content = zoom.getChildAt(0);
        assertFalse(zoom.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10)));

        zoom.setClickable(true);
        zoom.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        zoom.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        assertEquals(30f, content.getTranslationX(), 0.01);
        assertEquals(20f, content.getTranslationY(), 0.01);

        zoom.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 30, 140, 30));
        zoom.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30, 190, 30));
        assertEquals(1.5f, content.getScaleX(), 0.01);
        assertEquals(1.5f, content.getScaleY(), 0.01);
    }

    @Test
    public void singleTouchViewFollowsOneFinger() {
        SingleTouchView view = EzampleActivityMainBinding.inflate(inflater).stvXueyou;
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 25, 45));
        assertEquals(20f, view.getTranslationX(), 0.01);
        assertEquals(40f, view.getTranslationY(), 0.01);
    }
}
