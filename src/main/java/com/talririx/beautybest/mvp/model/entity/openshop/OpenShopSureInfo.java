/*
 * Groups what the open-shop confirmation needs into three parts: an Address with its int id and
 * contact lines, the Product being bought, and a list of Other key/value summary rows. Nothing in
 * the class sets these fields, so each part stays null unless the response fills it.
 */
package com.talririx.beautybest.mvp.model.entity.openshop;

import java.util.List;

/**
 * getShopSureInfo(id): the default address (sent as [] when none), the
 * product and the summary rows.
 */
public class OpenShopSureInfo {

    private Address address;
    private Product product;
    private List<Other> other;

    public static class Address {
        private int id;
        private String contact_name;
        private String contact_phone;
        private String address;

        public int getId() {
            return id;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class Product {
        /**
         * The int id here becomes a long when passed to OpenTempProductInfo, which widens without
         * loss.
         */
        private int id;
        private String img;
        private String name;
        private double price;
        /**
         * quantity is an int count, while stock is a long so large stock numbers fit.
         */
        private int quantity;
        private long stock;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public long getStock() {
            return stock;
        }
    }

    /**
     * Each Other row is one key/value line of the summary, and the rows keep the order of the
     * list.
     */
    public static class Other {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public Address getAddress() {
        return address;
    }

    public Product getProduct() {
        return product;
    }

    public List<Other> getOther() {
        return other;
    }
}
