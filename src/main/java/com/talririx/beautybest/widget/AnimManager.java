/*
 * Builder collects the activity, the two views and a drawable resource, build copies them into a
 * manager, and startAnim runs one flight. startAnim adds a 30dp ImageView to the content frame,
 * converts both views' window positions into that frame's coordinates and drives a ValueAnimator.
 * The animator's fraction is used as the parameter of a quadratic Bezier curve, and the image is
 * removed when the animation ends.
 */
package com.talririx.beautybest.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Fly-to-cart animation: a small copy of the image moves in an arc from the centre of the start
 * view to the centre of the end view over the activity's content, then is removed.
 */
public class AnimManager {

    private Activity activity;
    private View startView;
    private View endView;
    private int imageRes;

    private AnimManager(Builder builder) {
        this.activity = builder.activity;
        this.startView = builder.startView;
        this.endView = builder.endView;
        this.imageRes = builder.imageRes;
    }

    public void startAnim() {
        // Both views must already be laid out, because positions and sizes read before layout are
        // zero and would send the image to the frame's corner.
        final ViewGroup root = activity.findViewById(android.R.id.content);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, activity.getResources().getDisplayMetrics());
        final ImageView iv = new ImageView(activity);
        iv.setImageResource(imageRes);
        root.addView(iv, new FrameLayout.LayoutParams(size, size));

        int[] rootLoc = new int[2];
        int[] s = new int[2];
        int[] e = new int[2];
        root.getLocationInWindow(rootLoc);
        startView.getLocationInWindow(s);
        endView.getLocationInWindow(e);
        // Subtracting the root's window position makes the coordinate relative to the frame, and
        // the half-size offsets centre the image on the view; e.g. a view at x 100 with width 60,
        // a root at 0 and size 30 give sx = 100 + 30 - 15 = 115.
        final float sx = s[0] - rootLoc[0] + startView.getWidth() / 2f - size / 2f;
        final float sy = s[1] - rootLoc[1] + startView.getHeight() / 2f - size / 2f;
        final float ex = e[0] - rootLoc[0] + endView.getWidth() / 2f - size / 2f;
        final float ey = e[1] - rootLoc[1] + endView.getHeight() / 2f - size / 2f;
        // Control point of the quadratic curve: above the higher of the two points.
        final float cx = (sx + ex) / 2f;
        // Smaller y is higher on screen, and size * 3 sets how far the arc rises: with a 60 px
        // image the control point sits 180 px above the higher point.
        final float cy = Math.min(sy, ey) - size * 3;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The position is u²·start + 2ut·control + t²·end, so t = 0 is the start and t = 1
                // the end; AccelerateInterpolator makes the image speed up as it nears the end
                // view.
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                iv.setTranslationX(u * u * sx + 2 * u * t * cx + t * t * ex);
                iv.setTranslationY(u * u * sy + 2 * u * t * cy + t * t * ey);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the image at the end keeps repeated flights from piling images onto the
                // content frame.
                root.removeView(iv);
            }
        });
        animator.start();
    }

    public static class Builder {
        private Activity activity;
        private View startView;
        private View endView;
        private int imageRes;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder startView(View startView) {
            this.startView = startView;
            return this;
        }

        public Builder endView(View endView) {
            this.endView = endView;
            return this;
        }

        /**
         * Takes a drawable resource id, which startAnim passes to setImageResource.
         */
        public Builder imageUrl(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        /**
         * No field is checked here; with, startView and endView must all be set before startAnim
         * is called, or startAnim dereferences null.
         */
        public AnimManager build() {
            return new AnimManager(this);
        }
    }
}
