/*
 * Holds the parsed user/cart answer: a list of cart lines, each with product details, price,
 * delivery fee, quantity and status. Gson fills the fields by their names, so the field names must
 * stay equal to the JSON keys. Quantity and the tick are the only values the app can change after
 * parsing.
 */
package com.talririx.beautybest.mvp.model.entity.shoppingcart;

import java.util.List;

/**
 * user/cart: the cart lines. id is the cart line id, p_id the product id; p_status 0 means the
 * product was taken down. check is the row's tick in the cart screen.
 */
public class ShoppingCartInfoRealease {

    /**
     * Stays null if the answer has no list key, and callers read it as is through getList.
     */
    private List<CartList> list;

    public static class CartList {
        private int id;
        private int p_id;
        private String p_img;
        private String p_name;
        private String p_format;
        private double p_price;
        private double p_deliver_fee;
        private int p_quantity;
        private int p_status;
        /**
         * No constructor sets it, so it is false until setCheck or the answer sets it.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public int getP_id() {
            return p_id;
        }

        public String getP_img() {
            return p_img;
        }

        public String getP_name() {
            return p_name;
        }

        public String getP_format() {
            return p_format;
        }

        public double getP_price() {
            return p_price;
        }

        public double getP_deliver_fee() {
            return p_deliver_fee;
        }

        public int getP_quantity() {
            return p_quantity;
        }

        public void setP_quantity(int p_quantity) {
            this.p_quantity = p_quantity;
        }

        public int getP_status() {
            return p_status;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public List<CartList> getList() {
        return list;
    }
}
