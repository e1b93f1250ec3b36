/*
 * Runs a six-slot photo collage screen. Each ImageView slot can be filled from the gallery,
 * re-picked, sent to ImageEditingSecond for editing, or dragged onto another slot to swap
 * contents. Taps go through onClick, which either opens the gallery with a per-slot request code
 * or opens an options dialog. Every result returns to onActivityResult, which routes by request
 * code and, for the dialog's change action, by the isImageNSelected flags. Picked and edited
 * images are mirrored into static fields of ImageEditingMain, which onCreateView reads to restore
 * the slots. Each view's tag holds its current image as a Uri or string, with the empty string
 * meaning an empty slot, and onCreateView must run before any tap, drag or setter because it binds
 * every view and the ad.
 */
package com.sysatia.treecollage.Fragment;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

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
import com.squareup.picasso.RequestCreator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Frag_6_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request codes tell onActivityResult which slot a gallery pick belongs to: 1 for slot 1 and,
     * from the products below, 512, 111, 112, 113 and 114 for slots 2 to 6. They must stay
     * different from each other, from SELECT_URI (20) and from REQUEST_CHANGE, or a result would
     * land in the wrong branch.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private int RESULT_LOAD_IMAGE2 = RESULT_LOAD_IMAGE * 512;
    private int RESULT_LOAD_IMAGE3 = RESULT_LOAD_IMAGE * 111;
    private int RESULT_LOAD_IMAGE4 = RESULT_LOAD_IMAGE * 112;
    private int RESULT_LOAD_IMAGE5 = RESULT_LOAD_IMAGE * 113;
    private int RESULT_LOAD_IMAGE6 = RESULT_LOAD_IMAGE * 114;
    /**
     * Uri of the last gallery pick for each slot in this fragment instance. Null means nothing was
     * picked since the fragment was created, and in that case onClick falls back to checking the
     * view's tag.
     */
    public Uri selectedImage;
    public Uri selectedImage2;
    public Uri selectedImage3;
    public Uri selectedImage4;
    public Uri selectedImage5;
    public Uri selectedImage6;
    /**
     * Request code for the ImageEditingSecond screen; its OK result is handled by the SELECT_URI
     * branch of onActivityResult.
     */
    public final static int SELECT_URI=20;
    /**
     * The isImageNSelected flags mark which slot the dialog's change action targets. onClick sets
     * the tapped slot's flag and clears every lower-numbered one, and the fallback branch of
     * onActivityResult tests them in ascending order, so the last tapped slot wins even if a
     * higher flag is still set. For example, tapping slot 5 and then slot 3 leaves both flags
     * true, and slot 3 is taken first. The btnNclick flags are set when a slot is tapped without a
     * picked Uri and reset when that slot's gallery pick is cancelled.
     */
    boolean isImage1Selected = false;
    private boolean btn1click = false;
    boolean isImage2Selected = false;
    private boolean btn2click = false;
    boolean isImage3Selected = false;
    private boolean btn3click = false;
    boolean isImage4Selected = false;
    private boolean btn4click = false;
    boolean isImage5Selected = false;
    private boolean btn5click = false;
    boolean isImage6Selected = false;
    private boolean btn6click = false;
    LinearLayout containerLayout;
    ImageView backgroundImage;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    ImageView imageView6;
    private View rootview;
    /**
     * Never assigned, so it keeps the int default of 0. Since 0 matches none of the specific
     * request codes, results of the dialog's change action reach the final else branch of
     * onActivityResult.
     */
    private int REQUEST_CHANGE;

    /**
     * Interstitial ad created and first loaded in onCreateView, reloaded after each close, and
     * shown only after a change-image result for slot 6.
     */
    private InterstitialAd mInterstitialAdMob;

    /**
     * Starts a drag from a long-pressed slot. The view itself travels as the drag's local state
     * inside a PassObject, which onDrag reads on the drop target; the ClipData is empty because
     * only the local state is used. Returning true consumes the long press, so no click fires
     * after it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", ""); //Data
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v); //Drag shadow Builder
            v.startDrag(data, shadowBuilder, new PassObject(v), 0); //Pass object and start drag
            return true;
        }
    }

    /**
     * Wrapper that carries the dragged view from dragTouchListener to onDrag through
     * DragEvent.getLocalState.
     */
    class PassObject
    {
        View view;
        PassObject(View v){
            view=v;
        }
    }

    /**
     * Launches the system picker over external image media for slot 1, and the result arrives in
     * onActivityResult under RESULT_LOAD_IMAGE. Slots 2 to 6 start the same intent inline in
     * onClick with their own codes.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);

    }

    /**
     * Builds the options dialog shown when a tapped slot already has an image. It acts on the slot
     * that onClick last recorded: the isImageNSelected flags decide where a changed image goes,
     * and ImageEditingMain.ImgID decides which slot is edited. onClick must therefore set both
     * before calling this.
     */
    private void opendialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView editTv = (TextView) dialog.findViewById(R.id.tvEdit);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView changeimagetv=(TextView) dialog.findViewById(R.id.tvChangeimage);


        // Change image reopens the gallery with REQUEST_CHANGE. The pick is applied to whichever
        // isImageNSelected flag is tested first when the result returns.
        changeimagetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, REQUEST_CHANGE);

                dialog.dismiss();
            }
        });

        // Edit publishes the slot name and its current tag, as text, in ImageEditingMain, then
        // starts ImageEditingSecond under SELECT_URI. onCreateView gives every slot a tag, so
        // getTag has a value to convert. An ImgID outside 1 to 6 starts nothing but still resets
        // changed and closes the dialog.
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ImageEditingMain.ImgID ==1) {
                    ImageEditingMain.SelectedImg = "img1";
                    ImageEditingMain.selected_uri=imageView1.getTag().toString();
                    Intent galleryIntent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(galleryIntent,SELECT_URI);
                }else if(ImageEditingMain.ImgID ==2) {
                    ImageEditingMain.SelectedImg = "img2";
                    ImageEditingMain.selected_uri=imageView2.getTag().toString();
                    Intent galleryIntent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(galleryIntent,SELECT_URI);
                }else if(ImageEditingMain.ImgID ==3) {
                    ImageEditingMain.SelectedImg = "img3";
                    ImageEditingMain.selected_uri=imageView3.getTag().toString();
                    Intent galleryIntent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(galleryIntent,SELECT_URI);
                }else if(ImageEditingMain.ImgID ==4) {
                    ImageEditingMain.SelectedImg = "img4";
                    ImageEditingMain.selected_uri=imageView4.getTag().toString();
                    Intent galleryIntent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(galleryIntent,SELECT_URI);
                }else if(ImageEditingMain.ImgID ==5) {
                    ImageEditingMain.SelectedImg = "img5";
                    ImageEditingMain.selected_uri=imageView5.getTag().toString();
                    Intent galleryIntent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(galleryIntent,SELECT_URI);
                }else if(ImageEditingMain.ImgID ==6) {
                    ImageEditingMain.SelectedImg = "img6";
                    ImageEditingMain.selected_uri=imageView6.getTag().toString();
                    Intent galleryIntent = new Intent(getActivity(), ImageEditingSecond.class);
                    startActivityForResult(galleryIntent,SELECT_URI);
                }
                // startActivityForResult returns at once, so this reset happens before the editing
                // screen runs. The SELECT_URI branch therefore reloads the slot only if changed
                // becomes true again during this edit.
                ImageEditingMain.changed = false;
                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // The window attributes are copied and resized after show(), so the dialog fills the
        // screen width and wraps its content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                // A first pick makes slot 1 current in ImgID and stores its string in editImage so
                // onCreateView can restore it. It also appends the string to ImageList and makes
                // the Uri the view's tag, which the edit dialog and the drag swap read.
                selectedImage = data.getData();
                ImageEditingMain.ImgID = 1;
                ImageEditingMain.editImage = selectedImage.toString();
                ImageEditingMain.ImageList.add(selectedImage.toString());
                // skipMemoryCache makes Picasso decode the image again instead of reusing a cached
                // bitmap for the same Uri string.
                Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache().into(imageView1);
                imageView1.setTag(selectedImage);
            }
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_OK) {
            // Slots 2 to 6 repeat the slot 1 steps with their own Uri field, editImage field and
            // ImageView.
            selectedImage2 = data.getData();
            ImageEditingMain.ImgID = 2;
            ImageEditingMain.editImage2 = selectedImage2.toString();
            Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache().into(imageView2);
            imageView2.setTag(selectedImage2);
            ImageEditingMain.ImageList.add(selectedImage2.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_OK) {

            selectedImage3 = data.getData();
            ImageEditingMain.ImgID = 3;
            ImageEditingMain.editImage3 = selectedImage3.toString();
            Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache().into(imageView3);
            imageView3.setTag(selectedImage3);
            ImageEditingMain.ImageList.add(selectedImage3.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_OK) {
            selectedImage4 = data.getData();
            ImageEditingMain.ImgID = 4;
            ImageEditingMain.editImage4 = selectedImage4.toString();
            Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache().into(imageView4);
            imageView4.setTag(selectedImage4);
            ImageEditingMain.ImageList.add(selectedImage4.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_OK) {
            selectedImage5 = data.getData();
            ImageEditingMain.ImgID = 5;
            ImageEditingMain.editImage5 = selectedImage5.toString();
            Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache().into(imageView5);
            imageView5.setTag(selectedImage5);
            ImageEditingMain.ImageList.add(selectedImage5.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == RESULT_OK) {
            selectedImage6 = data.getData();
            ImageEditingMain.ImgID = 6;
            ImageEditingMain.editimage6 = selectedImage6.toString();
            Picasso.with(getActivity()).load(selectedImage6.toString()).skipMemoryCache().into(imageView6);
            imageView6.setTag(selectedImage6);
            ImageEditingMain.ImageList.add(selectedImage6.toString());
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_CANCELED) {
            if (data != null) {
                btn1click = false;
            }
        } else if (requestCode == RESULT_LOAD_IMAGE2 && resultCode == RESULT_CANCELED) {
            btn2click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE3 && resultCode == RESULT_CANCELED) {
            btn3click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE4 && resultCode == RESULT_CANCELED) {
            btn4click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE5 && resultCode == RESULT_CANCELED) {
            btn5click = false;
        } else if (requestCode == RESULT_LOAD_IMAGE6 && resultCode == RESULT_CANCELED) {
            btn6click = false;
        } else if (requestCode == SELECT_URI && resultCode == RESULT_OK) {
            // SelectedImg, set by the dialog's edit action, names the slot to reload. Each branch
            // shows selected_uri in that slot, makes it the tag and the slot's saved editImage
            // value, and clears SelectedImg so that a later result cannot match the same slot.
            if(ImageEditingMain.changed) {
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
                } else if (ImageEditingMain.SelectedImg.equals("img6")) {

                    ImageEditingMain.loadImage(getActivity(), ImageEditingMain.selected_uri.toString(), imageView6);
                    imageView6.setTag(ImageEditingMain.selected_uri.toString());
                    ImageEditingMain.SelectedImg = "";
                    ImageEditingMain.editimage6 = ImageEditingMain.selected_uri;
                }
                // Reset so the next SELECT_URI result is ignored unless changed is set true again.
                ImageEditingMain.changed = false;
            }
        } else {
            // Fallback branch, reached by the change-image pick with request code 0. A null data,
            // as from a cancelled pick, skips every slot. The flags are tested in slot order, so
            // the lowest set flag wins, and onClick's clearing makes that the last tapped slot.
            // Unlike the first-pick branches, this branch does not append to ImageList.
            RequestCreator picasso;
            ImageView imageView;
            if (isImage1Selected && data != null) {
                selectedImage = data.getData();
                ImageEditingMain.ImgID = 1;
                ImageEditingMain.editImage = selectedImage.toString();
                imageView1.setTag(selectedImage);
                picasso = Picasso.with(getActivity()).load(selectedImage.toString()).skipMemoryCache();
                imageView = imageView1;
                picasso.into(imageView);
            } else if (isImage2Selected && data != null) {
                selectedImage2 = data.getData();
                ImageEditingMain.ImgID = 2;
                ImageEditingMain.editImage2 = selectedImage2.toString();
                imageView2.setTag(selectedImage2);
                picasso = Picasso.with(getActivity()).load(selectedImage2.toString()).skipMemoryCache();
                imageView = imageView2;
                picasso.into(imageView);
            } else if (isImage3Selected && data != null) {
                selectedImage3 = data.getData();
                ImageEditingMain.ImgID = 3;
                ImageEditingMain.editImage3 = selectedImage3.toString();
                imageView3.setTag(selectedImage3);
                picasso = Picasso.with(getActivity()).load(selectedImage3.toString()).skipMemoryCache();
                imageView = imageView3;
                picasso.into(imageView);
            } else if (isImage4Selected && data != null) {
                selectedImage4 = data.getData();
                ImageEditingMain.ImgID = 4;
                ImageEditingMain.editImage4 = selectedImage4.toString();
                imageView4.setTag(selectedImage4);
                picasso = Picasso.with(getActivity()).load(selectedImage4.toString()).skipMemoryCache();
                imageView = imageView4;
                picasso.into(imageView);
            } else if (isImage5Selected && data != null) {
                selectedImage5 = data.getData();
                ImageEditingMain.ImgID = 5;
                ImageEditingMain.editImage5 = selectedImage5.toString();
                imageView5.setTag(selectedImage5);
                picasso = Picasso.with(getActivity()).load(selectedImage5.toString()).skipMemoryCache();
                imageView = imageView5;
                picasso.into(imageView);
            } else if (isImage6Selected && data != null) {
                selectedImage6 = data.getData();
                ImageEditingMain.ImgID = 6;
                ImageEditingMain.editimage6 = selectedImage6.toString();
                imageView6.setTag(selectedImage6);
                // Only a change in slot 6 tries to show the interstitial, and nothing is shown
                // unless an ad has finished loading.
                Picasso.with(getActivity()).load(selectedImage6.toString()).skipMemoryCache().into(imageView6);
                showAdmobInterstitial();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.image1: {
                ImageEditingMain.ImgID = 1;
                if (selectedImage == null) {
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        openGallery();
                    } else {
                        isImage1Selected = true;
                        isImage2Selected = false;
                        opendialog();
                    }
                    btn1click = true;
                    break;
                }
                isImage1Selected = true;
                isImage2Selected = false;
                opendialog();
                break;
            }

            case R.id.image2: {
                ImageEditingMain.ImgID = 2;
                if (selectedImage2 == null) {
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE2);
                    } else {
                        isImage2Selected = true;
                        isImage1Selected = false;
                        opendialog();
                    }
                    btn2click = true;
                    break;
                }
                isImage2Selected = true;
                isImage1Selected = false;
                opendialog();
                break;
            }
            case R.id.image3: {
                ImageEditingMain.ImgID = 3;
                if (selectedImage3 == null) {
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE3);
                    } else {
                        isImage3Selected = true;
                        isImage2Selected = false;
                        isImage1Selected = false;
                        opendialog();
                    }
                    btn3click = true;
                    break;
                }
                isImage3Selected = true;
                isImage2Selected = false;
                isImage1Selected = false;
                opendialog();
                break;
            }

            case R.id.image4: {
                ImageEditingMain.ImgID = 4;
                if (selectedImage4 == null) {
                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE4);
                    } else {
                        isImage4Selected = true;
                        isImage2Selected = false;
                        isImage3Selected = false;
                        isImage1Selected = false;
                        opendialog();
                    }
                    btn4click = true;
                    break;
                }
                isImage4Selected = true;
                isImage2Selected = false;
                isImage3Selected = false;
                isImage1Selected = false;
                opendialog();
                break;
            }

            case R.id.image5: {
                ImageEditingMain.ImgID = 5;
                if (selectedImage5 == null) {
                    if (imageView5.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE5);
                    } else {
                        isImage5Selected = true;
                        isImage2Selected = false;
                        isImage3Selected = false;
                        isImage4Selected = false;
                        isImage1Selected = false;
                        opendialog();
                    }
                    btn5click = true;
                    break;
                }
                isImage5Selected = true;
                isImage2Selected = false;
                isImage3Selected = false;
                isImage4Selected = false;
                isImage1Selected = false;
                opendialog();
                break;
            }

            case R.id.image6: {
                ImageEditingMain.ImgID = 6;
                if (selectedImage6 == null) {
                    if (imageView6.getTag().toString().equalsIgnoreCase("")) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE6);
                    } else {
                        isImage6Selected = true;
                        isImage2Selected = false;
                        isImage3Selected = false;
                        isImage4Selected = false;
                        isImage5Selected = false;
                        isImage1Selected = false;
                        opendialog();
                    }
                    btn6click = true;
                    break;
                }
                isImage6Selected = true;
                isImage2Selected = false;
                isImage3Selected = false;
                isImage4Selected = false;
                isImage5Selected = false;
                isImage1Selected = false;
                opendialog();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Both casts rely on the drag having started from one of the six slots, since only
            // they get dragTouchListener and this listener in this class.
            ImageView dropTarget=(ImageView)v;
            ImageView dragged=(ImageView)((PassObject)event.getLocalState()).view;
            // The drawables and tags of the two views are swapped, and swapSlotState swaps the
            // rest of their state. Dropping a view on itself swaps with itself and changes nothing.
            Drawable draggedDrawable=dragged.getDrawable();
            // draggedDrawable was read before this line overwrote it; without that, both slots
            // would end up with the target's picture.
            dragged.setImageDrawable(dropTarget.getDrawable());
            dropTarget.setImageDrawable(draggedDrawable);
            // The target's tag is converted to a string before being overwritten, so a Uri tag
            // moves across in its string form; every getTag().toString() reader here accepts both
            // forms.
            String targetTag=v.getTag().toString();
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
        // indexOf finds each view among the six slots, and both are present because drops only
        // reach these views from drags started on them.
        List<View> slots = Arrays.<View>asList(imageView1, imageView2, imageView3, imageView4, imageView5, imageView6);
        Uri[] picked = {selectedImage, selectedImage2, selectedImage3, selectedImage4, selectedImage5, selectedImage6};
        // Arrays.asList is backed by the picked array, so Collections.swap writes into it and the
        // six fields are then reassigned from it. Example: dropping slot 2 onto slot 5 swaps
        // picked[4] and picked[1], so selectedImage2 and selectedImage5 exchange Uris, matching
        // the exchanged tags.
        Collections.swap(Arrays.asList(picked), slots.indexOf(dropTarget), slots.indexOf(dragged));
        selectedImage = picked[0];
        selectedImage2 = picked[1];
        selectedImage3 = picked[2];
        selectedImage4 = picked[3];
        selectedImage5 = picked[4];
        selectedImage6 = picked[5];
        ImageEditingMain.saveSlotTags(slots);
    }

    /**
     * Inflates the collage, creates the interstitial and starts loading it, and wires each slot
     * for taps, long-press drags and drops, with drawing clipped to its outline. Every tag is
     * first reset to the empty string, which onClick treats as an empty slot. Each slot with a
     * non-empty saved string in ImageEditingMain then gets that string as its tag and is loaded
     * through ImageEditingMain.loadImage. The editImage fields are dereferenced directly, so they
     * must be non-null strings.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        rootview = inflater.inflate(R.layout.fragment_6_2, container, false);
        // Kept so that setOuterMargin can change its margins later.
        containerLayout = (LinearLayout) rootview.findViewById(R.id.ll_ContainerFragment);

        //Create the Admob interstitial and start loading it
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        backgroundImage = (ImageView) rootview.findViewById(R.id.image_bg);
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

        imageView6 = (ImageView) rootview.findViewById(R.id.image6);
        imageView6.setOnLongClickListener(new dragTouchListener());
        imageView6.setOnClickListener(this);
        imageView6.setOnDragListener(this);
        imageView6.setClipToOutline(true);

        // Tags are set before the restore checks below, so a slot without a saved image keeps the
        // empty-string marker.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");
        imageView6.setTag("");

        if (!(ImageEditingMain.editImage.equalsIgnoreCase(""))) {
            imageView1.setTag(ImageEditingMain.editImage);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage.toString(), imageView1);
        }

        if (!(ImageEditingMain.editImage2.equalsIgnoreCase(""))) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage2.toString(), imageView2);
            imageView2.setTag(ImageEditingMain.editImage2);
        }

        if (!(ImageEditingMain.editImage3.equalsIgnoreCase(""))) {
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage3.toString(), imageView3);
            imageView3.setTag(ImageEditingMain.editImage3);
        }
        if (!(ImageEditingMain.editImage4.equalsIgnoreCase(""))) {
            imageView4.setTag(ImageEditingMain.editImage4);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage4.toString(), imageView4);

        }
        if (!(ImageEditingMain.editImage5.equalsIgnoreCase(""))) {
            imageView5.setTag(ImageEditingMain.editImage5);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editImage5.toString(), imageView5);

        }
        if (!(ImageEditingMain.editimage6.equalsIgnoreCase(""))) {
            imageView6.setTag(ImageEditingMain.editimage6);
            ImageEditingMain.loadImage(getActivity(), ImageEditingMain.editimage6.toString(), imageView6);

        }
        return rootview;
    }

    //set new background
    public void setIvBackground(int drawable) {
        // Takes a drawable resource id and only works after onCreateView has bound
        // backgroundImage.
        backgroundImage.setImageResource(drawable);
    }

    //set new margin
    public void setOuterMargin(int outer) {
        // The container's layout params must be FrameLayout params, or this cast fails. Half of
        // outer goes on every side with integer division: outer 30 gives 15 on each edge, and
        // outer 25 gives 12.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        int marginValue = outer / 2; //adjust the margin length for left, right, top and bottom
        params.setMargins(marginValue, marginValue, marginValue, marginValue);
        containerLayout.setLayoutParams(params);
    }

    /**
     * Builds the interstitial for the ad unit id from string resources. The listener reloads after
     * each close so a fresh ad is ready for the next showAdmobInterstitial call, while the first
     * load is started separately by loadAdmobAd.
     */
    private InterstitialAd createAdmobFullAd() {
        final InterstitialAd mInterstitialAds = new InterstitialAd(getActivity());
        mInterstitialAds.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAds.setAdListener(new AdListener() {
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
        return mInterstitialAds;
    }

    /**
     * Requires mInterstitialAdMob to be set, so it runs only after createAdmobFullAd in
     * onCreateView or from that ad's close callback.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Shows the ad only when one has finished loading; otherwise the call does nothing and
     * schedules no retry.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();

        }
    }
}
