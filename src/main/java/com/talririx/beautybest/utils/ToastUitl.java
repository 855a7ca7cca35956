package com.talririx.beautybest.utils;

import android.widget.Toast;

import com.talririx.beautybest.app.App;

/**
 * Toasts on the application context. Call on the main thread.
 */
public class ToastUitl {

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void show(String message, int duration) {
        Toast.makeText(App.getInstance(), message, duration).show();
    }
}
