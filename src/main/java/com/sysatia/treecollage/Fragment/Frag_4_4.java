/*
 * Runs a four-slot collage screen. Tapping an empty slot opens the system image picker, and
 * tapping a filled slot opens a dialog with edit, change and cancel. Picker and editor results
 * come back through onActivityResult, which routes them by request code, and for the change action
 * by the per-slot selected flags. Each accepted image is drawn into its ImageView, kept as that
 * view's tag and copied into ImageEditingMain's static fields, so onCreateView can restore the
 * slots later. A long press starts a drag, and the drop swaps the two slots' pictures, tags and
 * Uris. An interstitial ad is created and loaded with the view, and is shown only after a
 * replacement image lands in slot four.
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
 * The view tag of each slot is the state every path reads: an empty string marks an empty slot,
 * and otherwise the tag holds the slot's image as a Uri or a String.
 */
public class Frag_4_4 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code for the editor activity started from the dialog's edit action.
     */
    public static final int SELECT_URI = 20;
    /**
     * The first-pick request codes for slots one to four are 1, 512, 111 and 112. They differ from
     * each other and from SELECT_URI, so onActivityResult can tell the slots apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    LinearLayout containerLayout;
    ImageView backgroundView;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    /**
     * The Uri picked for each slot by this fragment. Null means nothing was picked here, and
     * onClick then falls back to the slot's tag, which may have been restored from
     * ImageEditingMain.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    /**
     * These flags mark which filled slot the dialog was opened for. Only the final else branch of
     * onActivityResult reads them.
     */
    boolean image1Selected = false;
    private boolean btn1click = false;
    boolean image2Selected = false;
    private boolean btn2click = false;
    boolean image3Selected = false;
    private boolean btn3click = false;
    boolean image4Selected = false;
    private boolean btn4click = false;
    private View rootview;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private InterstitialAd mInterstitialAdMob;

    /**
     * Needs mInterstitialAdMob to exist already; onCreateView creates it before the first load.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Used for slot one only; results return under request code 1.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * The edit action depends on ImageEditingMain.ImgID, which onClick sets just before calling
     * this.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
//set up button
        final TextView edit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView cancle = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView changeimage = (TextView) dialog.findViewById(R.id.tvChangeimage);
        // The change action picks under REQUEST_CHANGE. That result matches none of the named
        // request codes, so onActivityResult routes it through its final else branch, which finds
        // the slot from the selected flags.
        changeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen slot's tag, a Uri or a String, goes to the editor as selected_uri,
                // and SelectedImg records which slot to refresh when the editor returns.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = imageView1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = imageView2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = imageView3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = imageView4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }
                // startActivityForResult returns at once, so this clears the flag before the
                // editor can report back. The SELECT_URI branch reloads the slot only if changed
                // is true again by then.
                ImageEditingMain.changed = false;
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Copies the window's current attributes so that only width and height change: full width,
        // height fitted to the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    /**
     * The close listener loads a fresh ad, so a later showAdmobInterstitial can find one ready.
     * The loaded and opened callbacks do nothing.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAdMob = new InterstitialAd(getActivity());
        interstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAdMob.setAdListener(new AdListener() {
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
        return interstitialAdMob;
    }

    /**
     * Does nothing when no ad exists or none has finished loading.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Never assigned, so it holds Java's default of 0 when the change action uses it.
     */
    private int REQUEST_CHANGE;
    /**
     * The branches are tested in order and at most one runs. For example, a successful pick for
     * slot three returns code 111 and takes the third branch. That branch stores the Uri and sets
     * ImgID, copies the string into editImage3 and appends it to ImageList. It then loads the
     * image through Picasso at 700 by 700 and sets the tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView1);
            // The tag stores the Uri object. onClick and the edit action read it back through
            // toString.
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
            ImageEditingMain.ImageList.add(selectedImage2.toString());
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
            ImageEditingMain.ImageList.add(selectedImage3.toString());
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
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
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
                    // SelectedImg is reset to an empty string, so a later editor result without a
                    // new edit matches no slot.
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
        }else {
            if (image1Selected && null != data) {
                selectedImage = data.getData();
                ImageEditingMain.ImgID = 1;
                ImageEditingMain.editImage = selectedImage.toString();
                imageView1.setTag(selectedImage);
                Picasso.with(getActivity())
                        .load(selectedImage.toString())
                        .resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(imageView1);
            } else if (image2Selected && null != data) {
                selectedImage2 = data.getData();
                ImageEditingMain.ImgID = 2;
                ImageEditingMain.editImage2 = selectedImage2.toString();
                imageView2.setTag(selectedImage2);
                Picasso.with(getActivity())
                        .load(selectedImage2.toString())
                        .resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(imageView2);
            } else if (image3Selected && null != data) {
                selectedImage3 = data.getData();
                ImageEditingMain.ImgID = 3;
                ImageEditingMain.editImage3 = selectedImage3.toString();
                imageView3.setTag(selectedImage3);
                Picasso.with(getActivity())
                        .load(selectedImage3.toString())
                        .resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(imageView3);
            } else if (image4Selected && null != data) {
                selectedImage4 = data.getData();
                ImageEditingMain.ImgID = 4;
                ImageEditingMain.editImage4 = selectedImage4.toString();
                imageView4.setTag(selectedImage4);
                Picasso.with(getActivity())
                        .load(selectedImage4.toString())
                        .resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(imageView4);
                // The interstitial follows only a slot-four replacement.
                showAdmobInterstitial();
            }
        }
    }

    /**
     * ImgID is set before anything else so the dialog's edit action knows the slot. An empty slot,
     * with a null Uri and an empty tag, opens the picker. Any filled slot opens the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                if (selectedImage == null) {
                    // The tag is never null here, because onCreateView gives every slot at least
                    // an empty string.
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        // Only the slot-two flag is cleared. Higher flags stay set, but they lose
                        // to slot one in onActivityResult's order.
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
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        image2Selected = true;
                        image1Selected = false;
                        opendialog();
                    }
                    btn2click = true;
                } else {
                    image2Selected = true;
                    image1Selected = false;
                    opendialog();
                }
                break;
            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = true;
                        opendialog();
                    }
                    btn3click = true;
                } else {
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = true;
                    opendialog();
                }
                break;
            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = true;
                        opendialog();
                    }
                    btn4click = true;
                } else {
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = false;
                    image4Selected = true;
                    opendialog();
                }
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_4_4, container, false);
        containerLayout = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        // The ad object must exist before loadAdmobAd runs.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        backgroundView = (ImageView) rootview.findViewById(R.id.image_bg);
        imageView1 = (ImageView) rootview.findViewById(R.id.image1);
        // Each slot starts a drag on long press, handles taps, accepts drops and clips its content
        // to its outline.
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

        // Every slot starts with a non-null empty tag, which onClick and the drop handler call
        // toString on.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");

        // ImageEditingMain's saved strings must be non-null, since equalsIgnoreCase is called on
        // them. A restored slot has a non-empty tag, so onClick treats it as filled even when its
        // Uri field is null.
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

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, so each slot keeps receiving
     * the drag and its drop. Only the drop acts. Dropping a slot on itself swaps it with itself
     * and leaves it unchanged.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView dropTarget = (ImageView) v;
                // The local state is the PassObject that onLongClick attached to the drag, and it
                // carries the source slot.
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView dragged = (ImageView) passObject.view;
                Drawable draggedDrawable = dragged.getDrawable();
                dragged.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(draggedDrawable);
                // The tags are exchanged through a temporary String, so the dragged slot gets the
                // target's tag as a String even if it was a Uri.
                String targetTag = v.getTag().toString();
                v.setTag(dragged.getTag());
                dragged.setTag(targetTag);
                swapSlotState(v, dragged);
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
        // Both views are slots, because only the four slots start drags and listen for drops, so
        // each index is 0 to 3.
        List<View> slots = Arrays.<View>asList(imageView1, imageView2, imageView3, imageView4);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
        // Arrays.asList is backed by picked, so the swap writes into the array. For example,
        // dragging slot one onto slot three exchanges picked[0] and picked[2], and selectedImage
        // then holds slot three's former Uri.
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        // Runs after onDrag has already exchanged the tags, so the saved images follow the new
        // layout.
        ImageEditingMain.saveSlotTags(slots);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Valid only after onCreateView has set backgroundView.
     */
    public void setIvBackground(int drawableResId) {
        backgroundView.setImageResource(drawableResId);
    }

    /**
     * Each side gets half of px, rounded down by integer division, so 9 gives 4 on every side. The
     * container's layout params must be FrameLayout.LayoutParams, or the cast throws, and
     * onCreateView must already have run.
     */
    public void setOuterMargin(int px) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        int sMargin = px / 2;
        layoutParams.setMargins(sMargin, sMargin, sMargin, sMargin);
        containerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Returning true consumes the long press, so releasing it does not also fire the slot's
     * onClick.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is left empty because the drop reads only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Carries the dragged slot view from onLongClick to onDrag through the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }
}
