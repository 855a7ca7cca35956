package com.talririx.beautybest.mvp.model.entity.goods;

import java.util.List;

/**
 * order/confirm-normal/{carts}: the default address (sent as [] when the user has none), the cart
 * products with their add-on offers, the summary rows and the usable delivery coupons.
 */
public class NormalOrderSureInfo {

    private Address address;
    private List<Product> product;
    private List<Other> other;
    private List<UserCoupon> user_coupon;

    public static class Address {
        private int id;
        private String contact_name;
        private String contact_phone;
        private String address;

        public int getId() {
            return id;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * id is the cart line id. additional lists the "pay more, get more" offers; additional_list
     * the goods that any chosen offer may be filled with.
     */
    public static class Product {
        private int id;
        private String img;
        private String name;
        private double price;
        private int quantity;
        private List<Additional> additional;
        private List<AdditionalList> additional_list;

        /**
         * Pay money more to get count more goods; selected is 1 when chosen.
         */
        public static class Additional {
            private double money;
            private int count;
            private int selected;

            public double getMoney() {
                return money;
            }

            public int getCount() {
                return count;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }
        }

        public static class AdditionalList {
            private int id;
            private int product_id;
            private String name;
            private double money;
            private String format;
            private String img;
            private int num;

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
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public List<Additional> getAdditional() {
            return additional;
        }

        public List<AdditionalList> getAdditional_list() {
            return additional_list;
        }
    }

    /**
     * A summary row, e.g. key "商品金额" with value "99.00".
     */
    public static class Other {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A delivery coupon. checked is only the sheet's pick; the app adds an id -1 row for "no
     * coupon".
     */
    public static class UserCoupon {
        private int id;
        private String name;
        private String money;
        private String expires_date;
        private boolean checked;

        public UserCoupon(int id, String name, String money, String expires_date, boolean checked) {
            this.id = id;
            this.name = name;
            this.money = money;
            this.expires_date = expires_date;
            this.checked = checked;
        }

        public int getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public Address getAddress() {
        return address;
    }

    public List<Product> getProduct() {
        return product;
    }

    public List<Other> getOther() {
        return other;
    }

    public List<UserCoupon> getUser_coupon() {
        return user_coupon;
    }
}
