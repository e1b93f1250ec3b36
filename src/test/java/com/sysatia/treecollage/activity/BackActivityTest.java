/*
 * Robolectric tests of the exit screen that back on the start screen opens. The screen lists apps
 * fetched over HTTP from an AppListServer on a loopback port, caches the JSON and its fetch time
 * in preferences, and shows a rating dialog on back. Every test points Glob's list and image URLs
 * at that server and installs a new Picasso. tearDown stops every server and restores those
 * statics, because they outlive a single test. Tests steer the cache by writing exit_json and
 * time_of_get_app_EXIT directly, and they detect a fetch by the stored time changing.
 */
package com.sysatia.treecollage.activity;

import static com.sysatia.treecollage.TestSupport.awaitColour;
import static com.sysatia.treecollage.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;
import com.sysatia.treecollage.R;
import com.sysatia.treecollage.TestSupport;
import com.sysatia.treecollage.gcm_notification.PreferencesUtils;
import com.sysatia.treecollage.utils.Glob;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import applist.AppListServer;

/** The exit screen, against the app-list stand-in started here on localhost. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackActivityTest {

    /**
     * One app, in the same JSON shape the server sends. Tests look for its name and market link
     * when the screen shows the cache.
     */
    private static final String CACHED = "{\"data\":[{\"application_name\":\"Cached App\","
            + "\"application_link\":\"market://details?id=com.example.cached\",\"icon\":\"cached.png\"}]}";
    private static final String EMPTY = "{\"data\":[]}";
    /**
     * One hour in milliseconds, the unit the cache ages below are built from.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * The list the server sends by default; setUp reads it to learn what a successful fetch must
     * show.
     */
    private static final File SERVED = new File(AppListServer.DEFAULT_FOLDER, "treecollage.json");

    /**
     * A new directory for each test, served when a test needs a list other than the default one.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferencesUtils pref = PreferencesUtils.getInstance(app);
    /**
     * JUnit builds a new instance for every test, so these capture the globals before this test
     * changes them.
     */
    private final String savedUrl = Glob.appListUrl;
    private final String savedImageUrl = Glob.appImageUrl;
    private final String savedId = Glob.appID;
    /**
     * serve can run more than once in a test; every server is kept so that tearDown stops them
     * all.
     */
    private final List<HttpServer> servers = new ArrayList<>();
    private Picasso savedPicasso;
    /** The app names in the stand-in's treecollage.json. */
    private final List<String> servedNames = new ArrayList<>();
    /**
     * Icon file names, in the same order as servedNames.
     */
    private final List<String> servedIcons = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        serve(SERVED.getParentFile());
        savedPicasso = TestSupport.setPicasso(new Picasso.Builder(app).build()); // loads over http, as the app does
        // Read as UTF-8. The order of the data array is the order the grid must show.
        JSONArray data = new JSONObject(new String(Files.readAllBytes(SERVED.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            servedNames.add(data.getJSONObject(i).getString("application_name"));
            servedIcons.add(data.getJSONObject(i).getString("icon"));
        }
    }

    @After
    public void tearDown() throws Exception {
        for (HttpServer server : servers) {
            // A delay of 0 stops at once without waiting for exchanges in progress.
            server.stop(0);
        }
        Glob.appListUrl = savedUrl;
        Glob.appImageUrl = savedImageUrl;
        Glob.appID = savedId;
        // setPicasso hands back this test's instance once the saved one is in place, and that
        // instance is shut down.
        TestSupport.setPicasso(savedPicasso).shutdown();
    }

    /** Starts the stand-in over folder and points the app at it. */
    private void serve(File folder) throws Exception {
        // Port 0 lets the system pick a free port; getAddress then gives the real one.
        HttpServer server = AppListServer.start(0, folder);
        servers.add(server);
        Glob.appListUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Icons are fetched from an images folder under the same base, which the first test checks
        // against the files next to the served JSON.
        Glob.appImageUrl = Glob.appListUrl + "images/";
    }

    private void cache(String json, long ageMillis) {
        // Writes the two keys the screen reads: the list JSON and the time it was fetched.
        pref.setPrefString("exit_json", json);
        // The time is moved back by ageMillis and formatted to the second in the default zone. For
        // example, 6 * HOUR - 60_000 stores a time 5 h 59 min ago.
        pref.setPrefString("time_of_get_app_EXIT",
                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - ageMillis)));
    }

    /** True once a fetch has stored its list: it writes the fetch time anew. */
    private boolean fetched(String cachedTime) {
        // Every cache these tests set is at least an hour old, so a fetch that writes the current
        // time always changes the string.
        return !pref.getPrefString("time_of_get_app_EXIT").equals(cachedTime);
    }

    private static BackActivity open() {
        return Robolectric.buildActivity(BackActivity.class).setup().get();
    }

    /** The names the grid shows, in order. */
    private static List<String> names(BackActivity activity) {
        // Only the children the grid has created are read, in adapter order.
        GridView grid = activity.findViewById(R.id.gvAppList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvAppName)).getText().toString());
        }
        return names;
    }

    /** Back on the exit screen: its rate dialog. */
    private static Dialog rateDialog(BackActivity activity) {
        // Back on this screen does not leave it; it shows the rating dialog instead.
        activity.onBackPressed();
        return shownDialog();
    }

    /** The latest dialog once it is on screen (laid out and taking keys). */
    private static Dialog shownDialog() {
        // Idling runs the posted layout passes, so the dialog's views have sizes before rate taps
        // by coordinates.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the middle of the level-th fifth of the smile rating. */
    private static void rate(Dialog dialog, int level) {
        View smile = dialog.findViewById(R.id.smile_rating);
        // Centre of the level-th fifth. For example, a 500-pixel-wide view at level 4 gives x =
        // 500 * 3.5 / 5 = 350.
        float x = smile.getWidth() * (level - 0.5f) / 5;
        float y = smile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and, 50 ms later, an up at the same point, sent straight to the rating view.
        smile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        smile.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void backOnTheStartScreenOpensTheExitScreenWhichFetchesAndShowsTheApps() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A single back starts the exit screen and finishes the start screen.
        main.onBackPressed();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // Built from the intent the start screen sent, as the platform would start it.
        final BackActivity exit = Robolectric.buildActivity(BackActivity.class, started).setup().get();
        assertTrue(idleUntil(() -> names(exit).equals(servedNames)));
        GridView grid = exit.findViewById(R.id.gvAppList);
        for (int i = 0; i < servedIcons.size(); i++) { // each cell shows its icon from the stand-in
            File icon = new File(SERVED.getParentFile(), "images/" + servedIcons.get(i));
            // The icon's colour comes from the top-left pixel of the served file. awaitColour
            // needs an exact match, which holds for one-colour PNG icons.
            int colour = BitmapFactory.decodeFile(icon.getPath()).getPixel(0, 0);
            assertTrue(awaitColour((ImageView) grid.getChildAt(i).findViewById(R.id.ivAppIcon), colour));
        }
    }

    @Test
    public void aTapOpensTheAppsLinkOrToastsWhenNothingCanOpenIt() throws Exception {
        // An hour-old cache is within the limit, so the grid fills from the cache.
        cache(CACHED, HOUR);
        BackActivity exit = open();
        GridView grid = exit.findViewById(R.id.gvAppList);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // A tap starts ACTION_VIEW on the app's link.
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.cached"), view.getData());

        // With checkActivities on, startActivity throws when nothing resolves the intent, which is
        // the case the screen answers with a toast.
        shadowOf((Application) app).checkActivities(true);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCacheUnderSixHoursOrOfflineIsShownAndAnOlderOneFetchedAgain() throws Exception {
        // One minute under six hours counts as fresh.
        cache(CACHED, 6 * HOUR - 60_000);
        String fresh = pref.getPrefString("time_of_get_app_EXIT");
        BackActivity exit = open();
        // The short wait shows a negative: after 50 steps the stored time is unchanged, so no
        // fetch ran.
        assertFalse(idleUntil(() -> fetched(fresh), 50));
        assertEquals(Arrays.asList("Cached App"), names(exit));

        // Exactly six hours counts as stale, so the served list replaces the cached app.
        cache(CACHED, 6 * HOUR);
        final BackActivity stale = open();
        assertTrue(idleUntil(() -> names(stale).equals(servedNames)));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, even a 30-day-old cache is shown and nothing is fetched.
        shadowOf(cm).setActiveNetworkInfo(null);
        cache(CACHED, 30 * 24 * HOUR);
        String old = pref.getPrefString("time_of_get_app_EXIT");
        BackActivity offline = open();
        assertFalse(idleUntil(() -> fetched(old), 50));
        assertEquals(Arrays.asList("Cached App"), names(offline));
    }

    @Test
    public void anEmptyListIsFetchedAgainOnceAndAnEmptyAnswerShowsNothing() throws Exception {
        // An empty cached list is fetched again even though it is only an hour old.
        cache(EMPTY, HOUR);
        final BackActivity refilled = open();
        assertTrue(idleUntil(() -> names(refilled).equals(servedNames)));

        // The server answers an empty list too: it is stored, nothing is shown, and no second
        // fetch follows (one would now get the full list).
        File list = new File(folder.getRoot(), "treecollage.json");
        // The temporary folder holds only this JSON, so the new server answers with an empty list.
        Files.write(list.toPath(), EMPTY.getBytes(StandardCharsets.UTF_8));
        // serve points Glob at the new server; the first one keeps running until tearDown.
        serve(folder.getRoot());
        cache(EMPTY, HOUR);
        String cachedTime = pref.getPrefString("time_of_get_app_EXIT");
        BackActivity empty = open();
        // The stored time changes, which shows the empty answer was fetched and stored.
        assertTrue(idleUntil(() -> fetched(cachedTime)));
        // The full list is put in place only now, so any second fetch would show names.
        Files.copy(SERVED.toPath(), list.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // No names within 50 steps: the screen did not fetch again.
        assertFalse(idleUntil(() -> !names(empty).isEmpty(), 50));
    }

    @Test
    public void aFailedFetchLeavesTheGridAndCacheAsTheyWere() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so
        // connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Glob.appID = "unknown"; // the server answers 404
        assertAStaleCacheStaysUnshownAndUntouched();
        // Second case: the same stale cache, but the server cannot be reached at all.
        Glob.appListUrl = "http://127.0.0.1:" + closedPort + "/";
        assertAStaleCacheStaysUnshownAndUntouched();
    }

    private void assertAStaleCacheStaysUnshownAndUntouched() throws Exception {
        // Seven hours is stale, so the screen does try to fetch.
        cache(CACHED, 7 * HOUR);
        String cachedTime = pref.getPrefString("time_of_get_app_EXIT");
        BackActivity exit = open();
        // Neither a new fetch time nor any name may appear: the failure stores nothing, and the
        // stale cache stays unshown.
        assertFalse(idleUntil(() -> fetched(cachedTime) || !names(exit).isEmpty(), 50));
        // The cached JSON is left exactly as written.
        assertEquals(CACHED, pref.getPrefString("exit_json"));
    }

    @Test
    public void ratingFourOrFiveOpensTheStorePageAndLowerThanksWithAToast() {
        cache(CACHED, HOUR);
        BackActivity exit = open();
        Dialog dialog = rateDialog(exit);
        for (int level = 1; level <= 5; level++) {
            // The toast record is cleared every round, so a null latest toast means this level
            // showed none.
            ShadowToast.reset();
            rate(dialog, level);
            // Takes the next started activity, if any, so each level sees only what its own rating
            // started.
            Intent store = shadowOf(exit).getNextStartedActivity();
            // Levels 4 and 5 open this app's market page with no toast; levels 1 to 3 start
            // nothing and show the thank-you toast.
            if (level >= 4) {
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals(Uri.parse("market://details?id=com.sysatia.treecollage"), store.getData());
                assertNull(ShadowToast.getTextOfLatestToast());
            } else {
                assertNull(store);
                assertEquals("Thank you for given Review", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void yesLeavesThroughTheAdAndThankYouDialogAndNoGoesBackToTheStart() {
        cache(CACHED, HOUR);
        BackActivity exit = open();
        Dialog rate = rateDialog(exit);
        // Yes closes the rating dialog and shows the thank-you dialog, which has a text view.
        rate.findViewById(R.id.btn_yes).performClick();
        Dialog thanks = shownDialog();
        assertFalse(rate.isShowing());
        assertTrue(thanks.isShowing());
        assertTrue(thanks.findViewById(R.id.textty) instanceof TextView);
        // Back, sent as a key down and a key up, neither closes the thank-you dialog nor finishes
        // the screen.
        thanks.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        thanks.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(thanks.isShowing());
        assertFalse(exit.isFinishing());
        // Only OK closes it, and that finishes the exit screen.
        thanks.findViewById(R.id.ok).performClick();
        assertFalse(thanks.isShowing());
        assertTrue(exit.isFinishing());

        // A tap outside closes the thank-you dialog; the ad is used up, so yes now thanks at once.
        BackActivity again = open();
        rateDialog(again).findViewById(R.id.btn_yes).performClick();
        // cancel plays the tap outside; back on the same screen then shows the rating dialog
        // again.
        shownDialog().cancel();
        rateDialog(again).findViewById(R.id.btn_yes).performClick();
        shownDialog().findViewById(R.id.ok).performClick();
        assertTrue(again.isFinishing());

        BackActivity stay = open();
        // No starts the start screen again and finishes this one.
        rateDialog(stay).findViewById(R.id.btn_no).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(stay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stay.isFinishing());
    }
}
