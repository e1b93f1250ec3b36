/*
 * Runs the exit screen: a grid of other apps and an exit dialog with a rating bar, an interstitial
 * ad and a closing thank-you dialog. onCreate calls setAppInList, which picks one of two paths
 * from the hours since the last fetch and from connectivity. One path draws the JSON cached in
 * preferences through showMoreApps. The other fetches new JSON on a background thread, whose
 * success stores the JSON and the time and then calls setAppInList again. Pressing back opens the
 * exit dialog; its yes path goes through showAdmobInterstitial to showThankYouDialog, which
 * finishes the activity.
 */
package com.sysatia.treecollage.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.hsalf.smilerating.SmileRating;
import com.sysatia.treecollage.Adapter.AppList_AdapterBack;
import com.sysatia.treecollage.R;
import com.sysatia.treecollage.gcm_notification.PreferencesUtils;
import com.sysatia.treecollage.utils.CallAPI;
import com.sysatia.treecollage.utils.Glob;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends Activity {

    private Context contex;
    private Typeface mtypeFace;
    private LinearLayout bannerLayout, nativeAdContainer;
    private InterstitialAd mInterstitialAdMob;
    /**
     * Set only by a successful fetch. It stops a loop: an empty "data" array triggers a fetch,
     * success re-enters setAppInList with 0 hours, showMoreApps sees the empty array again, and
     * this flag being true now skips a second fetch.
     */
    private boolean isAlreadyCall = false;
    private PreferencesUtils pref;
    private int totalHours;
    /**
     * Parallel static lists filled together in showMoreApps; entry i of each describes the same
     * app, and the grid's click handler relies on that alignment.
     */
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();

    LinearLayout confirmExitLayout;
    TextView thankYouText;
    GridView appListGrid;
    private LinearLayout dlg;

    /**
     * The request runs on a new thread. Failure and cancellation do nothing, so the grid keeps
     * whatever it showed before.
     */
    private void callApiForApplist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CallAPI.callGet("", "exit_5/" + Glob.appID, false,
                        new CallAPI.ResultCallBack() {
                            @Override
                            public void onSuccess(int statusCode, String response) {
                                isAlreadyCall = true;
                                System.out.println("Response-" + response);
                                System.out.println("Code-" + statusCode);
                                // The response is stored before the time is saved and setAppInList
                                // runs, so that call reads fresh JSON and an hour count of about
                                // 0.
                                pref.setPrefString("exit_json", response);
                                saveLastFetchTime();
                                setAppInList();
                            }

                            @Override
                            public void onFailure(int statusCode, String response) {

                            }

                            @Override
                            public void onCancelled() {

                            }
                        });
            }
        }).start();
    }

    /**
     * The pattern must match the one setAppInList parses with, or parsing throws and the hour
     * count falls back to 0.
     */
    void saveLastFetchTime() {
        // save current date and time
        Calendar now = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String strDate = dateFormat.format(now.getTime());
        pref.setPrefString("time_of_get_app_EXIT", strDate);
    }

    /**
     * Hours are whole by integer division: 5h59m gives 5 and uses the cache, while 6h00m gives 6
     * and refetches when online. If parsing the stored time throws, totalHours becomes 0, so the
     * cached JSON is tried, and when that is empty showMoreApps fetches.
     */
    private void setAppInList() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String strDate = dateFormat.format(now.getTime());

        String lastDate = pref.getPrefString("time_of_get_app_EXIT");
        try {
            Date date1 = dateFormat.parse(strDate);
            Date date2 = dateFormat.parse(lastDate);

            long difference = date1.getTime() - date2.getTime();

            totalHours = (int) (difference / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            totalHours = 0;
        }
        // && binds tighter than ||, so this reads (0 <= hours < 6) or offline. A negative count,
        // from a clock moved back, refetches when online.
        if (totalHours >= 0 && totalHours < 6 || !isOnline()) {
            showMoreApps();
        } else {
            callApiForApplist();
        }


    }

    /**
     * Renders the cached JSON into the grid. When the cache is empty it starts a fetch instead,
     * and when the "data" array is empty it fetches only if no fetch has succeeded yet.
     */
    private void showMoreApps() {
        String moreAppJson = pref.getPrefString("exit_json");

        if (!TextUtils.isEmpty(moreAppJson)) {
            try {
                JSONObject jObj = new JSONObject(moreAppJson);
                final JSONArray jsonarray = jObj.getJSONArray("data");
                // The lists are cleared only when new entries exist, so an empty array leaves
                // earlier entries in place. If an entry lacks a key, getString throws after the
                // clear, leaving only the entries read so far and no new adapter.
                if (jsonarray.length() > 0) {
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String appName = jsonobject.getString("application_name");
                        String appLink = jsonobject.getString("application_link");
                        String appIcon = jsonobject.getString("icon");

                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);

                        // The "icon" field holds only a file name, joined to the image base URL
                        // Glob.appImageUrl.
                        listIcon.add(Glob.appImageUrl + appIcon);
                        listName.add(appName);
                        listUrl.add(appLink);
                    }

                    // This may run on the fetch thread, so the adapter is handed to the grid on
                    // the UI thread.
                    final AppList_AdapterBack adapter = new AppList_AdapterBack(BackActivity.this, listUrl, listIcon, listName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appListGrid.setAdapter(adapter);
                        }
                    });

                } else if (!isAlreadyCall) {
                    // The check on isAlreadyCall bounds this to one refetch after a success.
                    callApiForApplist();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            callApiForApplist();
        }

        // Each tap opens the app link with ACTION_VIEW. A toast shows when no activity can handle
        // the link.
        appListGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the grid position. It indexes listUrl only while the three lists
                // stay aligned.
                Uri uri = Uri.parse(listUrl.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });

    }

    /**
     * Reports true while a network is connected or connecting. setAppInList uses it to stay on the
     * cache when offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * super is never called, so back never closes the activity by itself. Every press builds a new
     * dialog, and only its buttons or the thank-you dialog leave the screen.
     */
    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(BackActivity.this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.backdlg);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);

        SmileRating smileRating = (SmileRating) dialog.findViewById(R.id.smile_rating);
        smileRating.setOnRatingSelectedListener(new SmileRating.OnRatingSelectedListener() {
            @Override
            public void onRatingSelected(int level, boolean reselected) {
                // Only ratings of 4 or 5 open the store page for this package. Lower ratings just
                // show a toast.
                if (level == 4 || level == 5) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(BackActivity.this, "Thank you for given Review",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // "No" leaves this screen for MainActivity and finishes this one.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent in = new Intent(BackActivity.this, MainActivity.class);
                startActivity(in);
                finish();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Shows the ad if one has loaded; closing it leads to showThankYouDialog, whose ok
                // finishes the activity. With no ad loaded, showThankYouDialog opens at once.
                showAdmobInterstitial();
            }
        });

        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        // Fullscreen is applied after setContentView, on the window that now holds the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // pref must be set before setAppInList, which reads the cached time and JSON from it.
        pref = PreferencesUtils.getInstance(this);
        confirmExitLayout = (LinearLayout) findViewById(R.id.llConfirmExit);

        appListGrid = (GridView) findViewById(R.id.gvAppList);
        setAppInList();
    }

    /**
     * Closing the ad leads straight to the thank-you dialog, so the yes path ends the same way
     * with or without an ad.
     */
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
                showThankYouDialog();
            }
        });
        return ad;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh interstitial is created and loaded on every resume, replacing the previous one.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
    }

    /**
     * Without a loaded ad, the thank-you dialog shows at once instead of waiting for onAdClosed.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        } else {
            showThankYouDialog();
        }
    }

    private void showThankYouDialog() {

        final Dialog dialog = new Dialog(BackActivity.this, R.style.MyDialog);
        // A touch outside dismisses this dialog without calling finish. Only the ok view finishes
        // the activity.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.thankudialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        thankYouText = (TextView) dialog.findViewById(R.id.textty);
        mtypeFace = Typeface.createFromAsset(this.getAssets(), "zeronero.ttf");
        thankYouText.setTypeface(mtypeFace);
        LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // Back is consumed while the dialog is open, so it cannot pass to onBackPressed and open
        // another exit dialog.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;

                } else {

                    return false; // pass on to be processed as normal
                }
            }
        });

        dialog.show();
    }

}
