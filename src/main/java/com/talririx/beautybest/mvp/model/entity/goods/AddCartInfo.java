package com.talririx.beautybest.mvp.model.entity.goods;

/**
 * Answer of a cart change; cart_id is the cart line that checkout opens with.
 */
public class AddCartInfo {

    private String cart_id;

    public String getCart_id() {
        return cart_id;
    }
}
