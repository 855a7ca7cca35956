/*
 * Wraps a borderless single-line password EditText, which takes the row's spare width, and a 24dp
 * clear icon after it. A text watcher sets the icon's visibility from the text length. Tapping the
 * icon empties the field, which hides the icon again through the same watcher. Callers reach the
 * field through getEtContent.
 */
package com.talririx.beautybest.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Password field with a one-key clear button on the right, shown while there is text. The hint
 * comes from android:hint.
 */
public class OnekeyEditTextView extends LinearLayout {

    private EditText etContent;
    private ImageView ivClear;

    public OnekeyEditTextView(Context context) {
        this(context, null);
    }

    public OnekeyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        etContent = new EditText(context);
        etContent.setBackground(null);
        etContent.setSingleLine(true);
        // Both flags are needed: the password variation applies only together with
        // TYPE_CLASS_TEXT, and the pair makes the field mask its characters.
        etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        etContent.setTextColor(Color.parseColor("#333333"));
        if (attrs != null) {
            // Reads only android:hint from the layout; index 0 is that single requested attribute,
            // and a missing hint gives null, which setHint accepts.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            etContent.setHint(a.getString(0));
            a.recycle();
        }
        // Zero width with weight 1 gives the field all the width the icon does not take.
        addView(etContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ivClear = new ImageView(context);
        ivClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        ivClear.setVisibility(GONE);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(ivClear, new LayoutParams(size, size));

        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setText("");
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus is ignored here, unlike ClearableEditText, so text set from code also
                // shows the icon.
                ivClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EditText getEtContent() {
        return etContent;
    }
}
