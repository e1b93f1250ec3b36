/*
 * Tests the single-photo editor that Edit opens on collage slot one after that slot is filled with
 * blue. The setup opens the editor and waits for its photo to load. Helpers click its controls,
 * read an ImageView's colour matrix, and hand the editor's finishing result back to the collage.
 * The tests cover effects, rotate and flip, the gallery permission path, saving a trimmed JPEG
 * into the slot, and leaving without changes.
 */
package com.sysatia.treecollage.activity;

import static com.sysatia.treecollage.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sysatia.treecollage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The single-photo editor as Edit on a filled collage slot opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingSecondTest {

    private ImageEditingMain collage;
    private ImageView slot;
    private ImageEditingSecond editor;
    private ImageView photo;

    @Before
    public void openOnSlot1() throws Exception {
        collage = collage(0);
        slot = fill(collage, R.id.image1, Color.BLUE);
        editor = edit(collage, R.id.image1);
        photo = editor.findViewById(R.id.org_Img);
        awaitColour(photo, Color.BLUE);
    }

    private void tap(int id) {
        editor.findViewById(id).performClick();
    }

    private static float[] matrix(ImageView view) {
        // No filter means no effect; returning null makes it compare equal only with another
        // unfiltered view.
        if (view.getColorFilter() == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    /** Hands the editor's result to the collage, as the system does when the editor finishes. */
    private void answerCollage() {
        // Robolectric finds the request code from the intent that started the editor, so the
        // collage gets the same code it asked with.
        shadowOf(collage).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void showsTheSlotPhotoWithItsEffectListEachEffectChangingItAsItsThumbnailShows() throws Exception {
        assertTrue(near(Color.BLUE, centrePixel(photo.getDrawable())));
        View list = editor.findViewById(R.id.linearEffect_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The thumbnails sit two containers down inside the effect list.
        ViewGroup thumbnails = (ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(0);
        assertEquals(23, thumbnails.getChildCount());
        for (int i = 1; i <= 23; i++) {
            // i % 23 visits children 1 to 22 and then child 0 last; at i = 23 it gives 0, the
            // no-effect thumbnail, so the photo ends with no filter.
            ImageView thumbnail = (ImageView) thumbnails.getChildAt(i % 23); // effects 1 to 22, then none
            thumbnail.performClick();
            // Each tap must give the photo the same matrix as its thumbnail, both null for child
            // 0.
            assertArrayEquals(matrix(thumbnail), matrix(photo), 0f);
        }
        assertNull(photo.getColorFilter());

        tap(R.id.ll_Effects);
        assertTrue(idleUntil(() -> list.getVisibility() == View.GONE)); // once it has slid away
        tap(R.id.ll_Effects);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void rotateTurnsByQuarterTurnsAndFlipMirrors() {
        for (int turn = 1; turn <= 5; turn++) {
            tap(R.id.ll_Rotate);
            // Rotation may grow past 360, so both sides are taken mod 360: the fifth tap expects
            // 450 % 360 = 90.
            assertEquals(turn * 90 % 360, photo.getRotation() % 360, 0f);
        }
        tap(R.id.linearFlip);
        // The first flip sets the Y rotation to 180, and a second flip returns it to a multiple of
        // 360.
        assertEquals(180, photo.getRotationY(), 0f);
        tap(R.id.linearFlip);
        assertEquals(0, photo.getRotationY() % 360, 0f);
    }

    @Test
    public void galleryAsksForStorageThenReplacesThePhoto() throws Exception {
        tap(R.id.ll_gallery);
        // Without the permission, the first tap must ask for read storage alone.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        // Whatever was started before the grant must not be the gallery pick.
        assertNotEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(R.id.ll_gallery);
        // After the grant the second tap goes ahead, and a red gallery image is handed back to the
        // editor.
        pick(editor, galleryImage("red", Color.RED));
        assertTrue(awaitColour(photo, Color.RED));
    }

    @Test
    public void saveBringsTheEditedPhotoBackIntoTheSlotItCameFrom() throws Exception {
        ImageView other = fill(collage, R.id.image2, Color.RED);
        tap(R.id.effect3); // negative: blue becomes yellow
        // The first save runs with the save folder blocked, so it must fail with a toast and keep
        // the editor open; deleting the block lets the second save succeed.
        File blocked = blockSaveFolder();
        tap(R.id.save);
        Dialog failing = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> !failing.isShowing()));
        assertEquals("Image not saved..", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing()); // nothing saved, so the editor stays open
        assertTrue(blocked.delete());

        tap(R.id.save);
        Dialog saving = ShadowDialog.getLatestDialog(); // its save thread dismisses it when done
        assertTrue(idleUntil(() -> !saving.isShowing()));

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // changed and selected_uri are statics on the collage class, and a successful save must
        // set them to the path just written.
        assertTrue(ImageEditingMain.changed);
        String saved = ImageEditingMain.selected_uri;
        assertEquals(ImageEditingSecond.url_shareImage, saved);
        assertEquals("file", lastMediaScan().getScheme()); // galleries list the file just written
        assertEquals(saved, lastMediaScan().getPath());
        // The JPEG is the photo as shown, its empty margins trimmed.
        RectF shown = new RectF(photo.getDrawable().getBounds());
        photo.getImageMatrix().mapRect(shown);
        Bitmap jpeg = BitmapFactory.decodeFile(saved);
        assertEquals(Math.round(shown.width()), jpeg.getWidth());
        assertEquals(Math.round(shown.height()), jpeg.getHeight());

        answerCollage();
        assertEquals(saved, ImageEditingMain.editImage);
        assertEquals(saved, slot.getTag());
        assertTrue(awaitNear(slot, Color.YELLOW));
        // Slot two must keep its red, so the result changes only the slot the editor came from.
        assertTrue(near(Color.RED, centrePixel(other.getDrawable())));
    }

    @Test
    public void backAndItsIconLeaveTheSlotAsItWas() throws Exception {
        Object picked = slot.getTag();
        // Way 0 leaves by the back icon and way 1 by system back; each applies the negative effect
        // first, so if the effect got through, the slot would turn yellow.
        for (int way = 0; way < 2; way++) {
            tap(R.id.effect3);
            if (way == 0) {
                tap(R.id.ivBack);
            } else {
                editor.onBackPressed();
            }
            assertTrue(editor.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
            answerCollage();
            assertEquals(picked, slot.getTag());
            assertTrue(near(Color.BLUE, centrePixel(slot.getDrawable())));
            // Reopens the editor on slot one for the next way.
            editor = edit(collage, R.id.image1);
        }
    }
}
