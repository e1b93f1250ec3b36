/*
 * Builds a five-slot photo collage page. Tapping an empty slot opens the gallery with that slot's
 * own request code, and onActivityResult loads the picked image into the slot, tags the view with
 * it and records it in ImageEditingMain's static fields. Tapping a filled slot opens a dialog that
 * either picks a replacement or hands the slot's image to ImageEditingSecond for editing.
 * Long-pressing a slot starts a drag, and dropping it on another slot swaps their images, tags and
 * picked Uris. onCreateView must run before any click, drop or setter call, because it assigns
 * every view and restores images already held by ImageEditingMain.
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
 * A simple {@link Fragment} subclass.
 */
public class Frag_5_4 extends Fragment implements View.OnClickListener,View.OnDragListener {


    private View rootview;
    /**
     * Request code for slot 1's gallery pick, used by openGallery. Each slot's pick needs its own
     * code so the branch chain in onActivityResult can tell which slot the result belongs to.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    /**
     * Request codes for the gallery picks of slots 2 to 5. Each one only has to differ from the
     * other codes checked in onActivityResult.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;



    /**
     * The five collage slots and the background image. Each slot's tag holds its current image as
     * a Uri or a String, and holds "" while the slot is still empty.
     */
    ImageView image1View, image2View, image3View,image4View,image5View,backgroundView;

    /**
     * Uris picked for each slot while this fragment instance exists. In onClick a non-null value
     * sends a tap straight to the dialog, and swapSlotState moves these values along with a
     * dropped image.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    /**
     * Interstitial created in onCreateView. It stays null until then, which showAdmobInterstitial
     * checks for.
     */
    private InterstitialAd mInterstitialAdMob;


    LinearLayout containerLayout;

    /**
     * Request code for the ImageEditingSecond editor. Its result is handled in its own branch of
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;

    public Frag_5_4() {
        // Required empty public constructor
    }

    /**
     * Records which slot should receive a change-image result. Each tap in onClick clears the
     * flags of lower-numbered slots and sets its own. onActivityResult tests the flags from slot 1
     * upward, so the tapped slot's branch runs first even if a higher slot's flag is still set
     * from an earlier tap.
     */
    boolean image1Selected = false;
    private boolean btn1click = false;
    boolean image2Selected = false;
    private boolean btn2click = false;
    boolean image3Selected = false;
    private boolean btn3click = false;
    boolean image4Selected = false;
    private boolean btn4click = false;
    boolean image5Selected = false;
    private boolean btn5click = false;

    /**
     * Nothing here assigns this field, so it keeps Java's default of 0. That value matches none of
     * the request-code branches in onActivityResult, so a change-image result drops through to the
     * imageNSelected branches.
     */
    private int REQUEST_CHANGE;

    /**
     * Builds a default ad request and loads it into mInterstitialAdMob. It needs createAdmobFullAd
     * to have run first.
     */
    private void loadAdmobAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Starts the gallery picker for slot 1. Its result arrives in onActivityResult under
     * RESULT_LOAD_IMAGE.
     */
    private void openGallery() {

        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);


    }

    /**
     * Shows the dialog used for filled slots. It offers three actions: change the image, edit it,
     * or cancel. Every action dismisses the dialog.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView textViewEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView textViewCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView tvChange = (TextView) dialog.findViewById(R.id.tvChangeimage);

        // Picks a replacement from the gallery under REQUEST_CHANGE. The result is routed by the
        // imageNSelected flags set in onClick, not by slot-specific request codes.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });

        // Passes the tapped slot to ImageEditingSecond through ImageEditingMain's static fields,
        // choosing the slot by ImgID, which onClick sets before opening the dialog. For example, a
        // tap on slot 3 sets ImgID to 3, so Edit stores "img3" and image3View's tag, then starts
        // the editor under SELECT_URI.
        textViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1View.getTag().toString();

                    Intent i = new Intent(getActivity(), ImageEditingSecond.class);

                    startActivityForResult(i, SELECT_URI);}
                else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2View.getTag().toString();

                    Intent i = new Intent(getActivity(), ImageEditingSecond.class);

                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3View.getTag().toString();

                    Intent i = new Intent(getActivity(), ImageEditingSecond.class);

                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = image4View.getTag().toString();

                    Intent i = new Intent(getActivity(), ImageEditingSecond.class);

                    startActivityForResult(i, SELECT_URI);
                }
                else if (ImageEditingMain.ImgID == 5) {
                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri = image5View.getTag().toString();

                    Intent i = new Intent(getActivity(), ImageEditingSecond.class);

                    startActivityForResult(i, SELECT_URI);
                }
                // The flag is cleared before the editor is used, so the SELECT_URI branch reloads
                // a slot only if changed is true again when the result arrives.
                ImageEditingMain.changed = false;
                dialog.dismiss();

            }
        });
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.show();
        // Copies the shown dialog's window attributes and widens it to the full screen width,
        // keeping its height fitted to its content. This has to come after show().
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Creates the interstitial with the unit id from resources and a listener. The listener only
     * reacts to the ad closing.
     */
    private InterstitialAd createAdmobFullAd() {

        final InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Loads a new ad once the current one closes, so a later call to
                // showAdmobInterstitial has a loaded ad available.
                loadAdmobAd();

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        return interstitialAd;
    }

    private void showAdmobInterstitial() {
        // The ad is shown only when it exists and has finished loading. Otherwise the call does
        // nothing.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Sorts every result into one branch by request code and result code, testing them in order.
     * Results that match no request code, which includes the change-image result, fall to the
     * imageNSelected branches at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // First pick for a slot. The image is stored as the slot's current editImage, appended to
        // ImageList, shown, and set as the view's tag so later taps see the slot as filled.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage=selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());


            // Picasso loads the image in the background. It resizes it to 700x700 and shows the
            // launcher icon while loading or when the load fails.
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1View);
            image1View.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {

            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2=selectedImage2.toString();

            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2View);
            image2View.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());

        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {

            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3=selectedImage3.toString();


            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3View);
            image3View.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());

        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {

            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4=selectedImage4.toString();

            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4View);
            image4View.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());

        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {

            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5=selectedImage5.toString();

            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5View);
            image5View.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            btn1click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        }
        else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            if (ImageEditingMain.changed) {

                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(), image1View);
                    image1View.setTag(ImageEditingMain.selected_uri);
                    // SelectedImg is cleared so a later editor result cannot write into this slot
                    // again.
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;


                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(), image2View);
                    image2View.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";


                } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(), image3View);
                    image3View.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;

                } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(), image4View);
                    image4View.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img5")) {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(), image5View);
                    image5View.setTag(ImageEditingMain.selected_uri.toString());
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage5 = ImageEditingMain.selected_uri;

                }
                // Resetting changed stops a repeated SELECT_URI result from reloading the slot a
                // second time.
                ImageEditingMain.changed = false;

            }
        }
        else if (image1Selected && null != data) {

            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage=selectedImage.toString();


            image1View.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1View);

        }
        else if (image2Selected && null != data) {

            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2=selectedImage2.toString();

            image2View.setTag(selectedImage2);

            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2View);


        }
        else if (image3Selected && null != data) {

            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3=selectedImage3.toString();

            image3View.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3View);


        }
        else if (image4Selected && null != data) {

            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4=selectedImage4.toString();

            image4View.setTag(selectedImage4);

            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4View);


        }
        else if (image5Selected && null != data) {

            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5=selectedImage5.toString();

            image5View.setTag(selectedImage5);

            Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5View);

            // The interstitial is shown only after slot 5's image has been replaced.
            showAdmobInterstitial();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // An empty tag means nothing has been picked or restored yet, so the tap opens the
            // gallery. A non-empty tag opens the edit/change dialog, and so does a Uri picked in
            // this fragment; both mark this slot for the change-image result.
            case R.id.image1:
                // ImgID is set before any other step because the dialog's Edit action reads it to
                // choose the slot.
                ImageEditingMain.ImgID = 1;
                if (selectedImage == null) {
                    // The tag is never null here, because onCreateView sets every slot's tag to ""
                    // or to a restored image.
                    if (image1View.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        image1Selected = true;
                        image2Selected = false;
                        opendialog();
                    }

                    btn1click = true;
                } else {
                    image1Selected = true;
                    image2Selected = false;
                    opendialog();
                }

                break;

            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2View.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(intent, RESULT_LOAD_IMAGE2);
                    } else {
                        image2Selected = true;
                        image1Selected = false;
                        opendialog();
                    }

                    btn2click = true;
                } else {
                    image2Selected = true;
                    image1Selected = false;
                    opendialog();
                }

                break;

            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (image3View.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(intent, RESULT_LOAD_IMAGE3);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = true;
                        opendialog();
                    }

                    btn3click = true;
                } else {
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = true;
                    opendialog();

                }
                break;

            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (image4View.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(intent, RESULT_LOAD_IMAGE4);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = true;
                        opendialog();
                    }

                    btn4click = true;
                } else {
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = false;
                    image4Selected = true;
                    opendialog();

                }
                break;

            case R.id.image5:
                ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {
                    if (image5View.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(intent, RESULT_LOAD_IMAGE5);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = false;
                        image5Selected = true;
                        opendialog();
                    }

                    btn5click = true;
                } else {
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = false;
                    image4Selected = false;
                    image5Selected = true;
                    opendialog();

                }
                break;

        }

    }

    /**
     * Inflates the layout, starts loading the ad, and connects each slot to this fragment's click
     * and drag handlers. It then fills the slots from images ImageEditingMain already holds.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_5_4, container, false);

        containerLayout = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);

        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        backgroundView = (ImageView) rootview.findViewById(R.id.image_bg);
        image1View = (ImageView) rootview.findViewById(R.id.image1);
        // A long press starts a drag, a tap goes to onClick, and the drag listener lets every slot
        // act as both a drag source and a drop target.
        image1View.setOnLongClickListener(new dragTouchListener());
        image1View.setOnClickListener(this);
        image1View.setOnDragListener(this);
        // Clips each slot's drawing to its outline, so the picture takes the outline's shape.
        image1View.setClipToOutline(true);
        image2View = (ImageView) rootview.findViewById(R.id.image2);
        image2View.setOnLongClickListener(new dragTouchListener());
        image2View.setOnClickListener(this);
        image2View.setOnDragListener(this);
        image2View.setClipToOutline(true);
        image3View = (ImageView) rootview.findViewById(R.id.image3);
        image3View.setOnLongClickListener(new dragTouchListener());
        image3View.setOnClickListener(this);
        image3View.setOnDragListener(this);
        image3View.setClipToOutline(true);
        image4View = (ImageView) rootview.findViewById(R.id.image4);
        image4View.setOnLongClickListener(new dragTouchListener());
        image4View.setOnClickListener(this);
        image4View.setOnDragListener(this);
        image4View.setClipToOutline(true);
        image5View = (ImageView) rootview.findViewById(R.id.image5);
        image5View.setOnLongClickListener(new dragTouchListener());
        image5View.setOnClickListener(this);
        image5View.setOnDragListener(this);
        image5View.setClipToOutline(true);
        // Every tag starts as "", so the getTag().toString() calls in onClick and onDrag always
        // have a value to read, and "" marks an unfilled slot.
        image1View.setTag("");
        image2View.setTag("");
        image3View.setTag("");
        image4View.setTag("");
        image5View.setTag("");


        // Restores each slot that ImageEditingMain already holds an image for. The view's tag is
        // set too, so a tap on that slot opens the dialog instead of the gallery.
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")){
            image1View.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage.toString(), image1View);
        }
        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2.toString(), image2View);
            image2View.setTag(ImageEditingMain.editImage2);
        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")){
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3.toString(), image3View);
            image3View.setTag(ImageEditingMain.editImage3);}
        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            image4View.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4.toString(), image4View);
        }
        if (!ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            image5View.setTag(ImageEditingMain.editImage5);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage5.toString(), image5View);
        }


        return rootview;
    }

    /**
     * Returns true for every drag event. A view must accept ACTION_DRAG_STARTED to receive the
     * later drop. Only ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View self, DragEvent drag) {
        //handle the dragevent - obtain drag view

        if (drag.getAction() == DragEvent.ACTION_DROP) {

            ImageView dropTarget = (ImageView) self;
            // The dragged view is read from the local state that onLongClick attached to the drag.
            // The clip data is never read.
            View draggedView = ((PassObject) drag.getLocalState()).view;

            ImageView dragged = (ImageView) draggedView;

            // swap drawables and tags between the dragged view and the drop target
            Drawable draggedDrawable = dragged.getDrawable();
            dragged.setImageDrawable(dropTarget.getDrawable());
            dropTarget.setImageDrawable(draggedDrawable);
            // The target's tag is copied before it is overwritten, so the two tags can be
            // exchanged.
            String targetTag = self.getTag().toString();
            self.setTag(dragged.getTag());
            dragged.setTag(targetTag);
            // This runs after both swaps, so ImageEditingMain sees the slots' new tags.
            swapSlotState(self, dragged);

        }
        return true;

    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // Finds both slots' positions and swaps their picked Uris. Arrays.asList is backed by the
        // array, so Collections.swap writes into picked, and the five fields are then reassigned
        // from it. For example, dragging slot 1 onto slot 3 swaps indexes 2 and 0, exchanging
        // selectedImage and selectedImage3. A drop onto the same slot swaps an index with itself
        // and changes nothing.
        List<View> slots = Arrays.<View>asList(image1View, image2View, image3View, image4View, image5View);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        selectedImage5 = picked[4];
        ImageEditingMain.saveSlotTags(slots);
    }

    /**
     * Holder that carries the dragged view as the drag's local state, from onLongClick to onDrag.
     */
    class PassObject {

        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Starts a drag of the long-pressed slot. The slot draws its own shadow and carries itself in
     * a PassObject.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            view.startDrag(data, shadowBuilder, passObject, 0);
            // Returning true consumes the long press, so the view's click listener does not also
            // run at the end of the press.
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the background picture with the drawable resource whose id is passed in.
     */
    public void setIvBackground(int index) {
        backgroundView.setImageResource(index);
    }

    /**
     * Splits the value into a margin of half on each side of the container. For example, 20 gives
     * 10 on every side, and 15 gives 7 because of integer division. The cast requires the
     * container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int value) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.setMargins(value / 2, value / 2, value / 2, value / 2);
        containerLayout.setLayoutParams(layoutParams);
    }
}
