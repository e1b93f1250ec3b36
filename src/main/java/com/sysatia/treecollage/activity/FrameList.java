/*
 * Shows frame thumbnails in an expandable grid placed as the header of a list whose own adapter is
 * empty. A tap stores group 2 and the tapped position in static fields and opens ImageEditingMain
 * for a result. The interstitial shows if loaded, and it reloads when closed so the next tap has
 * one ready. An OK result from the editor finishes this screen too.
 */
package com.sysatia.treecollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sysatia.treecollage.Adapter.AdapterCustom;
import com.sysatia.treecollage.R;
import com.sysatia.treecollage.views.ExpandableHeightGridView;

import java.util.ArrayList;

public class FrameList extends AppCompatActivity {
    /**
     * Request code that ties onActivityResult to the editor launched from the grid.
     */
    private static final int EDIT = 566;
    /**
     * Same drawables in the same order as framelistthumbtwo, so a grid position picks the same
     * frame from either list. framelist3 and framelist8 are declared but never filled here.
     */
    public static ArrayList<Integer> framelist2;
    public static ArrayList<Integer> framelist3;
    public static ArrayList<Integer> framelist8;
    public static ArrayList<String> results = new ArrayList<>();
    /**
     * FrameId holds a grid position, 0 to 19 for the 20 entries. FrameGroupId is always set to 2
     * by the grid tap.
     */
    public static int FrameId;
    private ArrayList<Integer> framelistthumbtwo;
    public static int FrameGroupId;
    private ListView listView;
    private ExpandableHeightGridView expandableHeightGridView,expandableHeightGridView1;
    private ArrayList<Integer> listNone;
    private InterstitialAd mInterstitialAdMob;
    private int id;
    ImageView backButton;

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private InterstitialAd createAdmobFullAd() {
        final InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_full_screen));
        ad.setAdListener(new AdListener() {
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
        return ad;
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == EDIT && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_framelist);

        // The ad is created and loaded at startup, and a grid tap shows it only if loading has
        // finished.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        listView=(ListView)findViewById(R.id.listView);
        backButton = (ImageView)findViewById(R.id.ivBack);
        backButton.setOnClickListener(new FrameBackClickListener());

        // Frame order: tree3 (2 frames), tree4 (7), tree5 (6), tree6 (3) and tree8 (1), 20 in all.
        // For example, position 9 is tree5_1.
        framelist2 = new ArrayList<>();

        framelist2.add(R.drawable.tree3_1); //tree3 cate
        framelist2.add(R.drawable.tree3_2);
        framelist2.add(R.drawable.tree4_1); // tree4 categ
        framelist2.add(R.drawable.tree4_2);
        framelist2.add(R.drawable.tree4_3);
        framelist2.add(R.drawable.tree4_4);
        framelist2.add(R.drawable.tree4_5);
        framelist2.add(R.drawable.tree4_6);
        framelist2.add(R.drawable.tree4_7);
        framelist2.add(R.drawable.tree5_1); //tree5 categ


        framelist2.add(R.drawable.tree5_2);
        framelist2.add(R.drawable.tree5_3);
        framelist2.add(R.drawable.tree5_5);
        framelist2.add(R.drawable.tree5_6);
        framelist2.add(R.drawable.tree5_7);
        framelist2.add(R.drawable.tree5_8);

        framelist2.add(R.drawable.tree6_1); //tree6 categ
        framelist2.add(R.drawable.tree6_2);
        framelist2.add(R.drawable.tree6_3);

        framelist2.add(R.drawable.tree8_1); //tree8 categ

        // Thumbnail list for the grid. It must match framelist2 entry for entry, or FrameId points
        // at a different frame than the one tapped.
        framelistthumbtwo = new ArrayList<>();

        //tree3 categ thumb
        framelistthumbtwo.add(R.drawable.tree3_1);
        framelistthumbtwo.add(R.drawable.tree3_2);

        //tree4 categ thumb
        framelistthumbtwo.add(R.drawable.tree4_1);
        framelistthumbtwo.add(R.drawable.tree4_2);
        framelistthumbtwo.add(R.drawable.tree4_3);
        framelistthumbtwo.add(R.drawable.tree4_4);
        framelistthumbtwo.add(R.drawable.tree4_5);
        framelistthumbtwo.add(R.drawable.tree4_6);
        framelistthumbtwo.add(R.drawable.tree4_7);

        //tree5 categ thumb
        framelistthumbtwo.add(R.drawable.tree5_1);
        framelistthumbtwo.add(R.drawable.tree5_2);
        framelistthumbtwo.add(R.drawable.tree5_3);
        framelistthumbtwo.add(R.drawable.tree5_5);
        framelistthumbtwo.add(R.drawable.tree5_6);
        framelistthumbtwo.add(R.drawable.tree5_7);
        framelistthumbtwo.add(R.drawable.tree5_8);

        //tree6 categ thumb
        framelistthumbtwo.add(R.drawable.tree6_1);
        framelistthumbtwo.add(R.drawable.tree6_2);
        framelistthumbtwo.add(R.drawable.tree6_3);

        //tree8 categ thumb
        framelistthumbtwo.add(R.drawable.tree8_1);


        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.gridview, null);
        // The grid sits in a list header, so setExpanded lets it take its full height inside the
        // scrolling list.
        listView.addHeaderView(view);
        expandableHeightGridView = (ExpandableHeightGridView) view.findViewById(R.id.gridFrameList);

        expandableHeightGridView.setExpanded(true);

        expandableHeightGridView.setAdapter(new AdapterCustom(this, R.layout.griditems, R.id.imageView, framelistthumbtwo));
        expandableHeightGridView.setOnItemClickListener(new FrameGridItemClickListener());

        // listNone stays empty, so both adapters show nothing, and the list's only visible content
        // is the header grid.
        listNone=new ArrayList<>();
        View viewNone=getLayoutInflater().inflate(R.layout.framelist_griditems, null);
        expandableHeightGridView1 = (ExpandableHeightGridView) viewNone.findViewById(R.id.Framegrid4);
        expandableHeightGridView1.setExpanded(true);
        AdapterCustom adapterCustom=new AdapterCustom(this,R.layout.griditems,R.id.imageView,listNone);
        AdapterCustom adapterCustom1=new AdapterCustom(this,R.layout.griditems,R.id.imageView,listNone);
        expandableHeightGridView1.setAdapter(adapterCustom);
        listView.setAdapter(adapterCustom1);

    }

    class FrameBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The back button just closes this screen. The editor is not involved.
            id = R.id.ivBack;
            finish();
        }
    }

    class FrameGridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // The group and position go into static fields before the editor starts.
            FrameGroupId = 2;
            FrameId = position;
            startActivityForResult(new Intent(FrameList.this, ImageEditingMain.class), EDIT);
            // The editor is started before the ad is shown. Closing the ad calls loadAdmobAd, so
            // the next tap can show another.
            showAdmobInterstitial();
        }
    }
}
