/*
 * Describes one after-sale case. It has an int status, the product with its money as text and an
 * int count, and separate modules: the refund reason with its text and image strings, the contact
 * details, a key/value list for the refund type, the return address, and the user's courier
 * company and tracking number. Each module is its own nested object, so one left out of the
 * response stays null while the others still fill. Nothing in the class sets fields; values arrive
 * from outside by field name.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class AfterSaleDetailInfo {

    /**
     * status is a bare int code; this class attaches no meaning to its values.
     */
    private int status;
    private Product product;
    private RefundReasonModule refund_reason_module;
    private ContactModule contact_module;
    private List<KeyValue> refund_type_module;
    private ReturnModule return_module;
    private UserExpressModule user_express_module;

    public int getStatus() {
        return status;
    }

    public Product getProduct() {
        return product;
    }

    public RefundReasonModule getRefund_reason_module() {
        return refund_reason_module;
    }

    public ContactModule getContact_module() {
        return contact_module;
    }

    public List<KeyValue> getRefund_type_module() {
        return refund_type_module;
    }

    public ReturnModule getReturn_module() {
        return return_module;
    }

    public UserExpressModule getUser_express_module() {
        return user_express_module;
    }

    public static class Product {

        private String img;
        private String name;
        /**
         * money is a String, so the amount is shown as sent rather than calculated; num is the int
         * item count.
         */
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

    public static class RefundReasonModule {

        private String reason;
        private String content;
        /**
         * imgs holds image references as strings and is null when the response has none.
         */
        private List<String> imgs;

        public String getReason() {
            return reason;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }

    public static class ContactModule {

        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * KeyValue is a generic pair, so the refund-type lines need no new field per line and keep
     * list order.
     */
    public static class KeyValue {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static class ReturnModule {

        private String name;
        private String phone;
        private String address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * num here is the tracking number as text, unlike Product.num, which is an int count.
     */
    public static class UserExpressModule {

        private String company;
        private String num;

        public String getCompany() {
            return company;
        }

        public String getNum() {
            return num;
        }
    }
}
