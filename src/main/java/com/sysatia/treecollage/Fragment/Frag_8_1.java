/*
 * Runs an eight-slot photo collage in which each ImageView slot can be filled from the system
 * image picker, swapped with another slot by long-press drag and drop, or sent to
 * ImageEditingSecond for editing. A slot's image is recorded in several places: the view's tag (a
 * blank String, a restored String or a picked Uri), the select_Img fields, and the static
 * editImage fields of ImageEditingMain, which onCreateView reads to restore slots. Every tap
 * stores the slot in ImageEditingMain.ImgID. An empty slot goes straight to its own picker, and a
 * filled slot opens a dialog whose actions return through onActivityResult. Results are routed by
 * request code, and only results that fall through to the last branch can show an interstitial ad,
 * which is reloaded after each close.
 */
package com.sysatia.treecollage.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sysatia.treecollage.R;
import com.sysatia.treecollage.activity.ImageEditingMain;
import com.sysatia.treecollage.activity.ImageEditingSecond;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Handles taps and drops on all eight slots itself. Long presses go to a separate
 * dragTouchListener instance that onCreateView creates for each slot.
 */
public class Frag_8_1 extends Fragment
        implements View.OnClickListener, View.OnDragListener {

    /**
     * Full-size image behind the slots; only setIvBackground changes it.
     */
    ImageView backgroundImage;
    /**
     * The eight collage slots. A slot's tag holds its current image as a String or a Uri, and
     * every reader calls toString() on it, so either form works. After onCreateView no tag is
     * null.
     */
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8;
    private View rootview;
    /**
     * Request code for the dialog's change-image picker. It is never assigned, so it keeps Java's
     * default of 0, which matches none of the per-slot codes below and not SELECT_URI. Its result
     * therefore reaches the last branch of onActivityResult, where the imageNSelected flags choose
     * the slot.
     */
    private int REQUEST_CHANGE;
    /**
     * Request code of slot 1's picker. Slots 2 to 8 use the instance codes below. These codes,
     * SELECT_URI and REQUEST_CHANGE's 0 must stay distinct, or onActivityResult would send a
     * result to the wrong branch.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code for ImageEditingSecond. Its result changes a slot only when
     * ImageEditingMain.changed is true at the moment it arrives.
     */
    public static final int SELECT_URI = 20;
    /**
     * Uri last picked or swapped into each slot, or null until then. onClick treats a slot as
     * empty only when this field is null and the slot's tag is blank.
     */
    public Uri select_Img, select_Img2, select_Img3, select_Img4, select_Img5,
            select_Img6, select_Img7, select_Img8;
    /**
     * Picker request codes of slots 2 to 8. Each slot has its own code, so the result alone tells
     * onActivityResult which slot to fill.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    private int RESULT_LOAD_IMAGE7 = 115;
    private int RESULT_LOAD_IMAGE8 = 116;
    /**
     * Set in onClick on the path where the slot's Uri field is null. Cleared only when that slot's
     * picker returns RESULT_CANCELED.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;
    private boolean btn7click = false;
    private boolean btn8click = false;
    /**
     * Record which slot opened the dialog, because a change-image result carries no slot of its
     * own. onActivityResult tests them from slot 1 upward and acts on the first one that is true,
     * provided data is present.
     */
    boolean image1Selected, image2Selected, image3Selected, image4Selected, image5Selected, image6Selected,
            image7Selected, image8Selected;
    /**
     * Layout that holds the slots; setOuterMargin changes its margins.
     */
    LinearLayout containerLayout;
    /**
     * Interstitial created and first loaded in onCreateView, then reloaded after each close.
     */
    private InterstitialAd mInterstitialAdMob;


    /**
     * Splits the given margin across the four sides, giving each side half by integer division: 20
     * gives 10 on every side and 15 gives 7. It needs onCreateView to have bound containerLayout.
     * The cast also requires the container's layout params to be FrameLayout.LayoutParams.
     */
    public void setOuterMargin(int margins) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();

        params.setMargins(margins / 2, margins / 2, margins / 2, margins / 2);
        // Setting the params back on the view is what makes it lay out again with the new margins.
        containerLayout.setLayoutParams(params);
    }


    /**
     * Replaces the background drawable from a resource id. backgroundImage is bound only in
     * onCreateView, so call this after that.
     */
    public void setIvBackground(int resourceID) {

        backgroundImage.setImageResource(resourceID);
    }



    /**
     * Opens the system picker for slot 1 under RESULT_LOAD_IMAGE. Slots 2 to 8 build the same
     * intent inline in onClick with their own codes.
     */
    private void openGallery() {

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);

    }

    /**
     * Builds a new dialog on each call for a filled slot, with three actions. Change image starts
     * the picker under REQUEST_CHANGE, edit sends the slot named by ImageEditingMain.ImgID to
     * ImageEditingSecond, and cancel only closes the dialog.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        // Drops the title bar, so the custom layout is all the dialog shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView iv_editButton = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView iv_cancelButton = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView iv_changeimage = (TextView) dialog.findViewById(R.id.tvChangeimage);

        iv_changeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result carries no slot number. The imageNSelected flag that onClick set
                // before this dialog opened decides which slot it updates.
                startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        iv_editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Stores the slot name in SelectedImg and the slot's tag in selected_uri before
                // starting the editor. The SELECT_URI result reads these static values, not the
                // intent, to find which slot to reload. An ImgID outside 1 to 8 starts nothing,
                // and the dialog just closes.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    // The tag is non-null after onCreateView, and toString() turns either a Uri
                    // tag or a String tag into a String.
                    ImageEditingMain.selected_uri = imageView1.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2) {

                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = imageView2.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingMain.ImgID == 3) {

                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = imageView3.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingMain.ImgID == 4) {

                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = imageView4.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 5) {

                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri = imageView5.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingMain.ImgID == 6) {
                    ImageEditingMain.SelectedImg = "img6";
                    ImageEditingMain.selected_uri = imageView6.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 7) {
                    ImageEditingMain.SelectedImg = "img7";
                    ImageEditingMain.selected_uri = imageView7.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 8) {
                    ImageEditingMain.SelectedImg = "img8";
                    ImageEditingMain.selected_uri = imageView8.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);

                }
                // Cleared after the editor is started. The SELECT_URI result reloads a slot only
                // if changed reads true when that result arrives.
                ImageEditingMain.changed=false;
                dialog.dismiss();
            }
        });


        iv_cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        // copyFrom keeps the window's current attributes, so setting lp back changes only the
        // width and height given below.
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);


    }


    /**
     * Inflates the layout and starts loading the ad. It then wires each of the eight slots to this
     * fragment's click and drop handling and to its own long-press drag starter, and restores any
     * images ImageEditingMain still holds. Every editImage field must be non-null, since
     * equalsIgnoreCase is called on each one.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_8_1, container, false);

        containerLayout = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        // The ad must exist before loadAdmobAd, which calls mInterstitialAdMob without a null
        // check.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        backgroundImage=(ImageView) rootview.findViewById(R.id.image_bg);

        imageView1 = (ImageView) rootview.findViewById(R.id.image1);
        // Each slot gets its own listener. A long press starts a drag whose local state names this
        // view.
        imageView1.setOnLongClickListener(new dragTouchListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // Draws the image only inside the view's outline.
        imageView1.setClipToOutline(true);

        imageView2 = (ImageView) rootview.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new dragTouchListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);

        imageView3 = (ImageView) rootview.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new dragTouchListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);

        imageView4 = (ImageView) rootview.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new dragTouchListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);

        imageView5 = (ImageView) rootview.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new dragTouchListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);

        imageView6 = (ImageView) rootview.findViewById(R.id.image6);
        imageView6.setOnLongClickListener(new dragTouchListener());
        imageView6.setOnClickListener(this);
        imageView6.setOnDragListener(this);
        imageView6.setClipToOutline(true);

        imageView7 = (ImageView) rootview.findViewById(R.id.image7);
        imageView7.setOnLongClickListener(new dragTouchListener());
        imageView7.setOnClickListener(this);
        imageView7.setOnDragListener(this);
        imageView7.setClipToOutline(true);

        imageView8 = (ImageView) rootview.findViewById(R.id.image8);
        imageView8.setOnLongClickListener(new dragTouchListener());
        imageView8.setOnClickListener(this);
        imageView8.setOnDragListener(this);
        imageView8.setClipToOutline(true);

        // Blank tags come first, so every tag is non-null before onClick or onDrag call toString()
        // on it. A blank tag together with a null Uri field marks a slot as empty.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");
        imageView6.setTag("");
        imageView7.setTag("");
        imageView8.setTag("");

        // Restores each slot whose stored editImage string is not empty. The tag takes that
        // string, which makes a later tap open the dialog rather than the picker, and
        // ImageEditingMain.loadImage draws the image. A slot whose string is empty keeps its blank
        // tag.
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")) {
            imageView1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage.toString(), imageView1);
        }
        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2.toString(), imageView2);
            imageView2.setTag(ImageEditingMain.editImage2);
        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3.toString(), imageView3);
            imageView3.setTag(ImageEditingMain.editImage3);
        }
        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            imageView4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4.toString(), imageView4);
        }
        if (!ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            imageView5.setTag(ImageEditingMain.editImage5);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage5.toString(), imageView5);
        }
        if (!ImageEditingMain.editimage6.equalsIgnoreCase("")) {
            imageView6.setTag(ImageEditingMain.editimage6);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editimage6.toString(), imageView6);
        }
        if (!ImageEditingMain.editImage7.equalsIgnoreCase("")) {
            imageView7.setTag(ImageEditingMain.editImage7);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage7.toString(), imageView7);
        }
        if (!ImageEditingMain.editImage8.equalsIgnoreCase("")) {
            imageView8.setTag(ImageEditingMain.editImage8);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage8.toString(), imageView8);
        }
        return rootview;

    }

    /**
     * Routes every result by request code and outcome: first the eight per-slot picker results,
     * then their cancellations, then a fallback for the editor, the change-image picker and any
     * other code. Only the fallback can show an ad. Example: tapping restored slot 3 sets
     * image3Selected and clears the flags of slots 1 and 2. Choosing change image then returns
     * request code 0, which matches no earlier branch, so the fallback writes the new Uri into
     * slot 3 and then tries the ad.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes are logged at error level for every result.
        Log.e("Request Code", "" + requestCode);
        Log.e("Result Code", "" + resultCode);

        // Slot 1's picker result. Each picked-image branch sets the slot's Uri field, ImgID, the
        // slot's editImage string and its tag, and adds the string to ImageEditingMain.ImageList.
        // Picasso then loads the picture without using its memory cache, so the image is decoded
        // again rather than reused from memory.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {

            select_Img = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage= select_Img.toString();
            ImageEditingMain.ImageList.add(select_Img.toString());
            Picasso.with(getActivity()).load(select_Img.toString()).skipMemoryCache().into(imageView1);
            // The tag becomes the Uri itself. Since select_Img is now non-null, the next tap on
            // this slot opens the dialog instead of the picker.
            imageView1.setTag(select_Img);

        }else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            select_Img2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2=select_Img2.toString();
            Picasso.with(getActivity()).load(select_Img2.toString()).skipMemoryCache().into(imageView2);
            imageView2.setTag(select_Img2);
            ImageEditingMain.ImageList.add(select_Img2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {

            select_Img3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3=select_Img3.toString();
            Picasso.with(getActivity()).load(select_Img3.toString()).skipMemoryCache().into(imageView3);
            imageView3.setTag(select_Img3);
            ImageEditingMain.ImageList.add(select_Img3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            select_Img4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4=select_Img4.toString();
            Picasso.with(getActivity()).load(select_Img4.toString()).skipMemoryCache().into(imageView4);
            imageView4.setTag(select_Img4);

            ImageEditingMain.ImageList.add(select_Img4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            select_Img5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5=select_Img5.toString();
            Picasso.with(getActivity()).load(select_Img5.toString()).skipMemoryCache().into(imageView5);
            imageView5.setTag(select_Img5);

            ImageEditingMain.ImageList.add(select_Img5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK) {
            select_Img6 = data.getData();
            ImageEditingMain.ImgID = 6;
            ImageEditingMain.editimage6=select_Img6.toString();
            Picasso.with(getActivity()).load(select_Img6.toString()).skipMemoryCache().into(imageView6);
            imageView6.setTag(select_Img6);

            ImageEditingMain.ImageList.add(select_Img6.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_OK) {
            select_Img7 = data.getData();
            ImageEditingMain.ImgID = 7;
            ImageEditingMain.editImage7=select_Img7.toString();
            Picasso.with(getActivity()).load(select_Img7.toString()).skipMemoryCache().into(imageView7);
            imageView7.setTag(select_Img7);

            ImageEditingMain.ImageList.add(select_Img7.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_OK) {
            select_Img8 = data.getData();
            ImageEditingMain.ImgID = 8;
            ImageEditingMain.editImage8=select_Img8.toString();
            Picasso.with(getActivity()).load(select_Img8.toString()).skipMemoryCache().into(imageView8);
            imageView8.setTag(select_Img8);
            ImageEditingMain.ImageList.add(select_Img8.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            // A cancelled pick only clears that slot's btn flag. The slot's image, its tag and
            // ImageEditingMain's fields stay as they were. Slot 1's cancel branch also requires
            // data to be non-null.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_CANCELED) {
            btn6click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE7 && resultCode == Activity.RESULT_CANCELED) {
            btn7click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE8 && resultCode == Activity.RESULT_CANCELED) {
            btn8click = false;
        } else {
            // Reached by results from the editor, the change-image picker and any code that no
            // branch above matched, including cancellations of those two.
            Log.e("Button 1 Value", "" + image1Selected);
            // An edit is applied only when changed is true. SelectedImg names the slot and
            // selected_uri supplies the image, and the slot's tag and editImage string are updated
            // to match. Emptying SelectedImg means a later edit result without a fresh SelectedImg
            // matches no slot.
            if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {

                if (ImageEditingMain.changed) {
                    if (ImageEditingMain.SelectedImg.equals("img1")) {
                        ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView1);
                        imageView1.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage= ImageEditingMain.selected_uri.toString();
                    } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                        ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView2);
                        imageView2.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage2= ImageEditingMain.selected_uri.toString();
                    } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                        ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView3);
                        imageView3.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage3= ImageEditingMain.selected_uri.toString();
                    } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                        ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView4);
                        imageView4.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage4= ImageEditingMain.selected_uri.toString();
                    } else if (ImageEditingMain.SelectedImg.equals("img5")) {
                        ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView5);
                        imageView5.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage5= ImageEditingMain.selected_uri.toString();
                    } else if (ImageEditingMain.SelectedImg.equals("img6")) {
                        ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView6);
                        imageView6.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editimage6= ImageEditingMain.selected_uri.toString();
                    } else if (ImageEditingMain.SelectedImg.equals("img7")) {
                        ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView7);
                        imageView7.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage7= ImageEditingMain.selected_uri.toString();
                    } else if (ImageEditingMain.SelectedImg.equals("img8")) {
                        ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView8);
                        imageView8.setTag(ImageEditingMain.selected_uri);
                        ImageEditingMain.SelectedImg = "";
                        ImageEditingMain.editImage8= ImageEditingMain.selected_uri.toString();
                    }

                    // Reset after every result that arrives with changed true, even when
                    // SelectedImg matched no slot, so the next edit result must see changed set
                    // again.
                    ImageEditingMain.changed = false;
                }
            } else if (image1Selected && null != data) {
                // Replace the image of the slot last tapped
                select_Img = data.getData();
                // Change-image results are written to the first slot whose flag is set, checked
                // from slot 1 upward. Unlike the per-slot picker branches, these branches do not
                // add to ImageEditingMain.ImageList.
                ImageEditingMain.ImgID = 1;
                ImageEditingMain.editImage= select_Img.toString();
                imageView1.setTag(select_Img);
                Picasso.with(getActivity()).load(select_Img.toString()).skipMemoryCache().into(imageView1);
            } else if (image2Selected && null != data) {
                select_Img2 = data.getData();
                ImageEditingMain.ImgID = 2;
                ImageEditingMain.editImage2=select_Img2.toString();
                imageView2.setTag(select_Img2);
                Picasso.with(getActivity()).load(select_Img2.toString()).skipMemoryCache().into(imageView2);
            } else if (image3Selected && null != data) {
                select_Img3 = data.getData();
                ImageEditingMain.ImgID = 3;
                ImageEditingMain.editImage3=select_Img3.toString();
                imageView3.setTag(select_Img3);
                Picasso.with(getActivity()).load(select_Img3.toString()).skipMemoryCache().into(imageView3);
            } else if (image4Selected && null != data) {
                select_Img4 = data.getData();
                ImageEditingMain.ImgID = 4;
                ImageEditingMain.editImage4=select_Img4.toString();
                imageView4.setTag(select_Img4);
                Picasso.with(getActivity()).load(select_Img4.toString()).skipMemoryCache().into(imageView4);
            } else if (image5Selected && null != data) {
                select_Img5 = data.getData();
                ImageEditingMain.ImgID = 5;
                ImageEditingMain.editImage5=select_Img5.toString();
                imageView5.setTag(select_Img5);
                Picasso.with(getActivity()).load(select_Img5.toString()).skipMemoryCache().into(imageView5);
            } else if (image6Selected && null != data) {
                select_Img6 = data.getData();
                ImageEditingMain.ImgID = 6;
                ImageEditingMain.editimage6=select_Img6.toString();
                imageView6.setTag(select_Img6);
                Picasso.with(getActivity()).load(select_Img6.toString()).skipMemoryCache().into(imageView6);
            } else if (image7Selected && null != data) {
                select_Img7 = data.getData();
                ImageEditingMain.ImgID = 7;
                ImageEditingMain.editImage7=select_Img7.toString();
                imageView7.setTag(select_Img7);
                Picasso.with(getActivity()).load(select_Img7.toString()).skipMemoryCache().into(imageView7);
            }
            else if (image8Selected && null != data) {
                select_Img8 = data.getData();
                ImageEditingMain.ImgID = 8;
                ImageEditingMain.editImage8=select_Img8.toString();
                imageView8.setTag(select_Img8);
                Picasso.with(getActivity()).load(select_Img8.toString()).skipMemoryCache().into(imageView8);
            }
            // Runs after every fallback result, whatever its outcome. It shows an ad only if one
            // has finished loading.
            showAdmobInterstitial();
        }
    }
    /**
     * Every tap stores the slot number in ImageEditingMain.ImgID, which the dialog's edit action
     * reads. A slot whose Uri field is null and whose tag is blank goes straight to its picker.
     * Otherwise the slot's imageNSelected flag is set and the dialog opens. Slots 2 to 8 clear the
     * flags of every lower-numbered slot, so the tapped slot is the first true flag in
     * onActivityResult's upward scan. Slot 1 is checked first there anyway.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.image1:

                 ImageEditingMain.ImgID=1;
                 // With no picked Uri yet, a blank tag opens the slot's picker directly. A tag
                 // restored from editImage opens the dialog instead. Whenever the dialog opens, the
                 // slot's flag is set so a "change image" result is routed back here.
                 if(select_Img==null) {
                     if (imageView1.getTag().toString().equalsIgnoreCase(""))
                         openGallery();
                        else {
                            image1Selected = true;
                            image2Selected = false;
                            opendialog();
                        }
                    // Set on both the picker path and the dialog path while select_Img is null.
                    btn1click = true;
                }
                else{
                     image1Selected = true;
                     image2Selected = false;
                     Log.e("onClick Btn", "" + image1Selected);
                     opendialog();
                 }

                    break;

            case R.id.image2:

                ImageEditingMain.ImgID=2;
                // Works as slot 1 does, but builds the picker intent here with this slot's own
                // request code, so the result lands in the slot-2 branch.
                if(select_Img2==null) {
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE2);
                    }
                    else {
                        image2Selected = true;
                        image1Selected = false;
                        opendialog();
                    }
                    btn2click = true;
                }
                else{

                    image2Selected = true;
                    image1Selected = false;
                    opendialog();
                }

                break;

            case R.id.image3:
                ImageEditingMain.ImgID=3;
                if(select_Img3==null) {
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE3);
                    }
                    else {
                        // Clearing the flags of slots 1 and 2 makes slot 3 the first set flag
                        // onActivityResult finds, whatever higher flags remain from earlier taps.
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = true;
                        opendialog();
                    }
                    btn3click = true;
                }
                else{

                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = true;
                    opendialog();
                }
                break;

            case R.id.image4:
                ImageEditingMain.ImgID=4;
                if(select_Img4==null) {
                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE4);
                    }
                    else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = true;
                        opendialog();
                    }
                    btn4click = true;
                }
                else{

                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = false;
                    image4Selected = true;
                    opendialog();

                }
                break;

            case R.id.image5:

                ImageEditingMain.ImgID=5;
                if(select_Img5==null) {
                    if (imageView5.getTag().toString().equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE5);
                    }
                    else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = false;
                        image5Selected = true;
                        opendialog();
                    }
                    btn5click = true;
                }
                else{

                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = false;
                    image4Selected = false;
                    image5Selected = true;
                    opendialog();

                }
                break;

            case R.id.image6:

                ImageEditingMain.ImgID=6;
                if(select_Img6==null) {
                    if (imageView6.getTag().toString().equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE6);
                    }
                    else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = false;
                        image5Selected = false;
                        image6Selected = true;
                        opendialog();
                    }
                    btn6click = true;
                }
                else{
                    image2Selected = false;

                    image1Selected = false;
                    image3Selected = false;
                    image4Selected = false;
                    image5Selected = false;
                    image6Selected = true;
                    opendialog();

                }
                break;

            case R.id.image7:
                 ImageEditingMain.ImgID=7;
                if(select_Img7==null) {
                    if (imageView7.getTag().toString().equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE7);
                    }
                    else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = false;
                        image5Selected = false;
                        image6Selected = false;
                        image7Selected = true;
                        opendialog();
                    }
                    btn7click = true;
                }
                else{

                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = false;
                    image4Selected = false;
                    image5Selected = false;
                    image6Selected = false;
                    image7Selected = true;
                    opendialog();

                }
                break;

            case R.id.image8:
                 ImageEditingMain.ImgID=8;
                if(select_Img8==null) {
                    if (imageView8.getTag().toString().equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE8);
                    }
                    else {
                        // Clears all seven other flags, so slot 8 is the only one set when the
                        // dialog's result arrives.
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = false;
                        image5Selected = false;
                        image6Selected = false;
                        image7Selected = false;
                        image8Selected = true;
                        opendialog();
                    }
                    btn8click = true;
                }
                else{

                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = false;
                    image4Selected = false;
                    image5Selected = false;
                    image6Selected = false;
                    image7Selected = false;
                    image8Selected = true;
                    opendialog();
                }
                break;
        }
    }

    /**
     * Receives drag events for each slot, but only a drop changes anything. Returning true for
     * every event, including ACTION_DRAG_STARTED, keeps each slot receiving the drag's later
     * events, and the drop is one of them.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView dropTarget = (ImageView) v;
            // The local state is the PassObject made in dragTouchListener, so the dragged slot is
            // known without reading the ClipData, which is empty.
            ImageView dragged = (ImageView) ((PassObject) event.getLocalState()).view;
            Drawable draggedDrawable = dragged.getDrawable();
            Drawable targetDrawable = dropTarget.getDrawable();

            // Both drawables are read before either is set, so neither is lost. Dropping a slot on
            // itself leaves it unchanged.
            dragged.setImageDrawable(targetDrawable);
            dropTarget.setImageDrawable(draggedDrawable);
            // The target's tag is turned into a String before it is overwritten, while the dragged
            // tag moves across unchanged. After a swap a tag may therefore be a String where it
            // used to be a Uri, and since every reader calls toString(), both forms work.
            String targetTag=v.getTag().toString();
            v.setTag(dragged.getTag());
            dragged.setTag(targetTag);
            // Runs after the tag swap, so the slots passed to ImageEditingMain.saveSlotTags
            // already carry their new tags.
            swapSlotState(v, dragged);

        }
        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // The order of this list gives each view an index from 0 to 7, matching the order of the
        // Uri fields below. Only these eight views have this drop listener and a drag starter, so
        // indexOf finds both views.
        List<View> slots = Arrays.<View>asList(imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8);
        Uri[] picked = {select_Img, select_Img2, select_Img3, select_Img4, select_Img5, select_Img6, select_Img7, select_Img8};
        // Arrays.asList writes through to the array, so Collections.swap reorders picked itself.
        // Dropping slot 2 onto slot 5 swaps indices 4 and 1: select_Img5 takes slot 2's old Uri
        // and select_Img2 takes slot 5's, which may be null.
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        // The array holds only copies of the field references, so the swapped entries must be
        // written back to the fields.
        select_Img = picked[0];
        select_Img2 = picked[1];
        select_Img3 = picked[2];
        select_Img4 = picked[3];
        select_Img5 = picked[4];
        select_Img6 = picked[5];
        select_Img7 = picked[6];
        select_Img8 = picked[7];
        ImageEditingMain.saveSlotTags(slots);
    }

    /**
     * Starts a drag on a long press of the slot it is attached to. The drag carries empty
     * plain-text ClipData, a shadow drawn from the view, and a PassObject naming the view as local
     * state, which listeners in the same activity can read. The flags are 0.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {

            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            ClipData clipData = ClipData.newPlainText("", "");
            v.startDrag(clipData, shadowBuilder, new PassObject(v), 0);
            // Returning true consumes the long press, so the tap handler does not also fire for
            // it.
            return true;
        }
    }

    /**
     * Adds nothing to the Fragment's own resume handling.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Holds the dragged view; it is passed as the drag's local state and unwrapped in onDrag.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }

   /**
    * Builds the interstitial with the ad unit id from the interstitial_full_screen string
    * resource. It is called from onCreateView, where getActivity() and getString need the fragment
    * to be attached. The loaded and opened callbacks do nothing.
    */
   private InterstitialAd createAdmobFullAd() {

        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
               // Requests a fresh ad as soon as one closes, so a later showAdmobInterstitial can
               // find one already loaded.
               loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Requests an ad with a default AdRequest. mInterstitialAdMob must already be created.
     */
    private void loadAdmobAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {

        // Shows the ad only when it has finished loading. Otherwise the call does nothing, and no
        // new request is made here.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
