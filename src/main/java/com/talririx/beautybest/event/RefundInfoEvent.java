/*
 * Immutable triple of an after-sale type code, the RefundTypeInfo reference and a position. The
 * reference is stored as passed, so later changes to that object show through getTypeInfo.
 */
package com.talririx.beautybest.event;

import com.talririx.beautybest.mvp.model.entity.personal.aftersale.RefundTypeInfo;

/**
 * 售后类型及商品信息（粘性事件）
 */
public class RefundInfoEvent {
    private int type;
    private RefundTypeInfo typeInfo;
    private int pos;

    public RefundInfoEvent(int type, RefundTypeInfo typeInfo, int pos) {
        this.type = type;
        this.typeInfo = typeInfo;
        this.pos = pos;
    }

    public int getType() {
        return type;
    }

    public RefundTypeInfo getTypeInfo() {
        return typeInfo;
    }

    public int getPos() {
        return pos;
    }
}
