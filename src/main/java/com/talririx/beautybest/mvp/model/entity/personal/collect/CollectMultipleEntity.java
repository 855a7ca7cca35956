/*
 * Tags a row as cart (0) or recommended (1).
 */
package com.talririx.beautybest.mvp.model.entity.personal.collect;

public class CollectMultipleEntity {

    public static final int TYPE_CART = 0;
    public static final int TYPE_RECOMMEND = 1;

    /**
     * Any int passed to the constructor is kept unchecked.
     */
    public int type;

    public CollectMultipleEntity(int type) {
        this.type = type;
    }
}
