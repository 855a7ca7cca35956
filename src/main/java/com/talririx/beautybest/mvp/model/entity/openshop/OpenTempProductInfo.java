/*
 * Holds one confirmation product row, set in a single constructor call and never changed
 * afterwards, since there are no setters. Its getters expose the thumbnail, title, unit price and
 * count.
 */
package com.talririx.beautybest.mvp.model.entity.openshop;

/**
 * A product row of the open-shop and free-get confirmation screens, built in code.
 */
public class OpenTempProductInfo {

    private String thum;
    private String title;
    private String format;
    private double mPrice;
    private double price;
    private int sum;
    private long stock;
    private long id;

    /**
     * id and stock are longs, so an int id such as OpenShopSureInfo.Product.getId() widens into
     * them without loss.
     */
    public OpenTempProductInfo(String thum, String title, String format, double mPrice, double price, int sum, long stock, long id) {
        this.thum = thum;
        this.title = title;
        this.format = format;
        this.mPrice = mPrice;
        this.price = price;
        this.sum = sum;
        this.stock = stock;
        this.id = id;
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
}
