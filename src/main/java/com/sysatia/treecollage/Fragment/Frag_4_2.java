/*
 * Shows a four-slot photo collage. Each slot can be filled from the gallery, edited in another
 * screen, replaced, or swapped with another slot by drag and drop. Taps go through onClick, which
 * either starts a gallery pick with that slot's own request code or opens an action dialog. Every
 * result returns through onActivityResult, which loads the chosen image into the slot's ImageView
 * with Picasso and records it in ImageEditingMain's static fields. Each slot's view tag holds its
 * current image as a Uri or a String, with "" meaning empty, and onClick, the dialog and the drop
 * handler all read it; onCreateView must run first, since it binds the views and sets every tag.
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

public class Frag_4_2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the editing screen. onActivityResult applies its result only when
     * ImageEditingMain.changed is true.
     */
    public static final int SELECT_URI = 20;
    LinearLayout containerLayout;
    ImageView firstImage, secondImage, thirdImage, fourthImage, backgroundImage;
    /**
     * Uri picked for each slot while this fragment lives. When it is null, onClick falls back to
     * the slot's tag to decide whether the slot is empty.
     */
    public Uri selectedImage;
    public Uri selectedImage2, selectedImage3, selectedImage4;
    /**
     * The gallery request codes for slots one to four are 1, 512, 111 and 112. They must differ
     * from each other and from SELECT_URI, because onActivityResult tells slots apart only by
     * request code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Never assigned, so it stays 0. The change-image pick therefore matches none of the explicit
     * request codes and lands on the slotNActive branches of onActivityResult.
     */
    private int REQUEST_CHANGE;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private View rootview;
    /**
     * These flags choose which slot a "change image" result replaces. onClick sets them whenever
     * a tap on a filled slot opens the dialog.
     */
    boolean slot1Active = false, slot2Active = false, slot3Active = false, slot4Active = false;
    /**
     * Set true on a tap of the slot. Slots two to four clear their flag on a cancelled gallery
     * pick; slot one clears it only when the cancel carries data.
     */
    private boolean btn1click = false, btn2click = false, btn3click = false, btn4click = false;

    // Admob Interstial full Screen Ad
    private InterstitialAd mInterstitialAdMob;


    /**
     * Starts an asynchronous load. showAdmobInterstitial shows nothing until isLoaded reports
     * true.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Builds the ad against the host activity, so it needs the fragment attached. Closing an ad
     * starts loading the next one, so a later show can find it ready.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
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
        return interstitialAd;
    }

    /**
     * Does nothing while the ad is absent or still loading, so callers never wait on it.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Gallery pick for slot one; its result returns under RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Checks request code first, then result code. The first four branches fill a slot from a
     * gallery pick and append its Uri to ImageEditingMain.ImageList, the next four handle
     * cancelled picks, and SELECT_URI applies an edit. The last four run only when no earlier
     * condition holds, as for the REQUEST_CHANGE pick, and they replace the slot whose slotNActive
     * flag is set without adding to ImageList.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                selectedImage = data.getData();
                // ImgID tells the dialog's Edit button which slot it acts on; onClick also sets it
                // on every tap.
                ImageEditingMain.ImgID = 1;
                ImageEditingMain.editImage = selectedImage.toString();
                ImageEditingMain.ImageList.add(selectedImage.toString());
                // Picasso decodes the image resized to 700 by 700 pixels and shows the launcher
                // icon while loading and if loading fails.
                Picasso.with(getActivity()).load(selectedImage.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(firstImage);
                // From here on the tag holds a Uri, which is why later readers call toString() on
                // it instead of casting.
                firstImage.setTag(selectedImage);
            }
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(secondImage);
            secondImage.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(thirdImage);
            thirdImage.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(fourthImage);
            fourthImage.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            if (null != data) {
                btn1click = false;
            }
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            // changed is reset to false just after the editor is launched. A result that returns
            // while it is still false leaves the slot unchanged.
            if (ImageEditingMain.changed) {
                // SelectedImg names the slot the editor was opened for. It is reset to "" after
                // use, so a later result cannot be applied to that slot again.
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), firstImage);
                    firstImage.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), secondImage);
                    secondImage.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                } else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), thirdImage);
                    thirdImage.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), fourthImage);
                    fourthImage.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                }
                ImageEditingMain.changed = false;
            }
        } else if (slot1Active && data != null) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            firstImage.setTag(selectedImage);
            Picasso.with(getActivity()).load(selectedImage.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(firstImage);
        } else if (slot2Active && data != null) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            secondImage.setTag(selectedImage2);
            Picasso.with(getActivity()).load(selectedImage2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(secondImage);

        } else if (slot3Active && data != null) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            thirdImage.setTag(selectedImage3);
            Picasso.with(getActivity()).load(selectedImage3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(thirdImage);
        } else if (slot4Active && data != null) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            fourthImage.setTag(selectedImage4);
            Picasso.with(getActivity()).load(selectedImage4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(fourthImage);
            // Only replacing slot four's image shows the interstitial, and only if one has
            // finished loading.
            showAdmobInterstitial();
        }
    }




    /**
     * Example: if ImageEditingMain.editImage2 was restored in onCreateView, selectedImage2 is
     * still null but the tag is not "". A tap then opens the dialog rather than the gallery.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                if (null == selectedImage) {
                    // Needs every tag to be non-null, which onCreateView ensures by setting each
                    // tag to "" first.
                    if (firstImage.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        slot1Active = true;
                        slot2Active = false;
                        opendialog();
                    }
                    btn1click = true;
                } else {
                    slot1Active = true;
                    slot2Active = false;
                    opendialog();
                }
                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (null == selectedImage2) {
                    if (secondImage.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE2);
                    } else {
                        slot2Active = true;
                        slot1Active = false;
                        opendialog();
                    }
                    btn2click = true;
                } else {
                    slot2Active = true;
                    slot1Active = false;
                    opendialog();
                }
                break;
            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (null == selectedImage3) {
                    if (thirdImage.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        slot2Active = false;
                        slot1Active = false;
                        slot3Active = true;
                        opendialog();
                    }
                    btn3click = true;
                } else {
                    slot2Active = false;
                    slot1Active = false;
                    slot3Active = true;
                    opendialog();
                }
                break;
            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (null == selectedImage4) {
                    if (fourthImage.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, RESULT_LOAD_IMAGE4);
                    } else {
                        slot2Active = false;
                        slot1Active = false;
                        slot3Active = false;
                        slot4Active = true;
                        opendialog();
                    }
                    btn4click = true;
                } else {
                    slot2Active = false;
                    slot1Active = false;
                    slot3Active = false;
                    slot4Active = true;
                    opendialog();
                }
                break;

        }
    }

    /**
     * Shows a titleless dialog with three actions for the slot in ImgID. Change image picks a
     * gallery image under REQUEST_CHANGE, Edit opens ImageEditingSecond, and Cancel only
     * dismisses.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView button1 = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView button2 = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView button3 = (TextView) dialog.findViewById(R.id.tvChangeimage);

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot's tag string is handed over through ImageEditingMain.selected_uri.
                // SelectedImg tells onActivityResult which view to refresh when SELECT_URI
                // returns.
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = firstImage.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri = secondImage.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri = thirdImage.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                } else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri = fourthImage.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);
                }
                // startActivityForResult only queues the launch, so changed is false when the
                // editing screen starts. The slot is reloaded only if changed is true again on
                // return.
                ImageEditingMain.changed = false;
                dialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current attributes keeps the window's other settings; only width and height
        // are overridden.
        lp.copyFrom(window.getAttributes());
// This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_4_2, container, false);


        // The ad is created and starts loading as soon as the view is built, so it can be ready by
        // the time slot four is replaced.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        containerLayout = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        backgroundImage = (ImageView) rootview.findViewById(R.id.image_bg);
        firstImage = (ImageView) rootview.findViewById(R.id.image1);
        // Each slot starts a drag on long press, and uses this fragment for taps and as a drop
        // target. setClipToOutline clips the picture to the view's outline.
        firstImage.setOnLongClickListener(new dragTouchListener());
        firstImage.setOnClickListener(this);
        firstImage.setOnDragListener(this);
        firstImage.setClipToOutline(true);
        secondImage = (ImageView) rootview.findViewById(R.id.image2);
        secondImage.setOnLongClickListener(new dragTouchListener());
        secondImage.setOnClickListener(this);
        secondImage.setOnDragListener(this);
        secondImage.setClipToOutline(true);
        thirdImage = (ImageView) rootview.findViewById(R.id.image3);
        thirdImage.setOnLongClickListener(new dragTouchListener());
        thirdImage.setOnClickListener(this);
        thirdImage.setOnDragListener(this);
        thirdImage.setClipToOutline(true);
        fourthImage = (ImageView) rootview.findViewById(R.id.image4);
        fourthImage.setOnLongClickListener(new dragTouchListener());
        fourthImage.setOnClickListener(this);
        fourthImage.setOnDragListener(this);
        fourthImage.setClipToOutline(true);
        // Every tag starts as "", so a slot with no saved image reads as empty in onClick.
        firstImage.setTag("");
        secondImage.setTag("");
        thirdImage.setTag("");
        fourthImage.setTag("");


        // Restores images kept in ImageEditingMain's static fields and gives the tag the stored
        // string, so Edit can pass it on. These checks assume the static fields are non-null.
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")) {

            firstImage.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage.toString(), firstImage);
        }
        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2.toString(), secondImage);
            secondImage.setTag(ImageEditingMain.editImage2);
        }
        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3.toString(), thirdImage);
            thirdImage.setTag(ImageEditingMain.editImage3);
        }
        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")) {

            fourthImage.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4.toString(), fourthImage);
        }

        return rootview;
    }

    /**
     * The long press starts a drag that carries the pressed view as local state. The empty
     * ClipData is never read, since onDrag gets the source from getLocalState(). Returning true
     * consumes the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which a view must accept to
     * keep getting that drag's later events, the drop among them.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();

        switch (action) {
            case DragEvent.ACTION_DROP:
                // Swap drawables and tags between the dragged view and the drop target
                ImageView dropTarget = (ImageView) v;
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView dragged = (ImageView) passObject.view;
                Drawable draggedDrawable = dragged.getDrawable();
                dragged.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(draggedDrawable);
                // Each tag moves with its picture, so the tag still names the image shown.
                // toString() works for both Uri and String tags.
                String targetTag = v.getTag().toString();
                v.setTag(dragged.getTag());
                dragged.setTag(targetTag);
                swapSlotState(v, dragged);
                break;
        }
        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // Example: dragging slot one onto slot three gives indexOf(dropTarget) = 2 and
        // indexOf(dragged) = 0, so picked[0] and picked[2] trade places. Arrays.asList writes
        // through to the array, so the four fields are reloaded from it. Dropping a slot on itself
        // swaps an index with itself and changes nothing.
        List<View> slots = Arrays.<View>asList(firstImage, secondImage, thirdImage, fourthImage);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        ImageEditingMain.saveSlotTags(slots);
    }

    /**
     * Wraps the drag source so onDrag can recover it from the event's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }


    /**
     * Valid only after onCreateView, which assigns backgroundImage.
     */
    public void setIvBackground(int resId) {
        backgroundImage.setImageResource(resId);
    }

    /**
     * Puts half the given value on each side; integer division drops an odd remainder, so 15 gives
     * 7 per side. The cast needs the container's layout params to be FrameLayout.LayoutParams,
     * otherwise it throws ClassCastException.
     */
    public void setOuterMargin(int pixel) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout
                .getLayoutParams();
        params.setMargins(pixel / 2, pixel / 2, pixel / 2, pixel / 2);

        containerLayout.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
