/*
 * Drives a four-slot photo collage screen: each slot is an ImageView that is filled from the
 * device gallery, reopened through a small dialog to replace or edit its photo, and swapped with
 * another slot by long-press drag and drop. Taps set ImageEditingMain.ImgID and per-slot active
 * flags, then either start a gallery pick with that slot's request code or open the dialog.
 * onActivityResult routes each returned image back to its slot by request code or, failing that,
 * by the active flags. Slot contents are kept in step in three places: the view's drawable, the
 * view's tag holding the image as a Uri or string, and ImageEditingMain's static editImage fields,
 * which onCreateView reads to refill the slots when the view is rebuilt. An interstitial ad is
 * created and loaded with each view and shown only from the slot-4 branch of the fallback result
 * handling.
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
 * Acts as the click and drag listener for all four slots itself, so onClick and onDrag tell the
 * slots apart by view id and by the view passed in.
 */
public class Frag_4_6 extends Fragment implements View.OnClickListener,View.OnDragListener {

    private View rootview;
    LinearLayout containerLayout;

    /**
     * Created and first loaded in onCreateView; its listener reloads it each time it is closed, so
     * a fresh ad can be ready for the next show.
     */
    private InterstitialAd mInterstitialAdMob;
    /**
     * Request codes for the gallery pick of slots 1 to 4. onActivityResult uses them to tell which
     * slot a returned image belongs to, so they must stay distinct from each other and from
     * SELECT_URI.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Request code for the ImageEditingSecond editor started from the dialog's edit option.
     */
    public static final int SELECT_URI = 20;
    /**
     * Request code for the dialog's change-image pick. Nothing here assigns it, so it holds 0,
     * which matches none of the codes tested in onActivityResult and sends that result to the
     * active-flag branches.
     */
    private int REQUEST_CHANGE;

    /**
     * Slot views and the background view are looked up in onCreateView and must not be used before
     * it runs.
     */
    ImageView imageView1,imageView2,imageView3,imageView4,backgroundImage;
    /**
     * Uris picked in this fragment instance, null until a pick returns. onClick falls back to the
     * view tag, so slots restored from ImageEditingMain still open the dialog while these are
     * null.
     */
    public Uri selectedImage, selectedImage2, selectedImage3, selectedImage4;


    /**
     * These flags record which slot the dialog was opened for; onActivityResult reads them to
     * route results that match no request code.
     */
    boolean image1Active = false;
    /**
     * Set when a slot is tapped while it has no picked Uri, and reset when that slot's gallery
     * pick is cancelled.
     */
    private boolean btn1click = false;
    boolean image2Active = false;
    private boolean btn2click = false;
    boolean image3Active = false;
    private boolean btn3click = false;
    boolean image4Active = false;
    private boolean btn4click = false;


    /**
     * Requests a new interstitial; mInterstitialAdMob must already exist, so this can only run
     * after createAdmobFullAd.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }



    /**
     * Starts the gallery picker for slot 1 only; slots 2 to 4 start the same intent inline in
     * onClick with their own request codes.
     */
    private void openGallery() {

        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, RESULT_LOAD_IMAGE);
    }


  /**
   * Builds the per-slot action dialog. It acts on whichever slot ImageEditingMain.ImgID names,
   * which onClick sets before calling this.
   */
  private void opendialog() {
         final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);



        TextView newtxt = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView txtCancle=(TextView)dialog.findViewById(R.id.tvCancle);
        TextView txtChange=(TextView)dialog.findViewById(R.id.tvChangeimage);

        txtChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change pick carries no slot in its request code, so its result is routed by
                // the active flags set before the dialog opened.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent,REQUEST_CHANGE);

                dialog.dismiss();


            }
        });

        newtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands the tapped slot's current image to the editor through ImageEditingMain's
                // static fields. The tag may be a Uri set after a pick or a String restored in
                // onCreateView; toString yields the text form in both cases. An ImgID outside 1 to
                // 4 starts nothing and only closes the dialog.
                if(ImageEditingMain.ImgID==1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri = imageView1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);

                }
                else if(ImageEditingMain.ImgID==2)
                {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri=imageView2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);


                }

                else if(ImageEditingMain.ImgID==3)
                {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri=imageView3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);


                }
                else if(ImageEditingMain.ImgID==4)
                {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri=imageView4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class), SELECT_URI);


                }
                // Cleared before the editor returns, so the SELECT_URI branch of onActivityResult
                // reloads the slot only if changed is true again when the result arrives.
                ImageEditingMain.changed = false;
                dialog.dismiss();
            }
        });

        // Cancel only closes the dialog; the active flags set by onClick stay as they are.
        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
        // Copies the dialog window's current attributes and overrides only the size, stretching
        // the dialog to the screen width while its height follows its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        }


    //admob function start here
    private InterstitialAd createAdmobFullAd() {
        // The ad unit id comes from a string resource. Only onAdClosed does any work, reloading so
        // the ad can be shown again.
        InterstitialAd interstitialAdMob = new InterstitialAd(getActivity());
        interstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAdMob.setAdListener(new AdListener() {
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
        return interstitialAdMob;
    }

    /**
     * Shows the ad only when one has finished loading; otherwise the call does nothing, so callers
     * need no check of their own.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    // Capture the data from gallary

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched in order: pick codes with RESULT_OK, pick codes with
        // RESULT_CANCELED, the editor code, and finally the active flags for any other code. Only
        // the first matching branch runs.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            // A new slot-1 pick is stored in the field, in ImageEditingMain.editImage for
            // rebuilding the view, and in the tag read by the dialog and by drag swaps. It is also
            // appended to ImageEditingMain.ImageList, so picking slot 1 twice appends twice.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            // Picasso loads the image resized to 700 by 700 pixels and shows the launcher icon
            // while loading and on failure.
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700,700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView1);
            imageView1.setTag(selectedImage);



        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK)  {
            // Slot 2 to 4 picks follow the slot-1 steps with their own fields and with
            // ImageEditingMain.editImage2 to editImage4.
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();

            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700,700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView2);

            imageView2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        }

        else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700,700)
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
                    .resize(700,700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)

                    .into(imageView4);

            imageView4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());

        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED && null != data) {
            // A cancelled pick leaves the slot as it was and only resets its tap flag.
            btn1click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            btn4click = false;
        }


        else if (requestCode == Frag_4_6.SELECT_URI && Activity.RESULT_OK == resultCode)
        {


            // Applies the editor's output only when ImageEditingMain.changed is true. SelectedImg,
            // set by the dialog's edit option, names the slot and is cleared after use;
            // selected_uri goes into that slot's tag and editImage field so a rebuilt view shows
            // the edited image.
            if (ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView1);
                    imageView1.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage=ImageEditingMain.selected_uri;

                } else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView2);
                    imageView2.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2=ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";


                }

                else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView3);
                    imageView3.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3=ImageEditingMain.selected_uri;
                }
                else if(ImageEditingMain.SelectedImg.equals("img4"))
                {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView4);
                    imageView4.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4=ImageEditingMain.selected_uri;
                }
                // Reset so a later SELECT_URI result without a new change reloads nothing.
                ImageEditingMain.changed = false;
            }
        }


        else if (image1Active && data != null) {
            // Fallback for results with no matching code, such as the change-image pick: the first
            // set active flag in slot order decides the slot. Each tap that opens the dialog
            // clears the flags of lower-numbered slots, so the last such slot wins; tapping slot 3
            // and then slot 2 leaves flags 2 and 3 set, and slot 2 is tested first. These branches
            // do not add to ImageList.
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage = selectedImage.toString();

            imageView1.setTag(selectedImage);
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700,700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView1);

        } else if (image2Active && data != null) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            imageView2.setTag(selectedImage2);
            Picasso.with(getActivity())
                    .load(selectedImage2.toString())
                    .resize(700,700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView2);

        }

       else if (image3Active && data != null) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            imageView3.setTag(selectedImage3);

            Picasso.with(getActivity())
                    .load(selectedImage3.toString())
                    .resize(700,700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView3);
        }

        else if (image4Active && data != null) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            imageView4.setTag(selectedImage4);
            Picasso.with(getActivity())
                    .load(selectedImage4.toString())
                    .resize(700,700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(imageView4);
            // Only the slot-4 branch shows the interstitial.
            showAdmobInterstitial();
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_4_6, container, false);
        // The ad is created and starts loading each time a new view is built.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        containerLayout = (LinearLayout)rootview.findViewById(R.id.ll_ContainerFragment);
        backgroundImage = (ImageView) rootview.findViewById(R.id.image_bg);
        imageView1=(ImageView) rootview.findViewById(R.id.image1);
        // Each slot gets the same three roles: a long press starts a drag, a tap runs onClick, and
        // drops arrive through onDrag. Clipping to the outline trims the image to the view's
        // outline shape.
        imageView1.setOnLongClickListener(new dragTouchListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setClipToOutline(true);

        imageView2=(ImageView) rootview.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new dragTouchListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);

        imageView3=(ImageView) rootview.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new dragTouchListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);

        imageView4=(ImageView) rootview.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new dragTouchListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);


        // Tags start empty so getTag().toString() in onClick and in the dialog never meets null,
        // and an empty tag marks a slot with no image.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");




        // Refills slots from ImageEditingMain's stored strings, which must be non-null here, so
        // images survive the fragment's view being rebuilt. The tag is set too, so a tap opens the
        // dialog instead of the gallery even though the selectedImage fields are still null.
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
    public void onClick(View v) {

        // A tap on a slot with no picked Uri and an empty tag starts a gallery pick with that
        // slot's request code; otherwise it marks the slot active and opens the dialog. ImgID is
        // set first in every case, since the dialog's edit option reads it.
        switch (v.getId())
        {
            case R.id.image1:
                ImageEditingMain.ImgID = 1;
                if (selectedImage == null) {
                    if(imageView1.getTag().toString().equalsIgnoreCase(""))
                    {
                        openGallery();

                    }else
                    {
                        image1Active = true;
                        image2Active = false;
                        opendialog();

                    }
                    btn1click = true;
                } else {
                    image1Active = true;
                    image2Active = false;
                    opendialog();
                }
                break;


            case R.id.image2:
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if(imageView2.getTag().toString().equalsIgnoreCase(""))
                    {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE2);
                    }else
                    {
                        image2Active = true;
                        image1Active = false;
                        opendialog();


                    }

                    btn2click = true;
                } else {
                    image2Active = true;
                    image1Active = false;
                    opendialog();
                }

                break;

            case R.id.image3:
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if(imageView3.getTag().toString().equalsIgnoreCase(""))
                    {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE3);

                    }else
                    {
                        // Slots 3 and 4 also clear the flags of every lower slot, which the
                        // fallback branch order in onActivityResult relies on.
                        image2Active = false;
                        image1Active = false;
                        image3Active = true;
                        opendialog();

                    }

                    btn3click = true;
                } else {
                    image2Active = false;
                    image1Active = false;
                    image3Active = true;
                    opendialog();
                }

                break;

            case R.id.image4:
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if(imageView4.getTag().toString().equalsIgnoreCase(""))
                    {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE4);

                    }else
                    {
                        image2Active = false;
                        image1Active = false;
                        image3Active = false;
                        image4Active = true;
                        opendialog();
                    }

                    btn4click = true;
                } else {
                    image2Active = false;
                    image1Active = false;
                    image3Active = false;
                    image4Active = true;
                    opendialog();
                }

                break;

        }



    }

    /////////////////Start Drag and Drop//////////////////////////


    private final class dragTouchListener implements View.OnLongClickListener{

        /**
         * The plain-text clip is empty; the dragged view travels as local state in a PassObject,
         * which onDrag reads on drop. Returning true consumes the long press, so no click follows
         * it.
         */
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returns true for every event, including ACTION_DRAG_STARTED, which keeps each slot
        // registered to receive the later drop; only ACTION_DROP does any work.
        switch (event.getAction()){
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:

                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Swaps drawables through a held reference so neither is lost, then swaps tags the
                // same way. Dropping a slot onto itself swaps each value with itself and changes
                // nothing.
                ImageView dropTarget = (ImageView)v;
                ImageView dragged = (ImageView)((PassObject)event.getLocalState()).view;
                Drawable draggedDrawable = dragged.getDrawable();
                dragged.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(draggedDrawable);
                String targetTag=v.getTag().toString();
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
        // Both views are among these four, since only they are given the drag listeners, so
        // indexOf finds each. Arrays.asList is backed by the array, so Collections.swap writes
        // into picked; slot 1 dropped on slot 3 swaps indexes 2 and 0, and selectedImage then
        // holds the former selectedImage3.
        List<View> slots = Arrays.<View>asList(imageView1, imageView2, imageView3, imageView4);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        // By the time this runs, onDrag has already swapped the two views' tags.
        ImageEditingMain.saveSlotTags(slots);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /////////////////End Drag and Drop/////////////////////////////

    // Contain Drag Image
    class PassObject{
        /**
         * Holds the view where the drag began; it is passed as the drag's local state and cast
         * back to ImageView on drop.
         */
        View view;
        PassObject(View v){
            view =v;
        }
    }

    /**
     * postion is passed straight to setImageResource, so callers must give a drawable resource id.
     * Needs the view built by onCreateView.
     */
    public void setIvBackground(int postion)
    {
        backgroundImage.setImageResource(postion);
    }

    /**
     * Puts half the value on each side of the container: 30 gives 15 on every side, and an odd 25
     * gives 12 by integer division. The cast requires the container's layout params to be
     * FrameLayout.LayoutParams, and containerLayout exists only after onCreateView.
     */
    public void setOuterMargin(int theOutterMargin) {
        FrameLayout.LayoutParams paramsFotContainer = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        paramsFotContainer.setMargins(theOutterMargin / 2, theOutterMargin / 2, theOutterMargin / 2, theOutterMargin / 2);
        containerLayout.setLayoutParams(paramsFotContainer);
    }


}
