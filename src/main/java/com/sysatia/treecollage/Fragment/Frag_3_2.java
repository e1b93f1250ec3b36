/*
 * Shows three image slots over a background image for the user to fill and rearrange. Tapping an
 * empty slot opens the gallery picker, and tapping a filled one opens a dialog to change the
 * image, edit it, or cancel. Each picked Uri is kept in three places: a field, the slot view's
 * tag, and a static field on ImageEditingMain. onCreateView reads those statics back, so slots
 * survive the view being recreated. Long-pressing a slot starts a drag, and dropping it on another
 * slot swaps their images, tags and Uris. An interstitial ad is built and preloaded when the view
 * is created.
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

public class Frag_3_2 extends Fragment  implements View.OnClickListener, View.OnDragListener {
    private View rootview;
    /**
     * Never assigned, so it keeps the int default 0. Change-image results from the dialog
     * therefore match none of the explicit request codes and reach the isImageNSelected branches
     * of onActivityResult.
     */
    private int REQUEST_CHANGE;
    /**
     * Request code for the editor activity started from the dialog's edit option; its result is
     * handled by the SELECT_URI branch of onActivityResult.
     */
    public static final int SELECT_URI = 20;
    ImageView imageBackground, image1, image2, image3;
    LinearLayout containerLayout;
    private InterstitialAd mInterstitialAdMob;
    public Uri selectedImage2, selectedImage3, selectedImage;
    /**
     * Distinct request codes for the first pick into slots 1, 2 and 3, so onActivityResult can
     * tell which slot a gallery result belongs to.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;


    /**
     * Set when a filled slot opens the dialog; onActivityResult reads these flags to route a
     * change-image result to the right slot.
     */
    boolean isImage1Selected = false;
    private boolean btn1click = false;

    boolean isImage2Selected = false;
    private boolean btn2click = false;

    boolean isImage3Selected = false;
    private boolean btn3click = false;

    boolean isImage4Selected = false;

    /**
     * Carries the dragged view as the drag's local state; onDrag casts it back to find the source
     * slot.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }


    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty because the drop handler reads only the local state, not the
            // clipboard payload.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new PassObject(view), 0);
            // Returning true consumes the long press, so the slot's click listener does not also
            // open the picker or dialog.
            return true;
        }
    }


    /**
     * Needs mInterstitialAdMob to exist already. It is called once after createAdmobFullAd in
     * onCreateView, and again after every close so the next show has a fresh ad.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }


    private void openGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);

    }


    /**
     * Each of the three options dismisses the dialog after acting. The slot it applies to is taken
     * from ImageEditingMain.ImgID, which onClick sets before calling this.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(Frag_3_2.this.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView tvChangeimage = (TextView) dialog.findViewById(R.id.tvChangeimage);


        tvChangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent with REQUEST_CHANGE (0), so the returned image is placed by whichever
                // isImageNSelected flag onClick left set.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();

            }
        });


        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot's tag, either a Uri or a String, is handed to the editor as
                // selected_uri. SelectedImg records which slot to reload when the editor returns.
                // If ImgID is not 1 to 3, no editor starts.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = image1.getTag().toString();
                    Frag_3_2.this.startActivityForResult(new Intent(Frag_3_2.this.getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = image2.getTag().toString();
                    Frag_3_2.this.startActivityForResult(new Intent(Frag_3_2.this.getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = image3.getTag().toString();
                    Frag_3_2.this.startActivityForResult(new Intent(Frag_3_2.this.getActivity(), ImageEditingSecond.class), SELECT_URI);
                }
                // Reset before the editor runs; the SELECT_URI branch of onActivityResult reloads
                // the slot only if this is true on return.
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
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the dialog window's current attributes keeps all of them except the width and
        // height replaced below.
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * The listener's onAdClosed requests a new ad, so a later showAdmobInterstitial can find one
     * loaded.
     */
    private InterstitialAd createAdmobFullAd() {

        InterstitialAd interstitialAdmob = new InterstitialAd(getActivity());
        interstitialAdmob.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAdmob.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return interstitialAdmob;
    }

    private void showAdmobInterstitial() {
        // If no ad has finished loading, nothing is shown and nothing is queued.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /*****
     * when an image is picked from the gallery or returned from the editor
     *****/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // First pick into slot 1. The Uri goes into the field, the static editImage, ImageList and
        // the view tag. Picasso loads the image at 700x700 and shows the launcher icon as
        // placeholder and on error.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
            image1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            btn1click = false;

        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            if (ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(Frag_3_2.this.getActivity(), ImageEditingMain.selected_uri.toString(), image1);
                    image1.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(Frag_3_2.this.getActivity(), ImageEditingMain.selected_uri.toString(), image2);
                    image2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(Frag_3_2.this.getActivity(), ImageEditingMain.selected_uri.toString(), image3);
                    image3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                }
                ImageEditingMain.changed = false;
            }
        } else if (isImage1Selected && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            image1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);


        } else if (isImage2Selected && null != data) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            image2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);

        } else if (isImage3Selected && null != data) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            image3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);

            // The interstitial is shown only on this path, after a slot 3 image is changed.
            showAdmobInterstitial();
        }


    }


    /*****
     * onclick image: pick from the gallery if empty, otherwise show the edit dialog
     *****/
    @Override
    public void onClick(View v) {
        // ImgID is set before any branch, so the dialog's edit option knows the slot. An
        // empty-string tag marks a slot with nothing loaded.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // A null field with a non-empty tag means the image was restored from
                // ImageEditingMain's statics in onCreateView, so the dialog opens instead of the
                // picker.
                if (selectedImage == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        isImage1Selected = true;
                        isImage2Selected = false;
                        opendialog();
                    }
                    // Set on both paths, whether the picker or the dialog opened.
                    btn1click = true;
                } else {
                    isImage1Selected = true;
                    isImage2Selected = false;
                    opendialog();

                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE2);
                    } else {
                        isImage2Selected = true;
                        isImage1Selected = false;
                        opendialog();
                    }
                    btn2click = true;
                } else {
                    isImage2Selected = true;
                    isImage1Selected = false;
                    opendialog();
                }
                break;
            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE3);
                    } else {
                        isImage3Selected = true;
                        isImage2Selected = false;
                        isImage1Selected = false;
                        opendialog();
                    }
                    btn3click = true;
                } else {
                    isImage3Selected = true;
                    isImage2Selected = false;
                    isImage1Selected = false;
                    opendialog();

                }
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        rootview = inflater.inflate(R.layout.fragment_3_2, container, false);
        containerLayout = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        imageBackground = (ImageView) rootview.findViewById(R.id.image_bg);
        image1 = (ImageView) rootview.findViewById(R.id.image1);

        // The ad object must exist before loadAdmobAd uses it.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        image1.setOnLongClickListener(new dragTouchListener());
        image1.setOnClickListener(Frag_3_2.this);
        image1.setOnDragListener(this);
        // Clips each image to its view's outline, so the picture follows the shape of the view's
        // background.
        image1.setClipToOutline(true);
        image2 = (ImageView) rootview.findViewById(R.id.image2);
        image2.setOnLongClickListener(new dragTouchListener());
        image2.setOnClickListener(Frag_3_2.this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);
        image3 = (ImageView) rootview.findViewById(R.id.image3);
        image3.setOnLongClickListener(new dragTouchListener());
        image3.setOnClickListener(Frag_3_2.this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);

        // Tags start as "", the empty-slot marker onClick tests. They are then overwritten from
        // the static editImage fields when those are non-empty, so a recreated view shows earlier
        // picks. The selectedImage fields are not touched here.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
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
        return rootview;

    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only the drop event changes anything. Returning true for every event keeps the view
        // registered for the rest of the drag, including the drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView dropTarget = (ImageView) v;
            // Only drags started by dragTouchListener reach here with this local state. Dropping a
            // slot onto itself swaps it with itself and leaves it unchanged.
            ImageView dragged = (ImageView) ((PassObject) event.getLocalState()).view;
            Drawable draggedDrawable = dragged.getDrawable();
            Drawable targetDrawable = dropTarget.getDrawable();
            dragged.setImageDrawable(targetDrawable);
            dropTarget.setImageDrawable(draggedDrawable);
            // The target's old tag is stored as a String, so the dragged slot gets a String while
            // the target gets the dragged slot's original tag object.
            String targetTag = v.getTag().toString();
            v.setTag(dragged.getTag());
            dragged.setTag(targetTag);
            swapSlotState(v, dragged);
        }
        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // indexOf gives each view's slot position. For example, dragging image3 onto image1 swaps
        // indices 0 and 2, so selectedImage takes the former selectedImage3. The swap writes into
        // picked because Arrays.asList is backed by that array.
        List<View> slots = Arrays.<View>asList(image1, image2, image3);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3};
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        ImageEditingMain.saveSlotTags(slots);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses imageBackground, so it works only after onCreateView has run.
     */
    public void setIvBackground(int backgroundId) {
        imageBackground.setImageResource(backgroundId);
    }

    /**
     * Half the margin goes on each side. For example, 20 gives 10 px on all four sides. The cast
     * needs containerLayout's parent to be a FrameLayout, and onCreateView must have run.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout
                .getLayoutParams();
        layoutParams.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        containerLayout.setLayoutParams(layoutParams);
    }


}
