/*
 * Runs a collage editor screen. A layout fragment, chosen from FrameList.FrameGroupId and
 * FrameList.FrameId, fills photoFrame, and the user can apply color effects, image stickers and
 * text stickers on top of it. Saving turns photoFrame into a trimmed JPEG and then opens Share.
 * The public static editImage fields hold each layout slot's image source in slot order, with an
 * empty string for an empty slot. onCreate and the back paths clear them, saveSlotTags rewrites
 * them, and the checkImages methods require the first N of them filled, with N depending on
 * FrameId. Image stickers are listed in views and text stickers in stickers, and choosing one
 * takes the previously current ones out of edit mode. Saving runs on SaveCheckThread, which must
 * start after progressDialog is shown; it hands only the frame capture to the UI thread, writes
 * the file and starts Share with request code 3, after which onActivityResult finishes this
 * activity.
 */
package com.sysatia.treecollage.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.sysatia.treecollage.Adapter.AdapterFrame;
import com.sysatia.treecollage.Adapter.AdapterSticker;
import com.sysatia.treecollage.Adapter.FontStyleAdapter;
import com.sysatia.treecollage.Adapter.framelist_FirstAdapter;
import com.sysatia.treecollage.Fragment.Frag_3_1;
import com.sysatia.treecollage.Fragment.Frag_3_2;
import com.sysatia.treecollage.Fragment.Frag_4_1;
import com.sysatia.treecollage.Fragment.Frag_4_2;
import com.sysatia.treecollage.Fragment.Frag_4_3;
import com.sysatia.treecollage.Fragment.Frag_4_4;
import com.sysatia.treecollage.Fragment.Frag_4_5;
import com.sysatia.treecollage.Fragment.Frag_4_6;
import com.sysatia.treecollage.Fragment.Frag_4_7;
import com.sysatia.treecollage.Fragment.Frag_5_1;
import com.sysatia.treecollage.Fragment.Frag_5_2;
import com.sysatia.treecollage.Fragment.Frag_5_3;
import com.sysatia.treecollage.Fragment.Frag_5_4;
import com.sysatia.treecollage.Fragment.Frag_5_5;
import com.sysatia.treecollage.Fragment.Frag_5_6;
import com.sysatia.treecollage.Fragment.Frag_5_7;
import com.sysatia.treecollage.Fragment.Frag_6_1;
import com.sysatia.treecollage.Fragment.Frag_6_2;
import com.sysatia.treecollage.Fragment.Frag_6_3;
import com.sysatia.treecollage.Fragment.Frag_8_1;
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
import java.util.List;

/**
 * Is its own click listener: the effect thumbnails, the toolbar items and photoFrame all send
 * clicks to onClick, which dispatches on the view id.
 */
public class ImageEditingMain extends AppCompatActivity implements View.OnClickListener {

    public static int ImgID;
    /**
     * Slot image sources in slot order. An empty string marks an empty slot, and every check
     * before saving tests for it. loadImage treats a value containing "content" as a content URI
     * and any other value as a file path. These fields are public and static, so code outside this
     * activity can read and set them, as saveSlotTags does.
     */
    public static String editImage = "";
    public static String editImage2 = "";
    public static String editImage3 = "";
    public static String editImage4 = "";
    public static String editImage5 = "";
    public static String editimage6 = "";
    public static String editImage7 = "";
    public static String editImage8 = "";
    /**
     * Cleared with the other slot fields, but no checkImages method reads it and saveSlotTags
     * never writes it.
     */
    public static String editImage9 = "";
    public static int FrameId = 0;
    public static boolean changed;
    /**
     * Request code for openGallery's picker. onActivityResult finishes the activity whatever the
     * request code, so this one gets no special handling.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    public static ArrayList<String> ImageList = new ArrayList<>();
    public static String SelectedImg = "";
    /**
     * The full, untrimmed capture of photoFrame from the last getMainFrameBitmap call. The trimmed
     * copy is what gets saved.
     */
    public static Bitmap finalEditedImage;
    public static int FrameGroupId = 0;

    /**
     * Width and height, in pixels, given to every swatch in the text dialog's color grid.
     */
    private static int columnWidth = 80;
    public static String selected_uri;
    /**
     * Absolute path of the JPEG that saveImage last named. It is set before the write, so it can
     * name a file that was not written.
     */
    public static String url_shareImage;
    /**
     * Scratch results of loadBitmapFromView. Each call replaces both, so a caller must use the
     * returned bitmap before the next call.
     */
    public static Bitmap Bbitmap;
    public static Canvas canvas;
    /**
     * Interstitial ad checked by the back and save paths. When it is loaded, those paths only show
     * the ad and do not go back or start a save themselves.
     */
    private InterstitialAd interstitial;
    /**
     * Records which action, ivBack or save, last asked for the interstitial.
     */
    private int id;

    final Context activityContext = this;
    private ImageView ivOrgImage, ivFrame, ivEffect_original, ivEffect1, ivEffect2, ivEffect3, ivEffect4, ivEffect5,
            ivEffect6, ivEffect7, ivEffect8, ivEffect9, ivEffect10, ivEffect11,
            ivEffect12, ivEffect13, ivEffect14, ivEffect15, ivEffect16, ivEffect17, ivEffect18,
            ivEffect19, ivEffect20, ivEffect21, ivEffect22;
    private LinearLayout linearOverView, linearDetail, linearEffect_list, linearSticker, linearText, linearEdit;
    private ImageView linearSave, ivBack, ivGravity;
    private SquareImageView ivLight;
    /**
     * Read from resources in onCreate. No later code in this class uses it.
     */
    private int initColor;
    LinearLayout linearSeek, linearSeek2, linearSeek3, linearSeek4;
    FrameLayout photoFrame;
    private FrameLayout fl_Sticker;

    private HorizontalListView horizontalListView, horizontalListViewFrame;

    /**
     * Tag of the layout fragment that setFragment last committed into photoFrame's container.
     */
    String currentFrameTag;
    private BaseAdapter frameBaseAdapter;
    private ArrayList<Integer> framemThumblist;
    private ArrayList<Integer> frameList;
    private framelist_FirstAdapter framelist_firstAdapter;
    private AdapterSticker stickerAdapter;
    private ArrayList<Integer> stickerlist;
    /**
     * The image sticker last made current, or null before any has been added. setCurrentEdit and
     * the sticker's onEdit callback replace it.
     */
    private StickerView stickerView;
    /**
     * The text sticker last made current, or null. setCurrentEditForText replaces it and also
     * accepts null.
     */
    private CustomStckerTextView customStckerTextView;

    private Typeface type;

    /**
     * Font asset names. A tap on font grid position p loads fontFiles[p], and FontStyleAdapter
     * gets this same array, so the grid cells and the loaded fonts line up only while both use
     * this order.
     */
    String[] fontFiles = new String[]{"font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF", "font5.ttf",
            "font6.TTF", "font9.ttf", "font11.ttf",
            "font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf",
            "font20.ttf"};
    private Dialog dialog;
    FragmentTransaction fragmentTransaction;
    private LinearLayout linearFontlist;

    ImageView ivKeyboard, ivColor, ivFontStyle, ivDone;
    private EditText edittext;
    InputMethodManager inputMethodManager;

    private LinearLayout linearColorlist;
    GridView fontGrid, colorGrid;
    /**
     * Text color for new text stickers. As a field it keeps the last color picked, so the next
     * text dialog starts with it.
     */
    private int pickedColor = Color.WHITE;
    /**
     * Bitmap of the last text sticker made by the Done handler, after cropping. It is null when
     * the rendered text had no opaque pixel.
     */
    public static Bitmap textBitmap;

    private ArrayList<Integer> backgroundList;

    private ProgressDialog progressDialog;

    private boolean isFileopen = false;
    /**
     * True while the frame panel is shown. toggleFramePanel flips it and uses it to pick between
     * sliding the panel in and sliding it out.
     */
    private boolean isFrame = false;
    /**
     * Chooses which view FrameItemClickListener sets. onClick resets it to false on every click.
     */
    private boolean isLight = false;

    /**
     * Image stickers in stacking order, with the last entry the top one. onTop moves a sticker to
     * the end of this list, and delete removes it.
     */
    private ArrayList<View> views;// It's for get all view layer

    // text stickers added to the frame
    private ArrayList<View> stickers = new ArrayList<>();
    private int textAlignment = 0;

    /**
     * Facebook interstitial. loadFBInterstitialAd replaces it on each resume, and
     * showFBInterstitial shows it only once loaded.
     */
    private com.facebook.ads.InterstitialAd interstitialAdFB;

    /**
     * Converts a hue, saturation and value to an opaque color.
     */

    public static int HSVColor(float hue, float saturation, float value) {
        // Alpha is fixed at 255, hue is in degrees and saturation and value run from 0 to 1. For
        // example, HSVColor(120, 1, 1) gives opaque pure green, 0xFF00FF00.
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }

    /**
     * This Method For Generate Color.
     */

    public static ArrayList HSVColors() {
        // Builds the palette for the text color grid, in the order the grid shows it. Each hue
        // loop visits 0, 20, ..., 360, which is 19 hues with red at both ends. That gives 19 full
        // colors, then 57 pale ones (3 saturations × 19), then 38 dark ones (2 values × 19), then
        // 11 grays from black to white in steps of 0.1, for 125 entries in all. The list is raw
        // and holds boxed Integers, which the grid adapter casts back.
        ArrayList colors = new ArrayList();
        for (int i = 0; i <= 360; i += 20) {
            colors.add(HSVColor(i, 1, 1));
        }
        for (int i = 0; i <= 360; i += 20) {
            colors.add(HSVColor(i, 0.25f, 1));
            colors.add(HSVColor(i, 0.5f, 1));
            colors.add(HSVColor(i, 0.75f, 1));
        }
        for (int i = 0; i <= 360; i += 20) {
            colors.add(HSVColor(i, 1, 0.5f));
            colors.add(HSVColor(i, 1, 0.75f));
        }
        for (int i = 0; i <= 10; i++) {
            colors.add(HSVColor(0, 0, i / 10f));
        }
        return colors;
    }

    /**
     * Gives horizontalListView an adapter for the current frame group. Groups 2, 3 and 7 build one
     * from FrameList.framelist2, framelist3 and framelist8. Groups 1, 4, 5, 6 and 8 keep whatever
     * framelist_firstAdapter already holds and set that. Any other group id returns without
     * touching the list.
     */
    private void FramelistOther() {
        if (FrameList.FrameGroupId == 1) {

        } else if (FrameList.FrameGroupId == 2) {

            framelist_firstAdapter = new framelist_FirstAdapter(this, FrameList.framelist2);

        } else if (FrameList.FrameGroupId == 3) {

            framelist_firstAdapter = new framelist_FirstAdapter(this, FrameList.framelist3);

        } else if (FrameList.FrameGroupId == 4) {

        } else if (FrameList.FrameGroupId == 5) {

        } else if (FrameList.FrameGroupId == 6) {

        } else if (FrameList.FrameGroupId == 7) {

            framelist_firstAdapter = new framelist_FirstAdapter(this, FrameList.framelist8);

        } else if (FrameList.FrameGroupId == 8) {

        } else {
            return;
        }
        horizontalListView.setAdapter(framelist_firstAdapter);
    }

    /**
     * Adds an image sticker made from a drawable id. The sticker fills photoFrame, is appended to
     * views so it starts on top, and becomes the current sticker. Its listener keeps views and
     * photoFrame in step on delete and switches edit mode when it is tapped.
     */
    private void addStickerView(final int id) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(id);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                views.remove(stickerView);
                photoFrame.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // A tapped sticker takes edit away from the current text sticker and the current
                // image sticker before taking it itself, the same order setCurrentEdit uses.
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                ImageEditingMain.this.stickerView.setInEdit(false);
                ImageEditingMain.this.stickerView = stickerView;
                ImageEditingMain.this.stickerView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Reorders only the views list. photoFrame's child order is not changed here.
                int position = views.indexOf(stickerView);
                if (position != views.size() - 1) {
                    views.add(views.remove(position)); // using arraylist for get all the views
                }
            }
        });
        photoFrame.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        views.add(stickerView);
        setCurrentEdit(stickerView);
    }


    /**
     * This Method Get Called To Set The Current Selected Item.
     */

    private void setCurrentEdit(StickerView stickerView) {
        // Deselects the current text and image stickers before selecting the new one. Otherwise
        // two stickers could show edit mode at once. Unlike setCurrentEditForText, this leaves
        // customStckerTextView pointing at its sticker.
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
     * Creates the background list.
     */

    private void addbackground() {
        // Replaces backgroundList with a new empty list. background() is its only caller, and
        // onCreate calls that once.
        backgroundList = new ArrayList<>();

    }

    private void background() {
        addbackground();

    }

    /**
     * A null argument deselects both current stickers and leaves no text sticker current.
     */
    private void setCurrentEditForText(CustomStckerTextView customStckerTextView) {
        // As in setCurrentEdit, the current text and image stickers leave edit first.
        if (this.customStckerTextView != null) {
            this.customStckerTextView.setInEdit(false);
        }
        if (stickerView != null) {
            stickerView.setInEdit(false);
        }
        this.customStckerTextView = customStckerTextView;
        if (customStckerTextView != null) {
            this.customStckerTextView.setInEdit(true);
        }
    }

    /**
     * Binds the 23 effect thumbnails, effect_original and effect1 to effect22. Each thumbnail gets
     * its own effect applied as a preview and sends clicks to onClick, which applies the same
     * effect to ivOrgImage. A new effect needs a matching case there.
     */
    private void bindEffectIcon() {

        ivEffect_original = (ImageView) findViewById(R.id.effect_original);
        ivEffect_original.setOnClickListener(ImageEditingMain.this);

        ivEffect1 = (ImageView) findViewById(R.id.effect1);
        ivEffect1.setOnClickListener(ImageEditingMain.this);

        ivEffect2 = (ImageView) findViewById(R.id.effect2);
        ivEffect2.setOnClickListener(ImageEditingMain.this);

        ivEffect3 = (ImageView) findViewById(R.id.effect3);
        ivEffect3.setOnClickListener(ImageEditingMain.this);

        ivEffect4 = (ImageView) findViewById(R.id.effect4);
        ivEffect4.setOnClickListener(ImageEditingMain.this);

        ivEffect5 = (ImageView) findViewById(R.id.effect5);
        ivEffect5.setOnClickListener(ImageEditingMain.this);

        ivEffect6 = (ImageView) findViewById(R.id.effect6);
        ivEffect6.setOnClickListener(ImageEditingMain.this);

        ivEffect7 = (ImageView) findViewById(R.id.effect7);
        ivEffect7.setOnClickListener(ImageEditingMain.this);

        ivEffect8 = (ImageView) findViewById(R.id.effect8);
        ivEffect8.setOnClickListener(ImageEditingMain.this);

        ivEffect9 = (ImageView) findViewById(R.id.effect9);
        ivEffect9.setOnClickListener(ImageEditingMain.this);

        ivEffect10 = (ImageView) findViewById(R.id.effect10);
        ivEffect10.setOnClickListener(ImageEditingMain.this);

        ivEffect11 = (ImageView) findViewById(R.id.effect11);
        ivEffect11.setOnClickListener(ImageEditingMain.this);

        ivEffect12 = (ImageView) findViewById(R.id.effect12);
        ivEffect12.setOnClickListener(ImageEditingMain.this);

        ivEffect13 = (ImageView) findViewById(R.id.effect13);
        ivEffect13.setOnClickListener(ImageEditingMain.this);

        ivEffect14 = (ImageView) findViewById(R.id.effect14);
        ivEffect14.setOnClickListener(ImageEditingMain.this);

        ivEffect15 = (ImageView) findViewById(R.id.effect15);
        ivEffect15.setOnClickListener(ImageEditingMain.this);

        ivEffect16 = (ImageView) findViewById(R.id.effect16);
        ivEffect16.setOnClickListener(ImageEditingMain.this);

        ivEffect17 = (ImageView) findViewById(R.id.effect17);
        ivEffect17.setOnClickListener(ImageEditingMain.this);

        ivEffect18 = (ImageView) findViewById(R.id.effect18);
        ivEffect18.setOnClickListener(ImageEditingMain.this);

        ivEffect19 = (ImageView) findViewById(R.id.effect19);
        ivEffect19.setOnClickListener(ImageEditingMain.this);

        ivEffect20 = (ImageView) findViewById(R.id.effect20);
        ivEffect20.setOnClickListener(ImageEditingMain.this);

        ivEffect21 = (ImageView) findViewById(R.id.effect21);
        ivEffect21.setOnClickListener(ImageEditingMain.this);

        ivEffect22 = (ImageView) findViewById(R.id.effect22);
        ivEffect22.setOnClickListener(ImageEditingMain.this);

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
     * This Method Get Called To Check Image.
     */

    private void checkImages() throws Exception {
        // Check for layouts with three slots. It runs on SaveCheckThread, so the capture goes
        // through Utils.onUiThread and its result is saved from this thread. If saveImage throws,
        // shareActivity is skipped and the exception reaches SaveCheckThread's catch.
        if (!editImage.equals("") && !editImage2.equals("") && !editImage3.equals("")) {
            saveImage(Utils.onUiThread(this, this::getMainFrameBitmap));
            shareActivity();
        } else {
            Toast.makeText(getApplicationContext(), "Please Select Image..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This Method Get Called To Check Image.
     */
    private void checkImages1() throws Exception {
        // Same as checkImages, but for layouts that need the first four slots filled.
        if (!editImage.equals("") && !editImage2.equals("") && !editImage3.equals("") && !editImage4.equals("")) {
            saveImage(Utils.onUiThread(this, this::getMainFrameBitmap));
            shareActivity();
        } else {
            Toast.makeText(getApplicationContext(), "Please Select Image..", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Five-slot variant: editImage to editImage5 must be non-empty.
     */
    private void checkImages2() throws Exception {
        if (!editImage.equals("") && !editImage2.equals("") && !editImage3.equals("") && !editImage4.equals("") && !editImage5.equals("")) {
            saveImage(Utils.onUiThread(this, this::getMainFrameBitmap));
            shareActivity();
        } else {
            Toast.makeText(getApplicationContext(), "Please Select Image..", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Six-slot variant. The sixth field is spelled editimage6 and is checked here under that name.
     */
    private void checkImages3() throws Exception {
        if (!editImage.equals("") && !editImage2.equals("") && !editImage3.equals("") && !editImage4.equals("") && !editImage5.equals("") && !editimage6.equals("")) {
            saveImage(Utils.onUiThread(this, this::getMainFrameBitmap));
            shareActivity();
        } else {
            Toast.makeText(getApplicationContext(), "Please Select Image..", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Eight-slot variant: editImage through editImage8 must all be filled. editImage9 is not part
     * of the check.
     */
    private void checkImages4() throws Exception {
        if (!editImage.equals("") && !editImage2.equals("") && !editImage3.equals("") && !editImage4.equals("") && !editImage5.equals("") && !editimage6.equals("") && !editImage7.equals("") &&
                !editImage8.equals("")) {
            saveImage(Utils.onUiThread(this, this::getMainFrameBitmap));
            shareActivity();
        } else {
            Toast.makeText(getApplicationContext(), "Please Select Image..", Toast.LENGTH_SHORT).show();
        }

    }

    private void createDir() {
        // Passes the app name, the same folder name saveImage uses under external storage.
        Utils.createDirIfNotExists(getString(R.string.app_name));
    }

    /**
     * This Method is added to get Bitmap from Frame Layout.
     */

    private Bitmap getMainFrameBitmap() {
        // Must run on the UI thread because it reads the view's drawing cache, which is why the
        // check methods pass it to Utils.onUiThread. The cache is copied with createBitmap before
        // caching is turned off, because turning it off discards the cache.
        photoFrame.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(photoFrame.getDrawingCache());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        photoFrame.setDrawingCacheEnabled(false);

        finalEditedImage = bitmap;

        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        // Worked example: for a width of 100 with opaque columns from 10 to 89, startX ends as 10
        // and endX as 100 - 1 - 89 = 10. The crop width is then 100 - 10 - 10 = 80, which keeps
        // columns 10 to 89.
        int startX = imgWidth, startY = imgHeight;
        int endX = imgWidth, endY = imgHeight;

        // This scans every pixel. startX and startY end as the first non-transparent column and
        // row, while endX and endY end as the count of columns or rows after the last such column
        // or row, so the last column and row of content are kept.
        for (int x = 0; x < imgWidth; x++) {
            for (int y = 0; y < imgHeight; y++) {
                int color = bitmap.getPixel(x, y);
                // Any non-zero pixel value counts as content here. A pixel with zero alpha but
                // non-zero color bits therefore counts, unlike in cropToOpaqueBounds, which tests
                // only alpha.
                if (color != Color.TRANSPARENT) {
                    if (x < startX) startX = x;
                    if (imgWidth - 1 - x < endX) endX = imgWidth - 1 - x;
                    if (y < startY) startY = y;
                    if (imgHeight - 1 - y < endY) endY = imgHeight - 1 - y;
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + startX + " right:" + endX + " top:" + startY + " bottom:" + endY);

        bitmap = Bitmap.createBitmap(bitmap, startX, startY, imgWidth - startX - endX, imgHeight - startY - endY);
        return bitmap;
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap, so areas the view leaves undrawn stay transparent
     * for cropToOpaqueBounds to strip. A view with no measured height is first measured and laid
     * out at the origin at its measured size. A measured view is laid out again at its current
     * bounds and drawn at its current width and height.
     */
    public static Bitmap loadBitmapFromView(View view) {
        if (view.getMeasuredHeight() <= 0) {
            view.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            Bbitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(Bbitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            Bbitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(Bbitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }

        view.draw(canvas);
        return Bbitmap;
    }


    /**
     * Destroys any previous Facebook interstitial before creating and loading a new one from the
     * fb_interstitial string resource. The listener reacts only to a successful load, and only by
     * logging it, so showFBInterstitial has to check isAdLoaded itself.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("iuji", "adloaded");

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    /**
     * Sets editImage, editImage2 ... from the tags of a layout's slots, in slot order, as they
     * stand after a drop has swapped two of them. Fields past the layout's slots stay as they are.
     */
    public static void saveSlotTags(List<View> slots) {
        // Starts from the current values, so positions at or past slots.size() keep their old
        // value. For example, with three slots tagged a, b and c, editImage, editImage2 and
        // editImage3 become a, b and c, while editImage4 to editImage8 are unchanged. Each slot's
        // tag must be non-null, because toString is called on it.
        String[] saved = {editImage, editImage2, editImage3, editImage4, editImage5, editimage6, editImage7, editImage8};
        for (int n = 0; n < slots.size(); n++) {
            saved[n] = slots.get(n).getTag().toString();
        }
        editImage = saved[0];
        editImage2 = saved[1];
        editImage3 = saved[2];
        editImage4 = saved[3];
        editImage5 = saved[4];
        editimage6 = saved[5];
        editImage7 = saved[6];
        editImage8 = saved[7];
    }

    /**
     * A source containing "content" is loaded as a URI, scaled to 700 × 700, with the plus
     * drawable shown while loading and on error. Any other string is taken as a file path and
     * loaded as is, with no resize and no placeholder.
     */
    public static void loadImage(Context context, String resId, ImageView imageView) {
        if (resId.contains("content")) {
            Picasso.with(context).load(resId).resize(700, 700).placeholder(R.drawable.plus).error(R.drawable.plus).into(imageView);
        } else {
            Picasso.with(context).load(Uri.fromFile(new File(resId))).into(imageView);
        }
    }

    private void openGallery() {
        // Opens the system picker on external image media. Its result arrives in onActivityResult,
        // which finishes this activity.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Writes a JPEG at quality 100 to a folder named after the app at the external storage root.
     * The file name is the app name, a 15-character yyyyMMdd_HHmmss stamp and ".jpeg", so two
     * saves in the same second use the same name and the second overwrites the first. After the
     * write, a media scanner broadcast lets the gallery pick up the file. Runs on SaveCheckThread,
     * not on the UI thread.
     */
    private void saveImage(Bitmap bmp) {

        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/" + getString(R.string.app_name));

        dir.mkdirs();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String fileName = getString(R.string.app_name) + dateFormat.format(date) + ".jpeg";
        File file = new File(dir, fileName);
        file.renameTo(file);

        // url_shareImage is assigned before the write, so it holds the path even if compressing
        // or writing throws.
        url_shareImage = filepath.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + fileName;

        try {
            OutputStream fOut = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        } catch (Exception e) {
            e.printStackTrace();
            // Unsaved, there is nothing to share: SaveCheckThread tells the user instead.
            throw new IllegalStateException("Image not saved", e);
        }

    }

    /**
     * Replaces both frame lists with new empty lists. framemThumblist feeds AdapterFrame's
     * thumbnails, and frameList is what FrameItemClickListener indexes on a tap.
     */
    private void setArraylistForFrm() {
        frameList = new ArrayList<Integer>();
        framemThumblist = new ArrayList<Integer>();

    }

    /**
     * Maps FrameId to a layout fragment, but only when FrameGroupId is 2. Ids 0 to 19 choose the
     * fragments below, and any other id or group returns with the current fragment left in place.
     * SaveCheckThread maps the same ids to a slot-count check, so the two chains must change
     * together.
     */
    private void setFrameFragment() {
        if (FrameList.FrameGroupId == 1) {

        } else if (FrameList.FrameGroupId == 2) {

            if (FrameList.FrameId == 0) {
                setFragment(new Frag_3_1(), "Frag_3_1");
            } else if (FrameList.FrameId == 1) {
                setFragment(new Frag_3_2(), "Frag_3_2");
            } else if (FrameList.FrameId == 2) {
                setFragment(new Frag_4_1(), "Frag_4_1");
            } else if (FrameList.FrameId == 3) {
                setFragment(new Frag_4_2(), "Frag_4_2");
            } else if (FrameList.FrameId == 4) {
                setFragment(new Frag_4_3(), "Frag_4_3");
            } else if (FrameList.FrameId == 5) {
                setFragment(new Frag_4_4(), "Frag_4_4");
            } else if (FrameList.FrameId == 6) {
                setFragment(new Frag_4_5(), "Frag_4_5");
            } else if (FrameList.FrameId == 7) {
                setFragment(new Frag_4_6(), "Frag_4_6");
            } else if (FrameList.FrameId == 8) {
                setFragment(new Frag_4_7(), "Frag_4_7");
            } else if (FrameList.FrameId == 9) {
                setFragment(new Frag_5_1(), "Frag_5_1");
            } else if (FrameList.FrameId == 10) {
                setFragment(new Frag_5_2(), "Frag_5_2");
            } else if (FrameList.FrameId == 11) {
                setFragment(new Frag_5_3(), "Frag_5_3");
            } else if (FrameList.FrameId == 12) {
                setFragment(new Frag_5_4(), "Frag_5_4");
            } else if (FrameList.FrameId == 13) {
                setFragment(new Frag_5_5(), "Frag_5_5");
            } else if (FrameList.FrameId == 14) {
                setFragment(new Frag_5_6(), "Frag_5_6");
            } else if (FrameList.FrameId == 15) {
                setFragment(new Frag_5_7(), "Frag_5_7");
            } else if (FrameList.FrameId == 16) {
                setFragment(new Frag_6_1(), "Frag_6_1");
            } else if (FrameList.FrameId == 17) {
                setFragment(new Frag_6_2(), "Frag_6_2");
            } else if (FrameList.FrameId == 18) {
                setFragment(new Frag_6_3(), "Frag_6_3");
            } else if (FrameList.FrameId == 19) {
                setFragment(new Frag_8_1(), "Frag_8_1");
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Builds a new AdapterFrame over a freshly emptied thumbnail list. toggleFramePanel calls it
     * each time the panel opens.
     */
    private void setFrmList() {
        setArraylistForFrm();

        frameBaseAdapter = new AdapterFrame(ImageEditingMain.this, framemThumblist);
        horizontalListViewFrame.setAdapter(frameBaseAdapter);
    }

    /**
     * Replaces whatever sits in the FrameLayout container, which is photoFrame, so the saved
     * capture holds the layout fragment under the stickers. commit only schedules the transaction,
     * so the new fragment's views are not there yet when this returns.
     */
    private void setFragment(Fragment testFragment, String tag) {
        fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.FrameLayout, testFragment, tag);
        currentFrameTag = tag;
        fragmentTransaction.commit();
    }

    /**
     * The sticker dialog's grid, in grid order, for both editors. Each dialog fills a fresh list;
     * calling this on a filled one would append a second copy.
     */
    static void setStickerList1(ArrayList<Integer> stickerlist) {
        // 39 drawable ids. Grid position p adds stickerlist.get(p), so the order here is the order
        // shown.
        stickerlist.add(R.drawable.sticker1);
        stickerlist.add(R.drawable.sticker3);
        stickerlist.add(R.drawable.sticker4);
        stickerlist.add(R.drawable.sticker5);
        stickerlist.add(R.drawable.sticker6);
        stickerlist.add(R.drawable.sticker7);
        stickerlist.add(R.drawable.sticker8);
        stickerlist.add(R.drawable.sticker9);
        stickerlist.add(R.drawable.sticker10);
        stickerlist.add(R.drawable.sticker11);
        stickerlist.add(R.drawable.sticker12);
        stickerlist.add(R.drawable.sticker13);
        stickerlist.add(R.drawable.sticker14);
        stickerlist.add(R.drawable.sticker15);
        stickerlist.add(R.drawable.sticker16);
        stickerlist.add(R.drawable.sticker19);
        stickerlist.add(R.drawable.sticker20);
        stickerlist.add(R.drawable.sticker21);
        stickerlist.add(R.drawable.sticker22);
        stickerlist.add(R.drawable.sticker23);
        stickerlist.add(R.drawable.sticker24);
        stickerlist.add(R.drawable.sticker25);
        stickerlist.add(R.drawable.sticker26);
        stickerlist.add(R.drawable.sticker27);
        stickerlist.add(R.drawable.sticker28);
        stickerlist.add(R.drawable.sticker29);
        stickerlist.add(R.drawable.sticker30);
        stickerlist.add(R.drawable.sticker31);
        stickerlist.add(R.drawable.sticker32);
        stickerlist.add(R.drawable.sticker33);
        stickerlist.add(R.drawable.sticker34);
        stickerlist.add(R.drawable.sticker35);
        stickerlist.add(R.drawable.sticker36);
        stickerlist.add(R.drawable.sticker37);
        stickerlist.add(R.drawable.sticker38);
        stickerlist.add(R.drawable.sticker39);
        stickerlist.add(R.drawable.sticker40);
        stickerlist.add(R.drawable.sticker41);
        stickerlist.add(R.drawable.sticker42);
    }


    private void shareActivity() {
        // Request code 3 is the one onActivityResult checks before passing RESULT_OK back to this
        // activity's caller. It is called from SaveCheckThread after a successful save.
        Intent i = new Intent(getApplicationContext(), Share.class);
        startActivityForResult(i, 3);
    }

    private void showFBInterstitial() {
        // Shows the ad only once loaded. Otherwise nothing happens and no retry is made.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();

        }
    }

    /**
     * Crops the bitmap to the bounds of its non-transparent pixels.
     */

    Bitmap cropToOpaqueBounds(Bitmap bmp) {
        // Works out the smallest box that holds every pixel with non-zero alpha and returns a copy
        // of that area. Example: for a pixel 0x80FF0000, the shift and mask give alpha 128, so it
        // counts. If the only opaque pixels are in columns 3 to 7, the width is 7 - 3 + 1 = 5. A
        // fully transparent bitmap leaves max below min and gives null.
        int min_x = bmp.getWidth();
        int min_y = bmp.getHeight();
        int max_x = -1;
        int max_y = -1;
        for (int i = 0; i < bmp.getHeight(); i++) {
            for (int j = 0; j < bmp.getWidth(); j++) {
                int alpha = (bmp.getPixel(j, i) >> 24) & 255;
                if (alpha > 0) {
                    if (j < min_x) min_x = j;
                    if (j > max_x) max_x = j;
                    if (i < min_y) min_y = i;
                    if (i > max_y) max_y = i;
                }
            }
        }
        if ((max_x < min_x) || (max_y < min_y)) {
            return null; // Bitmap is entirely transparent
        }

        return Bitmap.createBitmap(bmp, min_x, min_y, max_x - min_x + 1,
                max_y - min_y + 1);
    }

    @Override
    public void onBackPressed() {
        // Does the same as the ivBack case in onClick. With a loaded interstitial it only shows
        // the ad. Otherwise it clears every slot field and opens FrameList with the clear-top and
        // clear-task flags.
        id = R.id.ivBack;
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            editImage = "";
            editImage2 = "";
            editImage3 = "";
            editImage4 = "";
            editImage5 = "";
            editimage6 = "";
            editImage7 = "";
            editImage8 = "";
            editImage9 = "";
            Intent i = new Intent(ImageEditingMain.this, FrameList.class);
            startActivity(i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    @Override
    public void onClick(View v) {

        // Every click resets isLight, so FrameItemClickListener sees true only if something sets
        // it after the last click.
        isLight = false;

        switch (v.getId()) {

            /************************************* Effect Id ******************************/

            case R.id.effect_original:
                // Effects are applied to ivOrgImage, not to photoFrame.
                Effects.applyEffectNone(ivOrgImage);
                break;

            case R.id.effect1:
                Effects.applyEffect1(ivOrgImage);
                break;


            case R.id.effect2:
                Effects.applyEffect2(ivOrgImage);
                break;

            case R.id.effect3:
                Effects.applyEffect3(ivOrgImage);
                break;

            case R.id.effect4:
                Effects.applyEffect4(ivOrgImage);
                break;

            case R.id.effect5:
                Effects.applyEffect5(ivOrgImage);
                break;

            case R.id.effect6:
                Effects.applyEffect6(ivOrgImage);
                break;

            case R.id.effect7:
                Effects.applyEffect7(ivOrgImage);
                break;

            case R.id.effect8:
                Effects.applyEffect8(ivOrgImage);
                break;

            case R.id.effect9:
                Effects.applyEffect9(ivOrgImage);
                break;

            case R.id.effect10:
                Effects.applyEffect10(ivOrgImage);
                break;

            case R.id.effect11:
                Effects.applyEffect11(ivOrgImage);
                break;

            case R.id.effect12:
                Effects.applyEffect12(ivOrgImage);
                break;

            case R.id.effect13:
                Effects.applyEffect13(ivOrgImage);
                break;

            case R.id.effect14:
                Effects.applyEffect14(ivOrgImage);
                break;

            case R.id.effect15:
                Effects.applyEffect15(ivOrgImage);
                break;

            case R.id.effect16:
                Effects.applyEffect16(ivOrgImage);
                break;

            case R.id.effect17:
                Effects.applyEffect17(ivOrgImage);
                break;

            case R.id.effect18:
                Effects.applyEffect18(ivOrgImage);
                break;

            case R.id.effect19:
                Effects.applyEffect19(ivOrgImage);
                break;

            case R.id.effect20:
                Effects.applyEffect20(ivOrgImage);
                break;

            case R.id.effect21:
                Effects.applyEffect21(ivOrgImage);
                break;


            case R.id.effect22:
                Effects.applyEffect22(ivOrgImage);
                break;

            case R.id.FrameLayout:

                // A tap on the frame background deselects both current stickers, so no edit mode
                // stays on.
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }

                break;

            case R.id.ll_Effects:
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                // Deselection runs before the panel toggles, so edit mode is never shown while the
                // panel moves.
                toggleFramePanel();
                break;

            case R.id.ivBack:
                // Same path as onBackPressed. Clearing the slot fields here makes the next layout
                // start with empty slots.
                id = R.id.ivBack;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    editImage = "";
                    editImage2 = "";
                    editImage3 = "";
                    editImage4 = "";
                    editImage5 = "";
                    editimage6 = "";
                    editImage7 = "";
                    editImage8 = "";
                    editImage9 = "";
                    Intent i = new Intent(ImageEditingMain.this, FrameList.class);
                    startActivity(i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;

            case R.id.ll_text:
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }

                // Both stickers leave edit mode before the dialog opens. The new text sticker then
                // becomes current through setCurrentEditForText.
                showTextDialog();

                break;
            case R.id.linearStickers:

                // Hides the seek bar row before the sticker picker opens.
                linearSeek.setVisibility(View.GONE);

                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                showStickerDialog();
                break;
            case R.id.save:
                // Stickers leave edit mode before the capture, so the saved image shows no sticker
                // in edit.
                if (customStckerTextView != null) {
                    customStckerTextView.setInEdit(false);
                }
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }

                id = R.id.save;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                    showFBInterstitial();
                } else {
                    // progressDialog has to be shown before the thread starts, because
                    // SaveCheckThread dismisses it when it ends.
                    progressDialog = ProgressDialog.show(this,
                            "", "Loading...");
                    new SaveCheckThread().start();

                }
                break;
        }
    }

    /**
     * Ad listener that holds a FrameCheckThread. That thread does the same FrameId-to-check
     * dispatch as SaveCheckThread, but calls through the activity field, logs failures instead of
     * showing a toast and does not prepare a looper.
     */
    class InterstitialSaveListener extends AdListener {
        ImageEditingMain activity;
        public CustomStckerTextView mCurrentTextView;
        public CustomStckerTextView mCurrentView;

        class FrameCheckThread extends Thread {
            @Override
            public void run() {
                try {
                    // Must stay in step with SaveCheckThread and setFrameFragment. Ids 0–1 use
                    // checkImages, 2–8 checkImages1, 9–15 checkImages2, 16–18 checkImages3 and 19
                    // checkImages4.
                    if (FrameList.FrameId == 0) {
                        activity.checkImages();
                    } else if (FrameList.FrameId == 1) {
                        activity.checkImages();
                    } else if (FrameList.FrameId == 2) {
                        activity.checkImages1();
                    } else if (FrameList.FrameId == 3) {
                        activity.checkImages1();
                    } else if (FrameList.FrameId == 4) {
                        activity.checkImages1();
                    } else if (FrameList.FrameId == 5) {
                        activity.checkImages1();
                    } else if (FrameList.FrameId == 6) {
                        activity.checkImages1();
                    } else if (FrameList.FrameId == 7) {
                        activity.checkImages1();
                    } else if (FrameList.FrameId == 8) {
                        activity.checkImages1();
                    } else if (FrameList.FrameId == 9) {
                        activity.checkImages2();
                    } else if (FrameList.FrameId == 10) {
                        activity.checkImages2();
                    } else if (FrameList.FrameId == 11) {
                        activity.checkImages2();
                    } else if (FrameList.FrameId == 12) {
                        activity.checkImages2();
                    } else if (FrameList.FrameId == 13) {
                        activity.checkImages2();
                    } else if (FrameList.FrameId == 14) {
                        activity.checkImages2();
                    } else if (FrameList.FrameId == 15) {
                        activity.checkImages2();
                    } else if (FrameList.FrameId == 16) {
                        activity.checkImages3();
                    } else if (FrameList.FrameId == 17) {
                        activity.checkImages3();
                    } else if (FrameList.FrameId == 18) {
                        activity.checkImages3();
                    } else if (FrameList.FrameId == 19) {
                        activity.checkImages4();
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    Log.e("tag", e.getMessage());
                }
                activity.progressDialog.dismiss();
            }
        }

    }

    /**
     * This runs on its own thread, so checkImages* and what they call (saveImage, the toasts and
     * shareActivity) execute off the UI thread; only the frame capture is handed to the UI thread.
     * progressDialog must already be showing when it starts, which the save case in onClick
     * arranges.
     */
    class SaveCheckThread extends Thread {
        public void run() {
            // A toast needs a looper on the thread that makes it, so "Please Select Image.." shows.
            Looper.prepare();
            try {
                // The FrameId to check mapping must stay in step with setFrameFragment. Ids 0 and 1
                // need editImage to editImage3 filled, 2 to 8 add editImage4, 9 to 15 add
                // editImage5, 16 to 18 add editimage6, and 19 needs editImage through editImage8.
                if (FrameList.FrameId == 0) {
                    checkImages();
                } else if (FrameList.FrameId == 1) {
                    checkImages();
                } else if (FrameList.FrameId == 2) {
                    checkImages1();
                } else if (FrameList.FrameId == 3) {
                    checkImages1();
                } else if (FrameList.FrameId == 4) {
                    checkImages1();
                } else if (FrameList.FrameId == 5) {
                    checkImages1();
                } else if (FrameList.FrameId == 6) {
                    checkImages1();
                } else if (FrameList.FrameId == 7) {
                    checkImages1();
                } else if (FrameList.FrameId == 8) {
                    checkImages1();
                } else if (FrameList.FrameId == 9) {
                    checkImages2();
                } else if (FrameList.FrameId == 10) {
                    checkImages2();
                } else if (FrameList.FrameId == 11) {
                    checkImages2();
                } else if (FrameList.FrameId == 12) {
                    checkImages2();
                } else if (FrameList.FrameId == 13) {
                    checkImages2();
                } else if (FrameList.FrameId == 14) {
                    checkImages2();
                } else if (FrameList.FrameId == 15) {
                    checkImages2();
                } else if (FrameList.FrameId == 16) {
                    checkImages3();
                } else if (FrameList.FrameId == 17) {
                    checkImages3();
                } else if (FrameList.FrameId == 18) {
                    checkImages3();
                } else if (FrameList.FrameId == 19) {
                    checkImages4();
                } else {
                    return;
                }
            } catch (Exception e) {
                // Reached when saveImage throws its IllegalStateException, or when the capture or
                // a check fails. The looper prepared above lets this toast be created on this
                // thread.
                Toast.makeText(getApplicationContext(), "Image not saved..", Toast.LENGTH_SHORT).show();
            }
            // Dismissed after both success and failure, once Share has been started or the toast
            // shown.
            progressDialog.dismiss();
        }
    }

    class PipItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {

            // Every group from 1 to 8 takes the tapped position as the new FrameId and asks
            // setFrameFragment for the layout. Only group 2 changes the fragment there, and a
            // group outside 1 to 8 ignores the tap.
            if (FrameList.FrameGroupId == 1) {

                FrameList.FrameId = position;
                setFrameFragment();

            } else if (FrameList.FrameGroupId == 2) {

                FrameList.FrameId = position;
                setFrameFragment();

            } else if (FrameList.FrameGroupId == 3) {

                FrameList.FrameId = position;
                setFrameFragment();

            } else if (FrameList.FrameGroupId == 4) {

                FrameList.FrameId = position;
                setFrameFragment();

            } else if (FrameList.FrameGroupId == 5) {

                FrameList.FrameId = position;
                setFrameFragment();

            } else if (FrameList.FrameGroupId == 6) {

                FrameList.FrameId = position;
                setFrameFragment();

            } else if (FrameList.FrameGroupId == 7) {

                FrameList.FrameId = position;
                setFrameFragment();

            } else if (FrameList.FrameGroupId == 8) {

                FrameList.FrameId = position;
                setFrameFragment();

            } else {
                return;
            }

        }
    }

    class FrameItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                long arg3) {


            // pos indexes frameList, the list setArraylistForFrm rebuilt, so the adapter shown
            // must list frames in the same order.
            if (isLight) {
                ivLight.setImageResource(frameList.get(pos));
            } else {
                ivFrame.setImageResource(frameList.get(pos));
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the white color resource into initColor before the layout is set. No later code in
        // this class reads initColor.
        initColor = ImageEditingMain.this.getResources().getColor(R.color.white);


        setContentView(R.layout.image_editing);


        // Slots are cleared before the layout fragment is set, so a newly opened layout starts
        // with no images.
        editImage = "";
        editImage2 = "";
        editImage3 = "";
        editImage4 = "";
        editImage5 = "";
        editimage6 = "";
        editImage7 = "";
        editImage8 = "";
        editImage9 = "";

        // Must exist before any sticker is added, since addStickerView and the sticker callbacks
        // use it without a null check.
        views = new ArrayList<>();

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        linearSave = (ImageView) findViewById(R.id.save);
        linearSave.setOnClickListener(this);

        linearDetail = (LinearLayout) findViewById(R.id.linearLyDetails);
        linearDetail.setVisibility(View.GONE);

        linearEffect_list = (LinearLayout) findViewById(R.id.linearEffect_list);
        linearEffect_list.setVisibility(View.GONE);

        linearOverView = (LinearLayout) findViewById(R.id.ll_Effects);
        linearOverView.setOnClickListener(this);

        linearText = (LinearLayout) findViewById(R.id.ll_text);
        linearText.setOnClickListener(this);

        linearSeek2 = (LinearLayout) findViewById(R.id.linear_seek2);
        linearSeek3 = (LinearLayout) findViewById(R.id.ll_seek3);
        linearSeek4 = (LinearLayout) findViewById(R.id.ll_seek4);

        linearEdit = (LinearLayout) findViewById(R.id.ll_edit);

        linearSeek = (LinearLayout) findViewById(R.id.ll_seek);


        photoFrame = (FrameLayout) findViewById(R.id.FrameLayout);
        photoFrame.setOnClickListener(this);

        linearSticker = (LinearLayout) findViewById(R.id.linearStickers);
        linearSticker.setOnClickListener(this);

        horizontalListViewFrame = (HorizontalListView) findViewById(R.id.hList_Frame);

        horizontalListView = (HorizontalListView) findViewById(R.id.piplist);

        horizontalListView.setOnItemClickListener(new PipItemClickListener());

        ivOrgImage = (ImageView) findViewById(R.id.org_Img);

        // Called after setContentView, because the fragment goes into the FrameLayout container
        // from that layout.
        setFrameFragment();
        fl_Sticker = (FrameLayout) findViewById(R.id.frameLayout_Sticker);
        ivFrame = (ImageView) findViewById(R.id.ivFrame);


        // Wires the frame list and then fills it. bindEffectIcon previews the effects on the
        // thumbnails, and FramelistOther needs horizontalListView, which is bound above.
        horizontalListViewFrame.setOnItemClickListener(new FrameItemClickListener());
        setFrmList();
        bindEffectIcon();

        background();
        FramelistOther();

        createDir();


    }

    /**
     * Builds a new full-screen text dialog each time it is called. The font grid, color grid,
     * keyboard button and alignment button style the EditText, and Done renders the text into a
     * bitmap that becomes a CustomStckerTextView on photoFrame. type, pickedColor and
     * textAlignment are activity fields, so the last font, color and alignment carry over into the
     * next dialog.
     */
    protected void showTextDialog() {

        dialog = new Dialog(ImageEditingMain.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_text);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the dialog opens, so typing can start at once in the
        // focused EditText.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        final TextView previewText = new TextView(ImageEditingMain.this);

        edittext = (EditText) dialog.findViewById(R.id.edittext);
        edittext.requestFocus();


        linearFontlist = (LinearLayout) dialog.findViewById(R.id.llfontlist);
        linearFontlist.setVisibility(View.GONE);
        fontGrid = (GridView) dialog.findViewById(R.id.FontGrid);
        fontGrid.setAdapter(new FontStyleAdapter(ImageEditingMain.this, fontFiles));
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Loads the tapped font from assets. The same Typeface is kept in type for the
                // rendered sticker text.
                type = Typeface.createFromAsset(ImageEditingMain.this.getAssets(), fontFiles[position]);
                edittext.setTypeface(type);
                previewText.setTypeface(type);
            }
        });

        linearColorlist = (LinearLayout) dialog.findViewById(R.id.ll_colorlist);
        linearColorlist.setVisibility(View.GONE);

        colorGrid = (GridView) dialog.findViewById(R.id.ColorGridView);
        final ArrayList colors = HSVColors();
        // Each swatch is the default list item TextView, with the palette color as its background,
        // no text and a square size of columnWidth pixels.
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(),
                android.R.layout.simple_list_item_1, colors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setBackgroundColor((Integer) colors.get(position));
                view.setText("");
                view.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.MATCH_PARENT
                ));
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
                params.width = columnWidth;
                params.height = columnWidth;
                view.setLayoutParams(params);
                view.requestLayout();
                return view;
            }
        };
        colorGrid.setAdapter(adapter);
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                //using the pickedColor to change the color...
                pickedColor = (Integer) parent.getItemAtPosition(position);
                edittext.setTextColor(pickedColor);
                previewText.setTextColor(pickedColor);
            }
        });
        ivKeyboard = (ImageView) dialog.findViewById(R.id.ivKeyboard);
        // Shows the keyboard and hides both picker panels, so only one input area is open at a
        // time.
        ivKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) ImageEditingMain.this.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
                linearFontlist.setVisibility(View.GONE);
                linearColorlist.setVisibility(View.GONE);


            }
        });
        ivFontStyle = (ImageView) dialog.findViewById(R.id.ivFontstyle);
        // Opens the font panel, closes the color panel and hides the keyboard. The color button
        // below does the reverse.
        ivFontStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearFontlist.setVisibility(View.VISIBLE);
                linearColorlist.setVisibility(View.GONE);

                InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

            }
        });

        ivColor = (ImageView) dialog.findViewById(R.id.ivColor);
        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                linearColorlist.setVisibility(View.VISIBLE);
                linearFontlist.setVisibility(View.GONE);

            }
        });
        ivGravity = (ImageView) dialog.findViewById(R.id.ivGravity);
        ivGravity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // textAlignment: 0 is center, 1 is right and 2 is left, and each
                // tap moves to the next. It is an activity field, so the state carries over to the
                // next text dialog.
                if (textAlignment == 0) {
                    textAlignment = 1;
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.alignright));
                    edittext.setGravity(Gravity.RIGHT);
                    previewText.setGravity(Gravity.RIGHT);
                } else if (textAlignment == 1) {
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.alignleft));
                    edittext.setGravity(Gravity.LEFT);
                    previewText.setGravity(Gravity.LEFT);
                    textAlignment = 2;

                } else if (textAlignment == 2) {
                    textAlignment = 0;
                    ivGravity.setImageDrawable(getResources().getDrawable(R.drawable.aligncenter));
                    edittext.setGravity(Gravity.CENTER);
                    previewText.setGravity(Gravity.CENTER);
                }
            }
        });

        ivDone = (ImageView) dialog.findViewById(R.id.ivDone);

        final TextView enterText = (TextView) dialog.findViewById(R.id.tvEnterText);
        enterText.setDrawingCacheEnabled(true);
        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on Done runs doneImageClick, which turns the text into a sticker and
                // closes the dialog.
                new doneImageClick().onClick(view);
            }

            class doneImageClick implements View.OnClickListener {
                @Override
                public void onClick(View view) {

                    // The keyboard is hidden before anything else, so it closes even when the text
                    // is empty.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    final String editText = edittext.getText().toString();

                    // On empty text only a toast is shown and the dialog stays open for another
                    // try.
                    if (editText.isEmpty()) {

                        Toast.makeText(ImageEditingMain.this, "text empty", Toast.LENGTH_SHORT).show();

                    } else {

                        // The dialog's hidden label is styled with the text, the chosen font and
                        // the color. A null type, when no font was picked, leaves the default font
                        // in use.
                        enterText.setText(editText);
                        enterText.setTypeface(type);

                        enterText.setTextColor(pickedColor);
                        enterText.setGravity(Gravity.CENTER);
                        final ImageView imageView = new ImageView(ImageEditingMain.this);
                        // The label's drawing cache is set on a new ImageView, and
                        // loadBitmapFromView measures and draws that ImageView into a fresh
                        // bitmap. This happens before the cache is disabled below, so textBitmap
                        // is its own bitmap.
                        enterText.buildDrawingCache();
                        imageView.setImageBitmap(enterText.getDrawingCache());
                        textBitmap = loadBitmapFromView(imageView);
                        // Cropping strips the label's transparent margins, so the sticker's bitmap
                        // holds only the text.
                        textBitmap = cropToOpaqueBounds(textBitmap);
                        enterText.setDrawingCacheEnabled(false);
                        InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        input.hideSoftInputFromWindow(edittext.getWindowToken(), 0);

                        final CustomStckerTextView textSticker = new CustomStckerTextView(ImageEditingMain.this);
                        textSticker.setBitmap(textBitmap);
                        // The sticker fills photoFrame and is centered. It is added to the
                        // stickers list, not to views, so image and text stickers are ordered
                        // separately.
                        photoFrame.addView(textSticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                        stickers.add(textSticker);
                        // setCurrentEditForText also turns edit on, after first taking the
                        // previous text and image stickers out of edit mode.
                        textSticker.setInEdit(true);
                        setCurrentEditForText(textSticker);
                        textSticker.setOperationListener(new CustomStckerTextView.OperationListener() {
                            @Override
                            public void onDeleteClick() {

                                // Removes the sticker from both the list and photoFrame, so
                                // neither keeps a stale reference.
                                stickers.remove(textSticker);
                                photoFrame.removeView(textSticker);
                            }

                            @Override
                            public void onEdit(CustomStckerTextView textSticker) {
                                setCurrentEditForText(textSticker);
                            }

                            @Override
                            public void onTop(CustomStckerTextView textSticker) {
                                // Reorders only the stickers list. photoFrame's child order is
                                // left as it is.
                                int position = stickers.indexOf(textSticker);
                                if (position != stickers.size() - 1) {
                                    stickers.add(stickers.remove(position));// using arraylist for get all the views
                                }

                            }
                        });

                        // The dialog closes only after a sticker has been added.
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Acts on the back key's release, and only if the press was not cancelled. It
                // cancels the dialog and consumes the key, so it never reaches the activity's
                // onBackPressed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    dialog.cancel();
                    return true;
                }
                return false;
            }
        });
        // The window attributes are copied after show and written back with full width and height,
        // which makes the dialog fill the screen.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width and height
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
        }
        this.finish();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // A new Facebook interstitial is created and loaded on every resume; the previous
        // instance is destroyed first.
        loadFBInterstitialAd();


    }


    /**
     * Animation listener that hides the detail panel and effect list through its activity field
     * when the animation ends.
     */
    class PanelAnimationListener implements Animation.AnimationListener {

        ImageEditingMain activity;

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.linearDetail.setVisibility(View.GONE);
            activity.linearEffect_list.setVisibility(View.GONE);
        }

    }


    /**
     * Attached by toggleFramePanel when the panel slides out. When the slide ends it hides the
     * panel, the effect list and horizontalListView, so they stop taking touches.
     */
    class DetailHideAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            linearDetail.setVisibility(View.GONE);
            linearEffect_list.setVisibility(View.GONE);

            horizontalListView.setVisibility(View.GONE);
        }

    }

    /**
     * Slides linearDetail in over 300 ms. The vertical offset starts at linearOverView.getY() + 70
     * and ends at linearOverView.getY(), so with a getY of 1500 it goes from 1570 to 1500, a
     * 70-pixel rise. setFillAfter keeps the end position once the animation finishes.
     */
    void showDetailPanel() {
        linearDetail.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                linearOverView
                        .getY() + 70,
                linearOverView
                        .getY());
        animate.setDuration(300);
        animate.setFillAfter(true);
        linearDetail.startAnimation(animate);
    }

    /**
     * Toggles the frame panel, with isFrame holding whether it is open. Hiding slides linearDetail
     * down by its own height, and the listener then hides the views. Showing rebuilds the frame
     * adapter, shows horizontalListView, hides the effect list, edit row and seek row, and slides
     * the panel in.
     */
    void toggleFramePanel() {
        if (isFrame) {
            isFrame = false;
            linearDetail.setVisibility(View.VISIBLE);
            TranslateAnimation animate = new TranslateAnimation(
                    0,
                    0,
                    linearOverView
                            .getY(),
                    linearOverView
                            .getY()
                            + linearDetail
                            .getHeight());
            animate.setDuration(300);
            animate.setFillAfter(true);
            linearDetail
                    .startAnimation(animate);
            // The listener is set after startAnimation, but the animation runs only on later
            // frames, so onAnimationEnd still fires.
            animate.setAnimationListener(new DetailHideAnimationListener());
        } else
        /* ************* Visible Frame Panel *******************/
        {
            isFrame = true;
            isFileopen = false;

            setFrmList();
            horizontalListView.setVisibility(View.VISIBLE);


            linearEffect_list.setVisibility(View.GONE);
            linearEdit.setVisibility(View.GONE);
            linearSeek.setVisibility(View.GONE);
            showDetailPanel();

        }
    }

    /**
     * Opens a translucent sticker picker that closes on the back icon or a tap outside. Each call
     * fills a new stickerlist, so setStickerList1 always gets an empty list. A tap adds that
     * sticker through addStickerView and closes the dialog.
     */
    public void showStickerDialog() {
        final Dialog stickerDialog = new Dialog(ImageEditingMain.this, android.R.style.Theme_Translucent);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.sticker_dialog);
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        stickerDialog.setCanceledOnTouchOutside(true);

        ImageView btnBack = (ImageView) stickerDialog.findViewById(R.id.ivDialogBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerDialog.dismiss();
            }
        });


        stickerlist = new ArrayList<>();
        GridView imageGrid = (GridView) stickerDialog.findViewById(R.id.gridStickers);

        setStickerList1(stickerlist);
        stickerAdapter = new AdapterSticker(getApplicationContext(), stickerlist);
        imageGrid.setAdapter(stickerAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                addStickerView(stickerlist.get(position));

                stickerDialog.dismiss();
            }
        });

        stickerDialog.show();
    }


}
