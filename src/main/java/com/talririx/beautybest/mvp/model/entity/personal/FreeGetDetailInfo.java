/*
 * Holds one free-get product's detail: name, intro, price, format and delivery fee as text, the
 * content, tips as a list of strings, and banner images. Prices stay strings here, unlike the
 * double prices in ProductInfo.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class FreeGetDetailInfo {

    private String name;
    private String intro;
    private String price;
    private String format;
    private String deliver_fee;
    private String content;
    private List<String> tips;
    private List<Banner> banner;

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getPrice() {
        return price;
    }

    public String getFormat() {
        return format;
    }

    public String getDeliver_fee() {
        return deliver_fee;
    }

    public String getContent() {
        return content;
    }

    public List<String> getTips() {
        return tips;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public static class Banner {

        private String img;

        public String getImg() {
            return img;
        }
    }
}
