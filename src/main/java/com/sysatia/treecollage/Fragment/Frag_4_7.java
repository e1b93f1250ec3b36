/*
 * Runs a four-slot photo collage. Tapping an empty slot opens the gallery picker, and tapping a
 * filled slot opens a dialog to change or edit its picture; a long press drags a slot's image onto
 * another slot to swap the two. Results come back through onActivityResult, which loads the image
 * into its slot, tags the view with the Uri and copies it into ImageEditingMain's static fields so
 * onCreateView can refill the slots when the view is rebuilt. Slot state lives in four places: the
 * view tags, the selectedImage fields, the *Selected flags and ImageEditingMain's statics; a drop
 * keeps them in step. A full-screen ad is built and preloaded with the view, and is shown after
 * the fallback result branch fills the fourth slot.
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

public class Frag_4_7 extends Fragment implements View.OnClickListener,View.OnDragListener{
    /**
     * Uri from the latest gallery pick for each slot, in slot order 1 to 4. A non-null value makes
     * a tap open the dialog instead of the picker, and a drop swaps these values along with the
     * images.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    ImageView backgroundImage;
    LinearLayout containerLayout;
    private View rootview;

    private InterstitialAd mInterstitialAdMob;

    /**
     * The four slots in order; swapSlotState maps them to list indexes 0 to 3.
     */
    ImageView firstImage,secondImage,thirdImage,fourthImage;
    /**
     * Request codes that tell which slot a gallery pick belongs to. Each must differ from the
     * others and from SELECT_URI (20), or onActivityResult would send the result to the wrong
     * branch.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = 512;
    private int RESULT_LOAD_IMAGE3 = 111;
    private int RESULT_LOAD_IMAGE4 = 112;
    /**
     * Never assigned, so it is 0. That matches none of the explicit request-code branches, so
     * change-image results reach the final else branch of onActivityResult.
     */
    private int REQUEST_CHANGE;
    public static final int SELECT_URI = 20;
    /**
     * Set when a tap opens the dialog for a slot. The final else branch of onActivityResult checks
     * these flags in order 1 to 4 and fills the first one that is true. A tap clears only the
     * flags of lower-numbered slots: a tap on slot 2 clears only slot 1's flag.
     */
    boolean firstSelected=false;
    private boolean btn1click=false;
    boolean  secondSelected=false;
    private boolean btn2click=false;
    boolean thirdSelected=false;
    private boolean btn3click=false;
    boolean  fourthSelected=false;
    private boolean btn4click=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        rootview=inflater.inflate(R.layout.fragment_4_7,container,false);
        containerLayout=(LinearLayout)rootview.findViewById(R.id.ll_ContainerFragment);
        backgroundImage=(ImageView)rootview.findViewById(R.id.image_bg);
        // The ad is built and its first request sent here, so it may have loaded by the time
        // showAdmobInterstitial runs; loadAdmobAd needs this assignment done first.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        /////////////////////////////////////////first image
        firstImage = (ImageView)rootview.findViewById(R.id.image1);
        // The long press starts a drag, the click opens the picker or dialog, and the drag
        // listener makes the slot a drop target. Each slot gets the same four calls.
        firstImage.setOnLongClickListener(new dragTouchListener());
        firstImage.setOnClickListener(this);
        firstImage.setOnDragListener(this);
        // Clips the drawn image to the view's outline, so the picture follows the shape of the
        // slot's outline.
        firstImage.setClipToOutline(true);
        //////////////////////////////////////second image
        secondImage = (ImageView)rootview.findViewById(R.id.image2);
        secondImage.setOnLongClickListener(new dragTouchListener());
        secondImage.setOnClickListener(this);
        secondImage.setOnDragListener(this);
        secondImage.setClipToOutline(true);
        ////////////////////////////////////////third Image
        thirdImage = (ImageView)rootview.findViewById(R.id.image3);
        thirdImage.setOnLongClickListener(new dragTouchListener());
        thirdImage.setOnClickListener(this);
        thirdImage.setOnDragListener(this);
        thirdImage.setClipToOutline(true);
        ///////////////////////////////////////fourth Image
        fourthImage = (ImageView)rootview.findViewById(R.id.image4);
        fourthImage.setOnLongClickListener(new dragTouchListener());
        fourthImage.setOnClickListener(this);
        fourthImage.setOnDragListener(this);
        fourthImage.setClipToOutline(true);
       // An empty-string tag marks an empty slot. onClick calls getTag().toString(), so every slot
       // needs a non-null tag before its first tap.
       firstImage.setTag("");
        secondImage.setTag("");
       thirdImage.setTag("");
        fourthImage.setTag("");

        // Refills slots from ImageEditingMain's saved strings. An empty string means nothing was
        // saved, so that slot keeps its "" tag and a tap opens the picker.
        if(!ImageEditingMain.editImage.equalsIgnoreCase("")){
            firstImage.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage.toString(),firstImage);
        }
        if(!ImageEditingMain.editImage2.equalsIgnoreCase("")){
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage2.toString(),secondImage);
            secondImage.setTag(ImageEditingMain.editImage2);
        }
        if(!ImageEditingMain.editImage3.equalsIgnoreCase("")){
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage3.toString(),thirdImage);
            thirdImage.setTag(ImageEditingMain.editImage3);
        }
        if(!ImageEditingMain.editImage4.equalsIgnoreCase("")){
            fourthImage.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(),ImageEditingMain.editImage4.toString(),fourthImage);
        }


        return rootview;
    }

    /********************* Show AdmobInterstitial ****************************/
    private void showAdmobInterstitial() {
        // Shows the ad only if it has finished loading; otherwise the call does nothing and does
        // not retry.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /********************* Create Admob Full Screen Ad ****************************/
    private InterstitialAd createAdmobFullAd() {
        // Uses the ad unit id from string resources. The listener requests a new ad whenever one
        // is closed, so every shown ad is followed by a fresh load.
        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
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
        return interstitialAd;
    }
    /**
     * Sends a new ad request on the existing mInterstitialAdMob. Both onCreateView and onAdClosed
     * call it.
     */
    private void loadAdmobAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }
    /**
     * Replaces the image drawn behind the slots with the given drawable resource.
     */
    public void setIvBackground(int resId)
    {
        backgroundImage.setImageResource(resId);
    }
    /**
     * Each side gets half of size by integer division: size 21 gives 10 px on all four sides. The
     * cast needs the container's parent to be a FrameLayout, or it throws ClassCastException.
     */
    public void setOuterMargin(int size)
    {
        FrameLayout.LayoutParams layoutParams =(FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        layoutParams.setMargins(size/2,size/2,size/2,size/2);
        containerLayout.setLayoutParams(layoutParams);

    }
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Picks from external images under RESULT_LOAD_IMAGE, so the result lands in the first branch
     * of onActivityResult. Only slot 1 uses this method.
     */
    private void openGallery(){
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Dialog for a filled slot. The slot is chosen by ImageEditingMain.ImgID, set by onClick just
     * before this runs.
     */
    private void opendialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView tvedit = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView tvchangeImage = (TextView) dialog.findViewById(R.id.tvChangeimage);

        // Change starts a gallery pick with REQUEST_CHANGE (0). The result is placed by the
        // *Selected flags in the final else branch of onActivityResult.
        tvchangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i,REQUEST_CHANGE);
                dialog.dismiss();
            }
        });

        // Edit copies the chosen slot's tag into selected_uri and names the slot in SelectedImg,
        // so the SELECT_URI result can be written back to that slot.
        tvedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ImageEditingMain.ImgID==1){
                    ImageEditingMain.SelectedImg="img1";
                    ImageEditingMain.selected_uri=firstImage.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),SELECT_URI);
                }
                else  if(ImageEditingMain.ImgID==2){
                    ImageEditingMain.SelectedImg="img2";
                    ImageEditingMain.selected_uri=secondImage.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),SELECT_URI);
                }
                else  if(ImageEditingMain.ImgID==3){
                    ImageEditingMain.SelectedImg="img3";
                    ImageEditingMain.selected_uri=thirdImage.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),SELECT_URI);
                }
                else  if(ImageEditingMain.ImgID==4){
                    ImageEditingMain.SelectedImg="img4";
                    ImageEditingMain.selected_uri=fourthImage.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), ImageEditingSecond.class),SELECT_URI);
                }
                // Cleared after the editor is launched but before it can run, so a SELECT_URI
                // result reloads a slot only if the editor sets changed to true. If ImgID is not 1
                // to 4, nothing is launched, but the flag is still cleared and the dialog
                // dismissed.
                ImageEditingMain.changed=false;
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
        // After show(), copies the window attributes and widens the dialog to full width with
        // content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    /**
     * Branches pair a request code with a result code. For slots 1 to 4 on RESULT_OK, each branch
     * stores the Uri, sets ImgID, saves the string in editImageN, appends it to ImageList and
     * loads it with Picasso at 700x700, using the launcher icon as placeholder and error image.
     * The view tag becomes a Uri object, which onClick and the dialog read through toString().
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            selectedImage = data.getData();
            ImageEditingMain.ImgID = 1;
            ImageEditingMain.editImage=selectedImage.toString();
            ImageEditingMain.ImageList.add(selectedImage.toString());
            Picasso.with(getActivity())
                    .load(selectedImage.toString())
                    .resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(firstImage);
            firstImage.setTag(selectedImage);
        }else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_OK) {
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2=selectedImage2.toString();
            Picasso.with(getActivity())
                    .load(selectedImage2.toString()).resize(700,700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(secondImage);

            secondImage.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        }
        else if (requestCode ==RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_OK) {
            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3=selectedImage3.toString();
            Picasso.with(getActivity())
                    .load(selectedImage3.toString()).resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(thirdImage);

            thirdImage.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4=selectedImage4.toString();
            Picasso.with(getActivity())
                    .load(selectedImage4.toString()).resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(fourthImage);

            fourthImage.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_CANCELED
                && null != data) {
            // Cancel in first image
            btn1click=false;
        }else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            // Cancel in second image
            btn2click=false;
        }else if (requestCode ==RESULT_LOAD_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            // Cancel in third image
            btn3click=false;
        }
        else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            // Cancel in fourth image
            btn4click=false;
        }

        else if (requestCode == SELECT_URI && resultCode == Activity.RESULT_OK) {
            // An editor result changes a slot only when changed is true. SelectedImg picks the
            // slot, and selected_uri becomes its tag and its editImageN value. SelectedImg is
            // reset to "" so a stale value cannot send a later result to the same slot.
            if(ImageEditingMain.changed) {
                if (ImageEditingMain.SelectedImg.equals("img1")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), firstImage);
                    firstImage.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage = ImageEditingMain.selected_uri;
                }
                else if (ImageEditingMain.SelectedImg.equals("img2")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), secondImage);
                    secondImage.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.editImage2 = ImageEditingMain.selected_uri;
                    ImageEditingMain.SelectedImg = "";
                }else if (ImageEditingMain.SelectedImg.equals("img3")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), thirdImage);
                    thirdImage.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage3 = ImageEditingMain.selected_uri;
                }
              else  if (ImageEditingMain.SelectedImg.equals("img4")) {
                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), fourthImage);
                    fourthImage.setTag(ImageEditingMain.selected_uri);
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editImage4= ImageEditingMain.selected_uri;
                }
                // Cleared so the next editor session starts from false.
                ImageEditingMain.changed=false;
            }
         }
        else{
            // Fallback for every other result, including the change-image pick (request 0).
            // Example: tap filled slot 4 (fourthSelected true, others false), choose Change and
            // pick a photo; result code 0 lands here, slot 4 is updated and the ad is shown. A
            // cancelled pick with null data changes nothing. Unlike the explicit branches, this
            // path does not append to ImageList.
            if(firstSelected && null != data) {
                selectedImage = data.getData();
                ImageEditingMain.ImgID = 1;
                ImageEditingMain.editImage=selectedImage.toString();
                firstImage.setTag(selectedImage);
                Picasso.with(getActivity())
                        .load(selectedImage.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher).into(firstImage);
            }
            else if(secondSelected  && null != data) {
                selectedImage2 = data.getData();
                ImageEditingMain.ImgID = 2;
                ImageEditingMain.editImage2=selectedImage2.toString();
                secondImage.setTag(selectedImage2);
                Picasso.with(getActivity())
                        .load(selectedImage2.toString()).resize(700,700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher).into(secondImage);
            }
            else if(thirdSelected && null != data) {
                selectedImage3 = data.getData();
                ImageEditingMain.ImgID = 3;
                ImageEditingMain.editImage3=selectedImage3.toString();
                thirdImage.setTag(selectedImage3);
                Picasso.with(getActivity())
                        .load(selectedImage3.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher).into(thirdImage);
            }
            else if(fourthSelected && null != data) {
                selectedImage4 = data.getData();
                ImageEditingMain.ImgID = 4;
                ImageEditingMain.editImage4=selectedImage4.toString();
                fourthImage.setTag(selectedImage4);
                Picasso.with(getActivity())
                        .load(selectedImage4.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher).into(fourthImage);

                // Only the slot 4 path of this fallback branch shows the ad.
                showAdmobInterstitial();
            }
        }

    }

    /**
     * Sets ImgID first so the dialog's Edit action targets this slot. A slot with a null
     * selectedImageN and a "" tag opens the picker; any other slot opens the dialog. A slot
     * restored from ImageEditingMain has a null Uri field but a non-empty tag, so it opens the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingMain.ImgID=1;
                if(selectedImage==null)
                {
                    if(firstImage.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    }
                    else {
                        firstSelected=true;
                        secondSelected=false;
                        opendialog();
                    }
                    btn1click=true;
                }
                else
                {
                    opendialog();
                    firstSelected=true;
                    secondSelected=false;

                }

                break;

            case R.id.image2:
                ImageEditingMain.ImgID=2;
                if(selectedImage2==null)
                {
                    if(secondImage.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE2);
                    }
                else {
                        secondSelected=true;
                        firstSelected=false;
                        opendialog();
                    }
                    btn2click=true;
                }
                else
                {
                    opendialog();
                    secondSelected=true;
                    firstSelected=false;
                }
                break;
            case R.id.image3:
                ImageEditingMain.ImgID=3;
                if(selectedImage3==null) {
                    if(thirdImage.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE3);
                    }
                    else {
                        thirdSelected=true;
                        secondSelected=false;
                        firstSelected=false;
                        opendialog();
                    }
                    btn3click=true;
                }
                else{
                    opendialog();
                    thirdSelected=true;
                    secondSelected=false;
                    firstSelected=false;
                }
                break;
            case R.id.image4:
                ImageEditingMain.ImgID=4;
                if(selectedImage4==null) {
                    if(fourthImage.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE4);
                    }

                    else {
                        fourthSelected=true;
                        secondSelected=false;
                        firstSelected=false;
                        thirdSelected=false;
                        opendialog();
                    }
                    btn4click=true;
                }
                else {
                    opendialog();
                    fourthSelected=true;
                    secondSelected=false;
                    firstSelected=false;
                    thirdSelected=false;
                }
                break;
        }
    }


    /************************** Dragging and Dropping function  **************************/
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP does work. Returning true for every event, including
        // ACTION_DRAG_STARTED, is what keeps this view receiving the drop.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView dropTarget = (ImageView) v;
                // The local state is the PassObject that dragTouchListener gave to startDrag; the
                // cast assumes every drag comes from there.
                PassObject draggedObject = (PassObject) event.getLocalState();
                ImageView draggedView = (ImageView) draggedObject.view;

                // Holds the dragged drawable so both images can trade places. A drop onto the same
                // view leaves it unchanged.
                Drawable drv = draggedView.getDrawable();
                draggedView.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(drv);

                // Reads the target's tag before overwriting it. The toString() turns a Uri tag
                // into a String in the dragged view.
                String tag=v.getTag().toString();
                v.setTag(draggedView.getTag());
                draggedView.setTag(tag);
                // Runs after the tags are swapped, so the Uris are swapped and ImageEditingMain
                // receives the slots with their new tags.
                swapSlotState(v, draggedView);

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
        // Arrays.asList wraps the array without copying, so Collections.swap reorders picked
        // itself before the values are copied back. Example: dragging slot 1 onto slot 3 gives
        // indexes 2 and 0, and picked becomes {u3, u2, u1, u4}. A view that is not one of the four
        // gives -1, and swap throws IndexOutOfBoundsException.
        List<View> slots = Arrays.<View>asList(firstImage, secondImage, thirdImage, fourthImage);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4};
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        // Receives the slots in order 1 to 4, after their tags have already been swapped in
        // onDrag.
        ImageEditingMain.saveSlotTags(slots);
    }
    /**
     * Carries the dragged view as drag local state, which stays inside the app process rather than
     * in the ClipData.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
// Long Press Function
    private final class dragTouchListener implements View.OnLongClickListener {
        /**
         * The clip data is empty because the drop handler reads only the local state. The shadow
         * draws the view itself. Returning true consumes the long press, so no click fires after
         * it.
         */
        @Override
        public boolean onLongClick(View view) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    view);

            // Flags 0 give an ordinary drag inside this app's window.
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            return true;
        }
    }
}
