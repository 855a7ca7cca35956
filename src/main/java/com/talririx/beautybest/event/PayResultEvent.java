/*
 * Pairs an int payType with a String tips, both set by the constructor and replaceable by setters.
 */
package com.talririx.beautybest.event;

public class PayResultEvent {
    private int payType;
    private String tips;

    /**
     * Neither value is validated, so a null tips is stored as is.
     */
    public PayResultEvent(int payType, String tips) {
        this.payType = payType;
        this.tips = tips;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
