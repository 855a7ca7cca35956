/*
 * Declares the MVP contract for a page whose View takes a UserInfo through UpdateUi, has a
 * showFree call and a boolean flag. The View also exposes a SmartRefreshLayout, five
 * RecyclerViews, a Banner, two ImageViews and two LinearLayouts for the presenter to fill.
 */
package com.talririx.beautybest.mvp.personal.contract;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.talririx.beautybest.mvp.model.entity.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class PersonalFragmentContract {

    public interface View extends IBaseView {

        void UpdateUi(UserInfo info);

        void showFree();

        void setFlag(boolean flag);

        SmartRefreshLayout getSmartRefreshLayout();

        RecyclerView getRvFree();

        RecyclerView getRecyclerView();

        RecyclerView getRecyclerView1();

        Banner getBanner();

        ImageView getIvAvatar();

        LinearLayout getLView();

        RecyclerView getRvOrder1();

        RecyclerView getRvOrder2();


        ImageView getIvFreeGet();

        LinearLayout getLFreeGetView();
    }

    /**
     * Declares no methods of its own, so code holding this type can use only what IBasePresenter
     * provides.
     */
    public interface Presenter extends IBasePresenter<View> {
    }
}
