/*
 * Mutable holder for one recommended item, filled all at once by the constructor and changed
 * afterwards through setters.
 */
package com.talririx.beautybest.mvp.model.entity.shoppingcart;

public class CartRecommendInfo {
    private Integer thum;
    private String title;
    private Double mPrice;
    private Double price;
    private String tipsText;

    /**
     * This is the only constructor, so every object starts with all five values, taken in the
     * order thum, title, mPrice, price, tipsText; because the types are boxed, any of them may be
     * null, as in new CartRecommendInfo(null, "x", 9.9, 5.0, "tip").
     */
    public CartRecommendInfo(Integer thum, String title, Double mPrice, Double price, String tipsText) {
        this.thum = thum;
        this.title = title;
        this.mPrice = mPrice;
        this.price = price;
        this.tipsText = tipsText;
    }


    public Integer getThum() {
        return thum;
    }

    public void setThum(Integer thum) {
        this.thum = thum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Named getmPrice after the field mPrice; nothing here relates this value to the one getPrice
     * returns.
     */
    public Double getmPrice() {
        return mPrice;
    }

    public void setmPrice(Double mPrice) {
        this.mPrice = mPrice;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getTipsText() {
        return tipsText;
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
    }
}
