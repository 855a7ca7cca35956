/*
 * Models the open-shop order list response. Each order holds a single Detail object rather than a
 * list of goods lines. Values come from parsing and are read through getters only.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class OpenOrderInfo {

    private List<OrderList> list;

    public List<OrderList> getList() {
        return list;
    }

    public static class OrderList {

        private long id;
        private String trade_no;
        private String date;
        private int order_product_quantity;
        /**
         * money_pay is a String here, unlike the double money_total of regular orders, so it has
         * to be parsed before arithmetic.
         */
        private String money_pay;
        private String order_deliver_no;
        /**
         * pay_img is an image string, kept exactly as parsed.
         */
        private String pay_img;
        /**
         * A single object, so an order has at most one product line. product_price is a double and
         * product_quantity is an int.
         */
        private Detail detail;

        public long getId() {
            return id;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getDate() {
            return date;
        }

        public int getOrder_product_quantity() {
            return order_product_quantity;
        }

        public String getMoney_pay() {
            return money_pay;
        }

        public String getOrder_deliver_no() {
            return order_deliver_no;
        }

        public String getPay_img() {
            return pay_img;
        }

        public Detail getDetail() {
            return detail;
        }

        public static class Detail {

            private String product_img;
            private String product_name;
            private double product_price;
            private int product_quantity;

            public String getProduct_img() {
                return product_img;
            }

            public String getProduct_name() {
                return product_name;
            }

            public double getProduct_price() {
                return product_price;
            }

            public int getProduct_quantity() {
                return product_quantity;
            }
        }
    }
}
