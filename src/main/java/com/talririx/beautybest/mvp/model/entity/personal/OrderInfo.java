/*
 * A mutable order row with two ways to fill it. The fifteen-argument constructor takes the
 * list-side fields, including a Detail list from NormalOrderInfo. The no-argument constructor plus
 * setters covers the detail-side fields, including pid, odId, the evaluate and refund ints, and an
 * add-on list from NormalOrderDetailInfo. Setters exist only for some fields, so which constructor
 * was used decides which values a row can ever hold.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

import java.util.List;

/**
 * One goods/order row, built in code: from NormalOrderInfo.OrderList for the order list,
 * or field by field from an order detail.
 */
public class OrderInfo {

    private String orderSn;
    private String time;
    private String thumb;
    private String title;
    private String spec;
    private double price;
    private int sum;
    private int allSum;
    private double allPrice;
    private String activityTips;
    private String order_deliver_no;
    private int status;
    private long id;
    /**
     * The element type is NormalOrderInfo.OrderList.Detail, so this list holds goods lines of a
     * list order, never NormalOrderDetailInfo.Detail lines.
     */
    private List<NormalOrderInfo.OrderList.Detail> detailList;
    /**
     * mainId and id are separate longs, both passed to the long constructor. Only id has a setter.
     */
    private long mainId;
    /**
     * pid and odId are Strings, matching the String pid and id of NormalOrderDetailInfo.Detail.
     * They stay null unless their setters run.
     */
    private String pid;
    private String odId;
    private int had_evaluate;
    private int had_refund;
    /**
     * Holds whatever list setAdditionalList was given, and stays null until that setter runs.
     */
    private List<NormalOrderDetailInfo.Detail.Additional> additionalList;

    /**
     * Leaves orderSn, time, allSum, allPrice, order_deliver_no, detailList and mainId null or 0
     * for good, since those fields have no setters.
     */
    public OrderInfo() {
    }

    /**
     * Leaves pid, odId, had_evaluate, had_refund and additionalList null or 0. Call their setters
     * afterwards if a row needs them.
     */
    public OrderInfo(String orderSn, String time, String thumb, String title, String spec, double price,
            int sum, int allSum, double allPrice, String activityTips, String order_deliver_no, int status,
            long id, List<NormalOrderInfo.OrderList.Detail> detailList, long mainId) {
        this.orderSn = orderSn;
        this.time = time;
        this.thumb = thumb;
        this.title = title;
        this.spec = spec;
        this.price = price;
        this.sum = sum;
        this.allSum = allSum;
        this.allPrice = allPrice;
        this.activityTips = activityTips;
        this.order_deliver_no = order_deliver_no;
        this.status = status;
        this.id = id;
        // Stores the caller's list itself, so later changes to that list show through
        // getDetailList.
        this.detailList = detailList;
        this.mainId = mainId;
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

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getAllSum() {
        return allSum;
    }

    public double getAllPrice() {
        return allPrice;
    }

    public String getActivityTips() {
        return activityTips;
    }

    public void setActivityTips(String activityTips) {
        this.activityTips = activityTips;
    }

    public String getOrder_deliver_no() {
        return order_deliver_no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<NormalOrderInfo.OrderList.Detail> getDetailList() {
        return detailList;
    }

    public long getMainId() {
        return mainId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getOdId() {
        return odId;
    }

    public void setOdId(String odId) {
        this.odId = odId;
    }

    public void setHad_evaluate(int had_evaluate) {
        this.had_evaluate = had_evaluate;
    }

    public void setHad_refund(int had_refund) {
        this.had_refund = had_refund;
    }

    public List<NormalOrderDetailInfo.Detail.Additional> getAdditionalList() {
        return additionalList;
    }

    public void setAdditionalList(List<NormalOrderDetailInfo.Detail.Additional> additionalList) {
        this.additionalList = additionalList;
    }
}
