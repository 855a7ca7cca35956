/*
 * Stores and reads single typed values by key through static calls. Each call fetches the
 * preferences from the App instance, and each write is committed synchronously before the method
 * returns.
 */
package com.talririx.beautybest.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talririx.beautybest.app.App;

/**
 * The app's one preferences file. A missing key reads as "", 0 or false.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "beautybest";

    /**
     * Looked up on every call, so App.getInstance() must already return the application before any
     * read or write.
     */
    private static SharedPreferences getSp() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void keepShared(String key, String value) {
        // commit() writes on the calling thread and blocks until the write is done; its boolean
        // result is dropped, so a failed write goes unreported.
        getSp().edit().putString(key, value).commit();
    }

    public static void keepShared(String key, long value) {
        getSp().edit().putLong(key, value).commit();
    }

    public static void keepShared(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }

    public static void keepShared(String key, boolean value) {
        getSp().edit().putBoolean(key, value).commit();
    }

    public static String queryValue(String key) {
        return getSp().getString(key, "");
    }

    public static long queryLongValue(String key) {
        // If the key holds a value of another type, for example an int saved through
        // keepShared(String, int), getLong throws ClassCastException instead of returning 0.
        return getSp().getLong(key, 0);
    }

    public static int queryIntValue(String key) {
        return getSp().getInt(key, 0);
    }

    public static boolean queryBooleanValue(String key) {
        return getSp().getBoolean(key, false);
    }
}
