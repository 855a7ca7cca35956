/*
 * Holds one checkout row: product text and prices, quantity, stock, cart id, the add-on offers,
 * and the chosen goods as nested AdditionalList entries. The outer fields are set once through the
 * ten-argument constructor and have no setters. After construction, only AdditionalList.num can
 * change, through setNum.
 */
package com.talririx.beautybest.mvp.model.entity.shoppingcart;

import com.talririx.beautybest.mvp.model.entity.goods.NormalOrderSureInfo;

import java.util.List;

/**
 * A checkout row built in code from NormalOrderSureInfo.Product. additionalListList holds, for
 * each add-on offer in additionalList, the goods rows with the numbers the user picked.
 */
public class ShoppingCartInfo {

    private String thum;
    private String title;
    private String format;
    private double mPrice;
    private double price;
    private int sum;
    /**
     * stock is a long while sum is an int, so copying stock into a quantity needs an explicit
     * narrowing cast.
     */
    private long stock;
    private int cartId;
    private List<NormalOrderSureInfo.Product.Additional> additionalList;
    /**
     * These are nested lists of the inner class, so every element keeps a reference to a
     * ShoppingCartInfo as its outer instance.
     */
    private List<List<AdditionalList>> additionalListList;

    /**
     * Leaves all fields null or 0, and none of them has a setter. Such an instance can still act
     * as the outer object for new AdditionalList entries.
     */
    public ShoppingCartInfo() {
    }

    public ShoppingCartInfo(String thum, String title, String format, double mPrice, double price, int sum, long stock, int cartId,
                            List<NormalOrderSureInfo.Product.Additional> additionalList, List<List<AdditionalList>> additionalListList) {
        this.thum = thum;
        this.title = title;
        this.format = format;
        this.mPrice = mPrice;
        this.price = price;
        this.sum = sum;
        this.stock = stock;
        this.cartId = cartId;
        // Stores the caller's lists themselves, so edits made to them later, such as setNum on an
        // entry, show through the getters.
        this.additionalList = additionalList;
        this.additionalListList = additionalListList;
    }

    /**
     * Inner class: made as shoppingCartInfo.new AdditionalList(...).
     */
    public class AdditionalList {
        private int id;
        private int product_id;
        private String name;
        private double money;
        private String format;
        private String img;
        private int num;

        /**
         * Outside ShoppingCartInfo's instance methods, creating one needs a qualified new on an
         * existing ShoppingCartInfo, which the new entry then references for as long as it lives.
         */
        public AdditionalList(int id, int product_id, String name, double money, String format, String img, int num) {
            this.id = id;
            this.product_id = product_id;
            this.name = name;
            this.money = money;
            this.format = format;
            this.img = img;
            this.num = num;
        }

        public int getId() {
            return id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public double getMoney() {
            return money;
        }

        public String getFormat() {
            return format;
        }

        public String getImg() {
            return img;
        }

        public int getNum() {
            return num;
        }

        /**
         * The only setter in AdditionalList. It has no bound check, so 0 or negative counts are
         * stored as given.
         */
        public void setNum(int num) {
            this.num = num;
        }
    }

    public String getThum() {
        return thum;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getSum() {
        return sum;
    }

    public int getCartId() {
        return cartId;
    }

    public List<NormalOrderSureInfo.Product.Additional> getAdditionalList() {
        return additionalList;
    }

    public List<List<AdditionalList>> getAdditionalListList() {
        return additionalListList;
    }
}
