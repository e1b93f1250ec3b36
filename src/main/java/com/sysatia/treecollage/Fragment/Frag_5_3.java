/*
 * Runs a five-slot photo collage screen with a background image behind the slots. A tap on an
 * empty slot opens the system gallery with a request code unique to that slot. onActivityResult
 * then loads the returned Uri into that slot with Picasso and records it in ImageEditingMain's
 * static fields. A tap on a filled slot opens a dialog to edit, change or cancel; editing passes
 * the slot's Uri to ImageEditingSecond through those statics and reads the result back from them.
 * A long press drags one slot onto another, swapping their pictures, tags and picked Uris, and
 * onCreateView restores every slot from the same statics.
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
 * Serves as the click and drag listener for all five slots; long presses go to a separate
 * dragTouchListener per slot. Each slot's tag holds its image Uri, or the empty string while the
 * slot is empty, and onClick relies on that to choose between the gallery and the dialog.
 */
public class Frag_5_3 extends Fragment implements View.OnClickListener, View.OnDragListener {


    /**
     * Request code for the edit screen; onActivityResult acts on it only with RESULT_OK and only
     * when ImageEditingMain.changed is true.
     */
    public static final int SELECT_URI = 20;
    /**
     * The gallery request codes for slots one to five (1, 512, 111, 112, 113) differ from each
     * other and from SELECT_URI, so each picked result reaches the branch for its own slot.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Uris picked through the gallery in this fragment instance, one per slot. Null means nothing
     * was picked here, though the slot may still show an image restored in onCreateView. Drops
     * swap these together with the slot pictures.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    LinearLayout containerLayout;
    ImageView backgroundImage;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    /**
     * Mark which slot the dialog was opened for, so the result of the dialog's change action can
     * be routed. Each tap sets its own flag and clears only the lower-numbered ones. That is
     * enough because onActivityResult tests them from slot one upward and the first set flag wins.
     */
    boolean image1Selected = false;
    boolean image2Selected = false;
    boolean image3Selected = false;
    boolean image4Selected = false;
    boolean image5Selected = false;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    private View rootview;
    /**
     * Never assigned, so it holds 0, a value none of the other request codes use. Change results
     * therefore miss every specific branch of onActivityResult and reach its final else branch.
     */
    private int REQUEST_CHANGE;
    /**
     * Built and first loaded in onCreateView, then loaded again after each close.
     */
    private InterstitialAd mInterstitialAdMob;

    /**
     * mInterstitialAdMob must already be built by createAdmobFullAd, which onCreateView calls
     * first.
     */
    private void loadAdmobAd() {
        AdRequest sddf = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(sddf);

    }

    /**
     * Picks an image for slot one; the result comes back with RESULT_LOAD_IMAGE.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, RESULT_LOAD_IMAGE);
    }

    /**
     * Acts on the slot whose number onClick has just stored in ImageEditingMain.ImgID, so that
     * value must be set before this is called.
     */
    private void opendialog() {


        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);


        TextView btn_Edit = (TextView) dialog.findViewById(R.id.tvEdit);

        TextView btn_cancel = (TextView) dialog.findViewById(R.id.tvCancle);

        TextView tv_Change = (TextView) dialog.findViewById(R.id.tvChangeimage);


        tv_Change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The picked image comes back under REQUEST_CHANGE and is placed by the
                // image-selected flags in onActivityResult, not by a slot request code.
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dialog.dismiss();

            }
        });

        btn_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the tag of the slot matching ImgID into ImageEditingMain.selected_uri and
                // names that slot in SelectedImg ("img1" to "img5"); that name is how
                // onActivityResult later knows where the edited image goes. getTag().toString()
                // works for both Uri and String tags. For example, ImgID 3 sends imageView3's tag
                // and marks "img3".
                if (ImageEditingMain.ImgID == 1) {
                    ImageEditingMain.SelectedImg = "img1";

                    ImageEditingMain.selected_uri = imageView1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);

                } else if (ImageEditingMain.ImgID == 2) {
                    ImageEditingMain.SelectedImg = "img2";

                    ImageEditingMain.selected_uri = imageView2.getTag().toString();

                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                } else if (ImageEditingMain.ImgID == 3) {
                    ImageEditingMain.SelectedImg = "img3";


                    ImageEditingMain.selected_uri = imageView3.getTag().toString();
                    //Call edit screen
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                } else if (ImageEditingMain.ImgID == 4) {
                    ImageEditingMain.SelectedImg = "img4";

                    ImageEditingMain.selected_uri = imageView4.getTag().toString();
                    // Call edit screen
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                } else if (ImageEditingMain.ImgID == 5) {
                    ImageEditingMain.SelectedImg = "img5";

                    ImageEditingMain.selected_uri = imageView5.getTag().toString();
                    // Call edit screen
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),
                            SELECT_URI);
                }
                // Reset before the edit screen returns, so the SELECT_URI branch updates a slot
                // only if changed has been set to true again by the time the result arrives.
                ImageEditingMain.changed = false;


                dialog.dismiss();

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();


        // Applied after show() by copying the window's current attributes and overriding only the
        // size, so the dialog spans the full width and is as tall as its content.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        android.view.Window window = dialog.getWindow();

        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

    }

    /**
     * Builds an interstitial ad without loading it; the caller stores it in mInterstitialAdMob and
     * then calls loadAdmobAd.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd mInterstitialAd = new InterstitialAd(getActivity());

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Requests the next ad as soon as one is closed, so a later showAdmobInterstitial
                // call finds a loaded ad if that request succeeded.
                loadAdmobAd();

            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {

            }
        });
        return mInterstitialAd;
    }

    /**
     * Does nothing while no ad is loaded, so the editing flow goes on either way; it is called
     * only after a slot-five change result.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Dispatches on the request code first, then the result code. A first pick fills the slot,
     * sets ImgID, stores the Uri text in the slot's editImage field and appends it to
     * ImageEditingMain.ImageList. A cancel clears the slot's click flag, and an edit result copies
     * the image back from ImageEditingMain.selected_uri. A result that none of the earlier
     * conditions match is treated as a change result and routed by the image-selected flags.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {

            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;

            ImageEditingMain.editImage = selectedImage.toString();

            ImageEditingMain.ImageList.add(selectedImage.toString());
            // skipMemoryCache makes Picasso decode the picked image afresh rather than reuse a
            // cached bitmap.
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(imageView1);


            // The tag is set to the Uri itself; onClick and the Edit action use only its
            // toString(), so Uri and String tags behave alike.
            imageView1.setTag(selectedImage);
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {

            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();

            Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(imageView2);
            imageView2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {

            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;

            ImageEditingMain.editImage3 = selectedImage3.toString();

            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(imageView3);


            imageView3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {

            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(imageView4);


            imageView4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_OK) {

            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;

            ImageEditingMain.editImage5 = selectedImage5.toString();

            Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(imageView5);
            imageView5.setTag(selectedImage5);

            ImageEditingMain.ImageList.add(selectedImage5.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED
                && null != data) {


            // Clears the click flag set when the gallery was opened; the slot's view, tag and Uri
            // are left as they were.
            btn1click = false;
            return;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {


            btn2click = false;
            return;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {


            btn3click = false;
            return;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {


            btn4click = false;
            return;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {


            btn5click = false;
            return;
        } else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            // The editor's output replaces the slot's image, tag and editImage field. SelectedImg
            // is then reset to "" so it no longer names a slot. Unlike a first pick, nothing is
            // appended to ImageEditingMain.ImageList.
            if (ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {

                    ImageEditingMain.loadImage(getActivity(),
                            ImageEditingMain.selected_uri.toString(), imageView1);

                    imageView1.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";

                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;

                } else if (ImageEditingMain.SelectedImg.equals("img2")) {

                    ImageEditingMain.loadImage(getActivity(),
                            ImageEditingMain.selected_uri.toString(), imageView2);

                    imageView2.setTag(ImageEditingMain.selected_uri);

                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                } else if (ImageEditingMain.SelectedImg.equals("img3")) {

                    ImageEditingMain.loadImage(getActivity(),
                            ImageEditingMain.selected_uri.toString(), imageView3);

                    imageView3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";

                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(),
                            ImageEditingMain.selected_uri.toString(), imageView4);

                    imageView4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";

                    ImageEditingMain.editImage4 = ImageEditingMain.selected_uri;
                } else if (ImageEditingMain.SelectedImg.equals("img5")) {


                    ImageEditingMain.loadImage(getActivity(),
                            ImageEditingMain.selected_uri.toString(), imageView5);


                    imageView5.setTag(ImageEditingMain.selected_uri.toString());
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage5 = ImageEditingMain.selected_uri;

                }
                ImageEditingMain.changed = false;

                return;
            }


        } else {
            // Change results from the dialog: the lowest-numbered set image-selected flag picks
            // the slot. For example, after a tap on slot 2, image1Selected is cleared and
            // image2Selected is set, so selectedImage2 and imageView2 receive the new Uri. Nothing
            // is added to ImageEditingMain.ImageList here.
            if (image1Selected && data != null) {
                selectedImage = data.getData();
                ImageEditingMain.ImgID = 1;

                ImageEditingMain.editImage = selectedImage.toString();

                imageView1.setTag(selectedImage);
                Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(imageView1);
            } else if (image2Selected && data != null) {
                selectedImage2 = data.getData();
                ImageEditingMain.ImgID = 2;
                ImageEditingMain.editImage2 = selectedImage2.toString();

                imageView2.setTag(selectedImage2);
                Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(imageView2);

            } else if (image3Selected && data != null) {
                selectedImage3 = data.getData();
                ImageEditingMain.ImgID = 3;
                ImageEditingMain.editImage3 = selectedImage3.toString();
                imageView3.setTag(selectedImage3);
                Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(imageView3);
            } else if (image4Selected && data != null) {
                selectedImage4 = data.getData();
                ImageEditingMain.ImgID = 4;
                ImageEditingMain.editImage4 = selectedImage4.toString();
                imageView4.setTag(selectedImage4);
                Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(imageView4);

            } else if (image5Selected && data != null) {
                selectedImage5 = data.getData();
                ImageEditingMain.ImgID = 5;
                ImageEditingMain.editImage5 = selectedImage5.toString();

                imageView5.setTag(selectedImage5);
                Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(imageView5);
                // Only a change on slot five tries to show the interstitial.
                showAdmobInterstitial();
            }

        }


    }

    /**
     * Sets ImgID for the tapped slot before anything else, because the dialog's Edit action reads
     * it.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.image1:

                ImageEditingMain.ImgID = 1;

                // A slot counts as empty only if nothing was picked here and its tag is still "".
                // A slot restored from ImageEditingMain.editImage in onCreateView has a null
                // selectedImage but a non-empty tag, so a tap opens the dialog instead of the
                // gallery.
                if (selectedImage == null) {
                    if (imageView1.getTag().toString().equalsIgnoreCase(""))
                        openGallery();


                    else {
                        image1Selected = true;
                        image2Selected = false;
                        opendialog();
                    }


                    btn1click = true;

                } else {
                    {
                        image1Selected = true;
                        image2Selected = false;
                    }
                    opendialog();
                }

                break;
            case R.id.image2:
                ImageEditingMain.ImgID = 2;

                if (selectedImage2 == null) {
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(intent, RESULT_LOAD_IMAGE2);

                    } else {
                        image2Selected = true;
                        image1Selected = false;
                        opendialog();
                    }


                    btn2click = true;

                } else {
                    {
                        image2Selected = true;
                        image1Selected = false;

                    }

                    opendialog();
                }

                break;
            case R.id.image3:


                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent3 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(intent3, RESULT_LOAD_IMAGE3);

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
                        Intent intent4 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(intent4, RESULT_LOAD_IMAGE4);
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
            case R.id.image5:


                ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {
                    if (imageView5.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent5 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(intent5, RESULT_LOAD_IMAGE5);

                    } else {
                        image2Selected = false;
                        image1Selected = false;
                        image3Selected = false;
                        image4Selected = false;
                        image5Selected = true;
                        opendialog();
                    }

                    btn5click = true;

                } else {
                    image2Selected = false;
                    image1Selected = false;
                    image3Selected = false;
                    image4Selected = false;
                    image5Selected = true;
                    opendialog();
                }

                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_5_3, container, false);


        containerLayout = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);

        // The ad must be created before loadAdmobAd runs, since loading uses mInterstitialAdMob.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        backgroundImage = (ImageView) rootview.findViewById(R.id.image_bg);

        // Each slot gets the same listeners; setClipToOutline limits drawing to the view's
        // outline, such as the shape of its background.
        imageView1 = (ImageView) rootview.findViewById(R.id.image1);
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
        imageView5 = (ImageView) rootview.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new dragTouchListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);
        // Tags start as "" to mark every slot empty, and the blocks below overwrite them for slots
        // that ImageEditingMain already holds an image for. onClick calls toString() on these
        // tags, so every slot needs a non-null tag before the first tap.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");


        // Restores slot one from the statics so a recreated view shows the earlier choices; the
        // other four slots follow the same pattern.
        if (!ImageEditingMain.editImage.equalsIgnoreCase("")) {

            imageView1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(),
                    ImageEditingMain.editImage.toString(), imageView1);
        }

        if (!ImageEditingMain.editImage2.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(),
                    ImageEditingMain.editImage2.toString(), imageView2);
            imageView2.setTag(ImageEditingMain.editImage2);


        }

        if (!ImageEditingMain.editImage3.equalsIgnoreCase("")) {
            ImageEditingMain.loadImage(getActivity(),
                    ImageEditingMain.editImage3.toString(), imageView3);
            imageView3.setTag(ImageEditingMain.editImage3);
        }

        if (!ImageEditingMain.editImage4.equalsIgnoreCase("")) {
            imageView4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(),
                    ImageEditingMain.editImage4.toString(), imageView4);
        }

        if (!ImageEditingMain.editImage5.equalsIgnoreCase("")) {
            imageView5.setTag(ImageEditingMain.editImage5);
            ImageEditingMain.loadImage(getActivity(),
                    ImageEditingMain.editImage5.toString(), imageView5);
        }

        return rootview;
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving the
     * rest of the drag's events, so it gets ACTION_DROP.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();

        if (action == DragEvent.ACTION_DROP) { //handle the dragged view being dropped over a target view
            ImageView dropTarget = (ImageView) v; //view the drag was dropped onto
            // The dragged view comes from the local state set by dragTouchListener, not from the
            // ClipData, whose text is empty.
            ImageView dropped = (ImageView) ((PassObject) event.getLocalState()).view;
            Drawable temp = dropped.getDrawable();
            dropped.setImageDrawable(dropTarget.getDrawable()); //swap the drawables of both views
            dropTarget.setImageDrawable(temp);
            // Tags move with the drawables so each slot's tag keeps describing the image it shows;
            // onClick and the Edit action depend on that.
            String tempTag = v.getTag().toString();
            v.setTag(dropped.getTag());
            dropped.setTag(tempTag);
            swapSlotState(v, dropped);
        }


        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // Both views are looked up by position in this list. Both are among the five slots, since
        // only the slots have this drag listener and a drag starts only from a long press on a
        // slot.
        List<View> slots = Arrays.<View>asList(imageView1, imageView2, imageView3, imageView4, imageView5);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
        // Arrays.asList writes through to the picked array, so the swap reorders the array itself
        // before it is copied back. For example, dropping slot 1 onto slot 3 swaps indices 2 and
        // 0: selectedImage3 takes the old selectedImage, and selectedImage takes the old
        // selectedImage3.
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        selectedImage5 = picked[4];
        // Runs after onDrag has swapped the tags, so it sees the new tag of every slot.
        ImageEditingMain.saveSlotTags(slots);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    public void setIvBackground(int resource_id) {
        backgroundImage.setImageResource(resource_id);
    }

    /**
     * The cast needs containerLayout to sit inside a FrameLayout. Half the given value goes on
     * each of the four sides; for example, 20 gives a 10-pixel margin all round.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        margin = margin / 2;
        params.setMargins(margin, margin, margin, margin);
        containerLayout.setLayoutParams(params);
    }

    /**
     * Carries the dragged slot view as the drag's local state from onLongClick to onDrag.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Starts a drag from a long-pressed slot; returning true consumes the long press, so the
     * slot's click listener does not also fire.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            //Find the view that was touched and set the drag and drop properties
            ClipData dragData = ClipData.newPlainText(  //set the data to be dragged
                    "",
                    "");
            // The drag shadow is drawn from the slot's own appearance.
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(view); //get view to be dragged
            view.startDrag(dragData, shadow, new PassObject(view), 0);  //start the drag, passing the source view as local state
            return true;
        }
    }
}
