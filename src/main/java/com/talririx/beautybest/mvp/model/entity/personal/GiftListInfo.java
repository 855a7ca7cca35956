/*
 * Lists gifts. Each gift has an int id and status, image, name, price, an int count, creation and
 * receive dates, delivery fee and delivery number. Only id, status and number are numeric; all
 * other fields stay text as sent.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class GiftListInfo {

    private List<Gift> list;

    public List<Gift> getList() {
        return list;
    }

    public static class Gift {

        private int id;
        /**
         * status is a bare int code; this class gives no meaning to its values.
         */
        private int status;
        private String img;
        private String name;
        private String price;
        private int number;
        private String create_date;
        /**
         * get_date sits beside create_date; both are plain strings with no parsing here.
         */
        private String get_date;
        private String deliver_fee;
        private String deliver_no;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getGet_date() {
            return get_date;
        }

        public String getDeliver_fee() {
            return deliver_fee;
        }

        public String getDeliver_no() {
            return deliver_no;
        }
    }
}
