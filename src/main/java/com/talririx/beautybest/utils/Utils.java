package com.talririx.beautybest.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class Utils {

    /**
     * The system status bar's height in px, 0 if the system has none.
     */
    public static int calcStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Under a translucent status bar the placeholder view takes the bar's height, otherwise none.
     */
    public static void fitsSystemWindows(boolean isTranslucentStatus, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = isTranslucentStatus ? calcStatusBarHeight(view.getContext()) : 0;
        view.setLayoutParams(lp);
    }
}
