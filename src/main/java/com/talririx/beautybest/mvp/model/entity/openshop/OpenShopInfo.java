package com.talririx.beautybest.mvp.model.entity.openshop;

import java.util.List;

/**
 * Two uses: product/shop answers list (the open-shop products) and about_us (image URLs); the
 * open-shop order list builds one per order row with the constructor.
 */
public class OpenShopInfo {

    private List<OpenShopList> list;
    private List<String> about_us;

    private String orderSn;
    private String time;
    private String thumb;
    private String title;
    private double price;
    private int sum;
    private int allSum;
    private double allPrice;
    private int status;
    private String order_deliver_no;
    private long id;
    private int typePosition;
    private String pay_img;

    public OpenShopInfo(String orderSn, String time, String thumb, String title, double price, int sum, int allSum, double allPrice,
                        int status, String order_deliver_no, long id, int typePosition, String pay_img) {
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
        this.id = id;
        this.typePosition = typePosition;
        this.pay_img = pay_img;
    }

    public static class OpenShopList {
        private int id;
        private String name;
        private String img;
        private String describe;
        private double price;
        private double price_original;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getDescribe() {
            return describe;
        }

        public double getPrice() {
            return price;
        }

        public double getPrice_original() {
            return price_original;
        }
    }

    public List<OpenShopList> getList() {
        return list;
    }

    public List<String> getAbout_us() {
        return about_us;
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

    public int getAllSum() {
        return allSum;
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

    public int getTypePosition() {
        return typePosition;
    }

    public String getPay_img() {
        return pay_img;
    }
}
