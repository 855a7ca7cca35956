/*
 * Contract for a goods detail screen. The view exposes its top bar, list, two-button row, back,
 * share and getIvKefu icons, title, bottom area and getBtnNone button, and accepts setCartNum and
 * showCartAnim calls. The presenter offers init and collect and returns a title, content, image
 * URL and mini path string.
 */
package com.talririx.beautybest.mvp.goods.contract;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;

public class GoodsDetailActivityContract {
    public interface View extends IBaseView {
        void showCartAnim();

        void setCartNum(int num);

        RelativeLayout getLayoutTop();

        RecyclerView getRecyclerView();

        LinearLayout getLTwoBtn();

        ImageView getIvShare();

        ImageView getIvKefu();

        TextView getTvTitle();

        ImageView getIvBack();

        android.view.View getLayoutBottom();

        Button getBtnNone();

    }

    public interface Presenter extends IBasePresenter<View> {
        void init();

        String getTitle();

        String getContent();

        void collect();

        String getImageUrl();

        String getMiniPath();
    }

}
