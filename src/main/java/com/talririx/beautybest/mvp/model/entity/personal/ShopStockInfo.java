/*
 * Models the shop stock list. Each entry has an int id, a name, double price and profit, an int
 * stock and a String real_pay, read as parsed.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

public class ShopStockInfo {

    private List<ShopStock> list;

    public List<ShopStock> getList() {
        return list;
    }

    public static class ShopStock {

        private int id;
        private String name;
        private double price;
        /**
         * stock is a plain int, and nothing here keeps it non-negative.
         */
        private int stock;
        private double profit;
        private String real_pay;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }

        public double getProfit() {
            return profit;
        }

        public String getReal_pay() {
            return real_pay;
        }
    }
}
