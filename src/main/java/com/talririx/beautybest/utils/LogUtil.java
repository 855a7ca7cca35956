/*
 * Sends debug messages to Logcat, always under one fixed tag.
 */
package com.talririx.beautybest.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
