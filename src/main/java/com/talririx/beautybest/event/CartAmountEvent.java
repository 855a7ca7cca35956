/*
 * Immutable triple of the new amount, the row position and a format string, all fixed in the
 * constructor and exposed only through getters.
 */
package com.talririx.beautybest.event;

/**
 * 购物车商品数量变化
 */
public class CartAmountEvent {
    private int amount;
    private int position;
    private String format;

    public CartAmountEvent(int amount, int position, String format) {
        this.amount = amount;
        this.position = position;
        this.format = format;
    }

    public int getAmount() {
        return amount;
    }

    public int getPosition() {
        return position;
    }

    public String getFormat() {
        return format;
    }
}
