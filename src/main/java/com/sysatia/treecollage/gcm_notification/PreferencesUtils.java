/*
 * Wraps one SharedPreferences file, named after the package and opened in private mode, with a
 * string put and get; every wrapper reads and writes that same file.
 */
package com.sysatia.treecollage.gcm_notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the app's SharedPreferences. getInstance gives a fresh wrapper each
 * time; the preferences themselves are shared.
 */
public class PreferencesUtils {
    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public void setPrefString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getPrefString right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /** Returns "" when the key is unset. */
    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }
}
