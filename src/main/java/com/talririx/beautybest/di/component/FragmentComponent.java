/*
 * Dagger component that injects presenters into the listed fragments through FragmentModule. It is
 * scoped by FragmentScope, so provisions are cached for one built component, and BaseFragment
 * builds a new one on each getFragmentComponent call.
 */
package com.talririx.beautybest.di.component;

import android.app.Activity;

import com.talririx.beautybest.di.module.FragmentModule;
import com.talririx.beautybest.di.scope.FragmentScope;
import com.talririx.beautybest.mvp.information.fragment.InformFragment;
import com.talririx.beautybest.mvp.main.fragment.GoodsClassifyFragment;
import com.talririx.beautybest.mvp.main.fragment.MainFragment;
import com.talririx.beautybest.mvp.openshop.fragment.OpenShopFragment;
import com.talririx.beautybest.mvp.personal.aftersale.fragment.AfterSaleFragment;
import com.talririx.beautybest.mvp.personal.fragment.NormalOrderFragment;
import com.talririx.beautybest.mvp.personal.fragment.OpenOrderFragment;
import com.talririx.beautybest.mvp.personal.fragment.PersonalFragment;
import com.talririx.beautybest.mvp.personal.free.fragment.FreeGetOrderFragment;
import com.talririx.beautybest.mvp.shoppingcart.fragment.ShoppingcartFragment;

import dagger.Component;

/**
 * Injects the presenter of each fragment that calls getFragmentComponent().inject(this).
 */
@FragmentScope
@Component(modules = FragmentModule.class)
public interface FragmentComponent {

    /**
     * Returns the fragment's Activity as read on first provision; it is null if the fragment was
     * not attached then.
     */
    Activity getActivity();

    void inject(InformFragment fragment);

    void inject(GoodsClassifyFragment fragment);

    void inject(MainFragment fragment);

    void inject(OpenShopFragment fragment);

    void inject(AfterSaleFragment fragment);

    void inject(NormalOrderFragment fragment);

    void inject(OpenOrderFragment fragment);

    void inject(PersonalFragment fragment);

    void inject(FreeGetOrderFragment fragment);

    void inject(ShoppingcartFragment fragment);
}
