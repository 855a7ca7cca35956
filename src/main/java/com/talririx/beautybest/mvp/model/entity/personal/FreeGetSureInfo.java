/*
 * Holds the free-get confirmation data: the product with its old price, count and total, the
 * default address, and summary key/value rows. Nothing in the class sets fields, so any part stays
 * null unless filled from outside.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

/**
 * With no saved address the server sends "address": [] and FreeGetSureActivity reads only
 * product and other, one by one.
 */
public class FreeGetSureInfo {

    private Product product;
    private Address address;
    private List<Other> other;

    public Product getProduct() {
        return product;
    }

    public Address getAddress() {
        return address;
    }

    public List<Other> getOther() {
        return other;
    }

    /**
     * Product has no current-price field; old_price and total are strings, and number is the int
     * count.
     */
    public static class Product {

        private int id;
        private String img;
        private String name;
        private String old_price;
        private int number;
        private String total;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getOld_price() {
            return old_price;
        }

        public int getNumber() {
            return number;
        }

        public String getTotal() {
            return total;
        }
    }

    /**
     * Address mirrors OpenShopSureInfo.Address field for field, but the two are separate types and
     * cannot be passed for each other.
     */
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

    /**
     * Other mirrors OpenShopSureInfo.Other in the same way: one key/value summary line per entry,
     * in list order.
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
}
