/*
 * Tags an item as banner (0) or artist (1).
 */
package com.talririx.beautybest.mvp.model.entity.info;

public class InfoMultipleEntity {

    public static final int TYPE_BANNER = 0;
    public static final int TYPE_ARTIST = 1;

    /**
     * Any int passed to the constructor is stored unchecked.
     */
    public int type;

    public InfoMultipleEntity(int type) {
        this.type = type;
    }
}
