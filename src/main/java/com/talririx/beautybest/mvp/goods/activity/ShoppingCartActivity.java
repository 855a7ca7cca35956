package com.talririx.beautybest.mvp.goods.activity;

import android.content.Context;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.mvp.shoppingcart.fragment.ShoppingcartFragment;
import com.talririx.beautybest.utils.IntentUtil;

public class ShoppingCartActivity extends SimpleActivity {

    public static void open(Context mContext){
        IntentUtil.startActivity(mContext, ShoppingCartActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initEventAndData() {
        // The cart fragment is added, not replaced, with argument 1. Running this again would
        // stack a second fragment in the container.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ShoppingcartFragment.newInstance(1)).commit();
    }
}
