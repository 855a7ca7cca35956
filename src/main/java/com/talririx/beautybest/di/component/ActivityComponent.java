/*
 * Dagger component that injects the presenter fields of the listed screens, with ActivityModule as
 * its one module. Under ActivityScope the Activity it supplies is one instance per built
 * component, and BaseActivity builds a new component on every getActivityComponent call.
 */
package com.talririx.beautybest.di.component;

import android.app.Activity;

import com.talririx.beautybest.di.module.ActivityModule;
import com.talririx.beautybest.di.scope.ActivityScope;
import com.talririx.beautybest.mvp.goods.activity.CommentActivity;
import com.talririx.beautybest.mvp.goods.activity.GoodsActivity;
import com.talririx.beautybest.mvp.goods.activity.GoodsDetailActivity;
import com.talririx.beautybest.mvp.goods.activity.OrderSureActivity;
import com.talririx.beautybest.mvp.main.activity.GoodsClassifyActivity;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.mvp.openshop.activity.OpenShopDetailActivity;
import com.talririx.beautybest.mvp.personal.activity.HelpOpenActivity;
import com.talririx.beautybest.mvp.personal.activity.NormalOrderActivity;
import com.talririx.beautybest.mvp.personal.activity.OpenOrderActivity;
import com.talririx.beautybest.mvp.personal.aftersale.activity.AfterSaleActivity;
import com.talririx.beautybest.mvp.personal.free.activity.FreeGetDetailActivity;
import com.talririx.beautybest.mvp.personal.free.activity.FreeGetOrderActivity;

import dagger.Component;

/**
 * Injects the presenter of each screen that calls getActivityComponent().inject(this).
 */
@ActivityScope
@Component(modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Exposes the Activity bound by ActivityModule, the same object on each call to one component.
     */
    Activity getActivity();

    void inject(CommentActivity activity);

    void inject(GoodsActivity activity);

    void inject(GoodsDetailActivity activity);

    void inject(OrderSureActivity activity);

    void inject(GoodsClassifyActivity activity);

    void inject(MainActivity activity);

    void inject(OpenShopDetailActivity activity);

    void inject(HelpOpenActivity activity);

    void inject(NormalOrderActivity activity);

    void inject(OpenOrderActivity activity);

    void inject(AfterSaleActivity activity);

    void inject(FreeGetDetailActivity activity);

    void inject(FreeGetOrderActivity activity);
}
