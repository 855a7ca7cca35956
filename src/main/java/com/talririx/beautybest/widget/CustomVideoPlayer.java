/*
 * Adds a play gate and a fullscreen-button toggle to JzvdStd; all other clicks go to the
 * superclass unchanged.
 */
package com.talririx.beautybest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd whose start button can be disabled (setAllowPlay) and whose fullscreen button can be
 * hidden (setShowBottomFull).
 */
public class CustomVideoPlayer extends JzvdStd {

    private boolean allowPlay = true;

    public CustomVideoPlayer(Context context) {
        super(context);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowPlay(boolean allowPlay) {
        this.allowPlay = allowPlay;
    }

    public void setShowBottomFull(boolean show) {
        fullscreenButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the start button is gated: while allowPlay is false its taps are dropped before
        // JzvdStd sees them, and the other controls still respond.
        if (v == startButton && !allowPlay) {
            return;
        }
        super.onClick(v);
    }
}
