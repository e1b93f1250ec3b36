/*
 * Runs a five-slot photo collage screen: each ImageView slot can be filled from the gallery,
 * opened in an editor, or swapped with another slot by drag and drop. A tap on an empty slot
 * starts a gallery pick with that slot's request code, while a tap on a filled slot opens a dialog
 * whose Change Image and Edit actions start further activities. onActivityResult matches results
 * to a slot by request code, falling back to the imageNSelected flags when the code matches none.
 * Each slot's view tag holds its image reference and is mirrored into ImageEditingMain's static
 * editImage fields, which onCreateView reads to restore the slots. An interstitial ad is created
 * and loaded with the view and reloaded whenever it closes.
 */
package com.sysatia.treecollage.Fragment;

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
 * Serves as the click listener and the drag listener for all five slots; the long-press listener
 * that starts a drag is the inner dragTouchListener.
 */
public class Frag_5_6 extends Fragment implements View.OnClickListener, View.OnDragListener {


    /**
     * Request code for the editor activity; onActivityResult acts on it only with RESULT_OK, and
     * applies the edit only when ImageEditingMain.changed is true.
     */
    public static final int SELECT_URI = 20;
    LinearLayout containerLayout;
    private View rootview;


    /**
     * Slots 1 to 5 in order; swapSlotState relies on this order matching selectedImage to
     * selectedImage5.
     */
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, backgroundImageView;


    /**
     * Uris picked while this fragment instance is alive, null until then. onClick treats a slot as
     * empty only when its Uri is null and its tag is the empty string, so a slot restored in
     * onCreateView still opens the dialog.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5;
    /**
     * One distinct request code per slot (1, 512, 111, 112, 113) lets onActivityResult tell which
     * slot a gallery pick was for; each must also differ from SELECT_URI (20) and REQUEST_CHANGE.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    private int RESULT_LOAD_IMAGE5 = 113;
    /**
     * Set when an empty slot starts a pick, and cleared when that pick comes back cancelled.
     */
    private boolean btn1click = false;
    private boolean btn2click = false;
    private boolean btn3click = false;
    private boolean btn4click = false;
    private boolean btn5click = false;
    /**
     * Never assigned, so it holds 0. Since 0 matches none of the codes above, a Change Image
     * result falls through to the final else branch of onActivityResult.
     */
    private int REQUEST_CHANGE;

    /**
     * Set when a filled slot is tapped and the dialog opens. They tell the final else
     * branch of onActivityResult which slot a Change Image result belongs to.
     */
    boolean image1Selected = false, image2Selected = false, image3Selected = false, image4Selected = false, image5Selected = false;
    /**
     * Created and first loaded in onCreateView; replaced by a new instance after a slot-5 Change
     * Image result.
     */
    private InterstitialAd mInterstitialAdMob;


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Needs mInterstitialAdMob to exist first, which is why onCreateView creates the ad before
     * calling this.
     */
    private void loadAdmobAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);

    }

    /**
     * Same pick as tapping an empty slot 1: the result returns under RESULT_LOAD_IMAGE and fills
     * imageView1.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // openGallery Intent
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Attached to each slot in onCreateView; a long press starts a drag whose local state carries
     * the source view to onDrag.
     */
    private class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data carries nothing; onDrag finds the source view only through the
            // PassObject local state.
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            view.startDrag(clipData, shadowBuilder, passObject, 0);
            // Returning true consumes the long press, so the slot's click listener does not also
            // fire and open a picker or the dialog.
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // Each case stores the slot number in ImageEditingMain.ImgID, which the dialog's Edit
        // action reads later to know which slot to edit.
        switch (view.getId()) {
            case R.id.image1: {
                ImageEditingMain.ImgID = 1;


                if (selectedImage == null) {
                    // Tags start as the empty string in onCreateView, so getTag() is non-null
                    // here; an empty tag together with a null Uri means the slot has no image yet.
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // openGallery Intent
                        startActivityForResult(i, RESULT_LOAD_IMAGE);
                    } else {
                        // Marks slot 1 as the target of a Change Image result; image1Selected is
                        // tested first in onActivityResult's fallback, so it wins over any flag
                        // left true for another slot.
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
            }

            case R.id.image2: {
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {

                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // openGallery Intent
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

            }
            case R.id.image3: {
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {

                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // openGallery Intent
                        startActivityForResult(i, RESULT_LOAD_IMAGE3);
                    } else {
                        // Clearing only the lower-numbered flags is enough, because the fallback
                        // in onActivityResult tests from slot 1 upward. For example, after tapping
                        // filled slot 5 and then slot 3, image5Selected is still true, but
                        // image3Selected is tested first.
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


            }
            case R.id.image4: {
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {

                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // openGallery Intent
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
            case R.id.image5: {
                ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {

                    if (imageView5.getTag().toString().equalsIgnoreCase("")) {
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // openGallery Intent
                        startActivityForResult(i, RESULT_LOAD_IMAGE5);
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
            default:
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_5_6, container, false);


        containerLayout = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);
        // The ad must exist before loadAdmobAd runs.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        backgroundImageView = (ImageView) rootview.findViewById(R.id.image_bg);
        imageView1 = (ImageView) rootview.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new dragTouchListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // Clips each slot's picture to the view's outline, so a shaped background also shapes the
        // photo.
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

        // Every tag starts as the empty string. onClick calls getTag().toString(), which needs a
        // non-null tag, and the empty string is what marks a slot as empty.
        imageView1.setTag("");

        imageView2.setTag("");

        imageView3.setTag("");

        imageView4.setTag("");

        imageView5.setTag("");

        // A non-empty editImage string means the slot was filled earlier, so its tag and picture
        // are restored. The tag here is a String while picks store a Uri; every reader calls
        // toString(), so both forms work.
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
        if (!ImageEditingMain.editImage5.equalsIgnoreCase("")) {

            imageView5.setTag(ImageEditingMain.editImage5);

            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage5.toString(), imageView5);
        }
        return rootview;
    }

    /**
     * Shows the Change Image / Edit / Cancel dialog for the slot last tapped; which slot it acts
     * on comes from ImgID and the imageNSelected flags that onClick set just before.
     */
    private void opendialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView tvChangeImage = (TextView) dialog.findViewById(R.id.tvChangeimage);

        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent chooseImageIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result returns under REQUEST_CHANGE and is routed to a slot by the
                // imageNSelected flags.
                startActivityForResult(chooseImageIntent, REQUEST_CHANGE);
                dialog.dismiss();

            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the slot's tag into ImageEditingMain.selected_uri and records the slot as
                // imgN in SelectedImg; the SELECT_URI branch of onActivityResult reads SelectedImg
                // to put the edited image back into the same slot.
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

                } else if (ImageEditingMain.ImgID == 5) {
                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri = imageView5.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                }
                // changed is reset before the editor result arrives, so onActivityResult applies
                // an edit only if something sets it back to true in between. With an ImgID outside
                // 1 to 5, no editor starts, but the reset and the dismiss still happen.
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
        // Width and height are set after show(), so they apply to the dialog window as shown: full
        // width, and only as tall as its content.
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }


    /**
     * The ad unit ID comes from resources. The listener reloads the ad in onAdClosed, because a
     * shown interstitial cannot be shown again and the next show needs a fresh load.
     */
    private InterstitialAd createAdmobFullAd() {
        InterstitialAd interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitial;
    }

    private void showAdmobInterstitial() {
        // show() runs only once a load has finished; before that, or if no ad was created, nothing
        // happens.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int result_ok, Intent data) {
        super.onActivityResult(requestCode, result_ok, data);

        if ((requestCode == RESULT_LOAD_IMAGE) && (result_ok == getActivity().RESULT_OK) && (null != data)) {
            // A successful pick stores the Uri, mirrors it into ImageEditingMain.editImage so that
            // onCreateView can restore it, and appends it to ImageEditingMain.ImageList; the tag
            // becomes the Uri object rather than a String.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            // skipMemoryCache makes Picasso decode the picture again instead of reusing a cached
            // bitmap for the same Uri string.
            Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(imageView1);
            imageView1.setTag(selectedImage);

        } else if ((requestCode == RESULT_LOAD_IMAGE2) && (result_ok == getActivity().RESULT_OK)) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(imageView2);
            imageView2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if ((requestCode == RESULT_LOAD_IMAGE3) && (result_ok == getActivity().RESULT_OK)) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(imageView3);
            imageView3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if ((requestCode == RESULT_LOAD_IMAGE4) && (result_ok == getActivity().RESULT_OK)) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(imageView4);
            imageView4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if ((requestCode == RESULT_LOAD_IMAGE5) && (result_ok == getActivity().RESULT_OK)) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(imageView5);
            imageView5.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());
        } else if ((requestCode == RESULT_LOAD_IMAGE) && (result_ok == getActivity().RESULT_CANCELED) && (null != data)) {
            btn1click = false;
        } else if ((requestCode == RESULT_LOAD_IMAGE2) && (result_ok == getActivity().RESULT_CANCELED)) {
            btn2click = false;
        } else if ((requestCode == RESULT_LOAD_IMAGE3) && (result_ok == getActivity().RESULT_CANCELED)) {
            btn3click = false;
        } else if ((requestCode == RESULT_LOAD_IMAGE4) && (result_ok == getActivity().RESULT_CANCELED)) {
            btn4click = false;
        } else if ((requestCode == RESULT_LOAD_IMAGE5) && (result_ok == getActivity().RESULT_CANCELED)) {
            btn5click = false;
        } else if (requestCode == SELECT_URI && result_ok == getActivity().RESULT_OK) {
            if (ImageEditingMain.changed) {


                if (ImageEditingMain.SelectedImg.equals("img1")) {

                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView1);
                    imageView1.setTag(ImageEditingMain.selected_uri);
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
                } else if (ImageEditingMain.SelectedImg.equals("img5")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView5);
                    imageView5.setTag(ImageEditingMain.selected_uri.toString());
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage5 = ImageEditingMain.selected_uri;
                }
                // Reset so that a later SELECT_URI result without a new edit leaves the slots
                // unchanged.
                ImageEditingMain.changed = false;
            }
        } else {
            // Change Image results land here, and the first true flag from slot 1 upward picks the
            // slot. This branch checks only that data is non-null, not the result code, and does
            // not append to ImageList.
            if (image1Selected) {
                if (data != null) {
                    selectedImage = data.getData();
                    ImageEditingMain.ImgID = 1;
                    ImageEditingMain.editImage = selectedImage.toString();


                    imageView1.setTag(selectedImage);
                    Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(imageView1);

                }
            } else if (image2Selected) {
                if (data != null) {
                    selectedImage2 = data.getData();
                    ImageEditingMain.ImgID = 2;
                    ImageEditingMain.editImage2 = selectedImage2.toString();


                    imageView2.setTag(selectedImage2);
                    Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(imageView2);
                }
            } else if (image3Selected) {
                if (data != null) {
                    selectedImage3 = data.getData();
                    ImageEditingMain.ImgID = 3;
                    ImageEditingMain.editImage3 = selectedImage3.toString();


                    imageView3.setTag(selectedImage3);
                    Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(imageView3);
                }
            } else if (image4Selected) {
                if (data != null) {

                    selectedImage4 = data.getData();
                    ImageEditingMain.ImgID = 4;
                    ImageEditingMain.editImage4 = selectedImage4.toString();


                    imageView4.setTag(selectedImage4);
                    Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(imageView4);
                }
            } else if (image5Selected) {
                if (data != null) {
                    selectedImage5 = data.getData();
                    ImageEditingMain.ImgID = 5;
                    ImageEditingMain.editImage5 = selectedImage5.toString();


                    imageView5.setTag(selectedImage5);
                    Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(imageView5);
                    // After a slot-5 change, a new interstitial replaces the old one and starts
                    // loading.
                    mInterstitialAdMob = createAdmobFullAd();
                    loadAdmobAd();
                }
            }
        }
    }

    /**
     * Carries the dragged view as the drag's local state, which the framework hands only to views
     * in the same activity; onDrag reads it back there.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    // Swaps the images and tags of the dragged view and the drop target
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Only the drop does any work; other drag events go straight to the return.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView dropTarget = (ImageView) view;
            PassObject passObject = (PassObject) dragEvent.getLocalState();
            ImageView dragged = (ImageView) passObject.view;
            Drawable draggedDrawable = dragged.getDrawable();
            Drawable targetDrawable = dropTarget.getDrawable();
            dragged.setImageDrawable(targetDrawable);
            dropTarget.setImageDrawable(draggedDrawable);
            // The target's tag is read as a String before it is overwritten, so the dragged view
            // receives a String even if the target held a Uri; the toString() readers accept
            // either.
            String targetTag = view.getTag().toString();
            view.setTag(dragged.getTag());
            dragged.setTag(targetTag);
            // Tags are swapped before this call so that swapSlotState saves the new arrangement.
            // Dropping a slot onto itself swaps it with itself and changes nothing.
            swapSlotState(view, dragged);

        }

        // Returning true for every event, including ACTION_DRAG_STARTED, keeps the slot receiving
        // drag events; returning false there would stop it from getting the drop.
        return true;
    }

    /**
     * A drop swaps two slots' drawables and tags; their picked Uris go with them, and
     * ImageEditingMain's saved image of each slot follows its new tag.
     */
    private void swapSlotState(View dropTarget, View dragged) {
        // The list order matches the picked array, so a slot's index in one is its Uri's index in
        // the other; indexOf matches the views by identity.
        List<View> slots = Arrays.<View>asList(imageView1, imageView2, imageView3, imageView4, imageView5);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5};
        // Arrays.asList wraps picked without copying, so the swap writes straight into the array.
        // For example, dropping slot 2 onto slot 4 swaps picked[3] and picked[1], and
        // selectedImage2 then holds what selectedImage4 held.
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        selectedImage5 = picked[4];
        // Runs after the fields are written back, and receives the slots, whose tags already hold
        // the swapped images.
        ImageEditingMain.saveSlotTags(slots);
    }

    /**
     * onCreateView must have run first, since backgroundImageView is only found there.
     */
    public void setIvBackground(int drawableId) {
        backgroundImageView.setImageResource(drawableId);
    }

    public void setOuterMargin(int padding) {
        // The container's parent must be a FrameLayout or this cast fails. Half the value goes on
        // each side, so 30 gives 15 on all four edges, and 5 gives 2 by integer division.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
        containerLayout.setLayoutParams(layoutParams);
    }
}
