package com.talririx.beautybest.base;

public interface IBaseView {

    /**
     * An empty or null text shows the default loading text.
     */
    void showProgressDialog(String text);

    void dimissProgressDialog();
}
