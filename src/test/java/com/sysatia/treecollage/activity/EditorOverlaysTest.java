/*
 * Runs each overlay test twice through a parameterized Robolectric runner: once on the collage
 * editor itself, and once on the single-photo editor opened from its first slot, so both share one
 * set of checks. The setup fills slot one with solid blue, picks the editor, waits until its photo
 * shows blue, and records the frame's centre and half a sticker's side. Helpers then drive the
 * real dialogs, send touches to the frame, and read results back as pixels of rendered views. Each
 * helper takes the latest shown dialog, so it must open the dialog before reading it, and idle()
 * runs the queued main-looper work that layout and Done depend on.
 */
package com.sysatia.treecollage.activity;

import static com.sysatia.treecollage.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysatia.treecollage.R;
import com.sysatia.treecollage.views.CustomStckerTextView;
import com.sysatia.treecollage.views.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Text and stickers, the same in the collage editor and the single-photo editor. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorOverlaysTest {

    /**
     * The blue that slot one is filled with; the save test looks for it where handles would have
     * been drawn.
     */
    private static final int PHOTO = Color.BLUE;
    private static final int GREEN = 6; // palette position of pure green
    private static final int YELLOW = 1; // sticker grid position of sticker3, yellow

    /**
     * The name string becomes both the test's label and the only constructor argument; any string
     * other than ImageEditingSecond runs the collage editor.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> editors() {
        return Arrays.asList(new Object[]{"ImageEditingMain"}, new Object[]{"ImageEditingSecond"});
    }

    /**
     * True when this run targets the single-photo editor; set once from the parameter.
     */
    private final boolean second;
    /**
     * Kept even when the single-photo editor is under test, because the save test fills the
     * collage's other slots.
     */
    private ImageEditingMain collage;
    /**
     * The activity whose controls the helpers click: the collage itself, or the editor opened from
     * slot one.
     */
    private Activity editor;
    private ViewGroup frame;
    private float cx, cy, half; // the middle of the photo frame, half a sticker's side

    public EditorOverlaysTest(String editor) {
        second = editor.equals("ImageEditingSecond");
    }

    @Before
    public void open() throws Exception {
        // Slot one is filled before either editor is picked, so both start from a blue photo.
        collage = collage(0);
        fill(collage, R.id.image1, PHOTO);
        editor = second ? edit(collage, R.id.image1) : collage;
        // The single-photo editor shows its photo in org_Img and the collage shows it in the slot
        // itself; waiting for blue means the photo has loaded before the frame is measured.
        awaitColour((ImageView) editor.findViewById(second ? R.id.org_Img : R.id.image1), PHOTO);
        frame = editor.findViewById(R.id.FrameLayout);
        // New overlays land at the frame's middle, so cx and cy are where a fresh sticker or text
        // sits; for a 600-pixel-wide frame, cx is 300.
        cx = frame.getWidth() / 2f;
        cy = frame.getHeight() / 2f;
        // With a 100-pixel sticker, half is 50, so the sticker's corners lie 50 pixels from the
        // centre on each axis.
        half = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker3).getWidth() / 2f;
    }

    private static void idle() {
        // Runs every message already queued on the main looper, so posted layout and dialog work
        // finish before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a dialog, not idled: a sticker grid is not laid out, as its cells load slowly. */
    private Dialog open(int control) {
        editor.findViewById(control).performClick();
        // The dialog the click showed, taken as the most recent one Robolectric recorded.
        return ShadowDialog.getLatestDialog();
    }

    /** The overlay added last: overlays go on top of the frame's children. */
    private View newest() {
        // Callers use this only right after adding an overlay, so the last child is the one they
        // just added.
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    private StickerView addSticker(int position) {
        ((GridView) open(R.id.linearStickers).findViewById(R.id.gridStickers)).performItemClick(null, position, position);
        // Idling lets the click's handler add the sticker and close the dialog before newest reads
        // the frame.
        idle();
        return (StickerView) newest();
    }

    private CustomStckerTextView addText(String text) {
        // Picks green before typing, so the overlay is drawn in a known colour that the save test
        // can find.
        Dialog dialog = open(R.id.ll_text);
        ((GridView) dialog.findViewById(R.id.ColorGridView)).performItemClick(null, GREEN, GREEN);
        ((EditText) dialog.findViewById(R.id.edittext)).setText(text);
        idle(); // lays out the text that Done draws
        dialog.findViewById(R.id.ivDone).performClick();
        // Runs the work that Done queued, which adds the overlay to the frame.
        idle();
        return (CustomStckerTextView) newest();
    }

    /** A down, a move and an up on the photo frame, as a finger gives them. */
    private void touch(float x, float y, float toX, float toY) {
        // Each event has a down time and event time of 0 and no meta state; the frame hands it to
        // the overlay child under the point, which is how selecting and dragging get exercised.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static boolean holds(Bitmap bitmap, int colour) {
        // Scans every pixel, so a single near match anywhere counts; how close counts as a match
        // is up to near.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (near(colour, pixel)) {
                return true;
            }
        }
        return false;
    }

    /** In edit a sticker shows its handles, the scale one filled dark grey. */
    private static List<Boolean> inEdit(View... stickers) {
        // Gives one result per view, in argument order, so the list compares directly with an
        // expected pattern such as false, true.
        List<Boolean> edits = new ArrayList<>();
        for (View sticker : stickers) {
            edits.add(holds(render(sticker), Color.DKGRAY));
        }
        return edits;
    }

    @Test
    public void textDialogPutsTheTypedTextOnThePhotoInThePickedFontAndColour() {
        // Opening the text dialog should also raise the soft keyboard.
        Dialog dialog = open(R.id.ll_text);
        InputMethodManager keyboard = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        dialog.findViewById(R.id.ivFontstyle).performClick();
        GridView fonts = dialog.findViewById(R.id.FontGrid);
        // Collects the distinct face values of all the font rows; 13 of them means the rows show
        // 13 different fonts.
        Set<Integer> faces = new HashSet<>();
        for (int i = 0; i < fonts.getAdapter().getCount(); i++) {
            faces.add(face(((TextView) fonts.getAdapter().getView(i, null, fonts)).getTypeface()));
        }
        assertEquals(13, faces.size());
        // Row 4's view is built here so its typeface can be compared with the edit text's after
        // the click.
        TextView row = (TextView) fonts.getAdapter().getView(4, null, fonts);
        fonts.performItemClick(row, 4, 4);
        EditText edittext = dialog.findViewById(R.id.edittext);
        assertEquals(face(row.getTypeface()), face(edittext.getTypeface()));

        dialog.findViewById(R.id.ivColor).performClick();
        GridView colours = dialog.findViewById(R.id.ColorGridView);
        colours.performItemClick(null, GREEN, GREEN);
        // The palette adapter's item is the colour int, so the expected colour comes from the
        // adapter.
        int colour = (Integer) colours.getAdapter().getItem(GREEN);
        assertEquals(colour, edittext.getCurrentTextColor());

        edittext.setText("Tree");
        idle();
        dialog.findViewById(R.id.ivDone).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(newest() instanceof CustomStckerTextView);
        assertTrue(holds(render(newest()), colour));
        // tvEnterText is the view whose drawing became the overlay, so it must carry the chosen
        // font too.
        TextView drawn = dialog.findViewById(R.id.tvEnterText);
        assertEquals(face(row.getTypeface()), face(drawn.getTypeface()));
    }

    @Test
    public void alignmentCyclesRightLeftCentre() {
        Dialog dialog = open(R.id.ll_text);
        ImageView gravity = dialog.findViewById(R.id.ivGravity);
        EditText edittext = dialog.findViewById(R.id.edittext);
        // Each entry pairs the icon expected after a click with the horizontal gravity expected;
        // the fourth entry checks that the cycle wraps back to right.
        int[][] cycle = {{R.drawable.alignright, Gravity.RIGHT}, {R.drawable.alignleft, Gravity.LEFT},
                {R.drawable.aligncenter, Gravity.CENTER_HORIZONTAL}, {R.drawable.alignright, Gravity.RIGHT}};
        for (int[] step : cycle) {
            gravity.performClick();
            // Drawables of one resource share its cached state.
            assertEquals(editor.getDrawable(step[0]).getConstantState(), gravity.getDrawable().getConstantState());
            // Masking drops the vertical gravity bits, so only the horizontal choice is compared.
            assertEquals(step[1], edittext.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void emptyTextShowsTextEmptyAndKeepsTheDialog() {
        // Child count before the dialog opens, to show that Done on empty text adds nothing.
        int children = frame.getChildCount();
        Dialog dialog = open(R.id.ll_text);
        dialog.findViewById(R.id.ivDone).performClick();
        idle();
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(children, frame.getChildCount());
    }

    @Test
    public void stickerDialogPutsTheTappedStickerOnThePhotoAndItsBackIconAddsNone() {
        Dialog dialog = open(R.id.linearStickers);
        GridView grid = dialog.findViewById(R.id.gridStickers);
        assertEquals(39, grid.getAdapter().getCount());
        // The centre pixel of the tapped sticker's drawable, which the frame should show at its
        // centre once the sticker is placed.
        int tapped = centrePixel(editor.getDrawable((Integer) grid.getAdapter().getItem(YELLOW)));
        grid.performItemClick(null, YELLOW, YELLOW);
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(newest() instanceof StickerView);
        assertEquals(tapped, render(newest()).getPixel((int) cx, (int) cy));

        int children = frame.getChildCount();
        Dialog again = open(R.id.linearStickers);
        // The back icon must close the dialog without adding a child.
        again.findViewById(R.id.ivDialogBack).performClick();
        assertFalse(again.isShowing());
        assertEquals(children, frame.getChildCount());
    }

    @Test
    public void oneOverlayIsInEditAtATimeTheFrameEndsItAndTheHandleDeletes() {
        // The text added after the sticker lands on top of it at the centre and becomes the one in
        // edit.
        StickerView sticker = addSticker(YELLOW);
        CustomStckerTextView text = addText("Tree");
        assertEquals(Arrays.asList(false, true), inEdit(sticker, text));
        // Moves the text 100 pixels down so that the centre touches only the sticker; the next tap
        // there selects the sticker.
        touch(cx, cy, cx, cy + 100); // drags the text off the sticker
        touch(cx, cy, cx, cy);
        assertEquals(Arrays.asList(true, false), inEdit(sticker, text));
        // A tap at the text's new place puts the text back in edit.
        touch(cx, cy + 100, cx, cy + 100);
        assertEquals(Arrays.asList(false, true), inEdit(sticker, text));
        // A click on the frame itself leaves neither overlay in edit.
        frame.performClick();
        assertEquals(Arrays.asList(false, false), inEdit(sticker, text));

        // The delete handle sits on the top left corner and works only in edit: the first touch
        // there selects the sticker, the second deletes it.
        touch(cx - half, cy - half, cx - half, cy - half);
        assertEquals(frame, sticker.getParent());
        touch(cx - half, cy - half, cx - half, cy - half);
        assertNull(sticker.getParent());
    }

    @Test
    public void tappingAnEarlierStickerOrTextPutsThatOneInEdit() {
        StickerView first = addSticker(YELLOW);
        // The first sticker goes 100 pixels up, so the second, added at the centre, overlaps only
        // its lower part.
        touch(cx, cy, cx, cy - 100);
        StickerView second = addSticker(YELLOW);
        CustomStckerTextView firstText = addText("Tree");
        touch(cx, cy, cx, cy + 100);
        CustomStckerTextView secondText = addText("Leaf");

        // With half at 50, the point is cy - 145: inside the first sticker, which spans cy - 150
        // to cy - 50, and above the second, which starts at cy - 50.
        touch(cx, cy - 100 - half + 5, cx, cy - 100 - half + 5); // the top edge of the first sticker only
        assertEquals(Arrays.asList(true, false, false, false), inEdit(first, second, firstText, secondText));
        // firstText was dragged to cy + 100 while secondText sits at the centre, so this tap
        // reaches only firstText.
        touch(cx, cy + 100, cx, cy + 100);
        assertEquals(Arrays.asList(false, false, true, false), inEdit(first, second, firstText, secondText));
    }

    @Test
    public void savedImageHoldsTheStickerAndTextWithoutHandles() throws Exception {
        // The sticker's rendered centre pixel, to be found again at the saved image's middle.
        int stickerColour = render(addSticker(YELLOW)).getPixel((int) cx, (int) cy);
        addText("Tree");
        // Moves the text 100 pixels down so it leaves the sticker's centre uncovered in the saved
        // image.
        touch(cx, cy, cx, cy + 100);

        if (!second) { // the collage saves with every slot filled
            fill(collage, R.id.image2, PHOTO);
            fill(collage, R.id.image3, PHOTO);
        }
        editor.findViewById(R.id.save).performClick();
        Dialog saving = ShadowDialog.getLatestDialog(); // its save thread dismisses it when done
        assertTrue(idleUntil(() -> !saving.isShowing()));
        // Each editor writes to its own static share path.
        Bitmap saved = BitmapFactory.decodeFile(second ? ImageEditingSecond.url_shareImage : ImageEditingMain.url_shareImage);
        // The overlays sit at the middle of the frame, and so of the image saved from it.
        int x = saved.getWidth() / 2, y = saved.getHeight() / 2;
        assertTrue(near(stickerColour, saved.getPixel(x, y)));
        Bitmap words = second ? ImageEditingSecond.textBitmap : ImageEditingMain.textBitmap;
        // Each box is a centre plus half extents: the sticker at the middle, and the text 100
        // pixels below it at half the text bitmap's size.
        int[][] boxes = {{x, y, (int) half, (int) half}, {x, y + 100, words.getWidth() / 2, words.getHeight() / 2}};
        for (int[] box : boxes) { // where the delete and scale handles of each would be, the photo shows
            // With half at 50, the sticker is checked at x - 56, y - 50 and at x + 56, y + 50, six
            // pixels past its corners.
            assertTrue(near(PHOTO, saved.getPixel(box[0] - box[2] - 6, box[1] - box[3])));
            assertTrue(near(PHOTO, saved.getPixel(box[0] + box[2] + 6, box[1] + box[3])));
        }
        // A 50 by 30 patch, centred horizontally and running from 85 to 115 pixels below the
        // middle, covers the text and must hold its green.
        assertTrue(holds(Bitmap.createBitmap(saved, x - 25, y + 85, 50, 30), Color.GREEN));
    }
}
