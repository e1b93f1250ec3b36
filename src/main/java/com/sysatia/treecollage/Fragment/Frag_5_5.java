/*
 * Shows a collage of five image slots over a background image and lets the user fill, replace,
 * edit and rearrange them. Tapping an empty slot opens the gallery picker; tapping a filled slot
 * opens a dialog that picks a replacement or sends the image to ImageEditingSecond, and
 * onActivityResult routes each result to a slot by request code or by the imageNSelected flags. A
 * long press starts a drag whose drop swaps two slots. Picks and edits write a slot's image to its
 * ImageView, its tag and ImageEditingMain's editImage field for that slot, which onCreateView
 * reads back to restore slots. An interstitial ad loads on creation.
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
 * One instance serves as click and drag listener for all five slots, so both callbacks tell slots
 * apart by view id or by comparing against the five ImageView fields.
 */
public class Frag_5_5 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Gallery request codes, one per slot (1, 512, 111, 112, 113). onActivityResult picks the slot
     * by matching these values, so they must stay distinct from each other, from SELECT_URI and
     * from the value REQUEST_CHANGE holds.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * Request code for the ImageEditingSecond editor; its result is handled in the SELECT_URI
     * branch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    ImageView image1View;
    ImageView image2View;
    ImageView image3View;
    ImageView image4View;
    ImageView image5View;
    ImageView backgroundImageView;
    /**
     * Uri picked for each slot in this fragment instance, null until a pick; onClick uses null
     * here plus an empty tag to decide between opening the picker and opening the dialog.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    LinearLayout containerLayout;
    private View rootview;

    /**
     * The imageNSelected flags record which filled slot opened the dialog; the fallback branches
     * at the end of onActivityResult read them to place a replacement image.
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

    private InterstitialAd mInterstitialAdMob;

    private int REQUEST_CHANGE;

    public Frag_5_5() {
    }

    /**
     * Carries the view being dragged as the drag's local state, so the drop handler can find the
     * source ImageView without encoding it in the ClipData.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Must run after createAdmobFullAd has set mInterstitialAdMob; onCreateView keeps that order
     * and the close listener repeats the load.
     */
    private void loadAdmobAd(){
        mInterstitialAdMob.loadAd( new AdRequest.Builder(). build()) ;
    }

    /**
     * Builds the interstitial against the host activity with the ad unit id from string resources;
     * only the close callback does work, requesting the next ad so one is ready for the following
     * show.
     */
    private InterstitialAd createAdmobFullAd(){
        InterstitialAd interstitialAd = new InterstitialAd( getActivity());
        interstitialAd. setAdUnitId( getString( R.string. interstitial_full_screen));

        interstitialAd.setAdListener( new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Preload the next interstitial once the current one is closed
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Does nothing when no ad has finished loading, so calling it never blocks or waits for a
     * load.
     */
    private void showAdmobInterstitial(){
        if(mInterstitialAdMob!=null&&mInterstitialAdMob.isLoaded()){
            mInterstitialAdMob.show();
        }


    }

    /**
     * Long press on a slot starts a system drag of that slot, with the slot's own image as the
     * drag shadow.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip payload is left empty because drops read only the local state.
            ClipData dragData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            Object myLocalState = new PassObject(v);
            v.startDrag(dragData, shadowBuilder, myLocalState, 0);
            // Returning true consumes the long press, so the same gesture does not also fire the
            // slot's click handler.
            return true;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_5_5, container, false);
        containerLayout = rootview.findViewById(R.id.ll_ContainerFragment);

        // The ad object must exist before loadAdmobAd, which dereferences it.
        mInterstitialAdMob=createAdmobFullAd();
        loadAdmobAd();

        backgroundImageView = rootview.findViewById(R.id.image_bg);

        image1View = rootview.findViewById(R.id.image1);
        image1View.setOnLongClickListener(new dragTouchListener());
        image1View.setOnClickListener(this);
        image1View.setOnDragListener(this);
        // Clips each slot's drawing to its view outline, so images follow the shape of the slot's
        // background.
        image1View.setClipToOutline(true);

        image2View = rootview.findViewById(R.id.image2);
        image2View.setOnLongClickListener(new dragTouchListener());
        image2View.setOnClickListener(this);
        image2View.setOnDragListener(this);
        image2View.setClipToOutline(true);

        image3View = rootview.findViewById(R.id.image3);
        image3View.setOnLongClickListener(new dragTouchListener());
        image3View.setOnClickListener(this);
        image3View.setOnDragListener(this);
        image3View.setClipToOutline(true);

        image4View = rootview.findViewById(R.id.image4);
        image4View.setOnLongClickListener(new dragTouchListener());
        image4View.setOnClickListener(this);
        image4View.setOnDragListener(this);
        image4View.setClipToOutline(true);

        image5View = rootview.findViewById(R.id.image5);
        image5View.setOnLongClickListener(new dragTouchListener());
        image5View.setOnClickListener(this);
        image5View.setOnDragListener(this);
        image5View.setClipToOutline(true);

        // Tags start as the empty string, which means empty slot; onClick and the edit dialog read
        // slots through getTag().toString(), so a tag must never be left null.
        image1View.setTag("");
        image2View.setTag("");
        image3View.setTag("");
        image4View.setTag("");
        image5View.setTag("");

        // Restores slots from ImageEditingMain's saved values, for example when this layout is
        // recreated; a slot whose saved value is empty keeps its empty tag.
        if(!ImageEditingMain.editImage.equalsIgnoreCase("")){
            image1View.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage.toString(), image1View);
        }

        if(!ImageEditingMain.editImage2.equalsIgnoreCase("")){
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2.toString(), image2View);
            image2View.setTag( ImageEditingMain.editImage2);
        }

        if(!ImageEditingMain.editImage3.equalsIgnoreCase("")){
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3.toString(), image3View);
            image3View.setTag( ImageEditingMain.editImage3);


        }

        if(!ImageEditingMain.editImage4.equalsIgnoreCase("")){

            image4View.setTag( ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4.toString(), image4View);


        }

        if(!ImageEditingMain.editImage5.equalsIgnoreCase("")){

            image5View.setTag( ImageEditingMain.editImage5);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage5.toString(), image5View);


        }

        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onDrag(View draggedOverView, DragEvent event) {
        // Returning true for every action, including ACTION_DRAG_STARTED, makes each slot accept
        // drags and keep receiving events up to the drop.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap images and tags between the dragged view and the drop target
                ImageView viewDraggedOver = (ImageView) draggedOverView;
                // Assumes every drag reaching these slots was started by dragTouchListener; the
                // local state is cast to PassObject without a check.
                ImageView viewDragged = (ImageView) ((PassObject) event.getLocalState()).view;
                Drawable drawable1 = viewDragged.getDrawable();
                viewDragged.setImageDrawable(viewDraggedOver.getDrawable());
                viewDraggedOver.setImageDrawable(drawable1);

                // Converted to String first, so after a swap the dragged view's tag may be a
                // String where a Uri was; readers compare tags only via toString(), so both forms
                // work. Dropping a slot onto itself swaps it with itself and changes nothing.
                String tagTemp = draggedOverView.getTag().toString();
                draggedOverView.setTag(viewDragged.getTag());
                viewDragged.setTag(tagTemp);
                // Runs after the tag swap because ImageEditingMain.saveSlotTags reads the tags as
                // they now stand.
                swapSlotState(draggedOverView, viewDragged);

                break;
        }
        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // List order fixes slot index: image1View is 0 through image5View at 4, matching the order
        // of the Uri array and of the field assignments below.
        List<View> slots = Arrays.<View>asList(image1View, image2View, image3View, image4View, image5View);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
        // Arrays.asList is backed by the array, so the swap writes into picked itself. Example:
        // dragging slot 2 onto slot 4 gives indexOf values 3 and 1, exchanging picked[1] and
        // picked[3], so selectedImage2 gets slot 4's former Uri and selectedImage4 gets slot 2's.
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        selectedImage5 = picked[4];
        ImageEditingMain.saveSlotTags(slots);
    }

    /**
     * Must be called after onCreateView, since containerLayout is set there, and the container's
     * parent must be a FrameLayout for the cast to hold.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        // Half of the requested margin goes on each side, so two neighbouring edges add up to the
        // full margin. Integer division rounds down: margin 10 gives 5 per side, margin 7 gives 3.
        int halfMargin = margin / 2;
        lp.setMargins(halfMargin, halfMargin, halfMargin, halfMargin);
        containerLayout.setLayoutParams(lp);
    }


    @Override
    public void onClick(View view) {
        // Every case first stores its slot number in ImageEditingMain.ImgID, which the dialog's
        // edit action later reads to know which slot to send to the editor.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID =1;
                // A slot is treated as empty only when no Uri was picked here and its tag is the
                // empty string; a slot restored from ImageEditingMain has a null Uri but a
                // non-empty tag, so it still opens the dialog.
                if (selectedImage == null) {
                    if ((image1View.getTag().toString()).equalsIgnoreCase(""))
                        openGallery();
                    else {
                        // Each slot N clears the flags of slots below it and sets its own; because
                        // the fallback branches in onActivityResult test the flags from slot 1
                        // upward, the slot tapped last is always the first true flag they meet.
                        // Example: image4Selected left true, then slot 3 tapped gives flags 1 and
                        // 2 false, 3 true, so slot 3 wins.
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
                ImageEditingMain.ImgID =2;
                if (selectedImage2 == null) {
                    // Slots 2 to 5 call the picker directly rather than openGallery, each with its
                    // own request code so the result returns to the right slot.
                    if ((image2View.getTag().toString()).equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);
                    else {
                        image1Selected = false;
                        image2Selected = true;
                        opendialog();
                    }
                    btn2click = true;
                } else {
                    image1Selected = false;
                    image2Selected = true;
                    opendialog();
                }
                break;
            case R.id.image3:
                ImageEditingMain.ImgID =3;
                if (selectedImage3 == null) {
                    if ((image3View.getTag().toString()).equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3);
                    else {
                        image1Selected = false;
                        image2Selected = false;
                        image3Selected = true;
                        opendialog();
                    }
                    btn3click = true;
                } else {
                    image1Selected = false;
                    image2Selected = false;
                    image3Selected = true;
                    opendialog();
                }
                break;
            case R.id.image4:
                ImageEditingMain.ImgID =4;
                if (selectedImage4 == null) {
                    if ((image4View.getTag().toString()).equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4);
                    else {
                        image1Selected = false;
                        image2Selected = false;
                        image3Selected = false;
                        image4Selected = true;
                        opendialog();
                    }
                    btn4click = true;
                } else {
                    image1Selected = false;
                    image2Selected = false;
                    image3Selected = false;
                    image4Selected = true;
                    opendialog();
                }
                break;
            case R.id.image5:
                ImageEditingMain.ImgID =5;
                if (selectedImage5 == null) {
                    if ((image5View.getTag().toString()).equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE5);
                    else {
                        image1Selected = false;
                        image2Selected = false;
                        image3Selected = false;
                        image4Selected = false;
                        image5Selected = true;
                        opendialog();
                    }
                    btn5click = true;
                } else {
                    image1Selected = false;
                    image2Selected = false;
                    image3Selected = false;
                    image4Selected = false;
                    image5Selected = true;
                    opendialog();
                }
                break;
        }
    }

    private void opendialog() {

        // A fresh dialog is built on every tap; its three actions replace the image, edit it, or
        // dismiss.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView tvChange = (TextView) dialog.findViewById(R.id.tvChangeimage);
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The replacement comes back under REQUEST_CHANGE, which matches no dedicated
                // branch, so onActivityResult places it using the imageNSelected flags set before
                // this dialog opened.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the slot's tag as a String to the editor through ImageEditingMain's
                // static fields and records the slot as "img1" to "img5", the label the SELECT_URI
                // branch later matches to put the result back.
                if(ImageEditingMain.ImgID==1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }
                else if(ImageEditingMain.ImgID==2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }
                else if(ImageEditingMain.ImgID==3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }
                else if(ImageEditingMain.ImgID==4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = image4View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }
                else if(ImageEditingMain.ImgID==5) {
                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri = image5View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                }

                // Cleared here so the SELECT_URI branch applies an image only if
                // ImageEditingMain.changed is set true again before the editor returns.
                ImageEditingMain.changed = false ;

                dialog.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The window is resized after show(), taking its current attributes and widening it to
        // full screen width with height fitted to the content.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void openGallery() {
        // Slot 1's picker, under RESULT_LOAD_IMAGE; its result is handled by the first branch of
        // onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The else-if order matters: first-pick results by request code, then cancellations, then
        // the editor result, and only after these the flag-based fallbacks, which catch any
        // remaining result that carries data.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            // ImageList gains an entry on every first pick, so picking into the same slot again
            // after a cancel-and-retry adds another entry; the change and drag paths do not add to
            // it.
            ImageEditingMain.ImageList.add(selectedImage.toString());

            // skipMemoryCache makes Picasso decode the picked image afresh instead of reusing a
            // cached bitmap for the same address.
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .skipMemoryCache()
                    .into(image1View);
            // The tag is set to the Uri itself, which marks the slot as filled for later taps.
            image1View.setTag(selectedImage);


        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {

            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .skipMemoryCache()
                    .into(image2View);
            image2View.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .skipMemoryCache()
                    .into(image3View);
            image3View.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .skipMemoryCache()
                    .into(image4View);
            image4View.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity())
                    .load(selectedImage5.toString())
                    .skipMemoryCache()
                    .into(image5View);
            image5View.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            // A cancellation only clears the slot's click flag; the ImageView, tag, Uri and
            // ImageEditingMain fields keep what they had, so a filled slot stays filled.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {

            // Apply the image returned by the editor to the slot that was being edited
            if (ImageEditingMain.changed) {

                // SelectedImg picks the slot, and selected_uri holds the image the editor
                // returned; each case loads it, stores it as tag and editImage value, and clears
                // SelectedImg so a later result cannot reach the same slot again.
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image1View);
                    image1View.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri ;
                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image2View);
                    image2View.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri ;
                    ImageEditingMain.SelectedImg = "";
                } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image3View);
                    image3View.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri ;
                } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image4View);
                    image4View.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri ;
                } else if (ImageEditingMain.SelectedImg.equals("img5")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image5View);
                    // Slot 5 stores the tag as a String.
                    image5View.setTag( ImageEditingMain.selected_uri.toString() );
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage5 = ImageEditingMain.selected_uri ;
                }

                // Reset so a later SELECT_URI result with no new edit does not reapply the same
                // image.
                ImageEditingMain.changed = false ;

            }

        } else if (image1Selected && data != null) {
            // Remaining results (e.g. "change image") go to the slot last selected

            selectedImage = data.getData();
            // Reached for REQUEST_CHANGE (0) and any other unmatched code with data. The target
            // slot comes only from the imageNSelected flags, which onClick sets whenever a tap on
            // a filled slot opens the dialog.
            ImageEditingMain.ImgID = 1;
            // Unlike a first pick, a replacement overwrites the slot's editImage value and tag but
            // does not add to ImageList.
            ImageEditingMain.editImage = selectedImage.toString();
            image1View.setTag(selectedImage);

            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .skipMemoryCache()
                    .into(image1View);
        } else if (image2Selected && data != null) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            image2View.setTag(selectedImage2);

            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .skipMemoryCache()
                    .into(image2View);
        } else if (image3Selected && data != null) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            image3View.setTag(selectedImage3);

            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .skipMemoryCache()
                    .into(image3View);
        } else if (image4Selected && data != null) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            image4View.setTag(selectedImage4);

            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .skipMemoryCache()
                    .into(image4View);
        } else if (image5Selected && data != null) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            image5View.setTag(selectedImage5);

            Picasso.with(getActivity())
                    .load(selectedImage5.toString())
                    .skipMemoryCache()
                    .into(image5View);
            
            // The interstitial is shown only in the slot 5 replacement branch, and only if one has
            // loaded.
            showAdmobInterstitial();
        }
    }


    /**
     * Like setOuterMargin, usable only after onCreateView has set backgroundImageView.
     */
    public void setIvBackground(int resId) {
        backgroundImageView.setImageResource(resId);
    }
}
