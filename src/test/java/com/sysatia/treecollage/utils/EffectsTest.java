/*
 * Checks, under Robolectric, that effects 1 to 22 of Effects each leave a ColorMatrixColorFilter
 * on one shared ImageView, that each filter's matrix differs from the identity and from every
 * earlier effect's matrix, and that applyEffectNone then clears the filter.
 */
package com.sysatia.treecollage.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Test
    public void eachEffectSetsItsOwnMatrixAndNoneClearsIt() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        List<float[]> seen = new ArrayList<>();
        seen.add(new ColorMatrix().getArray()); // identity: no effect may be a no-op
        for (int i = 1; i <= 22; i++) {
            // Each effect is looked up by name and invoked with a null receiver, so it must be a
            // public static method taking an ImageView. A gap in the numbering throws
            // NoSuchMethodException, and an effect numbered above 22 is never checked.
            Effects.class.getMethod("applyEffect" + i, ImageView.class).invoke(null, view);
            ColorMatrix matrix = new ColorMatrix();
            ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
            for (float[] other : seen) {
                // Arrays.equals compares the matrices by value, with exact float equality, so two
                // effects whose matrices differ in any entry pass.
                assertFalse("effect " + i + " repeats a matrix", Arrays.equals(other, matrix.getArray()));
            }
            seen.add(matrix.getArray());
        }
        Effects.applyEffectNone(view);
        assertNull(view.getColorFilter());
    }
}
