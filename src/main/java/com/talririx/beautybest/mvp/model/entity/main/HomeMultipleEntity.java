/*
 * Tags a home list row with one of the constants here.
 */
package com.talririx.beautybest.mvp.model.entity.main;

public class HomeMultipleEntity {

    public static final int TYPE_BANNER = 0;
    public static final int TYPE_NAV = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_TOP_CONTACT = 4;
    public static final int TYPE_IMAGE_LAYOUT12 = 5;
    public static final int TYPE_IMAGE_LAYOUT12_NEW = 6;
    /**
     * The values run 0 to 6 and then jump to 50, so a new code must not reuse 50 or any of 0 to 6.
     */
    public static final int TYPE_BOTTOM_TIPS = 50;

    public int type;

    public HomeMultipleEntity(int type) {
        this.type = type;
    }
}
