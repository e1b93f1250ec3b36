/*
 * Shows a collage screen of six image slots over a background, and lets the user fill, replace,
 * edit and rearrange the pictures. A tap on a slot opens either the system gallery picker or a
 * dialog offering change, edit or cancel. Results come back through onActivityResult, which loads
 * the image with Picasso, stores the Uri in the view tag and in this fragment's fields, and copies
 * it into ImageEditingMain's static fields so onCreateView can restore the slots later. A long
 * press drags one slot onto another, swapping drawables, tags and Uris. ImageEditingMain's statics
 * also carry shared state: ImgID tells the dialog which slot it serves, and SelectedImg,
 * selected_uri and changed carry an edit round trip through ImageEditingSecond. An interstitial ad
 * is loaded when the view is created and reloaded each time it closes.
 */
package com.sysatia.treecollage.Fragment;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
 * The fragment itself is the click and drag listener for all six slot views, so onClick tells
 * slots apart by view id and onDrag by the view passed in.
 */
public class Frag_6_1 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the ImageEditingSecond round trip. onActivityResult checks it before its
     * flag-driven branches.
     */
    public static final int SELECT_URI = 20;
    /**
     * Uri picked for slot 1 in this fragment instance. Null means nothing was picked here yet,
     * even when the slot shows an image restored from ImageEditingMain. The fields for slots 2 to
     * 6 follow the same rule.
     */
    public Uri selectedImage;
    private InterstitialAd mInterstitialAdMob;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;

    /**
     * Never assigned, so as an int field it holds 0. The change-image picker therefore returns
     * with request code 0, which matches none of the codes tested first in onActivityResult, and
     * the result lands in the flag-driven branches at its end.
     */
    private int REQUEST_CHANGE;
    /**
     * Each slot has its own gallery request code so onActivityResult can route a pick to the right
     * slot. The values 1, 512, 111 to 114 and 20 are all distinct.
     */
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private int RESULT_LOAD_IMAGE6 = 114;
    /**
     * The imageNSelected flags mark which slot a tap was for. onActivityResult reads them, testing
     * slot 1 first, for results whose request code matches nothing else.
     */
    boolean image1Selected = false;
    /**
     * The btnNclick flags are set when a tap on a slot with no picked Uri opens the gallery or the
     * dialog. Each is cleared when that slot's gallery pick is cancelled.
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
    boolean image6Selected = false;
    private boolean btn6click = false;
    LinearLayout containerLayout;
    private static int RESULT_LOAD_IMAGE = 1;

    private View rootview;

    /**
     * backgroundImageView sits behind the slots, and image1View to image6View are slots 1 to 6.
     * Each slot's tag holds its current image as a Uri or a String, or "" when the slot is empty.
     */
    ImageView backgroundImageView, image1View, image2View, image3View, image4View, image5View, image6View;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_6_1, container, false);
        containerLayout = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        backgroundImageView = (ImageView)rootview.findViewById(R.id.image_bg);
        image1View = (ImageView) rootview.findViewById(R.id.image1);
        // Each slot gets the same four settings. A long press starts a drag, a tap goes to
        // onClick, a drop goes to onDrag, and setClipToOutline clips the picture to the view's
        // outline.
        image1View.setOnLongClickListener(new dragTouchListener());
        image1View.setOnClickListener(this);
        image1View.setOnDragListener(this);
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
        image6View = (ImageView) rootview.findViewById(R.id.image6);
        image6View.setOnLongClickListener(new dragTouchListener());
        image6View.setOnClickListener(this);
        image6View.setOnDragListener(this);
        image6View.setClipToOutline(true);

        // Empty tags mark empty slots. onClick and the edit action call getTag().toString(), so
        // every tag must be set before any tap or drop.
        image1View.setTag("");
        image2View.setTag("");
        image3View.setTag("");
        image4View.setTag("");
        image5View.setTag("");
        image6View.setTag("");

        // ImageEditingMain keeps the last image of each slot as a string. A non-empty one is shown
        // again and stored in the tag, so a recreated view comes back with its pictures. The
        // selectedImage fields stay null, so a tap on such a slot opens the dialog rather than the
        // gallery.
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
        if (!ImageEditingMain.editimage6.equalsIgnoreCase("")) {
            image6View.setTag(ImageEditingMain.editimage6);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editimage6.toString(), image6View);
        }
        return rootview;
    }

    /**
     * Replaces the backdrop behind the slots with a drawable resource. It must run after
     * onCreateView has found backgroundImageView.
     */
    public void setIvBackground(int background) {
        backgroundImageView.setImageResource(background);
    }
    /**
     * Gives the slot container the same margin on all four sides, half the value passed, using
     * integer division: 10 gives 5 on each side and 7 gives 3. The cast requires the container's
     * parent to be a FrameLayout, and onCreateView must have run first.
     */
    public void setOuterMargin(int margin){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        containerLayout.setLayoutParams(params);
    }

    /**
     * Starts a drag on a long press. The ClipData is empty; the dragged view travels as local
     * state inside a PassObject, which onDrag reads back. Returning true consumes the long press,
     * so no click fires after it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            view.startDrag(ClipData.newPlainText("", ""), shadowBuilder, passObject, 0);
            return true;
        }
    }

    /**
     * Wraps the view that started a drag so onDrag can recover it from getLocalState.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only ACTION_DROP does any work. Returning true for every event, including
        // ACTION_DRAG_STARTED, keeps each slot receiving events for the whole drag.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // Both casts hold because only the six slot ImageViews have this drag listener, and
            // only they start drags carrying a PassObject.
            ImageView dropTarget = (ImageView) view ;
            PassObject passObject = (PassObject) dragEvent.getLocalState();
            ImageView dragged = (ImageView) passObject.view;
            Drawable draggedDrawable = dragged.getDrawable();
            // The dragged drawable is held in a local so neither image is lost during the swap.
            // Dropping a slot onto itself leaves it unchanged.
            dragged.setImageDrawable(dropTarget.getDrawable());
            dropTarget.setImageDrawable(draggedDrawable);

            // Tags are swapped the same way, but the target's tag moves as a String, so the
            // dragged slot's tag can change from Uri to String. Readers of tags call toString, so
            // both types give the same text.
            String targetTag = view.getTag().toString();
            view.setTag(dragged.getTag());
            dragged.setTag(targetTag);
            // Must come after the tag swap, because the saved images are taken from the tags as
            // they now stand.
            swapSlotState(view, dragged);
        }

        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // Arrays.asList is backed by the picked array, so Collections.swap writes into it, and the
        // six fields are then reloaded from it. For example, dragging slot 2 onto slot 5 swaps
        // indexes 4 and 1, so selectedImage2 and selectedImage5 exchange values, null included.
        List<View> slots = Arrays.<View>asList(image1View, image2View, image3View, image4View, image5View, image6View);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6};
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        selectedImage5 = picked[4];
        selectedImage6 = picked[5];
        ImageEditingMain.saveSlotTags(slots);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Requests a new interstitial. createAdmobFullAd must have set mInterstitialAdMob first, as
     * onCreateView does.
     */
    private void loadAdmobAd() {
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(mAdRequest);
    }

    /**
     * Builds the interstitial with the ad unit id from resources. Its listener loads a new ad
     * after each close, so the next show has one ready.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd mInterstitialAdMob = new InterstitialAd(getActivity());
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAdMob.setAdListener(new AdListener() {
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
        return mInterstitialAdMob;
    }

    /**
     * Shows the ad only when one has finished loading and does nothing otherwise. It is called
     * only from the slot 6 flag-driven branch in onActivityResult.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Opens the system gallery for slot 1. Slots 2 to 6 build the same ACTION_PICK intent inline
     * with their own request codes.
     */
    private void openGallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    @Override
    public void onClick(View view) {
        // For each slot, ImgID is set first so the dialog's edit action knows which slot it
        // serves. A slot with a Uri picked in this instance breaks out to opendialog at the end;
        // every other path returns early.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // No image picked for this slot in this fragment instance. An empty tag opens the
                // gallery, while a tag restored in onCreateView opens the dialog with the same
                // flags set as below.
                if (selectedImage == null) {
                    if (image1View.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        image1Selected = true;
                        image2Selected = false;
                        opendialog();
                    }
                    btn1click = true;
                    return;
                }
                image1Selected = true;
                image2Selected = false;
                break;
            // Slots 2 to 6 follow the slot 1 pattern with their own view, Uri field, request code
            // and flags.
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2View.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        image2Selected = true;
                        image1Selected = false;
                        opendialog();
                    }
                    btn2click = true;
                    return;
                }
                image2Selected = true;
                image1Selected = false;
                break;
            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (image3View.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        image1Selected = false;
                        image2Selected = false;
                        image3Selected = true;
                        opendialog();
                    }
                    btn3click = true;
                    return;
                }
                image1Selected = false;
                image2Selected = false;
                image3Selected = true;
                break;
            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (image4View.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        image1Selected = false;
                        image2Selected = false;
                        image3Selected = false;
                        image4Selected = true;
                        opendialog();
                    }
                    btn4click = true;
                    return;
                }
                image1Selected = false;
                image2Selected = false;
                image3Selected = false;
                image4Selected = true;
                break;
            case R.id.image5:
                ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {
                    if (image5View.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
                    } else {
                        image1Selected = false;
                        image2Selected = false;
                        image3Selected = false;
                        image4Selected = false;
                        image5Selected = true;
                        opendialog();
                    }
                    btn5click = true;
                    return;
                }
                image1Selected = false;
                image2Selected = false;
                image3Selected = false;
                image4Selected = false;
                image5Selected = true;
                break;
            case R.id.image6:
                ImageEditingMain.ImgID = 6;
                if (selectedImage6 == null) {
                    if (image6View.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE6);
                    } else {
                        image1Selected = false;
                        image2Selected = false;
                        image3Selected = false;
                        image4Selected = false;
                        image5Selected = false;
                        image6Selected = true;
                        opendialog();
                    }
                    btn6click = true;
                    return;
                }
                image1Selected = false;
                image2Selected = false;
                image3Selected = false;
                image4Selected = false;
                image5Selected = false;
                image6Selected = true;
                break;
            // Taps on any other view do nothing.
            default:
                return;
        }
        opendialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The order of the branches matters. Gallery picks with RESULT_OK come first, then
        // cancellations, then the editor result, then the flag-driven branches for any other
        // request code that carries data.
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick for slot 1 stores the Uri in the field, in ImageEditingMain's restore
        // string and in the tag. It also appends the Uri to ImageList and points ImgID at slot 1.
        // skipMemoryCache makes Picasso neither read nor store the decoded image in its memory
        // cache.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(image1View);
            image1View.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_OK) {
            this.selectedImage2 = data.getData();

            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = this.selectedImage2.toString();
            Picasso.with(getActivity()).load(this.selectedImage2.toString()).skipMemoryCache().into(this.image2View);
            this.image2View.setTag(this.selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_OK) {
            selectedImage3 = data.getData();

            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(image3View);
            image3View.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_OK) {
            selectedImage4 = data.getData();

            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(image4View);
            image4View.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_OK) {
            selectedImage5 = data.getData();

            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(image5View);
            image5View.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == RESULT_OK) {
            selectedImage6 = data.getData();

            ImageEditingMain.ImgID = 6;
            ImageEditingMain.editimage6 = selectedImage6.toString();
            Picasso.with(getActivity()).load(selectedImage6.toString()).skipMemoryCache().into(image6View);
            image6View.setTag(selectedImage6);
            ImageEditingMain.ImageList.add(selectedImage6.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_CANCELED && null != data) {
            this.btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_CANCELED) {
            this.btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_CANCELED) {
            this.btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_CANCELED) {
            this.btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_CANCELED) {
            this.btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == RESULT_CANCELED) {
            this.btn6click = false;
        } else if (requestCode == SELECT_URI && resultCode == RESULT_OK) {
            if (ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image1View);
                    image1View.setTag(ImageEditingMain.selected_uri);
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
                } else if (ImageEditingMain.SelectedImg.equals("img6")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), image6View);
                    image6View.setTag(ImageEditingMain.selected_uri.toString());
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editimage6 = ImageEditingMain.selected_uri;
                }
                ImageEditingMain.changed = false;
            }
        } else if (image1Selected && null != data) {

            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            image1View.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(image1View);
        } else if (image2Selected && null != data) {
            this.selectedImage2 = data.getData();

            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = this.selectedImage2.toString();
            this.image2View.setTag(selectedImage2);
            Picasso.with(getActivity()).load(this.selectedImage2.toString()).skipMemoryCache().into(this.image2View);
        } else if (image3Selected && null != data) {
            selectedImage3 = data.getData();

            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            image3View.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(image3View);
        } else if (image4Selected && null != data) {
            selectedImage4 = data.getData();

            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            image4View.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(image4View);
        } else if (image5Selected && null != data) {
            selectedImage5 = data.getData();

            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            image5View.setTag(selectedImage5);
            Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(image5View);
        } else if (image6Selected && null != data) {
            selectedImage6 = data.getData();

            ImageEditingMain.ImgID = 6;
            ImageEditingMain.editimage6 = selectedImage6.toString();
            image6View.setTag(selectedImage6);
            Picasso.with(getActivity()).load(selectedImage6.toString()).skipMemoryCache().into(image6View);
            // This is the only place the interstitial is shown.
            showAdmobInterstitial();
        }
    }

    /**
     * Builds a new action dialog on each call. Change image reopens the gallery with
     * REQUEST_CHANGE and relies on the flags set by onClick to route the result. Edit hands the
     * slot's tag to ImageEditingSecond, and Cancel just closes the dialog.
     */
    private void opendialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        ((TextView) dialog.findViewById(R.id.tvChangeimage)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Frag_6_1.this.startActivityForResult(
                        new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        Frag_6_1.this.REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // ImgID, set by onClick or by a result, chooses the slot. That slot's tag string
                // becomes selected_uri, the editor's input, and SelectedImg tells the SELECT_URI
                // branch where the result goes. With any other ImgID nothing is launched, but the
                // dialog still closes.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1View.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2View.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3View.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = image4View.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 5) {
                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri = image5View.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 6) {
                    ImageEditingMain.SelectedImg = "img6";
                    ImageEditingMain.selected_uri = image6View.getTag().toString();
                    intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);
                }
                // Cleared after the launch call returns, which is before the editor activity runs.
                // This way a true value left over from an earlier edit cannot make the SELECT_URI
                // branch apply a result.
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
        // After show(), the window's current attributes are copied so that only the size changes:
        // the dialog spans the screen width and is as tall as its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
