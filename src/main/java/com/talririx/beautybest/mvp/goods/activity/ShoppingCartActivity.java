/*
 * Hosts the shopping cart fragment in a plain activity that open() starts. On set-up, the activity
 * looks in its fragment container and adds a cart fragment only when none is there.
 */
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
        // The cart fragment is added, not replaced, with argument 1, unless the container already
        // holds a restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ShoppingcartFragment.newInstance(1)).commit();
        }
    }
}
