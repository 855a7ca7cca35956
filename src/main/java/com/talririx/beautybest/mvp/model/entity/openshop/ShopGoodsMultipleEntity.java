/*
 * Row kind tag with the same numbers as the matching names in GoodsMultipleEntity.
 */
package com.talririx.beautybest.mvp.model.entity.openshop;

public class ShopGoodsMultipleEntity {

    public static final int TYPE_VIDEO_IMAGE_BANNER = 0;//视频

    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_DIVIDER = 5;
    public static final int TYPE_COMMENT = 6;
    public static final int TYPE_WEBVIEW_DETAIL = 7;
    public static final int TYPE_IMAGE_BANNER = 8;



    /**
     * Any int is stored unchecked.
     */
    public int type;

    public ShopGoodsMultipleEntity(int type) {
        this.type = type;
    }
}
