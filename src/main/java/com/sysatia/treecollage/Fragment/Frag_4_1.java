/*
 * Runs a four-slot collage screen where each slot is filled from the system gallery, edited in
 * ImageEditingSecond, or swapped with another slot by long-press drag and drop. A tap either
 * starts a gallery pick or opens a dialog offering change, edit or cancel. The picked or edited
 * image comes back through onActivityResult, which routes it to one slot by request code, or else
 * by the image*Chosen flags, then loads it with Picasso and records it. A slot's image is tracked
 * in the view's tag, in its selectedImage field and in ImageEditingMain's static editImage
 * strings, which onCreateView reads to restore the slots. Static fields on ImageEditingMain
 * (ImgID, SelectedImg, selected_uri, changed) carry the active slot to and from the editor, and an
 * interstitial ad is built and preloaded with the view.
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

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Frag_4_1 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request codes for the gallery picks of slots 1 to 4 (1, 512, 111, 112). They must differ
     * from each other and from SELECT_URI (20), because onActivityResult tells slots apart only by
     * this code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Uris picked from the gallery for slots 1 to 4. They stay null until a pick succeeds, and
     * onClick treats null together with an empty tag as an empty slot.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;
    public static final int SELECT_URI = 20;


    ImageView imageView1, imageView2, imageView3, imageView4, backgroundImageView;
    LinearLayout containerLayout;
    private View rootview;

    /**
     * Marks the slot whose dialog was opened last. The fallback branches at the end of
     * onActivityResult use these flags to route a result whose request code matches no earlier
     * branch.
     */
    boolean image1Chosen = false;
    private boolean btn1click = false;
    /**
     * Never assigned in this class, so it keeps the int default 0. That value matches none of the
     * other request codes, so the "Change image" result always reaches the image*Chosen fallback
     * branches.
     */
    private int REQUEST_CHANGE;

    boolean image2Chosen = false;
    private boolean btn2click = false;

    boolean image3Chosen = false;
    private boolean btn3click = false;

    boolean image4Chosen = false;
    private boolean btn4click = false;

    private InterstitialAd mInterstitialAdMob;


    /**
     * Dereferences mInterstitialAdMob, so createAdmobFullAd must have run first, as it does in
     * onCreateView.
     */
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_4_1, container, false);

        // The ad is created before it is loaded; the reverse order would dereference a null field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        containerLayout = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        backgroundImageView = (ImageView) rootview.findViewById(R.id.image_bg);
        imageView1 = (ImageView) rootview.findViewById(R.id.image1);
        // All four slots share one setup: long-press starts a drag, a tap goes to onClick, and
        // each slot accepts drops. Clipping to the outline lets the view's background shape trim
        // the image.
        imageView1.setOnLongClickListener(new dragTouchListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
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

        // An empty-string tag is the "no image" marker that onClick tests with
        // equalsIgnoreCase(""). Every tag must be non-null before any tap, because onClick calls
        // toString() on it.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        // Restores any slot whose image ImageEditingMain already holds, for example when the view
        // is rebuilt. The stored string becomes the tag, so a restored slot opens the dialog on
        // tap instead of the gallery.
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")){
            imageView1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage.toString(),imageView1);
        }

        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")){
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage2.toString(),imageView2);
            imageView2.setTag(ImageEditingMain.editImage2);
        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")){
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage3.toString(),imageView3);
            imageView3.setTag(ImageEditingMain.editImage3);
        }
        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")){
            imageView4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage4.toString(),imageView4);
        }



        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches are tested in order. The four pick codes come first, then their cancels, then
        // the editor result, and last the flag-based fallbacks that catch the "Change image" pick.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

            selectedImage = data.getData();

            // ImgID records the last slot that received an image, and editImage holds its Uri as a
            // string so onCreateView can restore it later.
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();

            // The image is scaled to 700x700 before display, and the launcher icon is shown both
            // while loading and if loading fails.
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView1);
            // The tag holds the Uri object itself; later readers call toString() on it, so it
            // compares the same way as the restored string tags.
            imageView1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {

            selectedImage2 = data.getData();

            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();

            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView2);
           imageView2.setTag(selectedImage2);
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {

            selectedImage3 = data.getData();

            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();

            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView3);
            imageView3.setTag(selectedImage3);
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {

            selectedImage4 = data.getData();

            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();

            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView4);
           imageView4.setTag(selectedImage4);
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && data != null) {
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }


        else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK)
        {
            if (ImageEditingMain.changed)
            {
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    // selected_uri is read as a local file path, not as a content Uri, so the
                    // image is loaded through a File and without resizing.
                    Picasso.with(getActivity()).load(new File(ImageEditingMain.selected_uri.toString())).into(imageView1);
                    imageView1.setTag(ImageEditingMain.selected_uri);
                    // Clearing SelectedImg stops a later editor result from being applied to this
                    // slot a second time.
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                }
                else if(ImageEditingMain.SelectedImg.equals("img2")) {
                    Picasso.with(getActivity()).load(new File(ImageEditingMain.selected_uri.toString())).into(imageView2);
                    imageView2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";

                }
                else if(ImageEditingMain.SelectedImg.equals("img3")) {
                    Picasso.with(getActivity()).load(new File(ImageEditingMain.selected_uri.toString())).into(imageView3);
                    imageView3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;

                }
                else if(ImageEditingMain.SelectedImg.equals("img4")) {
                    Picasso.with(getActivity()).load(new File(ImageEditingMain.selected_uri.toString())).into(imageView4);
                    imageView4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                }

                // Reset so that a later SELECT_URI result without a new edit leaves every slot
                // untouched.
                ImageEditingMain.changed = false;
            }

        }


        else if (image1Chosen && data != null) {
            selectedImage = data.getData();

            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();

            imageView1.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(imageView1);
        } else if (image2Chosen && data != null) {
            selectedImage2 = data.getData();

            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();

            imageView2.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(imageView2);
        } else if (image3Chosen && data != null) {
            selectedImage3 = data.getData();

            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();

            imageView3.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(imageView3);
        } else if (image4Chosen && data != null) {
            selectedImage4 = data.getData();

            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();

            imageView4.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(imageView4);
            // Shows the interstitial only if it has finished loading. Among the result branches,
            // only this slot-4 branch triggers it.
            showAdmobInterstitial();
        }

    }


    @Override
    public void onClick(View v) {
        // Each case records the slot in ImgID, which the dialog's Edit action reads later. An
        // empty slot (null Uri and empty tag) goes straight to the gallery. A filled slot sets its
        // chosen flag and opens the dialog.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                // A slot restored in onCreateView has a null Uri but a non-empty tag, so it still
                // gets the dialog.
                if (selectedImage == null) {
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        image1Chosen = true;
                        image2Chosen = false;
                        opendialog();
                    }
                    btn1click = true;
                } else {
                    image1Chosen = true;
                    image2Chosen = false;
                    opendialog();
                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                // Slots 2 to 4 start their gallery pick inline with their own request code; slot 1
                // uses openGallery with RESULT_LOAD_IMAGE.
                if (selectedImage2 == null) {
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE2);
                    } else {
                        image2Chosen = true;
                        image1Chosen = false;
                        opendialog();
                    }
                    btn2click = true;
                } else {
                    image2Chosen = true;
                    image1Chosen = false;
                    opendialog();
                }
                break;
            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE3);
                    } else {
                        // Slot 3 clears the flags of slots 1 and 2 but not slot 4, so which slot a
                        // fallback result reaches depends on the order of earlier taps.
                        image1Chosen = false;
                        image2Chosen = false;
                        image3Chosen = true;
                        opendialog();
                    }
                    btn3click = true;
                } else {
                    image1Chosen = false;
                    image2Chosen = false;
                    image3Chosen = true;
                    opendialog();
                }
                break;
            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE4);
                    } else {
                        image1Chosen = false;
                        image2Chosen = false;
                        image3Chosen = false;
                        image4Chosen = true;
                        opendialog();
                    }
                    btn4click = true;
                } else {
                    image1Chosen = false;
                    image2Chosen = false;
                    image3Chosen = false;
                    image4Chosen = true;
                    opendialog();
                }
                break;
        }
    }


    private void openGallery() {
        // ACTION_PICK on the external image collection returns a content Uri in the result
        // Intent's data.
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, RESULT_LOAD_IMAGE);
    }


    /**
     * Lets the host set the collage background from a drawable resource id.
     */
    public void setIvBackground(int id) {
        backgroundImageView.setImageResource(id);
    }

    /**
     * The cast requires containerLayout's parent to be a FrameLayout. Half the given value goes on
     * each side, so 20 gives 10 on all four edges, and 15 gives 7 after integer division.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        margin = margin / 2;
        params.setMargins(margin, margin, margin, margin);
        containerLayout.setLayoutParams(params);
    }


    /**
     * Carries the dragged view as the drag's local state, so the drop handler can find the source
     * without reading ClipData.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The ClipData is empty because the source view travels in the local state. Returning
            // true consumes the long press, so no click follows it.
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            PassObject object = new PassObject(v);
            v.startDrag(clipData, shadowBuilder, object, 0);
            return true;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only a drop acts, but true is returned for every event. A view that returns false to
        // ACTION_DRAG_STARTED would receive no further events, including the drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView dropTarget = (ImageView) v;
            // The cast assumes the drag began in dragTouchListener, the only code here that passes
            // a PassObject as local state.
            PassObject passObject = (PassObject) event.getLocalState();
            ImageView dragged = (ImageView) passObject.view;

            // The drawables are swapped through a temporary. The target's tag is captured as a
            // string before being overwritten, so the dragged view receives its text form.
            Drawable draggedDrawable = dragged.getDrawable();
            dragged.setImageDrawable(dropTarget.getDrawable());
            dropTarget.setImageDrawable(draggedDrawable);
            String targetTag = v.getTag().toString();
            v.setTag(dragged.getTag());
            dragged.setTag(targetTag);
            // The tags must already be swapped here, since swapSlotState relies on the slots' new
            // tags.
            swapSlotState(v, dragged);
        }
        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // The list gives each slot its index 0 to 3, matching the order of the picked array, so
        // indexOf turns the two views into array positions.
        List<View> slots = Arrays.<View>asList(imageView1, imageView2, imageView3, imageView4);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
        // Arrays.asList is backed by the array, so the swap writes straight into picked. For
        // example, dragging slot 1 onto slot 3 swaps indexes 2 and 0, and selectedImage takes the
        // old selectedImage3. A drop onto the source itself swaps an index with itself and changes
        // nothing.
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        // The swapped values are copied back into the fields, because the array only held copies
        // of the references.
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        ImageEditingMain.saveSlotTags(slots);
    }


    /**
     * Builds a new untitled dialog on each call. Every action dismisses it, and Change and Edit
     * also start an activity for a result.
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
            public void onClick(View v) {

                // Uses REQUEST_CHANGE (0) as its request code, so the result is routed by the
                // image*Chosen flags.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // ImgID, set by the last onClick, picks the slot. Its tag string goes to the
                // editor through ImageEditingMain.selected_uri, and SelectedImg names the slot
                // that the SELECT_URI result will repaint.
                if (ImageEditingMain.ImgID == 1) {

                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = imageView1.getTag().toString();

                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                }
                else if (ImageEditingMain.ImgID == 2) {

                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = imageView2.getTag().toString();

                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                }
                else if (ImageEditingMain.ImgID == 3) {

                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = imageView3.getTag().toString();

                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                }
                else if (ImageEditingMain.ImgID == 4) {

                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = imageView4.getTag().toString();

                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                }
                // startActivityForResult returns at once, so this reset runs right after the
                // editor is launched and before it can report anything.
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

        // Copies the window's current attributes and overrides only the size, so the dialog spans
        // the full width and its height wraps its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }


    // -------------- Admob Ads Integration ----------//

    private InterstitialAd createAdmobFullAd() {

        // The ad unit id comes from a string resource; the ad still has to be loaded separately.
        final InterstitialAd interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {

                // A shown interstitial cannot be shown again, so a new ad is requested as soon as
                // one closes, ready for the next successful slot-4 change.
                loadAdmobAd();
            }
        });
        return interstitial;
    }

    private void showAdmobInterstitial() {
        // Show Ad
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
