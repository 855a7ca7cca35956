/*
 * Holds the free-get list page: one background image, and FreeList rows with an int id, image,
 * name, describe and price. The price is a String rather than the double used in OpenShopInfo.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class FreeGetInfo {

    private String background_img;
    private List<FreeList> list;

    public String getBackground_img() {
        return background_img;
    }

    public List<FreeList> getList() {
        return list;
    }

    public static class FreeList {

        private int id;
        private String img;
        private String name;
        private String price;
        private String describe;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
