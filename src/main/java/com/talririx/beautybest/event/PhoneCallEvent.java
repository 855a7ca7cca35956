/*
 * Immutable carrier of a phone number string, kept exactly as passed and unvalidated.
 */
package com.talririx.beautybest.event;

/**
 * 电话客服：拨打的号码
 */
public class PhoneCallEvent {
    private String phone;

    public PhoneCallEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
