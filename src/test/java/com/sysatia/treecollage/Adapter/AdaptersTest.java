/*
 * Checks adapter output in a real Activity under Robolectric with native graphics. One test
 * compares the typeface of a fresh font row and of a recycled one against faces loaded straight
 * from the same asset files, both passed through TestSupport.face. The other adds each frame cell
 * to an attached parent, takes its ImageView's drawable through awaitDrawable and compares that
 * drawable's centre pixel with the source drawable's.
 */
package com.sysatia.treecollage.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static com.sysatia.treecollage.TestSupport.awaitDrawable;
import static com.sysatia.treecollage.TestSupport.centrePixel;
import static com.sysatia.treecollage.TestSupport.face;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysatia.treecollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Native graphics mode renders drawables and typefaces for real, which the pixel and face
 * comparisons rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void fontRowsTakeTheFaceOfTheirFile() {
        String[] files = {"font1.ttf", "font3.ttf"};
        FontStyleAdapter adapter = new FontStyleAdapter(activity, files);
        FrameLayout parent = new FrameLayout(activity);
        TextView row = (TextView) adapter.getView(0, null, parent);
        int first = face(row.getTypeface());
        assertEquals(face(Typeface.createFromAsset(activity.getAssets(), "font1.ttf")), first);
        // A recycled row takes the face of its new position.
        TextView recycled = (TextView) adapter.getView(1, row, parent);
        int second = face(recycled.getTypeface());
        assertEquals(face(Typeface.createFromAsset(activity.getAssets(), "font3.ttf")), second);
        // Without this check both earlier assertions could pass even if the adapter ignored the
        // position.
        assertNotEquals(first, second);
    }

    @Test
    public void frameCellsShowTheDrawableOfTheirPosition() throws Exception {
        ArrayList<Integer> items = new ArrayList<>(Arrays.asList(R.drawable.tree3_1, R.drawable.tree6_1));
        framelist_FirstAdapter adapter = new framelist_FirstAdapter(activity, items);
        FrameLayout parent = new FrameLayout(activity);
        // The parent is set as the content view so the added cells sit in a window while their
        // images load.
        activity.setContentView(parent);
        for (int position = 0; position < items.size(); position++) {
            View cell = adapter.getView(position, null, parent);
            parent.addView(cell);
            ImageView image = (ImageView) cell.findViewById(R.id.ivEditing);
            Drawable shown = awaitDrawable(image);
            assertNotNull(shown);
            // Pixels are compared because the drawable shown need not be the same object as the
            // one fetched from resources.
            assertEquals(centrePixel(activity.getDrawable(items.get(position))), centrePixel(shown));
        }
    }
}
