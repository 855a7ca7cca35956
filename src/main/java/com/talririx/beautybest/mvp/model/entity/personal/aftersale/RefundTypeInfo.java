/*
 * Holds the refund data for one order line: the od_id and p_id ints, an image, a name, a String
 * money, the number and allow_refund_count ints, and a list of reason entries, each with an int id
 * and text.
 */
package com.talririx.beautybest.mvp.model.entity.personal.aftersale;

import java.util.List;

public class RefundTypeInfo {

    private int od_id;
    private int p_id;
    private String img;
    private String name;
    private String money;
    private int number;
    /**
     * number and allow_refund_count are separate ints, and nothing here bounds one by the other.
     */
    private int allow_refund_count;
    private List<Reason> reason;

    public int getOd_id() {
        return od_id;
    }

    public int getP_id() {
        return p_id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public int getNumber() {
        return number;
    }

    public int getAllow_refund_count() {
        return allow_refund_count;
    }

    public List<Reason> getReason() {
        return reason;
    }

    public static class Reason {

        private int id;
        private String reason_content;

        public int getId() {
            return id;
        }

        public String getReason_content() {
            return reason_content;
        }
    }
}
