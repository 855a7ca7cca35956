package com.talririx.beautybest.mvp.model.entity.openshop;

import java.util.List;

/**
 * product/shop/{id}: an open-shop product. The prices are shown as text as they come; content is
 * the HTML detail, vedio the video URL (empty when none).
 */
public class OpenGoodsDetailInfo {

    private String name;
    private String intro;
    private String price;
    private String price_original;
    private String vedio;
    private String content;
    private String share_param;
    private List<Banner> banner;

    public static class Banner {
        private String img;

        public String getImg() {
            return img;
        }
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_original() {
        return price_original;
    }

    public String getVedio() {
        return vedio;
    }

    public String getContent() {
        return content;
    }

    public String getShare_param() {
        return share_param;
    }

    public List<Banner> getBanner() {
        return banner;
    }
}
