/*
 * Models one regular order's detail response: its order id, buyer and seller memos, a contact
 * address split into parts, the goods lines in detail, and two title/value lists for order and
 * express info. Each Detail line can carry its own list of add-on purchases. There are only
 * getters, so every value comes from parsing and is read as-is. An absent list comes back null,
 * and an absent int or double comes back as 0.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class NormalOrderDetailInfo {

    private String order_id;
    private String buyer_memo;
    private String contact_name;
    private String contact_phone;
    /**
     * The address arrives in four parts: province, city, area and street line. Nothing in this
     * class joins them.
     */
    private String contact_province;
    private String contact_city;
    private String contact_area;
    private String contact_address;
    private String seller_memo;
    private List<Detail> detail;
    /**
     * order and express share the MuList type, so both are plain title/value rows that the same
     * display code can handle.
     */
    private List<MuList> order;
    private List<MuList> express;

    public String getOrder_id() {
        return order_id;
    }

    public String getBuyer_memo() {
        return buyer_memo;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getContact_province() {
        return contact_province;
    }

    public String getContact_city() {
        return contact_city;
    }

    public String getContact_area() {
        return contact_area;
    }

    public String getContact_address() {
        return contact_address;
    }

    public String getSeller_memo() {
        return seller_memo;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public List<MuList> getOrder() {
        return order;
    }

    public List<MuList> getExpress() {
        return express;
    }

    /**
     * additional_money is boxed (callers call doubleValue()), so it must be present.
     */
    public static class Detail {

        /**
         * id and pid are Strings, unlike the long id in NormalOrderInfo.OrderList, so convert one
         * side before comparing the two.
         */
        private String id;
        private String pid;
        private String img;
        private String name;
        private String format;
        /**
         * price is a double and quantity is an int. No line total is kept, so any product of the
         * two is computed outside this class.
         */
        private double price;
        private int quantity;
        private Double additional_money;
        private int additional_count;
        /**
         * had_evaluate and had_refund are plain ints, and no range is checked here.
         */
        private int had_evaluate;
        private int had_refund;
        /**
         * Add-on items attached to this line. Their money field is a String, while Detail.price is
         * a double.
         */
        private List<Additional> additional;

        public String getId() {
            return id;
        }

        public String getPid() {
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

        public int getHad_evaluate() {
            return had_evaluate;
        }

        public int getHad_refund() {
            return had_refund;
        }

        public List<Additional> getAdditional() {
            return additional;
        }

        public static class Additional {

            private String img;
            private String name;
            private String money;
            private int num;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public int getNum() {
                return num;
            }
        }
    }

    /**
     * A title/value pair of Strings, used by both the order list and the express list.
     */
    public static class MuList {

        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
