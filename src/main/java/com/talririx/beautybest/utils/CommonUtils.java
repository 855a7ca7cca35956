/*
 * Converts dp to pixels using the screen density.
 */
package com.talririx.beautybest.utils;

import android.content.Context;

public class CommonUtils {

    /**
     * dp to px, rounded.
     */
    public static int convertDIP2PX(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Density 2.75 and 10 dp give 27.5 + 0.5 = 28.
        return (int) (dip * scale + 0.5f);
    }
}
