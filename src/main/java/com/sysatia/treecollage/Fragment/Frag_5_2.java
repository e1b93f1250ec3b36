/*
 * Runs a collage screen of five image slots over a background image, where the user fills a slot
 * from the gallery, reopens a filled slot through a dialog to replace or edit it, and long-presses
 * to drag one slot onto another. Slot state is held in three places that must move together: the
 * Uri fields, each ImageView's tag, and static fields of ImageEditingMain such as ImgID,
 * SelectedImg, selected_uri and editImage through editImage5. A click sets ImgID and either starts
 * a gallery pick under the slot's request code or opens the dialog, and onActivityResult then uses
 * the request code or the selected flags to load the returned image into the right slot and record
 * it. onCreateView has to run before the click, drop, background and margin methods, because it
 * finds the views, gives every slot a tag and restores images already stored in ImageEditingMain.
 * An interstitial ad is created and loaded with the view and is shown only after a change-image
 * result for the fifth slot.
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

public class Frag_5_2 extends Fragment implements View.OnClickListener, View.OnDragListener{
    /**
     * Outer layout whose margins setOuterMargin changes; its layout params are cast to FrameLayout
     * params there.
     */
    LinearLayout containerLayout;
    ImageView image1, image2, image3, image4, image5;
    ImageView backgroundImage;

    /**
     * Request codes for the gallery pick of slots 1 to 5 (1, 512, 111, 112, 113). Each slot has
     * its own code so onActivityResult can tell which slot a picked image belongs to; they also
     * differ from SELECT_URI (20).
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;

    /**
     * Set to true when the dialog opens for this slot, so a result that no request code matches is
     * routed to it at the end of onActivityResult.
     */
    boolean image1Selected = false;
    /**
     * Set when this slot is clicked while it has no picked Uri, and cleared when the matching
     * gallery pick is cancelled.
     */
    private boolean btn1click = false;

    boolean image2Selected = false;
    private boolean btn2click = false;

    boolean image3Selected = false;
    private boolean btn3click = false;

    boolean image4Selected = false;
    private boolean btn4click = false;

    boolean image5Selected = false;
    private boolean btn5click = false;

    private View rootview;

    /**
     * Uri last picked from the gallery for each slot. A non-null value makes onClick open the
     * dialog instead of the gallery, and a drop swaps these values along with their slots.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
    /**
     * Never assigned, so the dialog's change-image pick uses request code 0. That matches none of
     * the slot codes or SELECT_URI, and its result falls through to the branches keyed by the
     * imageNSelected flags.
     */
    private int REQUEST_CHANGE;

    /**
     * Request code for the editing screen; its result is applied only if ImageEditingMain.changed
     * is true by then.
     */
    public static final int SELECT_URI = 20;
    /**
     * Created in onCreateView before the first load; it stays null until then.
     */
    private InterstitialAd mInterstitialAdMob;

    public Frag_5_2() {
    }

    /**
     * Sends a default request for the interstitial. It dereferences mInterstitialAdMob, so it is
     * called only after createAdmobFullAd, and again from onAdClosed so a fresh ad is loading
     * after each showing.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAdMob.loadAd(adRequest);

    }

    /**
     * Slot 1's gallery pick, which comes back to onActivityResult under RESULT_LOAD_IMAGE. The
     * other slots start the same pick inline in onClick with their own codes.
     */
    private void openGallery()
    {
        //Intent to pick image from gallery
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    /**
     * Shows the slot dialog with three actions for the slot named by ImageEditingMain.ImgID, which
     * onClick sets before calling this. Change image starts a gallery pick under REQUEST_CHANGE,
     * edit hands the slot's tag to ImageEditingMain and opens ImageEditingSecond under SELECT_URI,
     * and cancel only dismisses.
     */
    private void opendialog(){
        final Dialog dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView tvEdit = dialog.findViewById(R.id.tvEdit);
        TextView tvCancle = dialog.findViewById(R.id.tvCancle);
        TextView tvChangeimage = dialog.findViewById(R.id.tvChangeimage);
        tvChangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent1, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The slot's tag becomes selected_uri and SelectedImg records the slot, so the
                // SELECT_URI result can be written back to the same ImageView. For example, ImgID
                // 3 gives "img3" and image3's tag. If ImgID is outside 1 to 5, no screen starts,
                // but changed is still reset and the dialog still closes.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1.getTag().toString();
                    Intent intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2.getTag().toString();
                    //Secondd intent Intialization through Explicit
                    Intent intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3.getTag().toString();
                    //Secondd intent Intialization through Explicit
                    Intent intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = image4.getTag().toString();
                    //Secondd intent Intialization through Explicit
                    Intent intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingMain.ImgID == 5) {
                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri = image5.getTag().toString();
                    //Secondd intent Intialization through Explicit
                    Intent intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);

                }
                // Reset before the editing screen returns, so onActivityResult applies that
                // screen's result only if changed has become true in the meantime.
                ImageEditingMain.changed = false;

                dialog.dismiss();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Copying the window's current attributes keeps its other settings, so only the width and
        // height below change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    /**
     * Builds an interstitial bound to the host activity, using the ad unit id from a string
     * resource, so the fragment must be attached when this runs. The listener only reloads after
     * the ad is closed; the loaded and opened callbacks do nothing.
     */
    private InterstitialAd createAdmobFullAd() {
        final InterstitialAd newAd;
        newAd = new InterstitialAd(getActivity());
        newAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        newAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();

            }

            @Override
            public void onAdOpened() {

            }
        });
        return newAd;
    }

    /**
     * Shows the ad only when one has finished loading. Otherwise it does nothing and queues
     * nothing for later.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Branches are tested in order and the first match wins. A successful pick records the Uri,
     * sets ImgID, stores the Uri string in the slot's editImage field, adds it to ImageList, loads
     * it with Picasso and tags the view with the Uri. For example, a pick on slot 3 returns 111
     * with RESULT_OK, so ImgID becomes 3 and image3 shows and is tagged with the new Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // When an Image is picked
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            selectedImage = data.getData();

            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());

            // skipMemoryCache makes Picasso neither read nor store this image in its memory cache,
            // so the image is decoded from the Uri again.
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(image1);
            image1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK){
            selectedImage2 = data.getData();

            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(image2);
            image2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();

            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(image3);
            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {

            selectedImage4 = data.getData();

            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(image4);
            image4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();

            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(image5);
            image5.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED
                && null != data){ //cancel image
            btn1click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED){
            btn2click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED){
            btn3click = false;

        }else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED){
            btn4click = false;

        }else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED){
            btn5click = false;

        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {

            if (ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image1);
                    image1.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";

                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;

                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image2);
                    image2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";

                } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image3);
                    image3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";

                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;

                } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image4);
                    image4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";

                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;

                } else if (ImageEditingMain.SelectedImg.equals("img5")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image5);
                    image5.setTag(ImageEditingMain.selected_uri.toString());
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage5 = ImageEditingMain.selected_uri;
                }
                ImageEditingMain.changed = false;


            }
        } else if (image1Selected && data != null) {
            selectedImage = data.getData();

            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();

            image1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(image1);


        } else if (image2Selected && data != null) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();

            image2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(image2);

        }else if (image3Selected && data != null) {
            selectedImage3 = data.getData();

            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();

            image3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(image3);


        }else if (image4Selected && data != null) {
           selectedImage4 = data.getData();

            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();

            image4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(image4);

        }else if (image5Selected && data != null) {
            selectedImage5 = data.getData();

            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();

            image5.setTag(selectedImage5);
            Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(image5);
            // Only this fifth-slot branch shows the interstitial, and only if one is loaded.
            showAdmobInterstitial();
        }

    }

    @Override
    public void onClick(View v) {
        // ImgID is set first in every case because the dialog's edit action reads it. With no
        // picked Uri, an empty tag opens the gallery, while a tag restored in onCreateView opens
        // the dialog instead. Whenever the dialog opens, the slot's selected flag is set so a
        // change-image result is routed to it.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                 if (selectedImage == null)
                 {
                     if (image1.getTag().toString().equalsIgnoreCase("")){
                        openGallery();
                     } else {
                         image1Selected = true;
                         image2Selected = false;
                         opendialog();
                     }
                    // Set whether the gallery or the dialog opened, as long as no Uri has been
                    // picked for this slot yet.
                    btn1click  = true;
                 } else
                          {
                                image1Selected = true;
                                image2Selected = false;
                                opendialog();
                          }
                break;


            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(
                                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);
                    } else {
                        image2Selected = true;
                        image1Selected = false;
                        opendialog();
                    }
                    btn2click  = true;

                } else
                {
                    image2Selected = true;
                    image1Selected = false;
                    opendialog();
                }
                break;


            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(
                                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = true;
                        opendialog();
                    }
                    btn3click  = true;

                }
                else
                              {
                                   image2Selected = false;
                                   image1Selected = false;
                                   image3Selected = true;
                                   opendialog();
                              }
                break;

            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(
                                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4);
                    } else {
                      image2Selected = false;
                      image1Selected = false;
                      image3Selected = false;
                      image4Selected = true;
                      opendialog();
                    }
                    btn4click  = true;
                }
                else
                               {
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
                    if (image5.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(
                                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE5);
                    } else {
                       image2Selected = false;
                       image1Selected = false;
                       image3Selected = false;
                       image4Selected = false;
                       image5Selected = true;
                       opendialog();
                    }
                    btn5click  = true;

                } else
                              {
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The ad is created before loadAdmobAd because that call dereferences it. Each slot gets a
        // long-click listener that starts a drag, a click listener, and a drag listener that
        // handles the drop; setClipToOutline clips each image to its view's outline.
        rootview = inflater.inflate(R.layout.fragment_5_2, container, false);

        containerLayout= rootview.findViewById(R.id.ll_ContainerFragment);

        mInterstitialAdMob = createAdmobFullAd();

        loadAdmobAd();
        backgroundImage = rootview.findViewById(R.id.image_bg);

        image1 = rootview.findViewById(R.id.image1);
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setClipToOutline(true);

        image2 = rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new dragTouchListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);

        image3 = rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new dragTouchListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);

        image4 = rootview.findViewById(R.id.image4);
        image4.setOnLongClickListener(new dragTouchListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);

        image5 = rootview.findViewById(R.id.image5);
        image5.setOnLongClickListener(new dragTouchListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);

        // Every tag starts as an empty string, which onClick reads as an empty slot. Without these
        // tags, getTag().toString() in onClick would throw on a null tag.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");

        // A slot whose editImage value in ImageEditingMain is not empty gets that string as its
        // tag and image. onClick then opens the dialog for it even though the Uri fields of a new
        // fragment are still null.
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")) {
            image1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage.toString(), image1);
        }

        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2.toString(), image2);
            image2.setTag(ImageEditingMain.editImage2);

        }

        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3.toString(), image3);
            image3.setTag(ImageEditingMain.editImage3);

        }

        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            image4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4.toString(), image4);
        }

        if (!ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            image5.setTag(ImageEditingMain.editImage5);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage5.toString(), image5);
        }

        return rootview;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        if (event.getAction() == DragEvent.ACTION_DROP)
        {
            // Swap drawables and tags between the drop target and the dragged view
            ImageView imageView = ((ImageView) v);
            ImageView dragImageView = ((ImageView) ((PassObject) event.getLocalState()).view);

            Drawable imageDrawable, dragImageDrawable;
            imageDrawable = ((ImageView) v).getDrawable();
            dragImageDrawable = ((ImageView) ((PassObject) event.getLocalState()).view).getDrawable();

            dragImageView.setImageDrawable(imageDrawable);
            imageView.setImageDrawable(dragImageDrawable);

            // The target's tag is read as a string before it is overwritten, so the dragged view
            // ends up with a String tag even if the target's tag was a Uri.
            String tempTag = v.getTag().toString();
            v.setTag(dragImageView.getTag());
            dragImageView.setTag(tempTag);
            // Runs after the tags are swapped, so ImageEditingMain is saved with the slots' new
            // tags.
            swapSlotState(v, dragImageView);

        }

        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // indexOf gives each view's slot position from 0 to 4; only these five views register this
        // class as their drag listener, so both indexes lie in that range. Arrays.asList writes
        // through to the picked array, so the swap is copied back to the fields. For example, a
        // drop target image4 (3) and a dragged image2 (1) exchange picked[3] and picked[1].
        List<View> slots = Arrays.<View>asList(image1, image2, image3, image4, image5);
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
     * Starts a drag with empty clip data and a shadow drawn from the pressed view, passing the
     * view inside a PassObject as local state so onDrag can find the source. Returning true
     * consumes the long click, so no click follows it.
     */
    private final  class  dragTouchListener implements View.OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v) {
              ClipData clipData = ClipData.newPlainText("","");
              View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
              v.startDrag(clipData, shadowBuilder, new PassObject(v),0);
            return true;
        }
    }

    /**
     * Holds the dragged view as the drag's local state, which onDrag casts back to an ImageView.
     */
    class  PassObject{
        View view;

        PassObject(View view){
            this.view =  view;
        }
    }


    /**
     * Adds nothing to the inherited behaviour.
     */
    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Sets the background image from a drawable resource id; backgroundImage is found in
     * onCreateView, so that must have run first.
     */
    public void setIvBackground(int id){
        backgroundImage.setImageResource(id);
    }

    /**
     * Puts half of the given margin on each side of the container through integer division, so 20
     * gives 10 and 15 gives 7. The cast needs the container's layout params to be FrameLayout
     * params.
     */
    public void setOuterMargin(int margin)
    {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.setMargins(margin/2,margin/2,margin/2,margin/2);
        containerLayout.setLayoutParams(layoutParams);

    }
}
