/*
 * Immutable record of one check change: two row indexes, the item id, count and money as text, and
 * the new checked state. count and money are stored as given, without parsing or validation.
 */
package com.talririx.beautybest.event;

/**
 * 加购商品选中：i、j 为行下标
 */
public class AdditionalCheckEvent {
    private int i;
    private int j;
    private String cid;
    private String count;
    private String money;
    private boolean check;

    public AdditionalCheckEvent(int i, int j, String cid, String count, String money, boolean check) {
        this.i = i;
        this.j = j;
        this.cid = cid;
        this.count = count;
        this.money = money;
        this.check = check;
    }

    public int getI() {
        return i;
    }

    public int getJ() {
        return j;
    }

    public String getCid() {
        return cid;
    }

    public String getCount() {
        return count;
    }

    public String getMoney() {
        return money;
    }

    public boolean isCheck() {
        return check;
    }
}
