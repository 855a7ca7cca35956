/*
 * Tags one list row with a numeric kind, taken from the constants 0 to 12 declared here.
 */
package com.talririx.beautybest.mvp.model.entity.goods;

public class GoodsMultipleEntity {

    public static final int TYPE_VIDEO_IMAGE_BANNER = 0;//视频
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_LEVEL = 2;
    public static final int TYPE_JOIN_ACTIVITY = 3;
    public static final int TYPE_IMAGE_DETAIL = 4;
    public static final int TYPE_DIVIDER = 5;
    public static final int TYPE_COMMENT = 6;
    public static final int TYPE_WEBVIEW_DETAIL = 7;
    public static final int TYPE_IMAGE_BANNER = 8;
    public static final int TYPE_BUY_SELF = 9;
    public static final int TYPE_CONTENT_NEW = 10;
    public static final int TYPE_LINE_1DP = 11;
    public static final int TYPE_EVENT = 12;


    /**
     * Public and mutable, so code can change a row's kind after construction.
     */
    public int type;

    /**
     * Accepts any int without checking it against the constants here; an unknown value is kept as
     * is.
     */
    public GoodsMultipleEntity(int type) {
        this.type = type;
    }
}
