/*
 * Declares the view and presenter pair for the shop goods detail screen. The view hands over its
 * top bar, bottom bar, title, list and goods id, and the presenter drives them once init is
 * called.
 */
package com.talririx.beautybest.mvp.openshop.contract;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;

public class OpenShopDetailActivityContract {

    public interface View extends IBaseView {

        ImageView getIvBack();

        ImageView getIvShare();

        RelativeLayout getLayoutTop();

        LinearLayout getLayoutBottom();

        int getId();

        TextView getTvTitle();

        RecyclerView getRecyclerView();

    }

    public interface Presenter extends IBasePresenter<View> {

        void init();


    }

}
