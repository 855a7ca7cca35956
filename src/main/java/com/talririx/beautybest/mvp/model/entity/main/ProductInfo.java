/*
 * Carries one page of normal products as a list of ProductList rows. Each row has an int id, name,
 * image, description, current and original price, and two int switches that gate the extra-money
 * tip and the buy button. Nothing in these classes sets the fields, so values arrive from outside
 * by field name, and renaming a field changes what is read.
 */
package com.talririx.beautybest.mvp.model.entity.main;

import java.util.List;

/**
 * product/normal: one page of normal products.
 */
public class ProductInfo {

    private List<ProductList> list;

    /**
     * additional_switch 1 shows event_additional_money as the "pay more, get more" tip;
     * detail_btn_switch 1 shows the buy button with detail_btn_text.
     */
    public static class ProductList {
        private int id;
        private String name;
        private String img;
        private String describe;
        /**
         * Both prices are doubles, unlike the text prices of OpenGoodsDetailInfo, so any display
         * formatting happens where they are shown.
         */
        private double price;
        private double price_original;
        private int additional_switch;
        /**
         * The extra money stays a String, so it is shown as sent rather than computed from the
         * prices.
         */
        private String event_additional_money;
        private int detail_btn_switch;
        private String detail_btn_text;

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

        public int getAdditional_switch() {
            return additional_switch;
        }

        public String getEvent_additional_money() {
            return event_additional_money;
        }

        public int getDetail_btn_switch() {
            return detail_btn_switch;
        }

        public String getDetail_btn_text() {
            return detail_btn_text;
        }
    }

    public List<ProductList> getList() {
        return list;
    }
}
