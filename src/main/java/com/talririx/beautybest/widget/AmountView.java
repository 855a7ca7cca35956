/*
 * Builds its three children in code: a decrease button, an unfocusable amount field and an
 * increase button, in a row of 28dp-high cells. Both buttons send their clicks to onClick, which
 * moves the amount by one inside the range, redraws the field and notifies the listener.
 * setGoods_storage and setAmount change only the state and the text.
 */
package com.talririx.beautybest.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "-  amount  +" quantity picker. The amount stays within 1..goods_storage and changes only by the
 * two buttons; each change is reported to the listener. setAmount does not report.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private int amount = 1;
    /**
     * Upper bound for increases; MAX_VALUE means no limit until setGoods_storage is called. A
     * limit below the current amount does not lower the amount, it only blocks further increases.
     */
    private int goods_storage = Integer.MAX_VALUE;
    private OnAmountChangeListener mListener;

    private TextView btnDecrease;
    private TextView btnIncrease;
    private EditText etAmount;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnDecrease = makeButton(context, "-");
        etAmount = new EditText(context);
        // Unfocusable, so the field does not take keyboard input by focus and the buttons drive
        // the number.
        etAmount.setFocusable(false);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setBackgroundColor(Color.parseColor("#f2f2f2"));
        etAmount.setPadding(0, 0, 0, 0);
        etAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        etAmount.setTextColor(Color.parseColor("#333333"));
        etAmount.setText(String.valueOf(amount));
        btnIncrease = makeButton(context, "+");
        addView(btnDecrease, new LayoutParams(dp(28), dp(28)));
        LayoutParams lp = new LayoutParams(dp(40), dp(28));
        lp.leftMargin = dp(2);
        lp.rightMargin = dp(2);
        addView(etAmount, lp);
        addView(btnIncrease, new LayoutParams(dp(28), dp(28)));
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
    }

    private TextView makeButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundColor(Color.parseColor("#f2f2f2"));
        return tv;
    }

    private int dp(int v) {
        // Converts dp to px with the display density and truncates, e.g. 28dp at density 1.5 gives
        // 42 px and 40dp gives 60 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        // Keeping the old value means a tap at a bound, such as '-' at 1 or '+' at goods_storage,
        // changes nothing and fires no callback.
        int old = amount;
        if (v == btnDecrease && amount > 1) {
            amount--;
        } else if (v == btnIncrease && amount < goods_storage) {
            amount++;
        }
        if (amount != old) {
            etAmount.setText(String.valueOf(amount));
            if (mListener != null) {
                mListener.onAmountChange(this, amount);
            }
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    /**
     * No range check is made: after setAmount(0) the field shows 0, '-' does nothing because 0 > 1
     * is false, and '+' moves to 1.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        etAmount.setText(String.valueOf(amount));
    }

    public EditText getEtAmount() {
        return etAmount;
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
