/*
 * Builds its three children in code: a 48dp back icon pinned left, a single-line title centred
 * with 60dp side margins, and an action text pinned right that stays hidden until it gets text.
 * XML attributes are read once in the constructor after the views exist, so the action attribute
 * can go through setActionText. Both click handlers consult the single listener field, and with
 * none set back calls finishActivity while the action text ignores taps.
 */
package com.talririx.beautybest.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririx.beautybest.R;

/**
 * Title bar with a black back arrow, a centred title and an optional action text on the right.
 * Back closes the activity unless a listener overrides onClickBack. XML attributes: barTitle,
 * barShowBack (default true), barActionText.
 */
public class BlackStyleBackTitleBar extends RelativeLayout {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvAction;
    private OnBackTitleListener listener;

    public BlackStyleBackTitleBar(Context context) {
        this(context, null);
    }

    public BlackStyleBackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in XML has already been applied by super, so it is kept; only a bar
        // without one turns white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int pad = dp(12);

        ivBack = new ImageView(context);
        ivBack.setImageResource(R.mipmap.back);
        ivBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivBack.setPadding(pad, 0, pad, 0);
        LayoutParams lpBack = new LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
        lpBack.addRule(ALIGN_PARENT_LEFT);
        addView(ivBack, lpBack);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        // The 60dp margins leave room beside the 48dp back icon, and the single line with end
        // ellipsis keeps a long title from overlapping; the title is centred on the whole bar.
        lpTitle.leftMargin = dp(60);
        lpTitle.rightMargin = dp(60);
        addView(tvTitle, lpTitle);

        tvAction = new TextView(context);
        tvAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvAction.setTextColor(Color.parseColor("#333333"));
        tvAction.setGravity(Gravity.CENTER);
        tvAction.setPadding(pad, 0, pad, 0);
        // Hidden by default; setActionText is the method here that shows it.
        tvAction.setVisibility(GONE);
        LayoutParams lpAction = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lpAction.addRule(ALIGN_PARENT_RIGHT);
        addView(tvAction, lpAction);

        if (attrs != null) {
            // Each attribute is optional: a missing barTitle leaves the title empty, a missing
            // barShowBack counts as true, and a missing barActionText keeps the action hidden.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlackStyleBackTitleBar);
            String title = a.getString(R.styleable.BlackStyleBackTitleBar_barTitle);
            if (title != null) {
                tvTitle.setText(title);
            }
            ivBack.setVisibility(a.getBoolean(R.styleable.BlackStyleBackTitleBar_barShowBack, true) ? VISIBLE : GONE);
            if (a.getString(R.styleable.BlackStyleBackTitleBar_barActionText) != null) {
                setActionText(a.getString(R.styleable.BlackStyleBackTitleBar_barActionText));
            }
            a.recycle();
        }

        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default, and the base OnBackTitleListener finishes
                // the activity itself, so a listener that overrides only onClickActionText still
                // closes the screen on back.
                if (listener != null) {
                    listener.onClickBack(BlackStyleBackTitleBar.this);
                } else {
                    // Finishes only when the view's context is an Activity; with any other
                    // context, for example a wrapper around one, back does nothing.
                    finishActivity(getContext());
                }
            }
        });
        tvAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the action text are ignored.
                if (listener != null) {
                    listener.onClickActionText(BlackStyleBackTitleBar.this, tvAction);
                }
            }
        });
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private static void finishActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    /**
     * Shows the action even for empty text, which leaves an empty but tappable area on the right.
     */
    public void setActionText(String text) {
        tvAction.setText(text);
        tvAction.setVisibility(VISIBLE);
    }

    /**
     * Takes a colour resource id, e.g. R.color.color_ffffff.
     */
    public void setBgColor(int colorRes) {
        // A value that is not a colour resource id fails the lookup with
        // Resources.NotFoundException.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setOnBackTitleListener(OnBackTitleListener listener) {
        this.listener = listener;
    }

    /**
     * Callers override what they need; back finishes the activity by default.
     */
    public static class OnBackTitleListener {
        public void onClickBack(BlackStyleBackTitleBar titleBar) {
            // Uses the same Activity check as the no-listener path, so the default back behaves
            // the same whether or not a listener is set.
            finishActivity(titleBar.getContext());
        }

        public void onClickActionText(BlackStyleBackTitleBar titleBar, TextView tvAction) {
        }
    }
}
