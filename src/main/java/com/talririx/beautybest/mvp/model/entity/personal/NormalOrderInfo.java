/*
 * Models the regular order list response: a list of orders, each with a trade number, date, item
 * count, total money, delivery number and its goods lines. Values come from parsing and are
 * exposed through getters only. OrderInfo's long constructor takes a List of this file's
 * OrderList.Detail, so one of these lists can be handed to an OrderInfo row.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class NormalOrderInfo {

    private List<OrderList> list;

    public List<OrderList> getList() {
        return list;
    }

    public static class OrderList {

        /**
         * id is a long, matching the long id and mainId parameters of OrderInfo's constructor.
         */
        private long id;
        private String trade_no;
        private String date;
        private int order_product_quantity;
        /**
         * money_total is a double for the whole order and order_product_quantity is an int.
         * Neither is recomputed from the detail lines here.
         */
        private double money_total;
        private String order_deliver_no;
        private List<Detail> detail;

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

        public double getMoney_total() {
            return money_total;
        }

        public String getOrder_deliver_no() {
            return order_deliver_no;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        /**
         * additional_money is boxed (callers call doubleValue()), so it must be present.
         */
        public static class Detail {

            /**
             * A slimmer form of NormalOrderDetailInfo.Detail. It has no ids, no evaluate or refund
             * ints and no add-on list, only the add-on count and money.
             */
            private String img;
            private String name;
            private String format;
            private double price;
            private int quantity;
            private Double additional_money;
            private int additional_count;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getFormat() {
                return format;
            }

            public double getPrice() {
                return price;
            }

            public int getQuantity() {
                return quantity;
            }

            public Double getAdditional_money() {
                return additional_money;
            }

            public int getAdditional_count() {
                return additional_count;
            }
        }
    }
}
