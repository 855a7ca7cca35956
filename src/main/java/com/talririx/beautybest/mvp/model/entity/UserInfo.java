package com.talririx.beautybest.mvp.model.entity;

import java.util.List;

/**
 * user/info: the logged-in user, the per-status order counts of the three order kinds, and the
 * personal page's banner and free-get strip. type above 0 marks a shop owner.
 */
public class UserInfo {

    private long id;
    private long random_id;
    private String name;
    private String img;
    private String phone;
    private int type;
    private String type_name;
    private int already_buy;
    private int coupon_switch;
    private int free_switch;
    private String free_img;
    private OrderCount normal_order;
    private OrderCount shop_order;
    private OrderCount free_order;
    private List<Banner> banner;

    /**
     * Counts per order status; each order kind reads only the statuses it has.
     */
    public static class OrderCount {
        private int wait;
        private int deliver;
        private int sign;
        private int finish;
        private int service;

        public int getWait() {
            return wait;
        }

        public int getDeliver() {
            return deliver;
        }

        public int getSign() {
            return sign;
        }

        public int getFinish() {
            return finish;
        }

        public int getService() {
            return service;
        }
    }

    /**
     * type is "detail", "list" or "mini_program"; params holds the target path, route the list
     * route ("free") or the mini-program path.
     */
    public static class Banner {
        private String img;
        private String type;
        private String params;
        private String route;

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public String getParams() {
            return params;
        }

        public String getRoute() {
            return route;
        }
    }

    public long getId() {
        return id;
    }

    public long getRandom_id() {
        return random_id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public int getAlready_buy() {
        return already_buy;
    }

    public int getCoupon_switch() {
        return coupon_switch;
    }

    public int getFree_switch() {
        return free_switch;
    }

    public String getFree_img() {
        return free_img;
    }

    public OrderCount getNormal_order() {
        return normal_order;
    }

    public OrderCount getShop_order() {
        return shop_order;
    }

    public OrderCount getFree_order() {
        return free_order;
    }

    public List<Banner> getBanner() {
        return banner;
    }
}
