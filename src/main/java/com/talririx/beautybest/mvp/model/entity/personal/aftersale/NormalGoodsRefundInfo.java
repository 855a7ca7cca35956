/*
 * Models refundable goods grouped by regular order. Each order has a trade number, a date and an
 * item list. Each item carries a sub-order id, product id, image, name, format, quantity and an
 * allowRefund int. Values come from parsing through getters only.
 */
package com.talririx.beautybest.mvp.model.entity.personal.aftersale;

import java.util.List;

public class NormalGoodsRefundInfo {

    private List<OrderList> list;

    public List<OrderList> getList() {
        return list;
    }

    public static class OrderList {

        private String trade_no;
        private String date;
        private List<ListItem> item;

        public String getTrade_no() {
            return trade_no;
        }

        public String getDate() {
            return date;
        }

        public List<ListItem> getItem() {
            return item;
        }

        public static class ListItem {

            /**
             * sub_order_id and pid are ints here, while NormalOrderDetailInfo.Detail keeps its id
             * and pid as Strings.
             */
            private int sub_order_id;
            private int pid;
            private String img;
            private String name;
            private String format;
            private int quantity;
            /**
             * allowRefund is a plain int, and nothing here ties it to quantity.
             */
            private int allowRefund;

            public int getSub_order_id() {
                return sub_order_id;
            }

            public int getPid() {
                return pid;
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

            public int getQuantity() {
                return quantity;
            }

            public int getAllowRefund() {
                return allowRefund;
            }
        }
    }
}
