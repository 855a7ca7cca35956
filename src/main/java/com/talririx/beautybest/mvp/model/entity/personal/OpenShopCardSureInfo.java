/*
 * Holds one card confirmation response: a name, a String price, a type name and int day, max and
 * min values, read as parsed. max and min are not compared here.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

public class OpenShopCardSureInfo {

    private String name;
    private String price;
    private String type_name;
    private int day;
    private int max;
    private int min;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getType_name() {
        return type_name;
    }

    public int getDay() {
        return day;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }
}
