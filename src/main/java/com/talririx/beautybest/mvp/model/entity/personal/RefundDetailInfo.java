/*
 * Models one refund's detail response: an int status with its display name, money, receive and
 * warning text, the refunded product, the user's reason lines and express info. Everything comes
 * from parsing and is read through getters only. Nested objects and lists are null when their key
 * is absent.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class RefundDetailInfo {

    /**
     * status and statusName both come from the parsed data, and nothing here keeps the two in
     * step.
     */
    private int status;
    private String statusName;
    private String money;
    private String receive;
    private String warning;
    private Product product;
    /**
     * Each User entry is a key/value pair of Strings, kept in parsed order.
     */
    private List<User> user_reason;
    private Express express;

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getMoney() {
        return money;
    }

    public String getReceive() {
        return receive;
    }

    public String getWarning() {
        return warning;
    }

    public Product getProduct() {
        return product;
    }

    public List<User> getUser_reason() {
        return user_reason;
    }

    public Express getExpress() {
        return express;
    }

    public static class Product {

        private String img;
        private String name;
        /**
         * count is an int, while the money field above is a String.
         */
        private int count;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }

    public static class User {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Express {

        private String company;
        private String news;

        public String getCompany() {
            return company;
        }

        public String getNews() {
            return news;
        }
    }
}
