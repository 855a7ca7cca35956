// Stand-in for the Qiyu customer-service SDK's Unicorn: there is no customer-service server here, so
// opening the service says so in a Toast and logout has nothing to do.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

public final class Unicorn {

    private Unicorn() {
    }

    /** Answers false: no service screen was opened. */
    public static boolean openServiceActivity(Context context, String title, ConsultSource source) {
        Toast.makeText(context, "客服不可用", Toast.LENGTH_SHORT).show();
        return false;
    }

    public static void logout() {
    }
}
