/*
 * Wraps a single mutable int, dp_id, set by the constructor and exposed through a getter and
 * setter.
 */
package com.talririx.beautybest.event;

/**
 * 删除评价
 */
public class DeleteEvaluateEvent {
    private int dp_id;

    public DeleteEvaluateEvent(int dp_id) {
        this.dp_id = dp_id;
    }

    public int getDp_id() {
        return dp_id;
    }

    public void setDp_id(int dp_id) {
        this.dp_id = dp_id;
    }
}
