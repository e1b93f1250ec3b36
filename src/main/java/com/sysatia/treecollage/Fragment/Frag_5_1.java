/*
 * Runs a five-slot photo collage screen. Tapping an empty slot opens the system gallery picker
 * with that slot's own request code. Tapping a filled slot opens a dialog to edit the image in
 * ImageEditingSecond, pick a replacement, or cancel. Results come back through onActivityResult,
 * which dispatches on the request code, shows the image in the slot, stores it as the view tag and
 * records it in ImageEditingMain's static fields. onCreateView reads those fields to refill the
 * slots whenever the view is rebuilt. A long press starts a drag, and a drop on another slot swaps
 * pictures, tags and picked Uris; onCreateView must run first, since it assigns every view and the
 * ad that the rest use.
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
 * Acts as the click, drag and activity-result handler for all five slots. Which slot an event
 * concerns is decided by the view id, the request code or the imageNChosen flags.
 */
public class Frag_5_1 extends Fragment implements View.OnClickListener,
        View.OnDragListener {
    /**
     * Request code for the ImageEditingSecond round trip; onActivityResult checks it together with
     * ImageEditingMain.changed.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request codes for the gallery pick of slots 1 to 5, this one and the four below. They must
     * stay distinct from one another, from SELECT_URI and from REQUEST_CHANGE, because
     * onActivityResult picks the slot by comparing the code for equality.
     */
    private  static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * Never assigned, so it keeps Java's default of 0. No explicit branch in onActivityResult
     * compares against 0, which is how a Change image result reaches the imageNChosen branches at
     * the end of that chain.
     */
    private int REQUEST_CHANGE;
    /**
     * Set when slot 1's dialog is opened. Tapping slot k clears the flags of lower-numbered slots
     * and sets its own, while higher flags may stay set. Because onActivityResult tests the flags
     * from slot 1 upward, slot k's branch is still the first to match.
     */
    boolean image1Chosen = false;
    /**
     * Set when slot 1 is tapped without a picked Uri, and cleared when its pick returns cancelled
     * with a non-null Intent. The other four btn flags follow the same pattern without the data
     * check.
     */
    private boolean btn1click = false;

    boolean image2Chosen = false;
    private boolean btn2click = false;

    boolean image3Chosen = false;
    private boolean btn3click = false;

    boolean image4Chosen = false;
    private boolean btn4click = false;

    boolean image5Chosen = false;
    private boolean btn5click = false;

    private View rootview;

    /**
     * Slot views. Each tag holds "" for an empty slot, or a String or Uri naming the shown image,
     * and the code reads tags only through toString().
     */
    ImageView image1View, image2View, image3View, image4View, image5View,
            backgroundView;

    /**
     * Uris picked per slot in this fragment instance; a non-null value makes a tap open the dialog
     * at once. They start null in every new instance, so slots refilled from ImageEditingMain are
     * recognised by their tag instead.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
    /**
     * Holds the slots. Its parent must be a FrameLayout, because setOuterMargin casts its layout
     * params to FrameLayout.LayoutParams.
     */
    LinearLayout containerLayout;

    /**
     * Created and first loaded in onCreateView, then reloaded after each close by the listener
     * from createAdmobFullAd.
     */
    private InterstitialAd mInterstitialAdMob;

    // ---------------------  Interstitial Media with Admob ---------------------

    private void loadAdmobAd() {
        // mInterstitialAdMob must already be assigned. onCreateView assigns it from
        // createAdmobFullAd() just before the first call.
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Only slot 1 uses this helper, and its result returns under RESULT_LOAD_IMAGE. Slots 2 to 5
     * build the same ACTION_PICK intent inline, each with its own code.
     */
    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
    }

    /**
     * Shows the Edit, Change image and Cancel dialog for the slot named by ImageEditingMain.ImgID,
     * which onClick sets before calling this. The dialog is a final local so each button's
     * listener can dismiss it.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvChange = (TextView) dialog.findViewById(R.id.tvChangeimage);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);

        // Change image: the pick returns under REQUEST_CHANGE and goes to the slot whose
        // imageNChosen flag onClick set.
        tvChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        // Edit: publishes the tapped slot's name and its tag's text in ImageEditingMain's static
        // fields, then opens ImageEditingSecond under SELECT_URI. Example: with ImgID 3 and a Uri
        // tag, SelectedImg becomes "img3" and selected_uri that Uri's string form.
        tvEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                } else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = image4View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                } else if (ImageEditingMain.ImgID == 5) {
                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri = image5View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                }

                // Runs right after startActivityForResult returns, before the editor finishes. The
                // SELECT_URI branch therefore refreshes a slot only if changed is set true again
                // in the meantime. If ImgID is outside 1 to 5, no editor starts but the flag is
                // still cleared.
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
        // The dialog is shown first. Its window attributes are then copied, so every other
        // attribute keeps its value while the width is stretched to the full parent width and the
        // height wraps the content.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    // ---------------------  Interstitial Media with Admob ---------------------

    private InterstitialAd createAdmobFullAd() {
        // Builds the interstitial with the ad unit id from the string resources. It is not loaded
        // here; loadAdmobAd does that.
        InterstitialAd mFullScreenAdmob = new InterstitialAd(getActivity());
        mFullScreenAdmob.setAdUnitId(getString(R.string.interstitial_full_screen));
        mFullScreenAdmob.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            // An interstitial shows once per load, so a new ad is requested as soon as one closes,
            // ready for the next showAdmobInterstitial.
            public void onAdClosed() {
                loadAdmobAd();
            }

            public void onAdOpened() {

            }
        });
        return mFullScreenAdmob;
    }

    /**
     * Does nothing when the ad is missing or still loading, so the caller never waits for an ad.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Dispatches on requestCode first, then falls back to the imageNChosen flags. Only a slot's
     * first pick also appends the image to ImageEditingMain.ImageList; a replacement from Change
     * image or an edit does not.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Slot 1 first pick. Example: a pick under code 1 with RESULT_OK sets ImgID to 1, stores
        // the Uri string as editImage so onCreateView can restore it, shows it in image1View and
        // tags the view with the Uri object.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            // skipMemoryCache makes Picasso bypass its memory cache for this request, so the
            // picture is decoded from the Uri rather than served from memory.
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(image1View);
            image1View.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2
                && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(image2View);
            image2View.setTag(selectedImage2);

            ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3
                && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(image3View);
            image3View.setTag(selectedImage3);

            ImageEditingMain.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE4
                && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(image4View);
            image4View.setTag(selectedImage4);

            ImageEditingMain.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE5
                && resultCode == Activity.RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(image5View);
            image5View.setTag(selectedImage5);

            ImageEditingMain.ImageList.add(selectedImage5.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode  == Activity.RESULT_CANCELED && data != null) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode  == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode  == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode  == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode  == Activity.RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {

            if (ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image1View);
                    image1View.setTag(ImageEditingMain.selected_uri);
                    // SelectedImg is cleared, so a later result cannot refresh the same slot
                    // again.
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image2View);
                    image2View.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image3View);
                    image3View.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image4View);
                    image4View.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img5")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image5View);
                    image5View.setTag(ImageEditingMain.selected_uri.toString());
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage5 = ImageEditingMain.selected_uri;
                }
                // Reset, so the next SELECT_URI result starts from false.
                ImageEditingMain.changed = false;
            }
        // Any other result (e.g. "Change image" from the dialog) replaces the last chosen image
        } else if (image1Chosen && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            image1View.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(image1View);
        } else if (image2Chosen && null != data) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            image2View.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(image2View);
        } else if (image3Chosen && null != data) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(image3View);
            image3View.setTag(selectedImage3);
        } else if (image4Chosen && null != data) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(image4View);
            image4View.setTag(selectedImage4);
        } else if (image5Chosen && null != data) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(image5View);
            image5View.setTag(selectedImage5);
            // Only a replacement in slot 5 shows the interstitial, and only once one has finished
            // loading.
            showAdmobInterstitial();
        }

    }

    /**
     * A slot opens the dialog when it already has an image: either a Uri picked in this instance
     * or a non-empty tag restored in onCreateView. Otherwise it opens the gallery under its own
     * request code. ImgID is set first, so the dialog's Edit button knows the slot.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                if (selectedImage != null) {
                    image1Chosen = true;
                    image2Chosen = false;
                    opendialog();
                } else {
                    // onCreateView sets every tag to "" before anything else reads it, so an
                    // untouched slot tests equal to "" here. Example: after the view is rebuilt
                    // with editImage set, selectedImage is null but the tag is non-empty, so the
                    // dialog opens instead of the gallery.
                    if (image1View.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        image1Chosen = true;
                        image2Chosen = false;
                        opendialog();
                    }
                    btn1click = true;
                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 != null) {
                    image2Chosen = true;
                    image1Chosen = false;
                    opendialog();
                } else {
                    if (image2View.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        image2Chosen = true;
                        image1Chosen = false;
                        opendialog();
                    }
                    btn2click = true;
                }
                break;
            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                // Slots 3 to 5 also clear every lower-numbered imageNChosen flag. This keeps the
                // flag order in onActivityResult pointing at the tapped slot.
                if (selectedImage3 != null) {
                    image2Chosen = false;
                    image1Chosen = false;
                    image3Chosen = true;
                    opendialog();
                } else {
                    if (image3View.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        image2Chosen = false;
                        image1Chosen = false;
                        image3Chosen = true;
                        opendialog();
                    }
                    btn3click = true;
                }
                break;
            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 != null) {
                    image2Chosen = false;
                    image1Chosen = false;
                    image3Chosen = false;
                    image4Chosen = true;
                    opendialog();
                } else {
                    if (image4View.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        image2Chosen = false;
                        image1Chosen = false;
                        image3Chosen = false;
                        image4Chosen = true;
                        opendialog();
                    }
                    btn4click = true;
                }
                break;
            case R.id.image5:
                ImageEditingMain.ImgID = 5;
                if (selectedImage5 != null) {
                    image2Chosen = false;
                    image1Chosen = false;
                    image3Chosen = false;
                    image4Chosen = false;
                    image5Chosen = true;
                    opendialog();
                } else {
                    if (image5View.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    } else {
                        image2Chosen = false;
                        image1Chosen = false;
                        image3Chosen = false;
                        image4Chosen = false;
                        image5Chosen = true;
                        opendialog();
                    }
                    btn5click = true;
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Inflates the layout and starts loading the interstitial. It then wires each slot to click,
     * long-press drag and drop handling, and finally refills slots from ImageEditingMain's saved
     * images.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_5_1, container, false);

        containerLayout = (LinearLayout) rootview
                .findViewById(R.id.ll_ContainerFragment);

        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        backgroundView = (ImageView) rootview.findViewById(R.id.image_bg);

        image1View = (ImageView) rootview.findViewById(R.id.image1);
        image1View.setOnLongClickListener(new dragTouchListener());
        image1View.setOnClickListener(this);
        image1View.setOnDragListener(this);
        // Clips the slot's drawing to its outline, so the picture takes the shape of the view's
        // outline rather than its rectangular bounds.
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

        // Each tag is reset to "" before the saved images are read, so a slot with no saved image
        // counts as empty in onClick.
        image1View.setTag("");
        image2View.setTag("");
        image3View.setTag("");
        image4View.setTag("");
        image5View.setTag("");

        // editImage to editImage5 must be non-null, since equalsIgnoreCase is called on each. A
        // non-empty value is shown and becomes the slot's tag as a String, which is why tags are
        // always read through toString().
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")) {

            image1View.setTag(ImageEditingMain.editImage);

            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage.toString(), image1View);
        }

        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2.toString(), image2View);
            image2View.setTag(ImageEditingMain.editImage2);
        }

        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3.toString(), image3View);
            image3View.setTag(ImageEditingMain.editImage3);
        }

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
     * Returns true for every drag event. A view that returns false for the drag-start event gets
     * no further events of that drag, including the drop.
     */
    @Override
    public boolean onDrag(View receivingImageView, DragEvent event) {
        // On drop, swap images and tags between the dragged view and the drop target
        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView dropTarget = (ImageView) receivingImageView;
            // The local state is the PassObject built in dragTouchListener, naming the view being
            // dragged. Local state reaches only views in the same activity.
            PassObject passObject = (PassObject) event.getLocalState();
            ImageView dragged = (ImageView) passObject.view;

            Drawable draggedDrawable = dragged.getDrawable();

            dragged.setImageDrawable(dropTarget.getDrawable());
            dropTarget.setImageDrawable(draggedDrawable);

            // The target's tag is read as a String before it is overwritten. After a swap the
            // dragged view therefore holds a String tag, even if the target held a Uri. Dropping a
            // slot on itself swaps it with itself and changes nothing.
            String targetTag = receivingImageView.getTag().toString();

            receivingImageView.setTag(dragged.getTag());
            dragged.setTag(targetTag);
            swapSlotState(receivingImageView, dragged);
        }
        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // indexOf maps each view to its slot index, 0 to 4. Both views are in this list, because
        // PassObjects come only from dragTouchListener, which is attached only to these five
        // views.
        List<View> slots = Arrays.<View>asList(image1View, image2View, image3View, image4View, image5View);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
        // Arrays.asList writes through to the picked array, so swapping the list swaps the array
        // entries. Example: dropping slot 4 on slot 2 gives indexes 1 and 3, and selectedImage2
        // then gets slot 4's old Uri.
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        selectedImage5 = picked[4];
        // Receives the views in slot order, after onDrag has already swapped their tags.
        ImageEditingMain.saveSlotTags(slots);
    }

    /**
     * Starts a drag on long press. Returning true consumes the long click, so the click listener
     * does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty, because onDrag takes the source view from the local state
            // instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passViewObj = new PassObject(view);
            view.startDrag(data, shadowBuilder, passViewObj, 0);
            return true;
        }

    }

    /**
     * Carries the dragged view as the drag's local state, from onLongClick to onDrag.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * imgId is a drawable resource id, shown in the background view. Call this only after
     * onCreateView has assigned that view.
     */
    public void setIvBackground(int imgId) {
        backgroundView.setImageResource(imgId);
    }

    /**
     * Half of padding goes on each of the four sides of the slot container, using integer
     * division. Example: 30 gives 15 on every side, and 5 gives 2.
     */
    public void setOuterMargin(int padding) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout
                .getLayoutParams();
        params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
        containerLayout.setLayoutParams(params);
    }
}
