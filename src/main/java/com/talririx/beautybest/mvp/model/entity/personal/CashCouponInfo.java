/*
 * Lists cash coupons. Each coupon has a name, expiry date, money and description, all as strings,
 * so the amount and date are shown as sent with no parsing here.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class CashCouponInfo {

    private List<Coupon> list;

    public List<Coupon> getList() {
        return list;
    }

    public static class Coupon {

        private String name;
        private String expires_date;
        private String money;
        private String describe;

        public String getName() {
            return name;
        }

        public String getExpires_date() {
            return expires_date;
        }

        public String getMoney() {
            return money;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
