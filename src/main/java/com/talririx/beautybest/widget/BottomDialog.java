package com.talririx.beautybest.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talririx.beautybest.R;

/**
 * Full-width sheet at the bottom of the screen; the content is set by the caller.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context, R.style.AppDialog_Bottom);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView(); // a floating window's decor, made later, would set the size back to wrap the content
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }
}
