/*
 * Robolectric tests that inflate the app's generated view bindings and drive two touch-handling
 * views with synthetic events from Driver.touch. JUnit builds a new instance for each test, so
 * every test gets its own activity and inflater and inflates its own layout, and no view state
 * carries between tests. One test checks binding lookup, including the failure when a required
 * child is absent. The others feed down, move and pointer events and read back translation and
 * scale on the view that moves.
 */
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
import com.tordatec.testing.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final LayoutInflater inflater = LayoutInflater.from(activity);

    @Test
    public void everyBindingFindsEveryViewAndNamesAMissingOne() {
        ActivityBgprocessBinding bg = ActivityBgprocessBinding.inflate(inflater);
        assertNotNull(bg.layoutActionBar.tvActionBarAlbum);
        // The zoom view's first child is the binding's process layout, which is the content view
        // the ZoomView test below reads after each gesture.
        assertSame(bg.llBgprocessProcess, bg.zoomView.getChildAt(0));
        assertEquals(View.VISIBLE, bg.llBgprocessBottom.getVisibility());
        assertEquals("保存", bg.layoutActionBar.tvActionBarSave.getText().toString());
        assertNotNull(ActivityMainBinding.inflate(inflater).selectBackground);
        assertNotNull(EzampleActivityMainBinding.inflate(inflater).stvXueyou3);

        FrameLayout partial = new FrameLayout(activity);
        // The container holds only the action bar include, so the ids that bind() looks up for the
        // rest of the screen are absent.
        partial.addView(inflater.inflate(R.layout.include_layout_bgprocess_actionbar, partial, false));
        NullPointerException missing = assertThrows(NullPointerException.class, () -> ActivityBgprocessBinding.bind(partial));
        // bind() throws a NullPointerException whose message ends with the resource name of the
        // missing id.
        assertTrue(missing.getMessage().endsWith("id/aikoutu_image_v"));
    }

    @Test
    public void zoomViewDragsAndPinchesItsContentOnlyWhileClickable() {
        ZoomView zoom = ActivityBgprocessBinding.inflate(inflater).zoomView;
        View content = zoom.getChildAt(0);
        // While the view is not clickable, a down event is not consumed.
        assertFalse(zoom.onTouchEvent(Driver.touch(MotionEvent.ACTION_DOWN, 10, 10)));

        zoom.setClickable(true);
        zoom.onTouchEvent(Driver.touch(MotionEvent.ACTION_DOWN, 10, 10));
        zoom.onTouchEvent(Driver.touch(MotionEvent.ACTION_MOVE, 40, 30));
        // A drag from (10,10) to (40,30) moves the content by the finger delta: 30 in x and 20 in
        // y.
        assertEquals(30f, content.getTranslationX(), 0.01);
        assertEquals(20f, content.getTranslationY(), 0.01);

        // The second pointer (index 1, shifted into the action's pointer-index bits) lands at
        // (140,30), 100 px from the first.
        zoom.onTouchEvent(Driver.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 30, 140, 30));
        zoom.onTouchEvent(Driver.touch(MotionEvent.ACTION_MOVE, 40, 30, 190, 30));
        // The pointer gap grows from 100 to 150 (190 - 40), so the scale becomes 150 / 100 = 1.5
        // on both axes.
        assertEquals(1.5f, content.getScaleX(), 0.01);
        assertEquals(1.5f, content.getScaleY(), 0.01);

        float x = content.getTranslationX();
        zoom.onTouchEvent(Driver.touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 30, 190, 30));
        zoom.onTouchEvent(Driver.touch(MotionEvent.ACTION_MOVE, 40, 30));
        // After the second finger lifts, a move at the first finger's unchanged position leaves
        // the translation as it was, so leaving the pinch causes no jump.
        assertEquals(x, content.getTranslationX(), 0.01);
    }

    @Test
    public void singleTouchViewFollowsOneFinger() {
        SingleTouchView view = EzampleActivityMainBinding.inflate(inflater).stvXueyou;
        view.onTouchEvent(Driver.touch(MotionEvent.ACTION_DOWN, 5, 5));
        view.onTouchEvent(Driver.touch(MotionEvent.ACTION_MOVE, 25, 45));
        // The finger moves from (5,5) to (25,45), a delta of (20,40), and that delta is applied to
        // the view itself rather than to a child.
        assertEquals(20f, view.getTranslationX(), 0.01);
        assertEquals(40f, view.getTranslationY(), 0.01);
    }
}
