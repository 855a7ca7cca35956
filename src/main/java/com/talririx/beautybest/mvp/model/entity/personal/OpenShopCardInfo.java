/*
 * Models a list of open-shop card options, each with an int id, a name, a String price, a
 * shop_type and an int day count, all read as parsed.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class OpenShopCardInfo {

    private List<OpenShopCard> list;

    public List<OpenShopCard> getList() {
        return list;
    }

    public static class OpenShopCard {

        private int id;
        private String name;
        /**
         * price stays a String and is not parsed here.
         */
        private String price;
        private String shop_type;
        private int day;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getShop_type() {
            return shop_type;
        }

        public int getDay() {
            return day;
        }
    }
}
