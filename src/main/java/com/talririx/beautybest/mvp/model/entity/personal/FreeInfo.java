/*
 * Holds one free-get list row, set through a fourteen-argument constructor and never changed
 * afterwards, since there are no setters. It keeps the order number, time, thumbnail, title, unit
 * price, count, totals, status, delivery number, id, a position value, format and delivery fee.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

/**
 * One row of the free-get order list, built from FreeOrderInfo.OrderList.
 */
public class FreeInfo {

    private String orderSn;
    private String time;
    private String thumb;
    private String title;
    /**
     * price and allPrice are doubles, while FreeOrderInfo.OrderList carries its total as text.
     */
    private double price;
    private int sum;
    private int allSum;
    private double allPrice;
    private int status;
    private String order_deliver_no;
    private long id;
    private int typePosition;
    private String format;
    private String deliverFee;

    /**
     * Arguments are positional and several share a type (sum and allSum are both int, price and
     * allPrice both double). Swapping two of them still compiles, so call sites must keep this
     * exact order.
     */
    public FreeInfo(String orderSn, String time, String thumb, String title, double price, int sum,
            int allSum, double allPrice, int status, String order_deliver_no, long id, int typePosition,
            String format, String deliverFee) {
        this.orderSn = orderSn;
        this.time = time;
        this.thumb = thumb;
        this.title = title;
        this.price = price;
        this.sum = sum;
        this.allSum = allSum;
        this.allPrice = allPrice;
        this.status = status;
        this.order_deliver_no = order_deliver_no;
        // id is a long, matching FreeOrderInfo.OrderList.getId(), so it is copied without
        // conversion.
        this.id = id;
        this.typePosition = typePosition;
        this.format = format;
        this.deliverFee = deliverFee;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getTime() {
        return time;
    }

    public String getThumb() {
        return thumb;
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

    public double getAllPrice() {
        return allPrice;
    }

    public int getStatus() {
        return status;
    }

    public String getOrder_deliver_no() {
        return order_deliver_no;
    }

    public long getId() {
        return id;
    }

    public String getFormat() {
        return format;
    }

    public String getDeliverFee() {
        return deliverFee;
    }
}
