/*
 * Response model of one live page, with only getters. Each Living carries display text, image
 * URLs, a date, a path and the products shown in it. Any list is null when its key is absent.
 */
package com.talririx.beautybest.mvp.model.entity.living;

import java.util.List;

/**
 * live: one page of live sessions, each with the products shown in it. url is the session's
 * mini-program path.
 */
public class LivingInfo {

    private List<Living> list;

    public static class Living {
        private String live_name;
        /**
         * The session's status comes as ready-made text rather than a code.
         */
        private String live_status_text;
        private String anchor_name;
        private String anchor_img;
        private String cover_img;
        private String date;
        private String url;
        /**
         * Each product has only an image URL and a price.
         */
        private List<Product> products;

        public static class Product {
            private String img;
            /**
             * The price is a String, so it is shown as the server formats it and is never used in
             * arithmetic.
             */
            private String price;

            public String getImg() {
                return img;
            }

            public String getPrice() {
                return price;
            }
        }

        public String getLive_name() {
            return live_name;
        }

        public String getLive_status_text() {
            return live_status_text;
        }

        public String getAnchor_name() {
            return anchor_name;
        }

        public String getAnchor_img() {
            return anchor_img;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getDate() {
            return date;
        }

        public String getUrl() {
            return url;
        }

        public List<Product> getProducts() {
            return products;
        }
    }

    public List<Living> getList() {
        return list;
    }
}
