/*
 * Holds a free-get order's detail. It has buyer and seller memos, the contact name and phone, the
 * address split into province, city, area and street, a Detail product block, and two title/value
 * lists: one for order facts and one for express facts. Both lists share the MuList type, so each
 * row is only a title and a value, kept in the order received.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class FreeOrderDetailInfo {

    private String buyer_memo;
    private String contact_name;
    private String contact_phone;
    /**
     * The address comes in four separate parts, so any single-line address is joined by whoever
     * reads this class.
     */
    private String contact_province;
    private String contact_city;
    private String contact_area;
    private String contact_address;
    private String seller_memo;
    private Detail detail;
    private List<MuList> order;
    private List<MuList> express;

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

    public Detail getDetail() {
        return detail;
    }

    public List<MuList> getOrder() {
        return order;
    }

    public List<MuList> getExpress() {
        return express;
    }

    public static class Detail {

        private String img;
        private String name;
        /**
         * Detail keeps quantity as an int and price as a double, unlike the text totals in
         * FreeOrderInfo.
         */
        private int quantity;
        private double price;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getPrice() {
            return price;
        }
    }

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
