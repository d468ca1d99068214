/*
 * Wraps one private SharedPreferences file for string values keyed by the caller.
 */
package com.lorbefen.ShareYourFaith.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own string preferences (the chosen language among them).
 */
public class PrefsManager {
    /**
     * A separate file from the organisation data that Utils keeps.
     */
    private static final String PREFS_NAME = "SYF_PREFS";
    private final SharedPreferences mPrefs;

    public PrefsManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read straight
        // after sees the new value.
        mPrefs.edit().putString(key, value).apply();
    }
}
