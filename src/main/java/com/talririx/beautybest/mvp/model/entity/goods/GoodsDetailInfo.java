/*
 * Holds one product's detail as a tree of mutable beans: top-level product fields, a list of
 * Banner entries, a list of strings in event, and an Evaluate object that in turn holds
 * EvaluateList rows. Every accessor stores or returns the field as is, with no checks or defaults,
 * so whatever a setter last put in is what a getter gives back. Banner, Event, Evaluate and
 * EvaluateList are non-static inner classes, so an instance can only be created through an
 * enclosing instance, for example goods.new Banner() or evaluate.new EvaluateList().
 */
package com.talririx.beautybest.mvp.model.entity.goods;

import java.util.List;

public class GoodsDetailInfo {

    /**
     * Kept as an int, not a boolean, so any integer the setter receives is kept; it is 0 until
     * set.
     */
    private int is_collect;
    private int user_cart;
    private String vedio;
    private String img;
    private String name;
    private String intro;
    private String format;
    /**
     * Boxed Double, so unlike the int fields it can stay null when never set; unboxing a null
     * value to double throws NullPointerException.
     */
    private Double price_original;
    private Double price;
    private int sales_count;
    private String content;
    /**
     * A long, not an int like sales_count, so it holds counts past 2147483647.
     */
    private long stock;
    /**
     * Kept as text rather than a number, so callers must parse it before doing arithmetic with it.
     */
    private String deliver_fee;
    /**
     * Null until setBanner runs; no empty list is created by default.
     */
    private List<Banner> banner;
    /**
     * Holds plain strings, not Event objects.
     */
    private List<String> event;
    private Evaluate evaluate;
    private String share_param;



    /**
     * Image entry of the product's banner list, pairing a numeric id with an image string.
     */
    public class Banner {

        private int id;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }


    /**
     * Groups event settings; the _switch fields are ints and the money and discount fields are
     * boxed Doubles that may be null.
     */
    public class Event {


        private int additional_switch;
        /**
         * Boxed Double, so it may be null; unboxing to double then throws NullPointerException.
         */
        private Double additional_money;
        private int additional_product_count;
        private int product_limit_switch;
        /**
         * The start and end of the limit period are kept as raw strings; nothing here parses them
         * or checks that start comes before end.
         */
        private String product_limit_time_start;
        private String product_limit_time_end;
        private int product_limit_count_under_time;
        private int product_limit_count_common;
        /**
         * Boxed Double and may be null.
         */
        private Double openshop_self_buy_discount;
        private String share_description;
        private String share_description_for_link;
        /**
         * A float, unlike the other counts in this class, which are ints.
         */
        private float choujiang_count_max;
        private int choujiang_switch;

        public int getChoujiang_switch() {
            return choujiang_switch;
        }

        public void setChoujiang_switch(int choujiang_switch) {
            this.choujiang_switch = choujiang_switch;
        }

        public float getChoujiang_count_max() {
            return choujiang_count_max;
        }

        public void setChoujiang_count_max(float choujiang_count_max) {
            this.choujiang_count_max = choujiang_count_max;
        }

        public int getAdditional_switch() {
            return additional_switch;
        }

        public void setAdditional_switch(int additional_switch) {
            this.additional_switch = additional_switch;
        }

        public Double getAdditional_money() {
            return additional_money;
        }

        public void setAdditional_money(Double additional_money) {
            this.additional_money = additional_money;
        }

        public int getAdditional_product_count() {
            return additional_product_count;
        }

        public void setAdditional_product_count(int additional_product_count) {
            this.additional_product_count = additional_product_count;
        }

        public int getProduct_limit_switch() {
            return product_limit_switch;
        }

        public void setProduct_limit_switch(int product_limit_switch) {
            this.product_limit_switch = product_limit_switch;
        }

        public String getProduct_limit_time_start() {
            return product_limit_time_start;
        }

        public void setProduct_limit_time_start(String product_limit_time_start) {
            this.product_limit_time_start = product_limit_time_start;
        }

        public String getProduct_limit_time_end() {
            return product_limit_time_end;
        }

        public void setProduct_limit_time_end(String product_limit_time_end) {
            this.product_limit_time_end = product_limit_time_end;
        }

        public int getProduct_limit_count_under_time() {
            return product_limit_count_under_time;
        }

        public void setProduct_limit_count_under_time(int product_limit_count_under_time) {
            this.product_limit_count_under_time = product_limit_count_under_time;
        }

        public int getProduct_limit_count_common() {
            return product_limit_count_common;
        }

        public void setProduct_limit_count_common(int product_limit_count_common) {
            this.product_limit_count_common = product_limit_count_common;
        }

        public Double getOpenshop_self_buy_discount() {
            return openshop_self_buy_discount;
        }

        public void setOpenshop_self_buy_discount(Double openshop_self_buy_discount) {
            this.openshop_self_buy_discount = openshop_self_buy_discount;
        }

        public String getShare_description() {
            return share_description;
        }

        public void setShare_description(String share_description) {
            this.share_description = share_description;
        }

        public String getShare_description_for_link() {
            return share_description_for_link;
        }

        public void setShare_description_for_link(String share_description_for_link) {
            this.share_description_for_link = share_description_for_link;
        }
    }

    /**
     * Review summary: count and list are stored independently, so nothing here keeps count equal
     * to list.size().
     */
    public class Evaluate{
        private int count;
        private List<EvaluateList> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this object.
         */
        public List<EvaluateList> getList() {
            return list;
        }

        public void setList(List<EvaluateList> list) {
            this.list = list;
        }

        /**
         * A single review row; because it is nested in Evaluate, creating one needs an Evaluate
         * instance.
         */
        public class EvaluateList {
            private String headimg;
            private String user_name;
            private String content;
            private String date;

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            /**
             * Puts each field inside single quotes; string concatenation prints a null field as
             * the text null, so headimg "a" with the rest unset gives EvaluateList{headimg='a',
             * user_name='null', content='null', date='null'}.
             */
            @Override
            public String toString() {
                return "EvaluateList{" +
                        "headimg='" + headimg + '\'' +
                        ", user_name='" + user_name + '\'' +
                        ", content='" + content + '\'' +
                        ", date='" + date + '\'' +
                        '}';
            }
        }
    }

    public String getShare_param() {
        return share_param;
    }

    public void setShare_param(String share_param) {
        this.share_param = share_param;
    }

    /**
     * Returns 0 when never set, which callers cannot tell apart from an explicit 0.
     */
    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getVedio() {
        return vedio;
    }

    public void setVedio(String vedio) {
        this.vedio = vedio;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }


    /**
     * May return null; assigning the result to a double unboxes it and throws NullPointerException
     * when it is null.
     */
    public Double getPrice_original() {
        return price_original;
    }

    public void setPrice_original(Double price_original) {
        this.price_original = price_original;
    }

    /**
     * Same null rule as getPrice_original; no relation between the two prices is enforced.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public int getSales_count() {
        return sales_count;
    }

    public void setSales_count(int sales_count) {
        this.sales_count = sales_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A long, so callers that store it in an int may lose values above 2147483647.
     */
    public long getStock() {
        return stock;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }

    public String getDeliver_fee() {
        return deliver_fee;
    }

    public void setDeliver_fee(String deliver_fee) {
        this.deliver_fee = deliver_fee;
    }

    public int getUser_cart() {
        return user_cart;
    }

    public void setUser_cart(int user_cart) {
        this.user_cart = user_cart;
    }

    /**
     * Returns the stored list reference, not a copy, and returns null if setBanner was never
     * called.
     */
    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    /**
     * Returns the stored list reference, or null if never set.
     */
    public List<String> getEvent() {
        return event;
    }

    public void setEvent(List<String> event) {
        this.event = event;
    }

    /**
     * May return null, so calls such as getEvaluate().getList() need a null check first.
     */
    public Evaluate getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(Evaluate evaluate) {
        this.evaluate = evaluate;
    }
}
