package com.talririx.beautybest.mvp.model.entity.main;

/**
 * user/leader: the shop owner the user follows. The row shows when is_show is 1; shop details
 * win over the personal ones when not empty.
 */
public class LeaderInfo {

    private int is_show;
    private String user_img;
    private String user_name;
    private String user_type_name;
    private String user_phone;
    private String shop_name;
    private String shop_address;
    private String shop_phone;

    public int getIs_show() {
        return is_show;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_type_name() {
        return user_type_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_phone() {
        return shop_phone;
    }
}
