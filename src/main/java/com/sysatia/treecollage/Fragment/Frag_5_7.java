/*
 * Runs a five-slot photo collage screen: each ImageView slot is filled from the gallery, reopened
 * through a dialog to replace or edit its image, and rearranged by long-press dragging one slot
 * onto another. State lives in each view's tag (the image string or Uri it shows), the per-slot
 * Uri fields, and static fields on ImageEditingMain (ImgID, SelectedImg, selected_uri, editImageN,
 * ImageList, changed) shared with the editing activities. onClick records the slot and either
 * starts a pick under that slot's request code or opens the dialog, and onActivityResult maps the
 * returning code back to a slot. onCreateView must run before anything else, since it finds the
 * views, wires the listeners and restores the slots.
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
 * Serves as the click listener and drag listener for all five slots; drags started by
 * dragTouchListener end in this fragment's onDrag.
 */
public class Frag_5_7 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;
    /**
     * Starts a system drag with an empty plain-text ClipData and a shadow of the pressed view. The
     * clip carries nothing, so the PassObject local state is how onDrag finds the source view.
     * Returning true consumes the long press, so releasing the finger does not also fire onClick.
     */
    private final class dragTouchListener implements View.OnLongClickListener
    {

        @Override
        public boolean onLongClick(View view) {
            ClipData clipData=ClipData.newPlainText("","");
            View.DragShadowBuilder shadowBuilder=new View.DragShadowBuilder(view);
            view.startDrag(clipData,shadowBuilder,new PassObject(view),0);
            return true;
        }
    }
    /**
     * Holder for the drag's source view, handed to startDrag as local state and read back in
     * onDrag.
     */
    class PassObject
    {
        View view;

        PassObject(View view)
        {
            this.view=view;
        }
    }
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    ImageView backgroundImage;
    LinearLayout containerLayout;

    /**
     * Request codes tell onActivityResult which slot a gallery pick was for: slot 1 uses
     * RESULT_LOAD_IMAGE (1) and slots 2 to 5 use 512, 111, 112 and 113. They must stay distinct
     * from each other and from SELECT_URI (20), or results would land in the wrong slot.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private static int RESULT_LOAD_IMAGE = 1;
    public final static int SELECT_URI=20;
    /**
     * Never assigned, so it holds the int default 0; the dialog's Change pick therefore matches
     * none of the named codes and reaches the final else branch of onActivityResult.
     */
    private int REQUEST_CHANGE;
    /**
     * Uri picked from the gallery for each slot; while a field is null, onClick looks at the
     * slot's tag to choose between picking and opening the dialog.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    /**
     * The imageNSelected flags mark which slot the dialog was opened for, and the final else of
     * onActivityResult takes the first true one from 1 to 5. The btnNclick flags are set when a
     * slot with no picked Uri is tapped and cleared when that slot's pick is cancelled.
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
     * Created and first loaded in onCreateView, then reloaded after each close by the listener
     * from createAdmobFullAd.
     */
    private InterstitialAd mInterstitialAdMob;
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Starts the gallery picker under slot 1's request code, so its result fills imageView1.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Shows a title-less dialog for the slot recorded in ImageEditingMain.ImgID: Change relaunches
     * the gallery, Edit hands the slot's current image to ImageEditingSecond, and Cancel only
     * closes the dialog.
     */
    private void opendialog()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvEdit,tvCancle,tvChange;
        tvEdit=(TextView)dialog.findViewById(R.id.tvEdit);
        tvCancle=(TextView)dialog.findViewById(R.id.tvCancle);
        tvChange=(TextView)dialog.findViewById(R.id.tvChangeimage);


        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result comes back under REQUEST_CHANGE and is routed by the imageNSelected
                // flags that onClick set for this slot.
                startActivityForResult(i,REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ImgID was set by onClick before the dialog opened. SelectedImg records which
                // slot to update when the editor returns, and selected_uri carries that slot's tag
                // as the image to edit. If ImgID is outside 1 to 5, no editor starts, but the flag
                // below is still reset and the dialog closes.
                if (ImageEditingMain.ImgID == 1) {

                    ImageEditingMain.SelectedImg  = "img1";
                    // The tag may be a Uri (after a pick) or a String (after a restore or edit);
                    // toString gives the text form either way.
                    ImageEditingMain.selected_uri = imageView1.getTag().toString();
                    Frag_5_7.this.startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg  = "img2";
                    ImageEditingMain.selected_uri = imageView2.getTag().toString();
                    Frag_5_7.this.startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg  = "img3";
                    ImageEditingMain.selected_uri = imageView3.getTag().toString();
                    Frag_5_7.this.startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg  = "img4";
                    ImageEditingMain.selected_uri = imageView4.getTag().toString();
                    Frag_5_7.this.startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 5) {
                    ImageEditingMain.SelectedImg  = "img5";
                    ImageEditingMain.selected_uri = imageView5.getTag().toString();
                    Frag_5_7.this.startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);


                }
                // Cleared before the editor runs; onActivityResult applies the edit only if
                // changed is true when the editor returns.
                ImageEditingMain.changed=false;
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

        // Attributes are copied from the shown window so that only the size changes: the dialog
        // spans the full screen width and wraps its content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


    }
    /**
     * Binds an interstitial to the ad unit held in string resources. Closing an ad calls
     * loadAdmobAd, so another ad can be ready for the next showAdmobInterstitial.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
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
    /**
     * Shows the ad only once one has finished loading; otherwise the call does nothing, so callers
     * need no checks of their own.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Routes each result by request code: gallery picks for slots 1 to 5, cancellations of those
     * picks, editor returns under SELECT_URI, and anything else by the imageNSelected flags. The
     * chain is else-if, so only the first matching branch runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        // A first pick stores the Uri in the slot field, the view tag and editImage, and appends
        // it to the shared ImageList. skipMemoryCache makes Picasso load the image fresh rather
        // than reuse a cached bitmap. Of the pick branches, only slot 1's checks data for null.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage=selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(imageView1);
            // Here the tag is the Uri object itself, while restored slots hold a String; every
            // reader calls toString, so both forms work.
            imageView1.setTag(selectedImage);

        }else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2=selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(imageView2);
            imageView2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3=selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(imageView3);
            imageView3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4=selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(imageView4);
            imageView4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5=selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(imageView5);
            imageView5.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());

        }else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            btn1click=false;

        }else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {

            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {

            btn5click = false;
        } else if(requestCode == SELECT_URI && resultCode == Activity.RESULT_OK){
            if(ImageEditingMain.changed == true){

                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(), imageView1);
                    imageView1.setTag(ImageEditingMain.selected_uri);
                    // Clearing SelectedImg makes sure a later editor return cannot reapply this
                    // result to the same slot.
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage=ImageEditingMain.selected_uri.toString();
                }

                else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(),imageView2);
                    imageView2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain. editImage2=ImageEditingMain.selected_uri.toString();
                    ImageEditingMain.SelectedImg = "";
                }
                else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(),imageView3);
                    imageView3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3=ImageEditingMain.selected_uri.toString();
                }
                else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(),imageView4);
                    imageView4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4=ImageEditingMain.selected_uri.toString();
                }
                else if (ImageEditingMain.SelectedImg.equals("img5")) {
                    ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(),imageView5);
                    // Slot 5 stores the string form of selected_uri as its tag, while the other
                    // slots store selected_uri as it is.
                    imageView5.setTag(ImageEditingMain.selected_uri.toString());
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage5=ImageEditingMain.selected_uri.toString();

                }
                // Reset so that the next SELECT_URI return is applied only if the editor marks a
                // change again.
                ImageEditingMain.changed=false;
            }

        }else {

            // Reached by the dialog's Change pick, since REQUEST_CHANGE is 0. resultCode is not
            // checked, only that data is non-null, and unlike a first pick nothing is added to
            // ImageList. Slots 4 and 5 load resized to 700 by 700 with the launcher icon as
            // placeholder and error image, and slot 5 also tries to show an interstitial.
            if(image1Selected == true && data != null) {

                selectedImage = data.getData();
                ImageEditingMain.ImgID = 1;
                ImageEditingMain.editImage=selectedImage.toString();
                imageView1.setTag(selectedImage);
                Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(imageView1);
            } else if(image2Selected == true && data != null) {

                selectedImage2 = data.getData();
                ImageEditingMain.ImgID = 2;
                ImageEditingMain.editImage2=selectedImage2.toString();
                imageView2.setTag(selectedImage2);
                Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(imageView2);
            } else if(image3Selected == true && data != null) {

                selectedImage3 = data.getData();
                ImageEditingMain.ImgID = 3;
                ImageEditingMain.editImage3=selectedImage3.toString();
                imageView3.setTag(selectedImage3);
                Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(imageView3);
            } else if(image4Selected == true && data != null) {

                selectedImage4 = data.getData();
                ImageEditingMain.ImgID = 4;
                ImageEditingMain.editImage4=selectedImage4.toString();
                imageView4.setTag(selectedImage4);
                Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView4);
            } else if(image5Selected == true && data != null) {
                selectedImage5 = data.getData();
                ImageEditingMain.ImgID = 5;
                ImageEditingMain.editImage5=selectedImage5.toString();
                imageView5.setTag(selectedImage5);
                Picasso.with(getActivity()).load(selectedImage5.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView5);
                showAdmobInterstitial();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Each case sets ImgID first, because the dialog's Edit action reads it. With no Uri
        // picked, an empty tag means a blank slot and opens the gallery under that slot's code,
        // while a non-empty tag (restored in onCreateView) opens the dialog. Once a Uri has been
        // picked, the dialog always opens.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                if(selectedImage == null){
                    if(imageView1.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE);
                    }else{
                        // Each slot clears only the flags of lower-numbered slots, which is enough
                        // because the fallback checks run from slot 1 upward. For example, tapping
                        // slot 3 and then slot 2 leaves image3Selected true, but image2Selected is
                        // found first.
                        image1Selected = true;
                        image2Selected = false;
                        opendialog();
                    }
                    btn1click = true;

                } else if(selectedImage != null) {
                    // The dialog is shown before the flags are set, but its Change result arrives
                    // only after the user taps, so routing already sees the flags.
                    opendialog();
                    image1Selected = true;
                    image2Selected = false;

                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if(selectedImage2 == null){
                    if(imageView2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    }else{
                        image2Selected = true;
                        image1Selected = false;
                        opendialog();
                    }
                    btn2click = true;

                } else if(selectedImage2 != null) {
                    opendialog();
                    image2Selected = true;
                    image1Selected = false;

                }
                break;
            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if(selectedImage3 == null){
                    if(imageView3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    }else{
                        image3Selected = true;
                        image2Selected = false;
                        image1Selected = false;
                        opendialog();
                    }
                    btn3click = true;

                } else if(selectedImage3 != null) {
                    opendialog();
                    image3Selected = true;
                    image2Selected = false;
                    image1Selected = false;

                }
                break;
            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if(selectedImage4 == null){
                    if(imageView4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    }
                    else{
                        image4Selected = true;
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        opendialog();
                    }

                    btn4click = true;

                } else if(selectedImage4 != null) {
                    opendialog();
                    image4Selected = true;
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = false;

                }

                break;
            case R.id.image5:
                ImageEditingMain.ImgID = 5;
                if(selectedImage5 == null){
                    if(imageView5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    }else{
                        image5Selected = true;
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = false;
                        opendialog();
                    }
                   btn5click = true;

                } else if(selectedImage5 != null) {
                  opendialog();
                    image5Selected = true;
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = false;
                    image4Selected = false;

                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and starts loading an ad. Each slot is then wired to the long-press
        // drag starter and to this fragment's click and drag handlers, with its image clipped to
        // the view's outline.
        rootview = inflater.inflate(R.layout.fragment_5_7,container,false);
        containerLayout = (LinearLayout)rootview.findViewById(R.id.ll_ContainerFragment);
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        backgroundImage = (ImageView)rootview.findViewById(R.id.image_bg);
        imageView1 = (ImageView) rootview.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new dragTouchListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setClipToOutline(true);
        imageView2 = (ImageView) rootview.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new dragTouchListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);

        imageView3  = (ImageView) rootview.findViewById(R.id.image3);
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

        // Every tag starts empty before the restore, so getTag() is non-null wherever onClick, the
        // dialog and onDrag call toString on it, and an empty tag marks a blank slot.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");
        // Slots whose saved image in ImageEditingMain.editImageN is non-empty get that string as
        // their tag and are redrawn through loadImage; these branches leave the selectedImageN
        // fields untouched.
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")) {
            imageView1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage.toString(),imageView1);
        }
        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {

            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage2.toString(), imageView2);
            imageView2.setTag(ImageEditingMain.editImage2);
        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")) {

            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage3.toString(), imageView3);
            imageView3.setTag(ImageEditingMain.editImage3);
        }
        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")) {

            imageView4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage4.toString(), imageView4);
        }
        if (!ImageEditingMain.editImage5.equalsIgnoreCase("")) {

            imageView5.setTag(ImageEditingMain.editImage5);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage5.toString(), imageView5);
        }
        return rootview;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        switch(dragEvent.getAction())
        {
            case DragEvent.ACTION_DROP:
                //swap the images and tags of the dragged view and the drop view
                ImageView dropTarget = (ImageView) view;
                // The local state is the PassObject built in dragTouchListener. Dropping a slot on
                // itself swaps every value with itself, so nothing changes.
                PassObject passObject=(PassObject) dragEvent.getLocalState();
                ImageView dragged= (ImageView)passObject.view;
                Drawable draggedDrawable=dragged.getDrawable();
                dragged.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(draggedDrawable);
                // Tags are swapped along with drawables so each view's tag still names the image
                // it shows. Edit reads the tag to decide what to open. swapSlotState swaps
                // selectedImageN and ImageEditingMain.editImageN with them.
                String targetTag=view.getTag().toString();
                view.setTag(dragged.getTag());
                dragged.setTag(targetTag);
                swapSlotState(view, dragged);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // indexOf compares view references; both views are among these five slots, because only
        // they are long-press sources and drag listeners, so each index is between 0 and 4.
        List<View> slots = Arrays.<View>asList(imageView1, imageView2, imageView3, imageView4, imageView5);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
        // Arrays.asList is backed by the array, so Collections.swap reorders picked itself. For
        // example, dragging slot 2 onto slot 4 swaps indexes 3 and 1, and the assignments below
        // write the exchanged Uris back to their fields.
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        selectedImage5 = picked[4];
        // Receives the slots in order 1 to 5, after onDrag has already exchanged their tags.
        ImageEditingMain.saveSlotTags(slots);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Replaces the backdrop with a drawable resource; backgroundImage is only assigned in
     * onCreateView, so this must not be called before it.
     */
    public void setIvBackground(int bgDrawable){
        backgroundImage.setImageResource(bgDrawable);
    }

    /**
     * Applies half the given value as a pixel margin on all four sides of the container, so 20
     * becomes 10; integer division drops the remainder, so 5 becomes 2. The cast requires the
     * container's parent to use FrameLayout.LayoutParams.
     */
    public void setOuterMargin(int margin) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();

        margin = margin / 2;

        params.setMargins(margin, margin, margin, margin);
        containerLayout.setLayoutParams(params);
    }
}
