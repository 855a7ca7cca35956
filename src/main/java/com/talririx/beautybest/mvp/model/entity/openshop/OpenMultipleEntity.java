/*
 * Marks an item's kind: goods (0), image (1) or image web (2).
 */
package com.talririx.beautybest.mvp.model.entity.openshop;

public class OpenMultipleEntity {

    public static final int TYPE_GOODS = 0;

    public static final int TYPE_IMAGE = 1;

    public static final int TYPE_IMAGE_WEB = 2;

    /**
     * The constructor stores any int unchecked.
     */
    public int type;

    public OpenMultipleEntity(int type) {
        this.type = type;
    }
}
