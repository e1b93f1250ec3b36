/*
 * Finds the launcher activity through the package manager and builds it with Robolectric. It then
 * saves a PNG of the activity's decor view to target/start-screen.png, prints the path, and checks
 * that the Start button launches FrameList.
 */
package com.sysatia.treecollage.activity;

import static com.sysatia.treecollage.TestSupport.render;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sysatia.treecollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host does: the manifest's launcher activity. Also the README's start
 * command, which leaves a picture of the start screen in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsTheStartScreenWhoseStartControlOpensFrameList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test follows whatever
        // class the manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName on the intent's component, cast to Activity, lets Robolectric build that
        // class; setup drives it to the resumed, visible state.
        Activity start = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        Bitmap picture = render(start.getWindow().getDecorView());
        File png = new File("target/start-screen.png");
        // Overwrites any earlier picture; if the target folder does not exist, FileOutputStream
        // throws and the test fails.
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen: " + png.getAbsolutePath());

        start.findViewById(R.id.btnStart).performClick();
        // Only the class of the next started activity is checked, not its extras.
        assertEquals(FrameList.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
