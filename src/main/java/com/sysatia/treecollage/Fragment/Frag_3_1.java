/*
 * Runs a three-slot photo collage screen: each slot ImageView is filled from the gallery picker,
 * edited through ImageEditingSecond, or swapped with another slot by long-press drag and drop.
 * State is split between this fragment's Uri fields and isChange flags and the static fields of
 * ImageEditingMain (ImgID, editImage fields, SelectedImg, selected_uri, changed, ImageList).
 * onCreateView reads those statics to restore the slots, and onActivityResult writes them back. A
 * tap opens either the picker or an edit dialog, and every result then tries to show an
 * interstitial ad, loaded when the view is created and reloaded each time one closes.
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
 * Acts as the click and drag listener for all three slots; the view id or the view itself decides
 * which slot is meant.
 */
public class Frag_3_1 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code for the edit screen; the SELECT_URI branch of onActivityResult matches it.
     */
    public static final int SELECT_URI = 20;
    LinearLayout containerLayout;
    ImageView image1View;
    ImageView image2View;
    ImageView image3View;
    ImageView backgroundView;
    /**
     * A long press starts a drag whose local state is a PassObject wrapping the pressed view, so
     * the drop target's onDrag can find the source; returning true consumes the long press, so no
     * click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            view.startDrag(data, shadowBuilder, passObject, 0);
            return true;
        }
    }
    /**
     * Pick request codes per slot: 1, 512 and 111. REQUEST_CHANGE is never assigned, so it keeps
     * the int default 0, which none of the earlier onActivityResult branches match.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512, RESULT_LOAD_IMAGE3 = 111,REQUEST_CHANGE;
    private View rootview;
    /**
     * The Uri picked for each slot. It is null until a pick in this fragment instance, and onClick
     * uses that null to choose between the picker and the dialog.
     */
    public Uri selectedImage, selectedImage2, selectedImage3;
    /**
     * Marks which slot the change dialog was opened for; onActivityResult reads these to place a
     * changed image.
     */
    boolean isChange1 = false, isChange2 = false, isChange3 = false, isChange4 = false;
    /**
     * Set when a slot is tapped and cleared when that slot's pick is cancelled.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false;
    private InterstitialAd mInterstitialAdMob;

    /**
     * Requires mInterstitialAdMob to exist already; onCreateView creates it before the first call.
     */
    private void loadAdmobAd() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        mInterstitialAdMob.loadAd(adRequest1);
    }


    /**
     * Picks with RESULT_LOAD_IMAGE, so its result always lands in slot 1.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    /**
     * The dialog's three actions are Change (re-pick with REQUEST_CHANGE), Edit (hand the slot to
     * ImageEditingSecond) and Cancel.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        final TextView tvchangeimage = (TextView) dialog.findViewById(R.id.tvChangeimage);
        tvchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent2,REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImgID was set by onClick just before the dialog opened, so it names the tapped
                // slot. The tag is either a picked Uri or a restored string, and toString gives
                // its text either way.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1View.getTag().toString();

                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3View.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }

                // Cleared before the editor returns, so the SELECT_URI result applies an edit only
                // if changed is true by the time that result arrives.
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
        // The window's attributes are copied after show() and written back with full width and
        // content height, so the dialog spans the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * The ad unit id comes from a string resource; reloading in onAdClosed leaves a fresh ad ready
     * for the next showAdmobInterstitial.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd admob = new InterstitialAd(getActivity());
        admob.setAdUnitId(this.getString(R.string.interstitial_full_screen));
        admob.setAdListener(new AdListener() {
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
        return admob;
    }

    /**
     * When no ad has finished loading, this does nothing.
     */
    private void showAdmobInterstitial() {

        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * The branches are tested in order and the first match wins; the ad attempt at the end runs
     * whichever branch was taken.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these first-pick branches add the image to ImageList; the replace branches below do
        // not.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            // Invalidating and skipping the memory cache make Picasso decode the new image instead
            // of reusing a cached bitmap. The tag stores the Uri object, which later toString
            // calls turn back into text.
            Picasso.with(getActivity()).invalidate(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(image1View);
            image1View.setTag(selectedImage);

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).invalidate(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(image2View);
            image2View.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).invalidate(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(image3View);
            image3View.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;

        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            // SelectedImg, set by the Edit action, chooses the slot. The edited selected_uri
            // becomes that slot's image, tag and saved editImage value, and SelectedImg is reset
            // to "".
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
                }

                ImageEditingMain.changed = false;
            }

        }else if ( isChange1 && null != data) {
            selectedImage = data.getData();

            Log.e("change image",""+selectedImage);
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            image1View.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(image1View);
        }else if (isChange2 && null != data) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            image2View.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(image2View);

        }else if (isChange3 && null != data) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            image3View.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(image3View);
        }
        // Runs after every result, including cancels.
        showAdmobInterstitial();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                if (selectedImage == null) {
                    // onCreateView sets every tag to "" before any click can happen, so getTag()
                    // is non-null here.
                    if (!image1View.getTag().toString().equalsIgnoreCase("")) {
                        isChange1 = true;
                        isChange2 = false;
                        opendialog();
                    }else {
                        openGallery();
                    }
                    // Set whether the picker or the dialog was opened.
                    btn1click = true;
                }else {
                    isChange1 = true;
                    isChange2 = false;
                    opendialog();
                }

                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (!image2View.getTag().toString().equalsIgnoreCase("")) {
                        isChange2 = true;
                        isChange1 = false;
                        opendialog();
                    } else {
                        Intent intent2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent2, RESULT_LOAD_IMAGE2);
                    }
                    btn2click = true;
                }else {
                    isChange2 = true;
                    isChange1 = false;
                    opendialog();
                }
                break;
            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (!image3View.getTag().toString().equalsIgnoreCase("")) {
                        isChange3 = true;
                        isChange2 = false;
                        isChange1 = false;
                        opendialog();
                    } else {
                        Intent intent3 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent3, RESULT_LOAD_IMAGE3);
                    }
                    btn3click = true;
                }else {
                    isChange3 = true;
                    isChange2 = false;
                    isChange1 = false;
                    opendialog();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment3_1, container,false);
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        containerLayout = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        backgroundView = (ImageView) rootview.findViewById(R.id.image_bg);
        image1View = (ImageView) rootview.findViewById(R.id.image1);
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
        // An empty tag marks an empty slot for onClick; tags are then restored from
        // ImageEditingMain's saved strings, which must be non-null for equalsIgnoreCase.
        image1View.setTag("");
        image2View.setTag("");
        image3View.setTag("");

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


        return rootview;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView view = (ImageView) v;
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView dragView = (ImageView) passObject.view;
                Drawable drawableDropped = view.getDrawable();
                Drawable drawableDragged = dragView.getDrawable();
                dragView.setImageDrawable(drawableDropped);
                view.setImageDrawable(drawableDragged);
                // The target's tag is saved first because the next line overwrites it.
                String targetTag = v.getTag().toString();
                v.setTag(dragView.getTag());
                dragView.setTag(targetTag);
                // Called after the tags are swapped, so the saved slot data sees the new tags.
                swapSlotState(v, dragView);
        }
        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // indexOf maps each view to 0, 1 or 2, and Arrays.asList writes through to the picked
        // array. For example, dropping slot 1 onto slot 3 swaps indices 2 and 0, giving
        // {selectedImage3, selectedImage2, selectedImage}, which is written back to the three
        // fields.
        List<View> slots = Arrays.<View>asList(image1View, image2View, image3View);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3};
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        // All three slots are passed in fixed order.
        ImageEditingMain.saveSlotTags(slots);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Drag local state carrying the view where the drag started.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }

    /**
     * Needs onCreateView to have run, since backgroundView is set only there.
     */
    public void setImg_Background(int bgID) {
        this.backgroundView.setImageResource(bgID);
    }

    /**
     * Splits the margin evenly on all four sides using integer division: 30 gives 15 on each side,
     * and 25 gives 12. The container's layout params must be FrameLayout.LayoutParams, or the cast
     * throws.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params;
        params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        params.setMargins(margin/2,margin/2,margin/2,margin/2);
        containerLayout.setLayoutParams(params);
    }

}
