/*
 * Tags a row as cart (0), recommended (1), or cart new (2).
 */
package com.talririx.beautybest.mvp.model.entity.shoppingcart;

public class CartMultipleEntity {

    public static final int TYPE_CART = 0;
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_CART_NEW = 2;

    /**
     * Kept as passed, with no range check.
     */
    public int type;

    public CartMultipleEntity(int type) {
        this.type = type;
    }
}
