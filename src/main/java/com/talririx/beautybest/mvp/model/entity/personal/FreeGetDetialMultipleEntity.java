/*
 * Row kind tag.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

public class FreeGetDetialMultipleEntity {

    public static final int TYPE_VIDEO_IMAGE_BANNER = 0;//视频
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_DIVIDER = 5;
    public static final int TYPE_COMMENT = 6;
    public static final int TYPE_WEBVIEW_DETAIL = 7;
    public static final int TYPE_IMAGE_BANNER = 8;
    /**
     * The value 9 is TYPE_BUY_SELF in GoodsMultipleEntity, so values are only meaningful within
     * this class.
     */
    public static final int TYPE_TIPS = 9;



    /**
     * Stored unchecked from the constructor.
     */
    public int type;

    public FreeGetDetialMultipleEntity(int type) {
        this.type = type;
    }
}
