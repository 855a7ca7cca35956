package com.talririx.beautybest.mvp.model.entity.goods;

/**
 * Answer of pay/*: result is the order string handed to PayTask.payV2.
 */
public class PayInfo {

    private String result;

    public String getResult() {
        return result;
    }
}
