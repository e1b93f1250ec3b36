/*
 * Robolectric tests that drive the collage editor through FrameList as a user would: they pick
 * images into slots, use a slot's dialog, drag between slots, switch layouts from the strip, save,
 * share and go back. ImageEditingMain's public static string fields, read by reflection through
 * FIELDS, hold each slot's uri and carry it from one layout to the next. Checks therefore compare
 * three things: the colour a slot shows, its view tag and its field. shown and shades record what
 * each slot of the open layout should hold; open resets them and expect checks the whole layout
 * against them. Every slot and shade pair has its own colour, so a wrong or stale image shows as a
 * wrong pixel.
 */
package com.sysatia.treecollage.activity;

import static com.sysatia.treecollage.TestSupport.answer;
import static com.sysatia.treecollage.TestSupport.awaitColour;
import static com.sysatia.treecollage.TestSupport.blockSaveFolder;
import static com.sysatia.treecollage.TestSupport.awaitDrawable;
import static com.sysatia.treecollage.TestSupport.centrePixel;
import static com.sysatia.treecollage.TestSupport.galleryImage;
import static com.sysatia.treecollage.TestSupport.idleUntil;
import static com.sysatia.treecollage.TestSupport.lastMediaScan;
import static com.sysatia.treecollage.TestSupport.near;
import static com.sysatia.treecollage.TestSupport.pick;
import static com.sysatia.treecollage.TestSupport.savedImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.sysatia.treecollage.R;
import com.sysatia.treecollage.Fragment.Frag_4_6;
import com.sysatia.treecollage.Fragment.Frag_8_1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;

/** Collages as a user makes them: FrameList, the 20 layouts' slots, save, share and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /** Slots of the layout at each FrameList position. */
    static final int[] SLOTS = {3, 3, 4, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 5, 6, 6, 6, 8};
    /**
     * Index n - 1 is slot n's view id. A layout with fewer slots uses only the first ones.
     */
    static final int[] SLOT_IDS = {R.id.image1, R.id.image2, R.id.image3, R.id.image4,
            R.id.image5, R.id.image6, R.id.image7, R.id.image8};
    /**
     * Field names on ImageEditingMain, index n - 1 for slot n, spelled exactly as the fields are
     * declared.
     */
    static final String[] FIELDS = {"editImage", "editImage2", "editImage3", "editImage4",
            "editImage5", "editimage6", "editImage7", "editImage8"};

    /**
     * Set by open and read by the helpers; each open replaces all of them.
     */
    FrameList list;
    Intent toEditor;
    ImageEditingMain editor;
    /** What each slot of the open layout should show (uri and shade), null for nothing. */
    String[] shown;
    int[] shades;

    /** Opens FrameList and taps the layout at position; the editor is started with that intent. */
    ImageEditingMain open(int position) {
        list = Robolectric.buildActivity(FrameList.class).setup().get();
        // The shadow's performItemClick clicks that adapter position the way a tap does.
        shadowOf((GridView) list.findViewById(R.id.gridFrameList)).performItemClick(position);
        // The request is kept so that the list can later be sent the editor's result.
        toEditor = shadowOf(list).getNextStartedActivityForResult().intent;
        // Nine entries, so slots 1 to 8 index directly and index 0 is unused.
        shown = new String[9];
        shades = new int[9];
        // expect takes the slot count from FrameList.FrameId, which this tap set.
        return editor = Robolectric.buildActivity(ImageEditingMain.class, toEditor).setup().get();
    }

    Fragment layout() {
        // Looked up on every call, because choosing from the layout strip replaces the fragment.
        return editor.getFragmentManager().findFragmentById(R.id.FrameLayout);
    }

    ImageView slot(int n) {
        // Searched in the fragment's own view, since every layout uses the same slot ids.
        return (ImageView) layout().getView().findViewById(SLOT_IDS[n - 1]);
    }

    static String field(int n) throws Exception {
        // get(null) reads a static field.
        return (String) ImageEditingMain.class.getField(FIELDS[n - 1]).get(null);
    }

    static int colour(int n, int shade) {
        // Red and blue follow the slot, and green follows the shade. For example, colour(2, 1) is
        // rgb(40, 40, 215); the highest shade used, 6, gives green 240.
        return Color.rgb(20 * n, 40 * shade, 255 - 20 * n);
    }

    /** A gallery image of colour(n, shade). */
    static Uri image(int n, int shade) {
        // The slot and shade are in the name, so every pair has its own uri and its own stream.
        return galleryImage("slot" + n + "-" + shade, colour(n, shade));
    }

    /** Taps the slot; the gallery opens and gets the image. */
    void fill(int n, int shade) {
        slot(n).performClick();
        // A tap on an empty slot must start ACTION_PICK, which pick then answers with the image.
        assertEquals(Intent.ACTION_PICK, pick(editor, image(n, shade)).getAction());
    }

    void assertSlotShows(int n, int shade, String uri) throws Exception {
        // If the colour never shows, the failure message names the slot and the layout.
        assertTrue("slot " + n + " of " + layout(), awaitColour(slot(n), colour(n, shade)));
        // The tag and the static field must both hold the uri string.
        assertEquals(uri, slot(n).getTag().toString());
        assertEquals(uri, field(n));
    }

    /** Slot n now shows uri in shade; every slot of the layout shows what it should, the rest are empty. */
    void expect(int n, int shade, String uri) throws Exception {
        // The slot is recorded first and then every slot is checked, so an action that disturbs
        // another slot is caught.
        shown[n] = uri;
        shades[n] = shade;
        for (int m = 1; m <= SLOTS[FrameList.FrameId]; m++) {
            if (shown[m] == null) {
                // An empty slot holds the empty string, not null, in both its field and its tag.
                assertEquals("", field(m));
                assertEquals("", slot(m).getTag().toString());
            } else {
                assertSlotShows(m, shades[m], shown[m]);
            }
        }
    }

    /** Opens the layout at position and fills its first count slots from the gallery. */
    void openFilled(int position, int count) throws Exception {
        open(position);
        for (int n = 1; n <= count; n++) {
            fill(n, 0);
            expect(n, 0, image(n, 0).toString());
        }
    }

    /**
     * Lets a step throw checked exceptions from inside inEverySlot.
     */
    interface SlotStep {
        void run(int position, int n) throws Exception;
    }

    /** Opens each of the 20 layouts from FrameList and runs step on each of its slots in turn. */
    void inEverySlot(SlotStep step) throws Exception {
        for (int position = 0; position < SLOTS.length; position++) {
            open(position);
            // Slots are numbered from 1 up to the layout's count in SLOTS.
            for (int n = 1; n <= SLOTS[position]; n++) {
                step.run(position, n);
            }
        }
    }

    /** Taps a filled slot: custom_dialog shows; clicks one of its entries. */
    void dialog(int n, int entry) {
        slot(n).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing after the tap and closed after any entry is clicked.
        assertTrue(dialog.isShowing());
        dialog.findViewById(entry).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void frameListTapOpensTheEditorOnThatLayoutAndBackClosesTheList() {
        open(7);
        // FrameList offers 20 layouts, one for each entry in SLOTS.
        assertEquals(20, ((GridView) list.findViewById(R.id.gridFrameList)).getAdapter().getCount());
        assertEquals(2, FrameList.FrameGroupId);
        assertEquals(7, FrameList.FrameId);
        assertEquals(ImageEditingMain.class.getName(), toEditor.getComponent().getClassName());
        assertTrue(layout() instanceof Frag_4_6);
        // The list's own back button finishes it.
        list.findViewById(R.id.ivBack).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void everySlotOfEveryLayoutShowsTheImagePickedForIt() throws Exception {
        inEverySlot((position, n) -> {
            fill(n, 0);
            expect(n, 0, image(n, 0).toString());
        });
    }

    @Test
    public void aFilledSlotsDialogChangesItsImageEditsItOrCloses() throws Exception {
        inEverySlot((position, n) -> {
            fill(n, 0);
            // Change image goes through the pick flow again; shade 1 makes the new image
            // distinguishable from shade 0.
            dialog(n, R.id.tvChangeimage);
            pick(editor, image(n, 1));
            expect(n, 1, image(n, 1).toString());

            dialog(n, R.id.tvEdit);
            // peek leaves the request in place for answer to take below.
            Intent edit = shadowOf(editor).peekNextStartedActivityForResult().intent;
            assertEquals(ImageEditingSecond.class.getName(), edit.getComponent().getClassName());
            // Before starting the single-photo editor, the editor puts the slot's uri in a static
            // field.
            assertEquals(image(n, 1).toString(), ImageEditingMain.selected_uri);
            // What ImageEditingSecond's save leaves behind.
            ImageEditingMain.changed = true;
            // A real PNG file in shade 2, so the slot visibly changes.
            ImageEditingMain.selected_uri = savedImage("edited" + position + "-" + n + ".png", colour(n, 2));
            // The result has no data; only the statics set just above tell the editor what
            // changed.
            answer(editor, Activity.RESULT_OK, null);
            // The slot's uri is now a file path rather than a content uri.
            expect(n, 2, ImageEditingMain.selected_uri);
        });
        // After the loop the last layout is still open; Cancel there starts nothing.
        dialog(1, R.id.tvCancle);
        assertEquals(null, shadowOf(editor).peekNextStartedActivityForResult());
    }

    @Test
    public void droppingOneSlotOnAnotherSwapsTheirImagesAndTags() throws Exception {
        openFilled(0, 2);
        // performLongClick returns true only if a listener handled the long press.
        assertTrue(slot(2).performLongClick());
        slot(1).dispatchDragEvent(drop(slot(2)));
        // The pixels and the tags both swap.
        assertEquals(colour(2, 0), centrePixel(slot(1).getDrawable()));
        assertEquals(colour(1, 0), centrePixel(slot(2).getDrawable()));
        assertEquals(image(2, 0).toString(), slot(1).getTag().toString());
        assertEquals(image(1, 0).toString(), slot(2).getTag().toString());
    }

    @Test
    public void aPickedImageDroppedOnAnEmptySlotMovesThereAndItsOldSlotPicksAgain() throws Exception {
        for (int position = 0; position < SLOTS.length; position++) {
            open(position);
            // Only slot 1 gets filled, so the last slot is empty.
            int last = SLOTS[position];
            fill(1, 0);
            // A drop on an empty slot moves the image: its field follows, and slot 1's field is
            // cleared.
            slot(last).dispatchDragEvent(drop(slot(1)));
            assertEquals(image(1, 0).toString(), field(last));
            assertEquals("", field(1));
            fill(1, 1); // the emptied slot opens the gallery, not the dialog
            assertSlotShows(1, 1, image(1, 1).toString());
        }
    }

    /** ACTION_DROP carrying the dragged view as the fragment's long press does (its PassObject). */
    DragEvent drop(View dragged) throws Exception {
        // Every layout fragment declares its own PassObject class; it is reached by reflection
        // with its binary name.
        Class<?> pass = Class.forName(layout().getClass().getName() + "$PassObject");
        // Its constructor takes the fragment and the dragged view, as the long press builds it.
        Constructor<?> make = pass.getDeclaredConstructor(layout().getClass(), View.class);
        make.setAccessible(true);
        return DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setLocalState(make.newInstance(layout(), dragged)).build();
    }

    @Test
    public void theLayoutStripReplacesTheLayoutAndKeepsTheChosenImages() throws Exception {
        openFilled(0, 3);
        // ll_Effects shows the layout strip.
        editor.findViewById(R.id.ll_Effects).performClick();
        AdapterView<?> strip = (AdapterView<?>) editor.findViewById(R.id.piplist);
        assertTrue(strip.isShown());
        assertEquals(20, strip.getAdapter().getCount());
        // Position 19 is the 8-slot layout in SLOTS.
        strip.performItemClick(null, 19, 19);
        // Idling runs the fragment swap that the strip tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout() instanceof Frag_8_1);
        // expect checks every slot of the layout FrameList.FrameId names, so slots 2 and 3 are
        // checked as well.
        expect(1, 0, image(1, 0).toString());
    }

    /** Where view is in the editor's frame. */
    private Rect rectIn(View view) {
        // Starts from the view's own size at its origin and shifts it into the frame's
        // coordinates.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((FrameLayout) editor.findViewById(R.id.FrameLayout)).offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    @Test
    public void saveNeedsEverySlotThenWritesAJpegAndShareSendsItOrGoesHome() throws Exception {
        openFilled(0, 2);
        // Only 2 of the 3 slots are filled, so save refuses with a toast and starts nothing.
        editor.findViewById(R.id.save).performClick();
        assertTrue(idleUntil(() -> ShadowToast.shownToastCount() > 0));
        assertEquals("Please Select Image..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(editor).peekNextStartedActivityForResult());

        fill(3, 0);
        // A plain file where the folder goes means the JPEG cannot be written.
        File blocked = blockSaveFolder();
        editor.findViewById(R.id.save).performClick();
        assertTrue(idleUntil(() -> "Image not saved..".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(editor).peekNextStartedActivityForResult()); // nothing to share
        // Removing the file lets the next save create the folder.
        assertTrue(blocked.delete());

        editor.findViewById(R.id.save).performClick();
        // A successful save starts Share for a result.
        assertTrue(idleUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null));
        // url_shareImage is the static path that the save stored.
        File saved = new File(ImageEditingMain.url_shareImage);
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)),
                saved.getParentFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decoding bounds only reads the header, which gives the size and the MIME type without
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals("file", lastMediaScan().getScheme()); // galleries list the file just written
        assertEquals(saved.getPath(), lastMediaScan().getPath());
        // The save keeps the collage as it shows: the layout's white background, slots and gaps.
        Rect shown = rectIn(editor.findViewById(R.id.image_bg));
        // The saved image has the pixel size that the background view has on screen.
        assertEquals(shown.width(), bounds.outWidth);
        assertEquals(shown.height(), bounds.outHeight);
        Rect first = rectIn(slot(1));
        // One pixel right of slot 1's right edge, at its vertical centre. Subtracting the
        // background's offset turns frame coordinates into image coordinates, which lands in the
        // gap between slots.
        int gap = BitmapFactory.decodeFile(saved.getPath()).getPixel(first.right + 1 - shown.left, first.centerY() - shown.top);
        // near rather than equality, because JPEG shifts colours; the hex value shows in the
        // failure.
        assertTrue(Integer.toHexString(gap), near(Color.WHITE, gap));
        ShadowActivity.IntentForResult toShare = shadowOf(editor).peekNextStartedActivityForResult();
        assertEquals(3, toShare.requestCode);
        Share share = Robolectric.buildActivity(Share.class, toShare.intent).setup().get();
        assertNotNull(awaitDrawable((ImageView) share.findViewById(R.id.ivShareImage)));

        share.findViewById(R.id.btnShare).performClick();
        // The intent Share starts carries the send intent as EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream is a content uri, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        share.findViewById(R.id.btnHome).performClick();
        assertTrue(share.isFinishing());
        // Home's result is passed back by hand: Share's code goes to the editor and the editor's
        // code goes to the list, and each finishes in turn.
        shadowOf(editor).receiveResult(toShare.intent, shadowOf(share).getResultCode(), null);
        assertTrue(editor.isFinishing());
        shadowOf(list).receiveResult(toEditor, shadowOf(editor).getResultCode(), null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void editorBackClearsTheSlotsAndShowsFrameList() throws Exception {
        // The on-screen back button and system back must behave the same.
        for (Runnable back : new Runnable[]{() -> editor.findViewById(R.id.ivBack).performClick(),
                () -> editor.onBackPressed()}) {
            openFilled(0, 2);
            back.run();
            // All eight fields are cleared, not just the layout's own slots.
            for (int n = 1; n <= 8; n++) {
                assertEquals("", field(n));
            }
            assertEquals(FrameList.class.getName(),
                    shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void everyLayoutTakesABackgroundAndAnOuterMargin() throws Exception {
        for (int position = 0; position < SLOTS.length; position++) {
            open(position);
            Fragment layout = layout();
            // Layout 0's fragment has setImg_Background, the others setIvBackground.
            String setter = position == 0 ? "setImg_Background" : "setIvBackground";
            layout.getClass().getMethod(setter, int.class).invoke(layout, R.color.bar);
            // An outer margin of 20 shows as 10 on the container's left and bottom, half the given
            // value.
            layout.getClass().getMethod("setOuterMargin", int.class).invoke(layout, 20);
            ImageView background = (ImageView) layout.getView().findViewById(R.id.image_bg);
            assertEquals(editor.getResources().getColor(R.color.bar), ((ColorDrawable) background.getDrawable()).getColor());
            FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams)
                    layout.getView().findViewById(R.id.ll_ContainerFragment).getLayoutParams();
            assertEquals(10, margins.leftMargin);
            assertEquals(10, margins.bottomMargin);
        }
    }

    // The rules that these rest on.

    static void setFields(int count, int shade) throws Exception {
        for (int n = 1; n <= 8; n++) {
            // Sets the first count fields to shade images and clears the rest, without going
            // through the UI.
            ImageEditingMain.class.getField(FIELDS[n - 1]).set(null, n <= count ? image(n, shade).toString() : "");
        }
    }

    @Test
    public void saveChecksAsManySlotsAsTheLayoutHas() throws Exception {
        for (int position = 0; position < SLOTS.length; position++) {
            open(position);
            // One slot short: save must toast and start nothing.
            setFields(SLOTS[position] - 1, 0);
            int toasts = ShadowToast.shownToastCount();
            editor.findViewById(R.id.save).performClick();
            // Waits for the count to grow, because toasts from earlier layouts are still counted.
            assertTrue(idleUntil(() -> ShadowToast.shownToastCount() > toasts));
            assertEquals(null, shadowOf(editor).peekNextStartedActivityForResult());

            setFields(SLOTS[position], 0);
            editor.findViewById(R.id.save).performClick();
            assertTrue("layout " + position, idleUntil(() -> shadowOf(editor).peekNextStartedActivityForResult() != null));
            // Takes the share request off the list, so the next layout's peek starts from empty.
            assertEquals(3, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        }
    }

    @Test
    public void everyLayoutRestoresItsSlotsADropSwapsThemAndChangeImagePicksIntoThem() throws Exception {
        open(0);
        AdapterView<?> strip = (AdapterView<?>) editor.findViewById(R.id.piplist);
        for (int position = 0; position < SLOTS.length; position++) {
            // All eight fields are set every round, so the new layout restores from them whatever
            // its size.
            setFields(8, 3);
            // The switch goes through the strip of the editor already open, not through FrameList.
            strip.performItemClick(null, position, position);
            shadowOf(Looper.getMainLooper()).idle();
            int last = SLOTS[position];
            for (int n = 1; n <= last; n++) {
                assertSlotShows(n, 3, image(n, 3).toString());
            }
            // The last slot is dropped on slot 1; their tags and fields swap.
            slot(1).dispatchDragEvent(drop(slot(last)));
            assertEquals(image(last, 3).toString(), slot(1).getTag().toString());
            assertEquals(image(1, 3).toString(), slot(last).getTag().toString());
            assertEquals(image(last, 3).toString(), field(1)); // what the next layout restores
            assertEquals(image(1, 3).toString(), field(last));
            // Change image on a restored, dragged-in or picked slot picks into that slot, whichever
            // other slot's dialog was opened and cancelled before.
            for (int a = 1; a <= last; a++) {
                for (int b = 1; b <= last; b++) {
                    if (a != b) {
                        dialog(a, R.id.tvCancle);
                        dialog(b, R.id.tvChangeimage);
                        // Shade 4 + a % 3 is 4, 5 or 6, so every pick changes b's colour. The
                        // restored shade was 3, and b's previous pick came from an a one or two
                        // lower, which has a different remainder.
                        pick(editor, image(b, 4 + a % 3));
                        assertSlotShows(b, 4 + a % 3, image(b, 4 + a % 3).toString());
                    }
                }
            }
        }
    }
}
