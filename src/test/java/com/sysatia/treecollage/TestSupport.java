/*
 * Shared helpers for the Robolectric tests of the collage app. They feed images in through the
 * shadowed content resolver or external storage, and they answer the activity-for-result requests
 * the app makes. They also step the main looper until asynchronous image loads land. Pixel checks
 * draw a drawable, view or text into a new bitmap and read it back, which needs the native
 * graphics mode the test classes turn on. The Picasso swap goes through reflection on a static
 * field, so a caller must put back the instance it gets returned. The collage helpers chain
 * FrameList, the collage editor and the single-photo editor in the same order the app starts them.
 */
package com.sysatia.treecollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sysatia.treecollage.activity.FrameList;
import com.sysatia.treecollage.activity.ImageEditingMain;
import com.sysatia.treecollage.activity.ImageEditingSecond;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: images from a gallery, answers to a pick, waits for image loads and
 * background work, and a swap of the Picasso instance that Picasso.with gives.
 */
public final class TestSupport {

    /**
     * No instances: every member is static.
     */
    private TestSupport() {
    }

    /**
     * Idles the main looper in small steps until done says so: Picasso and Glide hand finished
     * loads to the main thread after a delay on Robolectric's clock, which plain idle() never moves.
     */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // 300 steps of 50 ms is 15 seconds on the looper's clock, plus about 3 seconds of real
        // sleep.
        return idleUntil(done, 300);
    }

    /** The same in at most steps steps; a short wait that shows something does not happen. */
    public static boolean idleUntil(BooleanSupplier done, int steps) throws InterruptedException {
        // The condition is checked before every step, so one that already holds costs no idling.
        // The loop gives up after steps tries either way.
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            // idleFor moves the paused main looper's clock forward and runs what falls due, which
            // is how delayed posts get delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background threads, such as loader or decoder threads, time to
            // finish between clock steps.
            Thread.sleep(10);
        }
        // Checked once more, so the caller learns whether the last step met the condition.
        return done.getAsBoolean();
    }

    public static Drawable awaitDrawable(final ImageView view) throws InterruptedException {
        // The wait's result is not checked, so this returns null if no drawable appears within the
        // default 300 steps.
        idleUntil(() -> view.getDrawable() != null);
        return view.getDrawable();
    }

    /** Whether two colours are alike, allowing for what a JPEG or filtering changes. */
    public static boolean near(int expected, int actual) {
        // The absolute channel differences are summed and alpha is ignored. For example, rgb(20,
        // 0, 235) against rgb(40, 10, 220) gives 20 + 10 + 15 = 45, which passes; a total of 90 or
        // more fails.
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 90;
    }

    /**
     * Idles until the view's image shows colour at its centre (Picasso fades a new image in over
     * its placeholder). False if it never does.
     */
    public static boolean awaitColour(final ImageView view, int colour) throws InterruptedException {
        // Exact equality, so this suits only images that decode losslessly, such as the PNGs
        // galleryImage serves. While the fade runs, the centre is a blend and the check keeps
        // idling.
        return idleUntil(() -> view.getDrawable() != null && centrePixel(view.getDrawable()) == colour);
    }

    /** The same for about colour, opaque: for an image that went through a JPEG. */
    public static boolean awaitNear(final ImageView view, int colour) throws InterruptedException {
        // Full alpha is also required, because a half-faded image can already be close in colour
        // while still partly transparent.
        return idleUntil(() -> view.getDrawable() != null && Color.alpha(centrePixel(view.getDrawable())) == 255
                && near(colour, centrePixel(view.getDrawable())));
    }

    /**
     * The pixel at the centre of the drawable drawn at 40 x 40 (needs native graphics). The
     * drawable's bounds are put back, so the view that shows it draws as before.
     */
    public static int centrePixel(Drawable drawable) {
        // A fixed 40 by 40 target, so the centre read at the end is (20, 20).
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // copyBounds hands back a separate Rect, so the setBounds below does not change the saved
        // value.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap.getPixel(20, 20);
    }

    /**
     * A gallery image: a content:// uri whose stream is a PNG of one colour. Its authority is not
     * "media", whose Picasso handler asks MediaStore, which Robolectric doesn't fill.
     */
    public static Uri galleryImage(String name, int color) {
        // Encoded once, so every stream opened for this uri yields the same bytes.
        final byte[] bytes = png(color);
        Uri uri = Uri.parse("content://com.sysatia.test.gallery/" + name);
        // The supplier makes a new stream on each request, so the uri can be opened any number of
        // times.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /** A PNG file of one colour in external storage, as an editor's save leaves one; returns its path. */
    public static String savedImage(String name, int color) throws IOException {
        // The name is used as given, so a second call with the same name overwrites the earlier
        // file.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(color));
        }
        return file.getAbsolutePath();
    }

    /** Puts a plain file where the editors' save folder goes, so that a save can't write; returns it. */
    public static File blockSaveFolder() throws IOException {
        // The app name under external storage, which is where CollageTest expects a successful
        // save to land.
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.delete(); // the empty folder that the collage editor makes
        // createNewFile returns false if anything is still there, such as a folder that delete
        // could not remove. The helper then throws rather than leave the folder writable.
        if (!folder.createNewFile()) {
            throw new IOException("save folder not blocked");
        }
        return folder;
    }

    /** The data of the last media-scan broadcast that the app sent, as the gallery gets it. */
    public static Uri lastMediaScan() {
        // Null when no scan broadcast was sent. Each matching intent overwrites data, so the last
        // one wins.
        Uri data = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                data = sent.getData();
            }
        }
        return data;
    }

    private static byte[] png(int color) {
        // 64 by 64 in a single colour. PNG is lossless, so a decoded pixel equals the colour
        // exactly, which awaitColour relies on.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /**
     * Answers the last activity that activity started for a result, as the user would. Robolectric
     * keeps one such list for the whole app, and a plain startActivity lands in it too (code -1).
     */
    public static Intent answer(Activity activity, int resultCode, Intent data) {
        // The entry this returns is taken off Robolectric's list, so two calls answer two
        // different requests. If nothing was started, .intent is read on null and throws.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult matches the request to its request code and delivers it to
        // onActivityResult, as the platform would.
        shadowOf(activity).receiveResult(request, resultCode, data);
        return request;
    }

    /** Answers the last gallery pick that activity (or one of its fragments) asked for; returns the request. */
    public static Intent pick(Activity activity, Uri image) {
        // RESULT_OK with the image as the intent's data, which is the shape of a gallery pick
        // result.
        return answer(activity, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * Makes picasso the instance Picasso.with gives (null: a new default one on next use) and
     * returns the one it replaced.
     */
    public static Picasso setPicasso(Picasso picasso) throws ReflectiveOperationException {
        // The private static field that Picasso.with fills on first use.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Picasso old = (Picasso) singleton.get(null);
        // The old instance is only detached, not shut down; the caller owns the instance that is
        // returned.
        singleton.set(null, picasso);
        return old;
    }

    /** The collage editor as the app opens it: FrameList, then a tap on the layout at position. */
    public static ImageEditingMain collage(int position) {
        // setup runs create, start and resume, so the grid has laid-out children to click.
        FrameList list = Robolectric.buildActivity(FrameList.class).setup().get();
        ((GridView) list.findViewById(R.id.gridFrameList)).performItemClick(null, position, position);
        // The editor is built from the exact intent FrameList started, rather than a new one.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ImageEditingMain.class, intent).setup().get();
    }

    /** Taps an empty collage slot and picks an image of colour for it; returns the slot once it shows it. */
    public static ImageView fill(Activity collage, int slotId, int colour) throws InterruptedException {
        ImageView slot = collage.findViewById(slotId);
        slot.performClick();
        // The name joins the slot id and the colour in hex, so every slot and colour pair gets its
        // own registered uri.
        pick(collage, galleryImage("slot" + slotId + "-" + Integer.toHexString(colour), colour));
        // The result is not checked here; a caller that needs the colour checks the returned slot.
        awaitColour(slot, colour);
        return slot;
    }

    /**
     * Taps a filled slot and Edit in its dialog: the single-photo editor that this starts, built
     * from the started intent (its getIntent() is the request to answer).
     */
    public static ImageEditingSecond edit(Activity collage, int slotId) {
        collage.findViewById(slotId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEdit).performClick();
        // Taking the request removes it, so a later answer on collage handles a different request.
        Intent intent = shadowOf(collage).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ImageEditingSecond.class, intent).setup().get();
    }

    /** The view drawn at its size (needs native graphics). */
    public static Bitmap render(View view) {
        // The view must be laid out first: createBitmap throws when the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A sample text drawn in typeface, as pixels: faces that differ draw it differently. */
    public static int face(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(40);
        paint.setTypeface(typeface);
        Bitmap bitmap = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
        // Text size 40 on a baseline of 40 puts the capitals inside the 200 by 50 bitmap.
        new Canvas(bitmap).drawText("Abc Wxyz", 0, 40, paint);
        int[] pixels = new int[200 * 50];
        bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 50);
        // A hash over all 10,000 pixels: equal faces give equal values and different faces almost
        // always differ, so tests compare these numbers.
        return Arrays.hashCode(pixels);
    }
}
