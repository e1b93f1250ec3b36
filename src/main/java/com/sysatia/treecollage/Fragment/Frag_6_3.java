/*
 * Drives a six-slot collage screen. Tapping an empty slot opens the system image picker, and
 * tapping a filled slot opens a dialog to replace, edit or cancel. Picker and editor results come
 * back through onActivityResult, which routes each one by request code and slot flags into the
 * matching ImageView, its tag and the static image fields of ImageEditingMain, so chosen images
 * outlive this view. onCreateView wires the six views and restores their images from those static
 * fields, and a long press starts a drag whose drop swaps two slots' drawables, tags and picked
 * Uris. An interstitial ad is loaded on creation, reloaded after each close and shown after a
 * replacement lands in slot 6.
 */
package com.sysatia.treecollage.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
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
 * Handles clicks and drops on its own six slot views, while the inner listener below starts drags
 * on long press.
 */
public class Frag_6_3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for ImageEditingSecond; its result is applied only when
     * ImageEditingMain.changed is true on return.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for a first pick into slot 1; slots 2 to 6 use the distinct codes below, so
     * onActivityResult can tell which slot a picker result belongs to.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uri picked for slot 1, null until a pick result arrives; onClick treats null as the cue to
     * look at the tag. The next five fields do the same for slots 2 to 6, and drops swap them
     * along with the images.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    /**
     * Built once in onCreateView and reused for the fragment's life, with a new load started after
     * each close.
     */
    private InterstitialAd mInterstitialAdMob;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    ImageView imageView6;
    ImageView backgroundImage;
    LinearLayout containerLayout;
    /**
     * Set by onClick for the slot whose dialog opened last; the fallback branches of
     * onActivityResult test them from slot 1 upward, so the first flag still set decides where a
     * replacement image goes.
     */
    boolean slot1Selected = false;
    boolean slot2Selected = false;
    boolean slot3Selected = false;
    boolean slot4Selected = false;
    boolean slot5Selected = false;
    boolean slot6Selected = false;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * Never assigned, so it keeps the int default 0, which matches none of the other request
     * codes; a replacement picked from the dialog therefore reaches onActivityResult's slot-flag
     * branches rather than a request-code branch.
     */
    private int REQUEST_CHANGE;
    /**
     * Set when a slot is tapped and cleared again when that slot's picker is cancelled.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private boolean btn6click = false;

    /**
     * The framework re-creates fragments through a public no-argument constructor.
     */
    public Frag_6_3() {

    }

    /**
     * Builds a default request on every call; runs once on creation and again from onAdClosed, so
     * a fresh ad is loading before the next show.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Uses RESULT_LOAD_IMAGE, so the picked image takes the first branch of onActivityResult and
     * fills slot 1.
     */
    private void openGallery() {

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
    }

    /**
     * Builds a title-less dialog from custom_dialog with three actions: replace the image, open
     * the editor, or cancel. Each action dismisses the dialog after acting.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);

        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);

        TextView tvChangeImage = (TextView) dialog.findViewById(R.id.tvChangeimage);
        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched with REQUEST_CHANGE, so the pick returns through the slotNSelected
                // branches; onClick must already have flagged the slot for the image to land
                // there.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick set ImgID just before opening the dialog, so it names the tapped slot;
                // that slot's tag, a Uri or a stored string, becomes the editor's input as text.
                if (ImageEditingMain.ImgID == 1) {
                    // SelectedImg names the slot, "img1" to "img6", so the SELECT_URI branch of
                    // onActivityResult can route the edited image back to the same view.
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = imageView1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = imageView2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = imageView3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = imageView4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 5) {
                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri = imageView5.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 6) {
                    ImageEditingMain.SelectedImg = "img6";
                    ImageEditingMain.selected_uri = imageView6.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }
                // Cleared right after launching and before the editor runs, so only a true set
                // during the edit makes onActivityResult apply selected_uri.
                ImageEditingMain.changed = false;
                dialog.dismiss();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // After show, copies the window's current attributes and widens the dialog to full screen
        // width, while its height follows the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Takes the ad unit id from a string resource; the listener acts only on onAdClosed, where it
     * starts the next load.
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

                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Shows the ad only once it has finished loading; otherwise the call does nothing and the user
     * carries on.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this first-pick branch also requires non-null data; the Uri is kept as text in
        // editImage so onCreateView can restore slot 1 later.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            // skipMemoryCache stops Picasso from reusing a bitmap it cached for the same address;
            // the tag then holds the Uri object, which readers turn into text with toString.
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(imageView1);
            imageView1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(imageView2);
            imageView2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(imageView3);
            imageView3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(imageView4);
            imageView4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(imageView5);
            imageView5.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == Activity.RESULT_OK) {
            selectedImage6 = data.getData();
            ImageEditingMain.ImgID = 6;
            ImageEditingMain.editimage6 = selectedImage6.toString();
            Picasso.with(getActivity()).load(selectedImage6.toString()).skipMemoryCache().into(imageView6);
            imageView6.setTag(selectedImage6);
            ImageEditingMain.ImageList.add(selectedImage6.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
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
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            if (ImageEditingMain.changed == true) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView1);
                    imageView1.setTag(ImageEditingMain.selected_uri);
                    // Emptying SelectedImg means a later SELECT_URI result can no longer match
                    // this slot's name.
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView2);
                    imageView2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView3);
                    imageView3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView4);
                    imageView4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img5")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView5);
                    imageView5.setTag(ImageEditingMain.selected_uri.toString());
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage5 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img6")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView6);
                    imageView6.setTag(ImageEditingMain.selected_uri.toString());
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editimage6 = ImageEditingMain.selected_uri;
                }
                // Reset so the next editor run starts out unchanged.
                ImageEditingMain.changed = false;
            }
        } else if (slot1Selected == true && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            imageView1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(imageView1);
        } else if (slot2Selected == true && null != data) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            imageView2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(imageView2);
        } else if (slot3Selected == true && null != data) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            imageView3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(imageView3);
        } else if (slot4Selected == true && null != data) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            imageView4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(imageView4);
        } else if (slot5Selected == true && null != data) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            imageView5.setTag(selectedImage5);
            Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(imageView5);
        } else if (slot6Selected == true && null != data) {
            selectedImage6 = data.getData();
            ImageEditingMain.ImgID = 6;
            ImageEditingMain.editimage6 = selectedImage6.toString();
            imageView6.setTag(selectedImage6);
            Picasso.with(getActivity()).load(selectedImage6.toString()).skipMemoryCache().into(imageView6);
            // The interstitial appears only after a replacement in slot 6, and only if an ad has
            // loaded.
            showAdmobInterstitial();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // A slot restored by onCreateView has a null Uri but a non-empty tag, so it opens
                // the dialog rather than the picker.
                if (selectedImage == null) {
                    String tag = imageView1.getTag().toString();
                    if (tag.equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        // The result chain tests flags from slot 1 upward, and each slot n clears
                        // the flags of slots below it, so the tapped slot is the first set flag
                        // the chain meets.
                        slot1Selected = true;
                        slot2Selected = false;
                        opendialog();
                    }
                    btn1click = true;
                } else {

                    slot1Selected = true;
                    slot2Selected = false;
                    opendialog();

                }


                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    String tag = imageView2.getTag().toString();
                    if (tag.equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE2);
                    } else {
                        slot2Selected = true;
                        slot1Selected = false;
                        opendialog();
                    }
                    btn2click = true;
                } else {
                    slot2Selected = true;
                    slot1Selected = false;
                    opendialog();
                }

                break;
            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    String tag = imageView3.getTag().toString();
                    if (tag.equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE3);
                    } else {
                        slot3Selected = true;
                        slot2Selected = false;
                        slot1Selected = false;
                        opendialog();
                    }
                    btn3click = true;
                } else {
                    slot3Selected = true;
                    slot2Selected = false;
                    slot1Selected = false;
                    opendialog();
                }

                break;
            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    String tag = imageView4.getTag().toString();
                    if (tag.equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE4);
                    } else {
                        slot4Selected = true;
                        slot3Selected = false;
                        slot2Selected = false;
                        slot1Selected = false;
                        opendialog();
                    }
                    btn4click = true;
                } else {
                    slot4Selected = true;
                    slot3Selected = false;
                    slot2Selected = false;
                    slot1Selected = false;
                    opendialog();
                }

                break;
            case R.id.image5:
                ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {
                    String tag = imageView5.getTag().toString();
                    if (tag.equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE5);
                    } else {
                        slot5Selected = true;
                        slot4Selected = false;
                        slot3Selected = false;
                        slot2Selected = false;
                        slot1Selected = false;
                        opendialog();
                    }
                    btn5click = true;
                } else {
                    slot5Selected = true;
                    slot4Selected = false;
                    slot3Selected = false;
                    slot2Selected = false;
                    slot1Selected = false;
                    opendialog();
                }


                break;
            case R.id.image6:
                ImageEditingMain.ImgID = 6;
                if (selectedImage6 == null) {
                    String tag = imageView6.getTag().toString();
                    if (tag.equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE6);
                    } else {
                        slot6Selected = true;
                        slot5Selected = false;
                        slot4Selected = false;
                        slot3Selected = false;
                        slot2Selected = false;
                        slot1Selected = false;
                        opendialog();

                    }
                    btn6click = true;
                } else {
                    slot6Selected = true;
                    slot5Selected = false;
                    slot4Selected = false;
                    slot3Selected = false;
                    slot2Selected = false;
                    slot1Selected = false;
                    opendialog();

                }

                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the framework attaches the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_6_3, container, false);

        containerLayout = ((LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment));
        // Creating the ad here and starting its first load means showAdmobInterstitial finds a
        // non-null field once the view exists.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        backgroundImage = (ImageView) rootview.findViewById(R.id.image_bg);
        imageView1 = (ImageView) rootview.findViewById(R.id.image1);
        // Every slot is both a drag source, through the long press, and a drop target, so any slot
        // can be dragged onto any other.
        imageView1.setOnLongClickListener(new dragTouchListener());

        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // Clips the image to the view's outline, so an outline given by the view's background also
        // shapes the picture.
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


        // Every tag starts as an empty string, so onClick can call toString on it and read an
        // empty value as never filled.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");
        imageView6.setTag("");

        // ImageEditingMain keeps each slot's image as a string that survives this view being
        // rebuilt; a non-empty value becomes the tag and is drawn again, so a tap on that slot
        // opens the dialog instead of the picker.
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")) {
            String tag = ImageEditingMain.editImage;
            imageView1.setTag(tag);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage.toString(), imageView1);
        }
        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2.toString(), imageView2);
            String tag = ImageEditingMain.editImage2;
            imageView2.setTag(tag);
        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3.toString(), imageView3);
            String tag = ImageEditingMain.editImage3;
            imageView3.setTag(tag);
        }
        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            String tag = ImageEditingMain.editImage4;
            imageView4.setTag(tag);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4.toString(), imageView4);
        }
        if (!ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            String tag = ImageEditingMain.editImage5;
            imageView5.setTag(tag);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage5.toString(), imageView5);
        }
        if (!ImageEditingMain.editimage6.equalsIgnoreCase("")) {
            String tag = ImageEditingMain.editimage6;
            imageView6.setTag(tag);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editimage6.toString(), imageView6);
        }

        return rootview;
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView dropView = (ImageView) v;
            // The local state is the PassObject made by the long-press listener; it holds the slot
            // the drag started from.
            PassObject objDataState = (PassObject) event.getLocalState();
            View view = objDataState.view;
            ImageView dragView = (ImageView) view;

            // swap the images and their tags between the dragged and the target view
            Drawable tempImg = dragView.getDrawable();
            dragView.setImageDrawable(dropView.getDrawable());
            dropView.setImageDrawable(tempImg);

            // Tags pass through a string here, so after a drop both tags are text even if one was
            // a Uri object before.
            String tempImgUri = v.getTag().toString();
            v.setTag(dragView.getTag());
            dragView.setTag(tempImgUri);
            // With drawables and tags already exchanged, this moves the remaining per-slot state
            // to match.
            swapSlotState(v, dragView);

        }
        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // The list fixes slot order 1 to 6, so indexOf turns each view into its slot index.
        List<View> slots = Arrays.<View>asList(imageView1, imageView2, imageView3, imageView4, imageView5, imageView6);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6};
        // Arrays.asList writes through to the array, so the swap reorders picked itself. Example:
        // dragging slot 2 onto slot 5 swaps indexes 4 and 1, and the fields below are reassigned
        // from the array. Dropping a slot on itself swaps an index with itself and changes
        // nothing.
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        selectedImage5 = picked[4];
        selectedImage6 = picked[5];
        // Views are passed in slot order, and their tags already hold the swapped values.
        ImageEditingMain.saveSlotTags(slots);
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Takes a drawable resource id and shows it behind the collage.
     */
    public void setIvBackground(int id) {
        backgroundImage.setImageResource(id);
    }


    /**
     * Halves the requested margin and applies it to all four sides of the container; integer
     * division drops an odd remainder, so 15 px gives 7 px per side. The cast needs the
     * container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int px) {


        FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();


        int halfMargin = px / 2;
        layoutparams.setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        containerLayout.setLayoutParams(layoutparams);


    }


    /**
     * Starts a drag on long press. The ClipData is a placeholder with an empty label and a
     * plain-text item, because the drop handler reads only the local state.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            ClipData.Item item = new ClipData.Item("");
            ClipData data = new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);

            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // The shadow draws the pressed view itself, and flags 0 keep the drag inside this
            // window. Returning true consumes the long press, so no click follows it.
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Carries the dragged view from onLongClick to onDrag through the drag's local state.
     */
    class PassObject {
        View view;

        public PassObject(View v) {
            view = v;
        }
    }


}
