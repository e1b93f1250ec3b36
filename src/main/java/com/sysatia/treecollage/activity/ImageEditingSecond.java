/*
 * Edits one picture for the collage. The image goes into image_org inside frameLayout through
 * ImageEditingMain.loadImage, using the path in ImageEditingMain.selected_uri. The user can rotate
 * or mirror it, tint it with one of 22 effects or restore the original, swap it for a gallery
 * pick, lay a frame over it, and stack image and text stickers on top. onCreate binds the views
 * and sends every button and effect thumbnail to the single onClick switch, while dialogs built on
 * demand add stickers. Image stickers are kept in views and text stickers in stickers, and
 * stickerView and customStckerTextView hold the current sticker of each kind. Saving takes both
 * out of edit mode, then SaveImageThread captures frameLayout, trims its transparent margins,
 * writes a JPEG, passes the path back through static fields of ImageEditingMain and finishes.
 */
package com.sysatia.treecollage.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sysatia.treecollage.Adapter.AdapterFrame;
import com.sysatia.treecollage.Adapter.AdapterSticker;
import com.sysatia.treecollage.Adapter.FontStyleAdapter;
import com.sysatia.treecollage.R;
import com.sysatia.treecollage.utils.Effects;
import com.sysatia.treecollage.utils.Utils;
import com.sysatia.treecollage.views.CustomStckerTextView;
import com.sysatia.treecollage.views.HorizontalListView;
import com.sysatia.treecollage.views.SquareImageView;
import com.sysatia.treecollage.views.StickerView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements OnClickListener itself, so every toolbar button and effect thumbnail registered in
 * onCreate and BindEffects reaches the one onClick switch, keyed by view id.
 */
public class ImageEditingSecond extends AppCompatActivity implements View.OnClickListener {

    private HorizontalListView horizontalListViewFrame;
    private BaseAdapter frameBaseAdapter;
    /**
     * Holds frame resource ids. The strip's adapter shows frameThumblist, but
     * FrameItemClickListener uses the clicked position as an index into frameList, so the two
     * lists are read in parallel.
     */
    private ArrayList<Integer> frameList;
    private ArrayList<Integer> frameThumblist;
    FrameLayout frameLayout;
    private ImageView image_org;
    private ImageView ivBack, ivSave;
    private ImageView ivGravity, ivKeyboard, ivFontStyle, ivColor, ivDone;
    /**
     * Holds the path of the last JPEG named by saveImage. It is set before the write, and
     * SaveImageThread copies it into ImageEditingMain.selected_uri only after a successful save.
     */
    public static String url_shareImage;
    /**
     * true means the image is not mirrored. The flip case toggles it together with rotationY.
     */
    private boolean flagForFlip = true;
    private Dialog dialog;
    private ProgressDialog progressDialog;
    private int id;
    private EditText edittext;
    InputMethodManager inputMethodManager;
    private LinearLayout linearDetail, linearEffect_list, linearOverView, linearSticker, linearText, linearFontlist, llGallery;
    private LinearLayout linearColorlist, linearRotate, linearFlip;
    GridView fontGridView, colorGridView;
    private Typeface typeface;
    final Context context = this;
    float touchX = 0, touchY = 0;
    /**
     * Request code for the gallery pick. onActivityResult acts only on a result carrying this
     * code.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    /**
     * Asset file names for the font grid. A click uses its grid position as an index into this
     * array, so FontStyleAdapter must list them in the same order. Asset lookups are
     * case-sensitive, so the .TTF spellings must match the files.
     */
    String fontFiles[] = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF",
            "font5.ttf", "font6.TTF",
            "font9.ttf", "font11.ttf", "font12.ttf", "font14.TTF",
            "font16.TTF", "font17.ttf", "font20.ttf"};
    /**
     * Side length of each colour swatch in pixels, because LayoutParams sizes are pixels.
     */
    private static int columnWidth = 80;
    /**
     * isFrm records which branch toggleFramePanel takes next. isLight picks the target of a frame
     * click and is cleared by every onClick.
     */
    private boolean isBrightness = false, isFilerOpen = false, isFrm = false, isLight = false;

    private InterstitialAd mInterstitialAdMob;

    /**
     * Holds twenty values in the 4x5 row-major layout that ColorMatrix uses. The 1s on the
     * diagonal make it the identity, which leaves colours unchanged.
     */
    public float[] mainMatrix = new float[]{1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};

    /**
     * pickColor is the text colour and carries over between text dialogs; it stays white until one
     * is picked. rotate is the step, 1 to 4, of the quarter-turn cycle in onClick.
     */
    private int pickColor = Color.WHITE, rotate = 1;

    private ImageView ivFrame;

    /**
     * textBitmap keeps the last trimmed text render and finalEditeBitmap the last untrimmed frame
     * capture. bitmap1 and canvas keep the last render from loadBitmapFromView. All are static, so
     * they outlive this activity instance.
     */
    public static Bitmap textBitmap;
    public static Bitmap finalEditeBitmap;
    public static Bitmap bitmap1;
    public static Canvas canvas;

    private int initColor;
    private SquareImageView squareImageViewLight;
    private FrameLayout fl_Sticker;

    /**
     * The text sticker now in edit mode, or null before any text has been added.
     */
    private CustomStckerTextView customStckerTextView;

    private AdapterSticker stickerAdapter;
    private ArrayList<Integer> stickerlist;
    /**
     * The image sticker now in edit mode, null until the first one is added. The Done handler's
     * local variable of the same name is a different object, a text sticker.
     */
    private StickerView stickerView;
    /**
     * Text stickers in the order they were added. Their onTop handler moves an entry to the end.
     */
    private ArrayList<View> stickers = new ArrayList<View>();
    /**
     * The current alignment: 0 centre, 1 right, 2 left. The gravity button in the text dialog
     * cycles through it.
     */
    private int textAlignment = 0;
    private ImageView ivEffect_original, ivEffect1, ivEffect2, ivEffect3, ivEffect4, ivEffect5;
    private ImageView ivEffect6, ivEffect7, ivEffect8, ivEffect9, ivEffect10, ivEffect11;
    private ImageView ivEffect12, ivEffect13, ivEffect14, ivEffect15, ivEffect16;
    private ImageView ivEffect17, ivEffect18, ivEffect19, ivEffect20, ivEffect21, ivEffect22;

    /**
     * Wires the thumbnails to onClick and gives each one its own effect as a preview, so each
     * thumbnail shows what the matching onClick case will do to image_org. Each id here needs a
     * case in onClick, or a tap falls to default and does nothing.
     */
    private void BindEffects() {

        ivEffect_original = (ImageView) findViewById(R.id.effect_original);
        ivEffect_original.setOnClickListener(this);
        ivEffect1 = (ImageView) findViewById(R.id.effect1);
        ivEffect1.setOnClickListener(this);
        ivEffect2 = (ImageView) findViewById(R.id.effect2);
        ivEffect2.setOnClickListener(this);
        ivEffect3 = (ImageView) findViewById(R.id.effect3);
        ivEffect3.setOnClickListener(this);
        ivEffect4 = (ImageView) findViewById(R.id.effect4);
        ivEffect4.setOnClickListener(this);
        ivEffect5 = (ImageView) findViewById(R.id.effect5);
        ivEffect5.setOnClickListener(this);
        ivEffect6 = (ImageView) findViewById(R.id.effect6);
        ivEffect6.setOnClickListener(this);
        ivEffect7 = (ImageView) findViewById(R.id.effect7);
        ivEffect7.setOnClickListener(this);
        ivEffect8 = (ImageView) findViewById(R.id.effect8);
        ivEffect8.setOnClickListener(this);
        ivEffect9 = (ImageView) findViewById(R.id.effect9);
        ivEffect9.setOnClickListener(this);
        ivEffect10 = (ImageView) findViewById(R.id.effect10);
        ivEffect10.setOnClickListener(this);
        ivEffect11 = (ImageView) findViewById(R.id.effect11);
        ivEffect11.setOnClickListener(this);
        ivEffect12 = (ImageView) findViewById(R.id.effect12);
        ivEffect12.setOnClickListener(this);
        ivEffect13 = (ImageView) findViewById(R.id.effect13);
        ivEffect13.setOnClickListener(this);
        ivEffect14 = (ImageView) findViewById(R.id.effect14);
        ivEffect14.setOnClickListener(this);
        ivEffect15 = (ImageView) findViewById(R.id.effect15);
        ivEffect15.setOnClickListener(this);
        ivEffect16 = (ImageView) findViewById(R.id.effect16);
        ivEffect16.setOnClickListener(this);
        ivEffect17 = (ImageView) findViewById(R.id.effect17);
        ivEffect17.setOnClickListener(this);
        ivEffect18 = (ImageView) findViewById(R.id.effect18);
        ivEffect18.setOnClickListener(this);
        ivEffect19 = (ImageView) findViewById(R.id.effect19);
        ivEffect19.setOnClickListener(this);
        ivEffect20 = (ImageView) findViewById(R.id.effect20);
        ivEffect20.setOnClickListener(this);
        ivEffect21 = (ImageView) findViewById(R.id.effect21);
        ivEffect21.setOnClickListener(this);
        ivEffect22 = (ImageView) findViewById(R.id.effect22);
        ivEffect22.setOnClickListener(this);

        Effects.applyEffectNone(ivEffect_original);
        Effects.applyEffect1(ivEffect1);
        Effects.applyEffect2(ivEffect2);
        Effects.applyEffect3(ivEffect3);
        Effects.applyEffect4(ivEffect4);
        Effects.applyEffect5(ivEffect5);
        Effects.applyEffect6(ivEffect6);
        Effects.applyEffect7(ivEffect7);
        Effects.applyEffect8(ivEffect8);
        Effects.applyEffect9(ivEffect9);
        Effects.applyEffect10(ivEffect10);
        Effects.applyEffect11(ivEffect11);
        Effects.applyEffect12(ivEffect12);
        Effects.applyEffect13(ivEffect13);
        Effects.applyEffect14(ivEffect14);
        Effects.applyEffect15(ivEffect15);
        Effects.applyEffect16(ivEffect16);
        Effects.applyEffect17(ivEffect17);
        Effects.applyEffect18(ivEffect18);
        Effects.applyEffect19(ivEffect19);
        Effects.applyEffect20(ivEffect20);
        Effects.applyEffect21(ivEffect21);
        Effects.applyEffect22(ivEffect22);

    }

    /**
     * Creates an image sticker for a drawable resource, adds it over the picture in frameLayout,
     * records it in views and makes it the current edit target. The listener closes over this
     * sticker, so delete removes exactly the sticker it belongs to.
     */
    private void addStickerView(int resourceId) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(resourceId);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override

            public void onDeleteClick() {
                views.remove(stickerView);
                frameLayout.removeView(stickerView);
            }

            @Override

            public void onEdit(StickerView stickerView) {
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                // this.stickerView already holds a sticker here, because addStickerView makes its
                // new sticker current before any touch can reach this listener.
                ImageEditingSecond.this.stickerView.setInEdit(false);
                ImageEditingSecond.this.stickerView = stickerView;
                ImageEditingSecond.this.stickerView.setInEdit(true);
            }

            @Override

            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of views unless it is already last. For [A, B, C],
                // onTop(A) gives [B, C, A]. Only the list changes here, not the child order in
                // frameLayout.
                int position = views.indexOf(stickerView);
                if (position != views.size() - 1) {
                    views.add(views.remove(position));
                }
            }
        });
        // Each sticker view spans the whole of frameLayout.
        this.frameLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.views.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Image stickers in the order they were added. onCreate creates the list, so it must run
     * before addStickerView.
     */
    private ArrayList<View> views;

    /**
     * Takes the current text sticker and the current image sticker out of edit mode, then flags
     * the given one. The last line dereferences the argument, so callers pass a real sticker.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (customStckerTextView != null) {
            customStckerTextView.setInEdit(false);
        }
        if (this.stickerView != null) {
            this.stickerView.setInEdit(false);
        }
        this.stickerView = stickerView;
        this.stickerView.setInEdit(true);
    }

    /**
     * Like setCurrentEdit for a text sticker: the current text and image stickers leave edit, and
     * the new one is flagged and becomes the current one.
     */
    private void setCurrentEditForText(CustomStckerTextView stickerView) {
        if (customStckerTextView != null) {
            customStckerTextView.setInEdit(false);
        }
        if (this.stickerView != null) {
            this.stickerView.setInEdit(false);
        }
        this.customStckerTextView = stickerView;
        // Unlike setCurrentEdit, a null argument is accepted here and only clears the text
        // selection.
        if (customStckerTextView != null) {
            this.customStckerTextView.setInEdit(true);
        }
    }

    /**
     * Captures frameLayout with all its stickers and trims the empty margins. SaveImageThread has
     * it run on the UI thread, where views are drawn. The cache must be enabled before
     * getDrawingCache, and the copy must be made before it is disabled, because disabling drops
     * the cached bitmap.
     */
    private Bitmap getMainFrameBitmap() {

        frameLayout.setDrawingCacheEnabled(true);

        Bitmap icon = Bitmap.createBitmap(frameLayout.getDrawingCache());

        // Bitmap.setConfig exists only from API 19, hence the check. It asks for 32-bit ARGB
        // pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            icon.setConfig(Bitmap.Config.ARGB_8888);
        }
        frameLayout.setDrawingCacheEnabled(false);
        finalEditeBitmap = icon;
        final int emptyColor = Color.TRANSPARENT; // This is the color of the bitmap background, assuming it's empty.

        final int height = finalEditeBitmap.getHeight(), width = finalEditeBitmap.getWidth();

        // Left and top end as the smallest x and y of any pixel not equal to 0. Right and bottom
        // end as the empty columns and rows past the largest x and y (width - 1 - x and
        // height - 1 - y), so the last column and row of content are kept. Only a pixel of exactly
        // 0 (transparent black) counts as empty. If every pixel is 0, the four values stay at
        // width and height, the computed size goes negative and createBitmap throws, which
        // SaveImageThread catches.
        int croppedTop = height, croppedBottom = height, croppedLeft = width, croppedRight = width;

        // Calculating the empty margins on each side
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // getPixel runs once for every pixel, width times height calls, so the cost grows
                // with the frame's area.
                if (finalEditeBitmap.getPixel(x, y) != emptyColor) {
                    // For example, at width 100 with content only in columns 10 to 89, croppedLeft
                    // is 10 and croppedRight is 100 - 1 - 89 = 10. The crop width is then 100 - 10
                    // - 10 = 80, which is exactly columns 10 through 89.
                    croppedLeft = x < croppedLeft ? x : croppedLeft;
                    croppedRight = (width - 1 - x) < croppedRight ? (width - 1 - x) : croppedRight;
                    croppedTop = y < croppedTop ? y : croppedTop;
                    croppedBottom = (height - 1 - y) < croppedBottom ? (height - 1 - y) : croppedBottom;
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + croppedLeft + " right:" + croppedRight + " top:" + croppedTop + " bottom:" + croppedBottom);
        // The x and y offsets are the left and top margins. The width and height subtract both
        // margins on their axis.
        return Bitmap.createBitmap(finalEditeBitmap, croppedLeft, croppedTop, (width - croppedLeft) - croppedRight, (height - croppedTop) - croppedBottom);
    }


    /**
     * Hides the detail and effect panels when the slide started in toggleFramePanel ends, so they
     * stay visible while it plays.
     */
    class DetailAnimationListener implements Animation.AnimationListener {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            linearDetail.setVisibility(View.GONE);
            linearEffect_list.setVisibility(View.GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    class FrameItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * position is the clicked position in the strip and indexes frameList. Every onClick resets
         * isLight to false, so through that path the frame goes to ivFrame.
         */
        public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
            if (isLight) {
                squareImageViewLight.setImageResource(frameList.get(position));
            } else {
                ivFrame.setImageResource(frameList.get(position));
            }
        }
    }

    /**
     * Starts an asynchronous load with a default request. showAdmobInterstitial shows the ad only
     * once isLoaded reports true.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap. A view that has never been measured, with height
     * 0, is first measured and laid out at its own size from the origin. A measured view is drawn
     * at its current width and height. The bitmap and canvas are also stored in the static bitmap1
     * and canvas, which the next call replaces.
     */
    public static Bitmap loadBitmapFromView(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bitmap1 = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap1);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        } else {
            bitmap1 = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap1);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        }
        v.draw(canvas);
        return bitmap1;
    }

    /**
     * Asks the system picker for one image from external media. The result arrives in
     * onActivityResult under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent image = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(image, RESULT_LOAD_IMAGE);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a folder named after the app at the root of
     * external storage, creating the folder first if needed. JPEG keeps no alpha channel, so
     * transparent pixels are not stored as transparent.
     */
    private void saveImage(Bitmap finalBitmap) {
        File storageDir = Environment.getExternalStorageDirectory();
        File myDir = new File(storageDir.getAbsolutePath() + "/" + getString(R.string.app_name));
        myDir.mkdirs();
        // The name is the current time to the second, with eight date digits, an underscore and
        // six time digits. Two saves in the same second therefore open the same file, and the
        // later write replaces the earlier one.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + ".jpeg";
        File file = new File(myDir, imageFileName);
        file.renameTo(file);
        // url_shareImage is set before writing, so it holds the path even when the write fails.
        // A failure is printed and thrown on, so SaveImageThread does not report a save.
        url_shareImage = storageDir.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + imageFileName;
        try {
            OutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The scan request lets the media store index the new file, so gallery apps can list
            // it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Image not saved", e);
        }

    }

    /**
     * Replaces both frame lists with new empty lists on every call, so each setFrame call hands
     * the adapter a new thumbnail list.
     */
    private void setArraylistForFrm() {
        frameList = new ArrayList();
        frameThumblist = new ArrayList();

    }

    /**
     * Builds a new AdapterFrame over frameThumblist and sets it on the strip. It runs from
     * onCreate and again each time toggleFramePanel opens the panel.
     */
    private void setFrame() {
        setArraylistForFrm();

        frameBaseAdapter = new AdapterFrame(this, frameThumblist);
        horizontalListViewFrame.setAdapter(frameBaseAdapter);

    }

    /**
     * The ad unit id comes from the interstitial_full_screen string. The listener requests a new
     * ad after each one closes, since an interstitial is shown once per load.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd fullAddAdmob = new InterstitialAd(this);
        fullAddAdmob.setAdUnitId(getString(R.string.interstitial_full_screen));
        fullAddAdmob.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return fullAddAdmob;
    }

    /**
     * Does nothing if there is no ad or it has not finished loading, so callers need no check of
     * their own.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * crop transparent border(s)
     *
     * @param origBitmap bitmap to crop
     * @return cropped bitmap, or null if the bitmap is fully transparent
     */
    Bitmap cropTransparentBorders(Bitmap origBitmap) {
        int imgHeight = origBitmap.getHeight();
        int imgWidth = origBitmap.getWidth();
        int smallX = imgWidth;
        int smallY = imgHeight;
        int largeX = -1;
        int largeY = -1;

        for (int y = 0; y < imgHeight; y++) {
            for (int x = 0; x < imgWidth; x++) {
                // The top byte of an ARGB colour is alpha, so any pixel with alpha above 0 counts
                // as content. getMainFrameBitmap differs: it treats only the exact value 0 as
                // empty.
                if (((origBitmap.getPixel(x, y)) >> 24 & 0xff) > 0) {
                    if (x < smallX) smallX = x;
                    if (x > largeX) largeX = x;
                    if (y < smallY) smallY = y;
                    if (y > largeY) largeY = y;
                }
            }
        }

        // The bounds are inclusive, hence the +1. For example, in a 5x5 bitmap whose only visible
        // pixels are (1,2) and (3,3), smallX 1, largeX 3, smallY 2 and largeY 3 give a 3 by 2 crop
        // at (1,2). With no visible pixel, largeX stays -1 and this test fails.
        if (largeX >= smallX && largeY >= smallY) {
            return Bitmap.createBitmap(origBitmap, smallX, smallY, (largeX - smallX) + 1, (largeY - smallY) + 1);
        }

        return null;
    }

    /**
     * Does the save work away from the UI thread, so the progress dialog shown by onClick stays on
     * screen meanwhile.
     */
    class SaveImageThread extends Thread {

        private StickerView currentView;
        private CustomStckerTextView currentTextView;

        /**
         * Runs off the UI thread, but for the frame capture. On success it stores the saved path in
         * ImageEditingMain.selected_uri, sets ImageEditingMain.changed, returns RESULT_OK and
         * finishes. Any exception skips all of that and the activity stays open with a toast,
         * including one from a fully empty capture. The progress dialog is dismissed either way.
         */
        public void run() {
            // A toast needs a looper on the thread that makes it.
            Looper.prepare();
            try {
                saveImage(Utils.onUiThread(ImageEditingSecond.this, ImageEditingSecond.this::getMainFrameBitmap));
                ImageEditingMain.changed = true;
                // url_shareImage is read only after saveImage has returned, so it holds this
                // save's path.
                ImageEditingMain.selected_uri = url_shareImage;
                // setResult runs before finish so that the calling activity receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
                showAdmobInterstitial();
            } catch (Exception e) {
                Log.e("tag", "Image not saved", e);
                Toast.makeText(getApplicationContext(), "Image not saved..", Toast.LENGTH_SHORT).show();
            }

            progressDialog.dismiss();
        }

    }

    /**
     * Handles every view that was given this activity as its click listener, branching on the view
     * id. Ids with no case fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        isLight = false;

        switch (v.getId()) {
            case R.id.save:
                // Both stickers leave edit mode before the capture, so the saved image shows them
                // as they look outside edit mode.
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                this.id = R.id.save;
                // The dialog is created before the thread starts, because SaveImageThread
                // dismisses it at the end of run.
                this.progressDialog = ProgressDialog.show(this, "", "Loading...");
                new SaveImageThread().start();
                // If an interstitial has already loaded, it shows now while the save runs.
                showAdmobInterstitial();
                break;
            case R.id.ivBack:
                // Clears the static FrameList.results before leaving, as onBackPressed also does.
                FrameList.results = null;
                finish();
                break;
            case R.id.ll_Effects:
                toggleFramePanel();
                break;
            case R.id.ll_text:
                showTextEditDialog();
                break;
            case R.id.ll_gallery:
                // Below API 23, storage permission is granted at install. From API 23 it is
                // checked at run time and, when absent, requested with request code 2, in which
                // case this tap does not open the picker.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openGallery();
                } else if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }

                break;
            case R.id.FrameLayout:
                // A tap on the frame area itself takes both current stickers out of edit mode.
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }

                break;
            case R.id.linearStickers:
                showStickerDialog();
                break;

            case R.id.linearFlip:

                // The flip case toggles a mirror about the vertical axis. rotationY 180 mirrors
                // the image, and 360 looks the same as no flip.
                if (flagForFlip) {
                    image_org.setRotationY(180);
                    flagForFlip = false;
                } else {
                    image_org.setRotationY(360);
                    flagForFlip = true;
                }
                break;
            case R.id.ll_Rotate:

                // Each tap sets an absolute angle one quarter turn further: rotate 1 sets 90
                // degrees, 2 sets 180, 3 sets 270, and 4 sets 360. That last angle looks like 0,
                // and rotate goes back to 1.
                if (rotate == 1) {
                    image_org.setRotation(90);
                    rotate = 2;
                } else if (rotate == 2) {
                    image_org.setRotation(180);
                    rotate = 3;
                } else if (rotate == 3) {
                    image_org.setRotation(270);
                    rotate = 4;
                } else if (rotate == 4) {
                    image_org.setRotation(360);
                    rotate = 1;
                }

                break;
            case R.id.effect_original:

                // Each effect case applies to image_org the same Effects call that BindEffects
                // used for its thumbnail.
                Effects.applyEffectNone(image_org);
                break;
            case R.id.effect1:

                Effects.applyEffect1(image_org);
                break;
            case R.id.effect2:

                Effects.applyEffect2(image_org);
                break;
            case R.id.effect3:

                Effects.applyEffect3(image_org);
                break;
            case R.id.effect4:

                Effects.applyEffect4(image_org);
                break;
            case R.id.effect5:

                Effects.applyEffect5(image_org);
                break;
            case R.id.effect6:

                Effects.applyEffect6(image_org);
                break;
            case R.id.effect7:

                Effects.applyEffect7(image_org);
                break;
            case R.id.effect8:

                Effects.applyEffect8(image_org);
                break;
            case R.id.effect9:

                Effects.applyEffect9(image_org);
                break;
            case R.id.effect10:

                Effects.applyEffect10(image_org);
                break;
            case R.id.effect11:

                Effects.applyEffect11(image_org);
                break;
            case R.id.effect12:

                Effects.applyEffect12(image_org);
                break;
            case R.id.effect13:

                Effects.applyEffect13(image_org);
                break;
            case R.id.effect14:

                Effects.applyEffect14(image_org);
                break;
            case R.id.effect15:

                Effects.applyEffect15(image_org);
                break;
            case R.id.effect16:

                Effects.applyEffect16(image_org);
                break;
            case R.id.effect17:

                Effects.applyEffect17(image_org);
                break;
            case R.id.effect18:

                Effects.applyEffect18(image_org);
                break;
            case R.id.effect19:

                Effects.applyEffect19(image_org);
                break;
            case R.id.effect20:

                Effects.applyEffect20(image_org);
                break;
            case R.id.effect21:

                Effects.applyEffect21(image_org);
                break;
            case R.id.effect22:

                Effects.applyEffect22(image_org);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before any findViewById, views must exist
        // before any sticker is added, and the strip and panels must be bound before
        // toggleFramePanel touches them.
        super.onCreate(savedInstanceState);
        initColor = getResources().getColor(R.color.white);
        setContentView(R.layout.imageedit_second);
        this.mInterstitialAdMob = createAdmobFullAd();
        // The first ad is requested at once, so it has time to load before a save.
        loadAdmobAd();
        this.views = new ArrayList<View>();

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ivSave = (ImageView) findViewById(R.id.save);
        ivSave.setOnClickListener(this);
        this.linearDetail = (LinearLayout) findViewById(R.id.linearLyDetails);
        this.linearDetail.setVisibility(View.GONE);
        linearEffect_list = (LinearLayout) findViewById(R.id.linearEffect_list);
        linearEffect_list.setVisibility(View.GONE);
        this.linearOverView = (LinearLayout) findViewById(R.id.ll_Effects);
        this.linearOverView.setOnClickListener(this);
        this.linearText = (LinearLayout) findViewById(R.id.ll_text);
        this.linearText.setOnClickListener(this);
        llGallery = (LinearLayout) findViewById(R.id.ll_gallery);
        llGallery.setOnClickListener(this);
        this.frameLayout = (FrameLayout) findViewById(R.id.FrameLayout);
        this.frameLayout.setOnClickListener(this);
        this.linearSticker = (LinearLayout) findViewById(R.id.linearStickers);
        this.linearSticker.setOnClickListener(this);
        this.linearRotate = (LinearLayout) findViewById(R.id.ll_Rotate);
        this.linearRotate.setOnClickListener(this);
        this.linearFlip = (LinearLayout) findViewById(R.id.linearFlip);
        this.linearFlip.setOnClickListener(this);
        horizontalListViewFrame = (HorizontalListView)findViewById(R.id.hList_Frame);
        image_org = (ImageView) findViewById(R.id.org_Img);
        ImageEditingMain.loadImage(this, ImageEditingMain.selected_uri, image_org);
        fl_Sticker = (FrameLayout) findViewById(R.id.frameLayout_Sticker);
        ivFrame = (ImageView) findViewById(R.id.ivFrame);
        this.horizontalListViewFrame.setOnItemClickListener(new FrameItemClickListener());
        setFrame();
        // isFrm starts false, so this call takes the opening branch. It sets isFrm to true and
        // shows the frame strip and the effect list.
        toggleFramePanel();
        BindEffects();
        Utils.createDirIfNotExists(getString(R.string.app_name));
    }

    /**
     * Hides linearDetail and starts a 300 ms slide that begins 70 pixels below linearOverView's
     * top. setFillAfter keeps the end position once the animation finishes.
     */
    void hideDetailPanel() {
        this.linearDetail.setVisibility(View.GONE);
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, linearOverView.getY() + 70, linearOverView.getY());
        animation.setDuration(300);
        animation.setFillAfter(true);
        linearDetail.startAnimation(animation);
    }

    /**
     * Alternates on isFrm. When it is true, linearDetail is shown and slid down by its own height,
     * and DetailAnimationListener hides it and the effect list when the slide ends. When it is
     * false, isFilerOpen and isBrightness are cleared, the frame adapter is rebuilt, and the strip
     * and effect list are shown.
     */
    void toggleFramePanel() {
        if (isFrm) {
            isFrm = false;
            this.linearDetail.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, linearOverView.getY(), linearOverView.getY() + linearDetail.getHeight());
            animation.setDuration(300);
            animation.setFillAfter(true);
            linearDetail.startAnimation(animation);
            animation.setAnimationListener(new DetailAnimationListener());
        } else {
            isFrm = true;
            isFilerOpen = false;
            isBrightness = false;
            setFrame();
            this.horizontalListViewFrame.setVisibility(View.VISIBLE);
            this.linearEffect_list.setVisibility(View.VISIBLE);
            hideDetailPanel();
        }
    }

    /**
     * Builds a new dialog each time. pickColor, typeface and textAlignment are
     * fields, so choices carry over to the next dialog.
     */
    protected void showTextEditDialog() {
        this.dialog = new Dialog(this);
        // FEATURE_NO_TITLE must be requested before setContentView, or Android throws.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.activity_text);
        // A transparent window background lets only the layout's own drawing show.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard with the dialog.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        TextView tv1 = new TextView(this);
        edittext = (EditText) this.dialog.findViewById(R.id.edittext);
        // Focus goes to the text field so the forced keyboard types into it.
        edittext.requestFocus();
        linearFontlist = (LinearLayout) dialog.findViewById(R.id.llfontlist);
        linearFontlist.setVisibility(View.GONE);
        fontGridView = (GridView) dialog.findViewById(R.id.FontGrid);
        fontGridView.setAdapter(new FontStyleAdapter(this, fontFiles));

        fontGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // createFromAsset loads a new Typeface from the asset on each tap. typeface is a
                // field, so the font stays chosen for the next dialog.
                typeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                edittext.setTypeface(typeface);
                tv1.setTypeface(typeface);
            }
        });
        linearColorlist = (LinearLayout) dialog.findViewById(R.id.ll_colorlist);
        linearColorlist.setVisibility(View.GONE);
        colorGridView = (GridView) dialog.findViewById(R.id.ColorGridView);
        // colors arrives as a raw list, and each element is cast to int when it is read.
        final ArrayList colors = ImageEditingMain.HSVColors();
        colorGridView.setAdapter(new ArrayAdapter<Integer>(this.getApplicationContext(),
                android.R.layout.simple_list_item_1, colors) {
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                int color = (int) colors.get(position);
                v.setBackgroundColor(color);
                v.setText("");

                // Set the size of the each color block to be a square
                v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) v.getLayoutParams();
                // columnWidth overrides the MATCH_PARENT size set just above, giving an 80 by 80
                // pixel swatch.
                params.width = columnWidth;
                params.height = columnWidth;
                v.setLayoutParams(params);
                v.requestLayout();

                return v;
            }
        });

        colorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The adapter's item is the colour Integer itself, which the cast unboxes.
                pickColor = (int) parent.getItemAtPosition(position);
                edittext.setTextColor(pickColor);
                tv1.setTextColor(pickColor);
            }
        });

        ivKeyboard = (ImageView) dialog.findViewById(R.id.ivKeyboard);
        ivKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Shows the keyboard for edittext and hides both pickers. The font and colour
                // buttons hide the keyboard in turn, so only one of the three is open at a time.
                imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
                linearFontlist.setVisibility(View.GONE);
                linearColorlist.setVisibility(View.GONE);
            }
        });
        ivFontStyle = (ImageView) dialog.findViewById(R.id.ivFontstyle);
        ivFontStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearFontlist.setVisibility(View.VISIBLE);
                linearColorlist.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            }
        });
        ivColor = (ImageView) dialog.findViewById(R.id.ivColor);
        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                linearColorlist.setVisibility(View.VISIBLE);
                linearFontlist.setVisibility(View.GONE);

            }
        });
        ivGravity = (ImageView) dialog.findViewById(R.id.ivGravity);

        ivGravity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From textAlignment 0 a tap sets right, from 1 left, and from 2 centre, wrapping
                // to 0.
                if (textAlignment == 0) {
                    textAlignment = 1;
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.alignright));
                    edittext.setGravity(Gravity.RIGHT);
                    tv1.setGravity(Gravity.RIGHT);
                } else if (textAlignment == 1) {
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.alignleft));
                    edittext.setGravity(Gravity.LEFT);
                    tv1.setGravity(Gravity.LEFT);
                    textAlignment = 2;
                } else if (textAlignment == 2) {
                    textAlignment = 0;
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.aligncenter));
                    edittext.setGravity(Gravity.CENTER);
                    tv1.setGravity(Gravity.CENTER);
                }
            }
        });


        ivDone = (ImageView) dialog.findViewById(R.id.ivDone);
        final TextView mTv = (TextView) dialog.findViewById(R.id.tvEnterText);

        // The cache is enabled once for each dialog. Done reads it, then disables it, and the
        // dialog is dismissed after a successful add.
        mTv.setDrawingCacheEnabled(true);
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap on Done runs imgDoneOnclick, which commits the text.
                new imgDoneOnclick().onClick(v);
            }

            // Turns the typed text into a bitmap sticker. mTv is the dialog's own text view: it
            // gets the text, font, colour and centring, and its drawing cache is wrapped in a new
            // ImageView. loadBitmapFromView renders that view, and cropTransparentBorders trims
            // the result.
            class imgDoneOnclick implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String str = edittext.getText().toString();

                    // Only exactly empty text takes this branch, which shows a toast and keeps the
                    // dialog open. Text made only of spaces goes on to make a sticker.
                    if (str.isEmpty()) {
                        Toast.makeText(ImageEditingSecond.this, "text empty", Toast.LENGTH_SHORT).show();
                    } else {

                        mTv.setText(str);
                        // typeface stays null until a font has been picked in some text dialog.
                        mTv.setTypeface(typeface);
                        mTv.setTextColor(pickColor);
                        mTv.setGravity(Gravity.CENTER);

                        ImageView imageView = new ImageView(ImageEditingSecond.this);
                        mTv.buildDrawingCache();
                        imageView.setImageBitmap(mTv.getDrawingCache());
                        // The new ImageView is not attached to a window and has a measured height
                        // of 0, so loadBitmapFromView measures and lays it out itself.
                        textBitmap = loadBitmapFromView(imageView);
                        textBitmap = cropTransparentBorders(textBitmap);
                        mTv.setDrawingCacheEnabled(false);
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                        // This local stickerView shadows the field. It is a text sticker, while
                        // the field holds image stickers.
                        final CustomStckerTextView stickerView = new CustomStckerTextView(ImageEditingSecond.this);
                        stickerView.setBitmap(textBitmap);
                        frameLayout.addView(stickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                        // The text sticker goes into stickers, not into views, which holds image
                        // stickers.
                        stickers.add(stickerView);
                        // setCurrentEditForText sets edit mode again and also takes the previous
                        // text and image stickers out of it.
                        stickerView.setInEdit(true);
                        setCurrentEditForText(stickerView);
                        stickerView.setOperationListener(new CustomStckerTextView.OperationListener() {
                            @Override
                            public void onDeleteClick() {
                                stickers.remove(stickerView);
                                frameLayout.removeView(stickerView);
                            }

                            @Override
                            public void onEdit(CustomStckerTextView textSticker) {
                                setCurrentEditForText(textSticker);
                            }

                            @Override
                            public void onTop(CustomStckerTextView textSticker) {
                                // Same reordering as the image sticker's onTop, applied to
                                // stickers: only the entry's place in the list moves to the end.
                                int position = stickers.indexOf(textSticker);
                                if (position != stickers.size() - 1) {
                                    stickers.add(stickers.remove(position));

                                }
                            }
                        });
                        dialog.dismiss();
                    }
                }
            }
        });
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back cancels the dialog when the key is released, skipping cancelled events, and
                // returns true so the event goes no further.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    dialog.cancel();
                    return true;
                }
                return false;
            }
        });

        this.dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = this.dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        // The dialog window fills the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            Picasso.with(this).load(selectedImage).into(image_org);
        }
    }

    public void onBackPressed() {
        // FrameList.results is cleared after the default back handling in super.onBackPressed.
        super.onBackPressed();
        FrameList.results = null;
    }

    /**
     * Builds a new translucent dialog without a title each time, holding a grid of stickers.
     * stickerlist is replaced by a new list that goes to ImageEditingMain.setStickerList1 before
     * the adapter is made. The adapter and the click listener use this same list, so a grid
     * position picks the entry at that index.
     */
    public void showStickerDialog() {
        final Dialog stickerDialog = new Dialog(ImageEditingSecond.this,
                android.R.style.Theme_Translucent);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.sticker_dialog);

        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // A tap outside the content closes the dialog, as does the back arrow.
        stickerDialog.setCanceledOnTouchOutside(true);

        ImageView ivBackStickerDialog = (ImageView) stickerDialog.findViewById(R.id.ivDialogBack);
        ivBackStickerDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerDialog.dismiss();
            }
        });
        stickerlist = new ArrayList<>();
        GridView gridStickers = (GridView) stickerDialog.findViewById(R.id.gridStickers);
        ImageEditingMain.setStickerList1(stickerlist);
        this.stickerAdapter = new AdapterSticker(getApplicationContext(), this.stickerlist);
        gridStickers.setAdapter(stickerAdapter);
        gridStickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is passed to addStickerView as a drawable resource id, and the dialog
                // closes after one pick.
                addStickerView(stickerlist.get(position));
                stickerDialog.dismiss();

            }
        });
        stickerDialog.show();
    }

}
