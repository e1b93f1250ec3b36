/*
 * Holds two static helpers: one makes a folder under external storage, the other runs a task on an
 * activity's UI thread and blocks until it has run.
 */
package com.sysatia.treecollage.utils;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class Utils {

    /**
     * Makes the folder path under external storage when it is missing. Returns true when the
     * folder is there afterwards.
     */
    public static boolean createDirIfNotExists(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        // The short-circuit skips mkdirs when the folder exists; mkdirs also creates any missing
        // parent folders.
        return dir.exists() || dir.mkdirs();
    }

    /**
     * Runs task on activity's UI thread, where views are drawn, and waits for its result. What
     * the task throws comes back wrapped.
     */
    public static <T> T onUiThread(Activity activity, Callable<T> task) throws Exception {
        FutureTask<T> result = new FutureTask<T>(task);
        activity.runOnUiThread(result);
        // get blocks until the task has run. runOnUiThread runs it at once when already on the UI
        // thread, so calling from there does not deadlock. A thrown exception arrives wrapped in
        // an ExecutionException.
        return result.get();
    }
}
