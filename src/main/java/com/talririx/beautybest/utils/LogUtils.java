/*
 * Writes debug-level Logcat messages, each tagged with this class's tag.
 */
package com.talririx.beautybest.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
