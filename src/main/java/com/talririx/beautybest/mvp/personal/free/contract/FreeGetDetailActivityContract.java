/*
 * Declares the view and presenter interfaces for a detail screen. The view exposes its top bar
 * widgets, list, bottom bar and an id, and the presenter adds one init step to the base presenter.
 */
package com.talririx.beautybest.mvp.personal.free.contract;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;

public class FreeGetDetailActivityContract {

    public interface View extends IBaseView {
        RelativeLayout getLayoutTop();
        ImageView getIvBack();
        ImageView getIvShare();
        TextView getTvTitle();

        RecyclerView getRecyclerView();
        LinearLayout getLayoutBottom();


        int getId();
    }

    public interface Presenter extends IBasePresenter<View> {
        void init();
    }
}
