/*
 * Checks StickerView's touch rules under Robolectric with native graphics, around a 96 x 96 px
 * drawable laid out in a 300 x 300 px view. A tap on the bitmap must call onEdit and then onTop, a
 * tap outside must be refused, and the delete handle must call onDeleteClick. A drag must move the
 * bitmap, and the corner handle must scale and rotate it. Listener calls are recorded in order in
 * calls. After a move, the new position is checked by whether later taps are taken.
 */
package com.sysatia.treecollage.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.sysatia.treecollage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The touch rules of CustomTextView, through StickerView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    private final StickerView sticker = new StickerView(RuntimeEnvironment.getApplication());
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() {
        sticker.setImageResource(R.drawable.tree3_1); // 96 x 96 px
        sticker.setOperationListener(new StickerView.OperationListener() {
            public void onDeleteClick() {
                calls.append("delete ");
            }

            public void onEdit(StickerView stickerView) {
                // Any other StickerView would be recorded as "other", so the expected strings also
                // prove that the listener is handed this very view.
                calls.append(stickerView == sticker ? "edit " : "other ");
            }

            public void onTop(StickerView stickerView) {
                calls.append(stickerView == sticker ? "top " : "other ");
            }
        });
        // The bitmap starts centred: 102 to 198 px on both axes.
        sticker.layout(0, 0, 300, 300);
    }

    private boolean touch(int action, float x, float y) {
        return sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private boolean tap(float x, float y) {
        // Only the DOWN result is returned, since it tells whether the view took the gesture. The
        // UP is still sent to end the gesture, but its result is ignored.
        boolean taken = touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        return taken;
    }

    @Test
    public void touchOnItCallsOnEditAndOnTop() {
        // 150, 150 is the centre of the bitmap, which spans 102 to 198 px.
        assertTrue(tap(150, 150));
        assertEquals("edit top ", calls.toString());
    }

    @Test
    public void touchOutsideItIsNotTaken() {
        // 20, 280 lies outside the 102 to 198 px span on both axes, so the view must refuse the
        // DOWN and make no listener call.
        assertFalse(tap(20, 280));
        assertEquals("", calls.toString());
    }

    @Test
    public void deleteHandleCallsOnDeleteClick() {
        sticker.setInEdit(true);
        // 102, 102 is the bitmap's top-left corner, where the delete handle sits in edit mode. The
        // DOWN alone must trigger onDeleteClick.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 102, 102));
        assertEquals("delete ", calls.toString());
    }

    @Test
    public void dragMovesIt() {
        touch(MotionEvent.ACTION_DOWN, 150, 150);
        touch(MotionEvent.ACTION_MOVE, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);
        // The 100 px drag up and to the left moves the bitmap to 2 to 98 px, so 50, 50 now hits it
        // and the old centre 150, 150 misses.
        assertTrue(tap(50, 50));
        assertFalse(tap(150, 150));
    }

    @Test
    public void cornerHandleScalesAndRotatesIt() {
        sticker.setInEdit(true);
        // From the corner (48 px right and down of the centre) to 96 * sqrt(2) px straight below
        // it: twice the size, turned 45 degrees, a diamond reaching 136 px from the centre.
        touch(MotionEvent.ACTION_DOWN, 198, 198);
        // The corner starts 48√2 ≈ 67.9 px from the centre at 45 degrees, and the handle ends 96√2
        // ≈ 135.8 px away at 90 degrees. That doubles the distance and turns the bitmap by 45
        // degrees.
        touch(MotionEvent.ACTION_MOVE, 150, 150 + 96 * (float) Math.sqrt(2));
        touch(MotionEvent.ACTION_UP, 150, 286);
        // 150, 30 is 120 px above the centre, outside the original square but within the diamond's
        // 136 px tip.
        assertTrue(tap(150, 30));
        // A square doubled without turning would span 54 to 246 px and contain 60, 60. On the
        // diamond, |−90| + |−90| = 180 exceeds 136, so only the rotation makes this tap miss.
        assertFalse(tap(60, 60));
    }
}
