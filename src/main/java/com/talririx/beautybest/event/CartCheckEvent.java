/*
 * Immutable pair of the new checked state and the cart row position it applies to; nothing checks
 * the position's range.
 */
package com.talririx.beautybest.event;

/**
 * 购物车单个商品选中状态
 */
public class CartCheckEvent {
    private boolean check;
    private int position;

    public CartCheckEvent(boolean check, int position) {
        this.check = check;
        this.position = position;
    }

    public boolean isCheck() {
        return check;
    }

    public int getPosition() {
        return position;
    }
}
