/*
 * Both methods fetch the default preferences from the given context on every call, and nothing is
 * cached in this class.
 */
package com.obroto.amazingskins.helpers;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Long values kept in the app's default SharedPreferences.
 */
public class SharedPrefs {

    public static long loadLongPrefs(String key, long defaultValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    public static void saveLongPrefs(String key, long value, Context context) {
        // apply updates the in-memory preferences at once and writes to disk later, so a
        // loadLongPrefs straight after sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
