/*
 * Drives HorizontalListView and ExpandableHeightGridView under Robolectric with an adapter of
 * fixed 50 x 40 px cells. The tests check that a tap reports the position under it, that a drag
 * scrolls the row and is not taken as a tap, and that an expanded grid measures to the full height
 * of its rows. Each strip becomes the content of one activity and is laid out by idling the main
 * looper before any touch is sent. The click listener appends each reported position to taps,
 * which the tests compare with what they expect.
 */
package com.sysatia.treecollage.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity and an
     * empty taps list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> taps = new ArrayList<>();

    /** count cells of 50 x 40 px. */
    private BaseAdapter cells(final int count) {
        return new BaseAdapter() {
            public int getCount() {
                return count;
            }

            public Object getItem(int position) {
                return position;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // A new View is made on every call and convertView is ignored, so recycling plays
                // no part. The fixed 50 px width is what maps each x to a position: 0 to 50 is
                // item 0, 50 to 100 is item 1, and so on.
                View cell = new View(activity);
                cell.setLayoutParams(new AbsListView.LayoutParams(50, 40));
                return cell;
            }
        };
    }

    private HorizontalListView strip(int count) {
        HorizontalListView strip = new HorizontalListView(activity, null);
        strip.setAdapter(cells(count));
        strip.setOnItemClickListener((parent, view, position, id) -> taps.add(position));
        activity.setContentView(strip);
        // Runs the queued work on the main looper so the layout has placed the children before the
        // first touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        return strip;
    }

    private static void touch(View view, int action, float x) {
        // Down time and event time are both 0, and y is 20, the middle of a 40 px cell, so only x
        // decides which cell is hit.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20, 0));
    }

    @Test
    public void tapReportsThePositionOfTheItemUnderIt() {
        HorizontalListView strip = strip(3);
        touch(strip, MotionEvent.ACTION_DOWN, 75);
        touch(strip, MotionEvent.ACTION_UP, 75);
        // x 75 lies in the 50 to 100 px span of the second cell, so the only tap reports position
        // 1.
        assertEquals(Arrays.asList(1), taps);
    }

    @Test
    public void dragScrollsTheRowSideways() {
        HorizontalListView strip = strip(20);
        touch(strip, MotionEvent.ACTION_DOWN, 200);
        touch(strip, MotionEvent.ACTION_MOVE, 100);
        touch(strip, MotionEvent.ACTION_UP, 100);
        // The row moved 100 px left, so x 75 now falls on the fourth item; the drag is no tap.
        touch(strip, MotionEvent.ACTION_DOWN, 75);
        touch(strip, MotionEvent.ACTION_UP, 75);
        // After the scroll, x 75 falls at 75 + 100 = 175 px along the row, inside item 3's span of
        // 150 to 200. A single entry also shows that the drag's own UP reported nothing.
        assertEquals(Arrays.asList(3), taps);
    }

    @Test
    public void expandedGridTakesTheHeightOfAllItsRows() {
        ExpandableHeightGridView grid = new ExpandableHeightGridView(activity, null);
        grid.setNumColumns(2);
        grid.setAdapter(cells(5));
        grid.setExpanded(true);
        // A ListView measures its header with an unspecified height.
        grid.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Five cells in two columns fill three rows (2, 2 and 1) of 40 px each, so the expected
        // height is 120 px.
        assertEquals(3 * 40, grid.getMeasuredHeight());
    }
}
