/*
 * Models the refund list response. Each Refund has an int id, a product image and name, an int
 * count, a String money and a status name, all read as parsed through getters.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class RefundOrderInfo {

    private List<Refund> list;

    public List<Refund> getList() {
        return list;
    }

    public static class Refund {

        /**
         * id is an int here, while the order ids in NormalOrderInfo and OpenOrderInfo are longs.
         */
        private int id;
        private String product_img;
        private String product_name;
        private int count;
        private String money;
        private String statusName;

        public int getId() {
            return id;
        }

        public String getProduct_img() {
            return product_img;
        }

        public String getProduct_name() {
            return product_name;
        }

        public int getCount() {
            return count;
        }

        public String getMoney() {
            return money;
        }

        public String getStatusName() {
            return statusName;
        }
    }
}
