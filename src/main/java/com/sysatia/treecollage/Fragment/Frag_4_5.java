/*
 * Shows a collage screen with four image slots and a background image, and keeps each slot's
 * chosen picture in ImageEditingMain's static fields so the slots can be refilled when the view is
 * rebuilt. Tapping an empty slot opens the system gallery picker. Tapping a filled slot opens a
 * dialog that can pick a new picture or send the slot's image to ImageEditingSecond for editing.
 * onActivityResult tells these outcomes apart by request code and by the imageNSelected flags,
 * loads the result into the matching slot and stores it back into ImageEditingMain. A long press
 * drags one slot onto another, which swaps their pictures and state. An interstitial ad is loaded
 * when the view is created and reloaded each time it closes.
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
 * Acts as the click listener and drag listener for all four slots; the long-press listener is the
 * inner dragTouchListener.
 */
public class Frag_4_5 extends Fragment implements View.OnClickListener , View.OnDragListener {

    /**
     * Request code for the slot 1 gallery pick; slots 2 to 4 use the codes below, and all must
     * differ from SELECT_URI and REQUEST_CHANGE so onActivityResult can route results.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private View rootview;
    private InterstitialAd mInterstitialAdMob;

    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;

    /**
     * Each slot's tag is the empty string when the slot is empty, or else a Uri or a String naming
     * its picture; code compares it through toString().
     */
    ImageView imageView1,imageView2,imageView3,imageView4,backgroundView;
    LinearLayout containerLayout;


    /**
     * Uris returned by the gallery for each slot, null until a pick succeeds; a drop swaps them
     * with the slots.
     */
    public Uri selectedImage,selectedImage2,selectedImage3,selectedImage4;

    /**
     * These flags record which slot the dialog was opened for; onActivityResult reads them for
     * results whose request code matches none of the explicit codes.
     */
    boolean image1Selected = false;
    private boolean btn1click = false;
    boolean image2Selected = false;
    private boolean btn2click = false;
    boolean image3Selected = false;
    private boolean btn3click = false;
    boolean image4Selected = false;
    private boolean btn4click = false;





    /**
     * Never assigned, so it holds 0, and Change image results come back with code 0, which matches
     * none of the explicit codes and reaches the imageNSelected branches.
     */
    private int REQUEST_CHANGE;

    /**
     * Request code for the ImageEditingSecond editor; its result is read together with
     * ImageEditingMain.changed and SelectedImg.
     */
    public static final int SELECT_URI = 20;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_4_5, container, false);

        containerLayout = (LinearLayout)rootview.findViewById(R.id.ll_ContainerFragment);

        // The ad is requested here so it may already be loaded by the time showAdmobInterstitial
        // checks isLoaded().
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();


        backgroundView = (ImageView)rootview.findViewById(R.id.image_bg);
        imageView1 = (ImageView)rootview.findViewById(R.id.image1);
        // Each slot starts a drag on long press, handles taps in onClick, accepts drops in onDrag,
        // and clips its image to the view's outline.
        imageView1.setOnLongClickListener(new dragTouchListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setClipToOutline(true);

        imageView2 = (ImageView)rootview.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new dragTouchListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);

        imageView3 = (ImageView)rootview.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new dragTouchListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);

        imageView4 = (ImageView)rootview.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new dragTouchListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);

        // Tags start as "" so the getTag().toString() calls in onClick and in the dialog never see
        // a null tag.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");

        // A non-empty saved string means the slot already had a picture, so it is reloaded and its
        // tag restored.
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")){

            imageView1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage.toString(), imageView1);

        }
        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")){
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage2.toString(), imageView2);
            imageView2.setTag(ImageEditingMain.editImage2);
        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")){
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage3.toString(), imageView3);
            imageView3.setTag(ImageEditingMain.editImage3);
        }
        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")){
            imageView4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage4.toString(), imageView4);
        }



        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Sets ImageEditingMain.ImgID to the tapped slot first, because the dialog's Edit action reads
     * it to choose which slot to edit.
     */
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.image1 :
                ImageEditingMain.ImgID = 1;
                // With no Uri picked yet, an empty tag opens the picker and a restored tag opens
                // the dialog; once a Uri exists the dialog always opens.
                if (selectedImage == null){
                    if (imageView1.getTag().toString().equalsIgnoreCase("")){
                        openGallery();
                    }else if (!imageView1.getTag().toString().equalsIgnoreCase("")){
                        image1Selected = true;
                        image2Selected = false;
                        opendialog();
                    }
                    btn1click = true;

                    return;
                }
                // Tapping slot k sets its flag and clears every flag below k, and onActivityResult
                // tests the flags from slot 1 up, so the tapped slot is the first true flag; for
                // example, tapping 2 after 4 leaves flags 2 and 4 set, and 2 wins.
                image1Selected = true;
                image2Selected = false;
                opendialog();
                break;

            case R.id.image2 :
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null){
                    if (imageView2.getTag().toString().equalsIgnoreCase("")){
                        Intent galleryIntent2 = new Intent(Intent.ACTION_PICK , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent2, RESULT_LOAD_IMAGE2);
                    }else if (!imageView2.getTag().toString().equalsIgnoreCase("")){
                        image2Selected = true;
                        image1Selected = false;
                        opendialog();
                    }


                    btn2click = true;

                    return;
                }
                image2Selected = true;
                image1Selected = false;
                opendialog();
                break;

            case R.id.image3 :
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null){
                    if (imageView3.getTag().toString().equalsIgnoreCase("")){
                        Intent galleryIntent3 = new Intent(Intent.ACTION_PICK , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent3, RESULT_LOAD_IMAGE3);
                    }else if (!imageView3.getTag().toString().equalsIgnoreCase("")){
                        image3Selected = true;
                        image1Selected = false;
                        image2Selected = false;
                        opendialog();
                    }

                    btn3click = true;

                    return;
                }
                image3Selected = true;
                image1Selected = false;
                image2Selected = false;
                opendialog();
                break;

            case R.id.image4 :
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null){
                    if (imageView4.getTag().toString().equalsIgnoreCase("")){
                        Intent galleryIntent4 = new Intent(Intent.ACTION_PICK , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent4, RESULT_LOAD_IMAGE4);
                    }else if (!imageView4.getTag().toString().equalsIgnoreCase("")){
                        image4Selected = true;
                        image1Selected = false;
                        image2Selected = false;
                        image3Selected = false;
                        opendialog();
                    }

                    btn4click = true;

                    return;
                }
                image4Selected = true;
                image1Selected = false;
                image2Selected = false;
                image3Selected = false;
                opendialog();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful pick for slot 1 stores the Uri, records it as the slot's saved image and
        // adds it to ImageEditingMain.ImageList, then loads it into the view.
        if(requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data)
        {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            // Picasso resizes the image to 700 by 700 pixels and shows the launcher icon while
            // loading and on error.
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView1);
            imageView1.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK){

            // The slot 2 to 4 branches read data.getData() without first checking data for null.
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView2);
            imageView2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK){
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView3);
            imageView3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());


        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK){
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView4);
            imageView4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());

        } else if(requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            btn1click = false;
        }
        else if(requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED){
            btn2click = false;
        }  else if(requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED){
            btn3click = false;
        }  else if(requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED){
            btn4click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK){

                    if ( ImageEditingMain.changed == true) {

                        if (ImageEditingMain.SelectedImg.equals("img1")){

                            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(),imageView1);

                            imageView1.setTag(ImageEditingMain.selected_uri);
                            // SelectedImg is reset to "" so a later editor result cannot reach
                            // this slot again.
                            ImageEditingMain.SelectedImg = "";

                            ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                        }else if (ImageEditingMain.SelectedImg.equals("img2")){
                            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(),imageView2);

                            imageView2.setTag(ImageEditingMain.selected_uri);
                            ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                            ImageEditingMain.SelectedImg = "";
                        } else if (ImageEditingMain.SelectedImg.equals("img3")){
                            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(),imageView3);

                            imageView3.setTag(ImageEditingMain.selected_uri);
                            ImageEditingMain.SelectedImg = "";
                            ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;

                        } else if (ImageEditingMain.SelectedImg.equals("img4")){

                            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.selected_uri.toString(),imageView4);

                            imageView4.setTag(ImageEditingMain.selected_uri);
                            ImageEditingMain.SelectedImg = "";
                            ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                        }

                        // Cleared after use so a later OK result with no new edit leaves the slots
                        // unchanged.
                        ImageEditingMain.changed = false;
                            }

            }

         else if (image1Selected && data != null){
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
             imageView1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView1);
        }

        else if (image2Selected && data != null){
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            imageView2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView2);
        } else if (image3Selected && data != null){
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            imageView3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView3);
        }else if (image4Selected && data != null){
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            imageView4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView4);
            // The interstitial is shown only after a change of slot 4's picture.
            showAdmobInterstitial();
        }

    }

    /**
     * Builds an untitled dialog with three actions for the slot the user tapped: Change image,
     * Edit and Cancel.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView tvEdit = (TextView)dialog.findViewById(R.id.tvEdit);
        TextView tvCancle = (TextView)dialog.findViewById(R.id.tvCancle);
        TextView tvChangeImage =(TextView)dialog.findViewById(R.id.tvChangeimage);
        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Launched with REQUEST_CHANGE, so the result reaches the imageNSelected branches
                // of onActivityResult.
                startActivityForResult(galleryIntent, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImgID picks the slot whose tag becomes ImageEditingMain.selected_uri, the image
                // handed to the editor; SelectedImg records the same slot so onActivityResult can
                // send the result back there.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = imageView1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                }else if (ImageEditingMain.ImgID == 2){
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = imageView2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                } else if (ImageEditingMain.ImgID == 3){
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = imageView3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                }else if (ImageEditingMain.ImgID == 4){
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = imageView4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                }
                // Changed is cleared in the same handler that starts the editor, before the editor
                // runs, so only a change made during this edit is applied on return.
                ImageEditingMain.changed = false;
                dialog.dismiss();
            }

        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        // After show(), the dialog window's current attributes are copied and changed to span the
        // full width with a height that wraps its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * Starts loading a new interstitial with an empty ad request.
     */
    private void loadAdmobAd(){

        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Builds the interstitial from the ad unit id in resources; the listener reloads an ad after
     * each close, so the next show has a fresh one.
     */
    private InterstitialAd createAdmobFullAd(){
        InterstitialAd interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(){}
            @Override
            public void onAdOpened(){}
            @Override
            public void onAdClosed(){
                loadAdmobAd();
            }});
        return interstitial;
    }

    /**
     * When no ad has finished loading, nothing is shown and the flow goes on.
     */
    private void showAdmobInterstitial(){
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {

            mInterstitialAdMob.show();
        }

    }

    /**
     * Starts the gallery picker for slot 1; its result goes to the first branch of
     * onActivityResult.
     */
    private void openGallery(){

        Intent galleryIntent = new Intent(Intent.ACTION_PICK , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent,RESULT_LOAD_IMAGE);//one can be replaced with any action code
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, so each slot stays a drop
     * target and receives ACTION_DROP.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        int action = event.getAction();

        switch (action) {

            // Enter, exit, start and end fall through to the break and change nothing; only a drop
            // acts.
            case DragEvent.ACTION_DRAG_ENTERED :

            case DragEvent.ACTION_DRAG_EXITED :

            case DragEvent.ACTION_DRAG_STARTED :

            case DragEvent.ACTION_DRAG_ENDED  :

                break;
            case DragEvent.ACTION_DROP:
                ImageView dropTarget = (ImageView) v;
                // The local state is the PassObject that dragTouchListener passes to startDrag,
                // naming the slot being dragged.
                PassObject passObject = (PassObject) event.getLocalState();
                View draggedView = passObject.view;

                // The drawable of the slot dropped onto
                Drawable targetDrawable = dropTarget.getDrawable();

                // The dragged slot takes the drop target's drawable
                ImageView dragged = (ImageView) draggedView;
                Drawable draggedDrawable = dragged.getDrawable();
                // Drawables and tags are swapped between source and target, so dropping a view on
                // itself changes nothing. swapSlotState then swaps the selectedImageN fields and
                // ImageEditingMain.editImageN strings with them.
                dragged.setImageDrawable(targetDrawable);


                // and the other way round
                dropTarget.setImageDrawable(draggedDrawable);


                // Last, the tags are swapped
                String targetTag = v.getTag().toString();
                // The target's tag is turned into a String before the swap, so a Uri tag moves as
                // its string form.
                v.setTag(draggedView.getTag());
                draggedView.setTag(targetTag);
                // Runs after the tags are swapped, so the saved image strings follow each slot's
                // new tag.
                swapSlotState(v, draggedView);


                break;
        }
        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // The list order matches slots 1 to 4, so indexOf gives each view's slot index from 0 to
        // 3.
        List<View> slots = Arrays.<View>asList(imageView1, imageView2, imageView3, imageView4);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
        // Arrays.asList writes through to the array, so swapping its entries swaps picked; for
        // example, dropping slot 1 on slot 3 swaps entries 0 and 2, and equal indexes leave it
        // unchanged.
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        // The swapped array is copied back into the four fields, because swapping the array
        // entries alone does not change the fields.
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        // Receives the slots in order 1 to 4 with their swapped tags.
        ImageEditingMain.saveSlotTags(slots);
    }


    /**
     * Starts a drag on long press and returns true so the press counts as handled.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            // The clip is empty plain text because the dragged view travels in the local state,
            // which only this activity's drag listeners can read.
            ClipData clipData = ClipData.newPlainText("", "");

            // The shadow is drawn from the pressed view itself.
            View.DragShadowBuilder builder = new View.DragShadowBuilder(v);
            PassObject passObject = new PassObject(v);
            v.startDrag(clipData, builder, passObject, 0);
            return true;
        }
    }

    /**
     * Carries the dragged slot's view from onLongClick to onDrag.
     */
    class PassObject {
        View view;

        PassObject(View v){
            view = v;
        }

    }

    /**
     * Takes a drawable resource id and shows it in the background view.
     */
    public void setIvBackground(int b){

        backgroundView.setImageResource(b);

    }


    /**
     * Puts half of margin on each side of the slot container, so a margin of 10 gives 5 on every
     * side, and 7 gives 3 by integer division; the cast needs the container's parent to be a
     * FrameLayout.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        params.setMargins(margin/2,margin/2,margin/2,margin/2);
        containerLayout.setLayoutParams(params);
    }


}
