package com.sysatia.treecollage.utils;

import android.os.Environment;

import java.io.File;

public class Utils {

    /**
     * Makes the folder path under external storage when it is missing. Returns true when the
     * folder is there afterwards.
     */
    public static boolean createDirIfNotExists(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        return dir.exists() || dir.mkdirs();
    }
}
