/*
 * Holds what a refund form shows: product image, name, format, price and refund amount as text,
 * quantity as an int, and the list of reasons to choose from.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class ApplyRefundInfo {

    private String image;
    private String name;
    private String format;
    private String product_price;
    private int quantity;
    private String refund_money;
    private List<Reason> reason_select;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getFormat() {
        return format;
    }

    public String getProduct_price() {
        return product_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRefund_money() {
        return refund_money;
    }

    public List<Reason> getReason_select() {
        return reason_select;
    }

    /**
     * Not static: ApplyAfterSaleActivity also builds reasons itself with
     * applyRefundInfo.new Reason().
     */
    public class Reason {

        /**
         * key is the int code of a reason and value its label; both are settable so the same type
         * serves response data and code-built entries.
         */
        private int key;
        private String value;

        public int getKey() {
            return key;
        }

        /**
         * Reason is the only type in this file with setters, since its entries can be created and
         * filled in code as well as read.
         */
        public void setKey(int key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
