/*
 * Carries the open-shop response: a list of OpenShopList products with numeric prices, plus
 * about_us as plain strings rather than objects. Nothing here sets the fields, so each list stays
 * null unless filled from outside.
 */
package com.talririx.beautybest.mvp.model.entity.openshop;

import java.util.List;

/**
 * product/shop answers list (the open-shop products) and about_us (image URLs).
 */
public class OpenShopInfo {

    private List<OpenShopList> list;
    private List<String> about_us;

    public static class OpenShopList {
        private int id;
        private String name;
        private String img;
        private String describe;
        /**
         * price and price_original are doubles here, while the single-product detail in
         * OpenGoodsDetailInfo keeps them as text.
         */
        private double price;
        private double price_original;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getDescribe() {
            return describe;
        }

        public double getPrice() {
            return price;
        }

        public double getPrice_original() {
            return price_original;
        }
    }

    public List<OpenShopList> getList() {
        return list;
    }

    public List<String> getAbout_us() {
        return about_us;
    }
}
