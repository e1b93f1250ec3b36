/*
 * Shows four image slots over a background image and lets the user fill, replace, edit and swap
 * the pictures in them. Tapping an empty slot opens the gallery picker with that slot's own
 * request code, while tapping a filled slot opens a dialog to change or edit its image.
 * onActivityResult routes each result by request code or, failing that, by the selectedN flags,
 * loads the image with Picasso, tags the ImageView with its source and writes that source into
 * ImageEditingMain's static fields, which onCreateView reads back to restore the slots. A long
 * press starts a drag, and dropping on another slot swaps the two slots' drawables, tags and
 * picked Uris. An interstitial ad is created and loaded when the view is made, and reloaded each
 * time it closes.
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

public class Frag_4_3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request codes that tell onActivityResult which slot a gallery pick belongs to; each slot
     * needs a distinct code, since the result branches compare only against these values.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    ImageView imageView1, imageView2, imageView3, imageView4;
    ImageView backgroundImage;
    LinearLayout containerLayout;
    /**
     * Marks which slot the dialog's "change image" result should replace; onActivityResult tests
     * them in order 1 to 4, and the first true flag wins.
     */
    boolean selected1 = false;
    private boolean btn1click = false;
    boolean selected2 = false;
    private boolean btn2click = false;
    boolean selected3 = false;
    private boolean btn3click = false;
    boolean selected4 = false;
    private boolean btn4click = false;
    /**
     * Never assigned, so it is 0; a "change image" result therefore matches none of the numbered
     * request-code branches and falls through to the selectedN branches.
     */
    private int REQUEST_CHANGE;

    public static final int SELECT_URI = 20;
    private View rootview;
    /**
     * Uris picked in this fragment instance; null means no pick here yet, even when a slot was
     * restored from ImageEditingMain in onCreateView.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    /**
     * Created and first loaded in onCreateView; showAdmobInterstitial checks it for null before
     * use.
     */
    private InterstitialAd mInterstitialAdMob;

    /**
     * Requires mInterstitialAdMob to be set already, which is why onCreateView creates the ad
     * before calling this.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Picker for slot 1. Its result arrives with RESULT_LOAD_IMAGE (1), while slots 2 to 4 start
     * the same intent inline with their own codes.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    /**
     * Dialog for a slot that already has an image. "Change image" starts a fresh pick, "Edit"
     * hands the slot's current source to ImageEditingSecond, and "Cancel" only dismisses.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView tvChangeimage = (TextView) dialog.findViewById(R.id.tvChangeimage);
        tvChangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The replacement is applied later by whichever selectedN flag onClick set,
                // because this request code has no branch of its own.
                startActivityForResult(intent, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ImgID, set by onClick just before this dialog opened, picks the slot. Its tag
                // becomes selected_uri, and SelectedImg records the slot so the SELECT_URI result
                // can find its way back.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = imageView1.getTag().toString();
                    Intent intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingMain.ImgID == 2) {

                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = imageView2.getTag().toString();
                    Intent intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = imageView3.getTag().toString();
                    Intent intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);

                } else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = imageView4.getTag().toString();
                    Intent intent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(intent, SELECT_URI);

                }
                // Cleared before the editor runs, so only a true set during editing makes
                // onActivityResult reload the slot.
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
        // The window's layout params are only adjusted after show(). They are copied and then
        // widened to full screen width, while the height stays fitted to the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * Builds the interstitial with the ad unit id from resources and a listener whose only work is
     * to reload after the ad closes.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can only be shown once per load, so a new request is made right
                // after closing to have one ready next time.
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
        // Does nothing if the ad has not finished loading; it is never queued for later.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code is RESULT_OK only if the user selects an Image
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            // First pick for slot 1, made when the slot was empty. The Uri is stored in the field,
            // in ImageEditingMain.editImage for restoring, and in the shared ImageList.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            // Only these first-pick branches append to ImageList; replacements through the
            // selectedN branches below never add to it.
            ImageEditingMain.ImageList.add(selectedImage.toString());
            // Decoded at 700x700 whatever the source size, and the launcher icon is shown both
            // while loading and if loading fails.
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(imageView1);
            // The tag now holds a Uri rather than the empty string, so onClick's toString() check
            // sees the slot as filled and opens the dialog next time.
            imageView1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(imageView2);
            imageView2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(imageView3);
            imageView3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(imageView4);
            imageView4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            // A cancelled pick only resets the slot's click flag; the slot's image and tag are
            // left as they were.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            if (ImageEditingMain.changed) {

                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView1);
                    imageView1.setTag(ImageEditingMain.selected_uri);
                    // SelectedImg is cleared once it has been used, so a later editor result with
                    // changed still false cannot touch this slot again.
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
                }
                ImageEditingMain.changed = false;
            }

        } else if (selected1 && null != data) {

            // Reached by any result that matched no branch above, most directly the request code 0
            // from "change image". Unlike first picks, these replacements do not add to ImageList.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            imageView1.setTag(selectedImage);
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(imageView1);

        } else if (selected2 && null != data) {

            selectedImage2 = data.getData();

            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            imageView2.setTag(selectedImage2);
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(imageView2);

        } else if (selected3 && null != data) {

            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            imageView3.setTag(selectedImage3);
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(imageView3);

        } else if (selected4 && null != data) {

            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            imageView4.setTag(selectedImage4);
            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(imageView4);
            // The interstitial is attempted only after a slot 4 replacement, and only if an ad is
            // already loaded.
            showAdmobInterstitial();
        }

    }

    @Override
    public void onClick(View view) {
        // ImgID is set first in every case so that a dialog opened here knows which slot "Edit"
        // should send. A slot opens the picker only when no Uri was picked in this instance and
        // its tag is the empty string; otherwise it opens the dialog.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                if (selectedImage == null) {
                    if (imageView1.getTag().toString().equalsIgnoreCase(""))
                        openGallery();
                    else {
                        selected1 = true;
                        selected2 = false;
                        opendialog();
                    }
                    btn1click = true;
                } else {
                    selected1 = true;
                    selected2 = false;
                    opendialog();
                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {

                    if (imageView2.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);
                    else {
                        selected2 = true;
                        selected1 = false;
                        opendialog();
                    }
                    btn2click = true;
                } else {
                    selected2 = true;
                    selected1 = false;
                    opendialog();
                }
                break;
            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {

                    if (imageView3.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3);
                    else {
                        selected1 = false;
                        selected2 = false;
                        selected3 = true;
                        opendialog();
                    }
                    btn3click = true;
                } else {
                    selected1 = false;
                    selected2 = false;
                    selected3 = true;
                    opendialog();
                }
                break;
            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (imageView4.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4);
                    else {
                        selected1 = false;
                        selected2 = false;
                        selected3 = false;
                        selected4 = true;
                        opendialog();
                    }
                    btn4click = true;
                } else {
                    selected1 = false;
                    selected2 = false;
                    selected3 = false;
                    selected4 = true;
                    opendialog();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first steps here depend on each other: the ad is created before loadAdmobAd uses it,
        // and every tag is reset to "" before any restore, so getTag().toString() in onClick never
        // sees null.
        rootview = inflater.inflate(R.layout.fragment_4_3, container, false);
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        containerLayout = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        backgroundImage = (ImageView) rootview.findViewById(R.id.image_bg);
        imageView1 = (ImageView) rootview.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new dragTouchListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // Clips each picture to its view's outline, so rounded or shaped backgrounds also shape
        // the image.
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

        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");

        // Restores slots from ImageEditingMain's saved sources, for example when the fragment is
        // recreated; those strings must be non-null, since equalsIgnoreCase is called on them.
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")) {
            imageView1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage.toString(), imageView1);
        }
        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2.toString(), imageView2);
            imageView2.setTag(ImageEditingMain.editImage2);
        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3.toString(), imageView3);
            imageView3.setTag(ImageEditingMain.editImage3);
        }
        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            imageView4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4.toString(), imageView4);
        }
        return rootview;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only ACTION_DROP does any work, but returning true for every event, including
        // ACTION_DRAG_STARTED, is what keeps the view receiving drag events up to the drop.
        int action = dragEvent.getAction();
        if (action == DragEvent.ACTION_DROP) {
            ImageView dropTarget = (ImageView) view;
            // Assumes every drag was started by dragTouchListener, whose local state is a
            // PassObject holding the source slot.
            ImageView dragged = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
            // Swap the images and tags of the dragged view and the drop target
            Drawable draggedDrawable = dragged.getDrawable();
            dragged.setImageDrawable(dropTarget.getDrawable());
            dropTarget.setImageDrawable(draggedDrawable);
            // The tag is taken as a String before the swap, so the dragged slot receives the
            // target's source as text even if it had been a Uri. Dropping a slot on itself swaps
            // it with itself and changes nothing.
            String targetTag = dropTarget.getTag().toString();
            dropTarget.setTag(dragged.getTag());
            dragged.setTag(targetTag);
            swapSlotState(view, dragged);
        }
        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // The Uri array follows the fixed slot order, and Arrays.asList is backed by that array,
        // so swapping the list swaps the array. For example, dragging slot 1 onto slot 3 swaps
        // indexes 2 and 0, and selectedImage3 takes slot 1's Uri.
        List<View> slots = Arrays.<View>asList(imageView1, imageView2, imageView3, imageView4);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        // Runs after the tags have been swapped in onDrag, so it sees each slot's new tag.
        ImageEditingMain.saveSlotTags(slots);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Carries the dragged view as drag local state, which only this app's own drag listeners
     * receive.
     */
    class PassObject {
        View view;

        PassObject(View _view) {
            view = _view;
        }
    }

    /**
     * Long pressing any slot starts a drag whose shadow is a picture of the slot itself.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // An empty plain-text clip is enough for startDrag; the data that matters travels in
            // the PassObject.
            ClipData.Item item = new ClipData.Item("");
            ClipData dragData = new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            view.startDrag(dragData, myShadow, passObject, 0);
            // Consumes the long press so that onClick does not also fire and open the picker or
            // dialog.
            return true;
        }
    }


    /**
     * Must be called after onCreateView, since backgroundImage is only found there.
     */
    public void setIvBackground(int imageBackgroundId) {
        backgroundImage.setImageResource(imageBackgroundId);
    }

    public void setOuterMargin(int outerMargin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        // Half the given value is applied to each side, so 20 gives 10 on every edge, and odd
        // values round down: 15 gives 7. The container must sit in a FrameLayout for this cast to
        // hold.
        lp.setMargins(outerMargin / 2, outerMargin / 2, outerMargin / 2, outerMargin / 2);
        containerLayout.setLayoutParams(lp);
    }
}
