/*
 * Immutable snapshot of a chosen address: receiver name, phone, address text and its numeric id,
 * all fixed in the constructor. None of the strings is checked for null or empty.
 */
package com.talririx.beautybest.event;

/**
 * 选择收货地址
 */
public class SelectAddressEvent {
    private String name;
    private String phone;
    private String address;
    private int id;

    public SelectAddressEvent(String name, String phone, String address, int id) {
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }
}
