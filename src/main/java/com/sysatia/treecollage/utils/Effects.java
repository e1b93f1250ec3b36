/*
 * Changes how an ImageView's colours are drawn by installing a ColorMatrixColorFilter. Each public
 * method builds one 20-value matrix, either through scale, which gives each channel its own gain
 * plus a shared offset, or written out in full through apply when channels are mixed. Every output
 * channel is its row's weighted sum of the input R, G, B and A plus the offset, clamped to 0..255,
 * and the last row always keeps alpha unchanged. The greyscale rows sum to 1, so white stays
 * white. Setting a filter replaces the view's previous one, so effects never stack.
 */
package com.sysatia.treecollage.utils;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for the editors' effect strip. Each matrix is 4 x 5 row-major, as in
 * android.graphics.ColorMatrix: rows give R, G, B, A, the last column is an offset in 0..255.
 */
public class Effects {

    private static void apply(ImageView imageView, float... matrix) {
        // The array must hold 20 values. The filter changes drawing only, not the view's bitmap,
        // so removing it restores the original colours.
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Scales R, G and B and adds the same offset to each. */
    private static void scale(ImageView imageView, float r, float g, float b, float offset) {
        // Worked through: the negative, scale(-1, -1, -1, 255), maps 0 to 255 and 200 to 55. High
        // contrast, gain 1.5 with offset -64, keeps 128 fixed (192 - 64), sends 200 to 236 and
        // sends 30 to 0 after clamping. Low contrast, 0.6 with 51, squeezes 0..255 into 51..204.
        apply(imageView, r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0);
    }

    public static void applyEffectNone(ImageView imageView) {
        // Removes whatever effect was set and returns the view to its unfiltered colours.
        imageView.clearColorFilter();
    }

    /** Greyscale. */
    public static void applyEffect1(ImageView v) { apply(v, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, 0, 0, 0, 1, 0); }
    /** Sepia. */
    public static void applyEffect2(ImageView v) { apply(v, .393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0); }
    /** Negative. */
    public static void applyEffect3(ImageView v) { scale(v, -1, -1, -1, 255); }
    /** Warm. */
    public static void applyEffect4(ImageView v) { scale(v, 1.2f, 1.05f, .8f, 0); }
    /** Cool. */
    public static void applyEffect5(ImageView v) { scale(v, .8f, 1.05f, 1.2f, 0); }
    /** Red and blue swapped. */
    public static void applyEffect6(ImageView v) { apply(v, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0); }
    /** Channels rotated: R from G, G from B, B from R. */
    public static void applyEffect7(ImageView v) { apply(v, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0); }
    /** Channels rotated: R from B, G from R, B from G. */
    public static void applyEffect8(ImageView v) { apply(v, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0); }
    /** High contrast. */
    public static void applyEffect9(ImageView v) { scale(v, 1.5f, 1.5f, 1.5f, -64); }
    /** Low contrast. */
    public static void applyEffect10(ImageView v) { scale(v, .6f, .6f, .6f, 51); }
    /** Brighter. */
    public static void applyEffect11(ImageView v) { scale(v, 1, 1, 1, 50); }
    /** Darker. */
    public static void applyEffect12(ImageView v) { scale(v, .65f, .65f, .65f, 0); }
    /** Vivid: saturation 1.8. */
    public static void applyEffect13(ImageView v) { apply(v, 1.64f, -.53f, -.1f, 0, 0, -.18f, 1.29f, -.1f, 0, 0, -.18f, -.53f, 1.72f, 0, 0, 0, 0, 0, 1, 0); }
    /** Faded: saturation 0.4. */
    public static void applyEffect14(ImageView v) { apply(v, .52f, .43f, .05f, 0, 0, .15f, .8f, .05f, 0, 0, .15f, .43f, .42f, 0, 0, 0, 0, 0, 1, 0); }
    /** Red channel only. */
    public static void applyEffect15(ImageView v) { scale(v, 1, 0, 0, 0); }
    /** Green tint. */
    public static void applyEffect16(ImageView v) { scale(v, .85f, 1.25f, .85f, 0); }
    /** Hard black and white. */
    public static void applyEffect17(ImageView v) { apply(v, .6f, 1.2f, .2f, 0, -128, .6f, 1.2f, .2f, 0, -128, .6f, 1.2f, .2f, 0, -128, 0, 0, 0, 1, 0); }
    /** Vintage: lifted blacks, yellowed. */
    public static void applyEffect18(ImageView v) { scale(v, .9f, .85f, .6f, 30); }
    /** Negative greyscale. */
    public static void applyEffect19(ImageView v) { apply(v, -.299f, -.587f, -.114f, 0, 255, -.299f, -.587f, -.114f, 0, 255, -.299f, -.587f, -.114f, 0, 255, 0, 0, 0, 1, 0); }
    /** Magenta tint. */
    public static void applyEffect20(ImageView v) { scale(v, 1.15f, .75f, 1.15f, 0); }
    /** Cyan tint. */
    public static void applyEffect21(ImageView v) { scale(v, .6f, 1.1f, 1.15f, 0); }
    /** Polaroid. */
    public static void applyEffect22(ImageView v) { apply(v, 1.438f, -.062f, -.062f, 0, -8, -.122f, 1.378f, -.122f, 0, 13, -.016f, -.016f, 1.483f, 0, -5, 0, 0, 0, 1, 0); }
}
