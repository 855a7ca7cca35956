/*
 * Lists free-get orders. Each OrderList row carries a long id, trade number, date, image, name,
 * format, an int count, and the total, delivery number and delivery fee as strings. Nothing in the
 * class sets fields, so values arrive from outside by field name.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class FreeOrderInfo {

    private List<OrderList> list;

    public List<OrderList> getList() {
        return list;
    }

    public static class OrderList {

        /**
         * id is a long, so it passes to FreeInfo's long id unchanged.
         */
        private long id;
        private String trade_no;
        private String date;
        private String img;
        private String name;
        private String format;
        private int num;
        /**
         * total is text, while FreeInfo holds its prices as doubles.
         */
        private String total;
        private String deliver_no;
        private String deliver_fee;

        public long getId() {
            return id;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getDate() {
            return date;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getFormat() {
            return format;
        }

        public int getNum() {
            return num;
        }

        public String getTotal() {
            return total;
        }

        public String getDeliver_no() {
            return deliver_no;
        }

        public String getDeliver_fee() {
            return deliver_fee;
        }
    }
}
