/*
 * Fills each address row from one AddressList entry: it shows or hides the default badge, sets the
 * name and phone, builds the address line, and opens the edit screen when the edit icon is tapped.
 */
package com.talririx.beautybest.mvp.personal.address.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.personal.address.UserAddressInfo;
import com.talririx.beautybest.mvp.personal.address.activity.EditAddressActivity;

import java.util.List;

public class AddressRvAdapter extends BaseQuickAdapter<UserAddressInfo.AddressList, BaseViewHolder> {

    public AddressRvAdapter(Context context, int layoutResId, @Nullable List<UserAddressInfo.AddressList> data) {
        super(layoutResId, data);
        // mContext must be an Activity, because the edit click casts it to one.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserAddressInfo.AddressList item) {
        // Only 1 counts as default. Both branches set visibility because a reused row may still
        // carry the badge state from its previous entry.
        if (item.getIs_default() == 1) {
            helper.getView(R.id.tv_default).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_default).setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a reused row opens the entry it currently shows.
        helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAddressActivity.StartActivity((Activity) mContext,1, item.getId(), item);
            }
        });

        helper.setText(R.id.tv_name, item.getContact_name());
        helper.setText(R.id.tv_phone, item.getContact_phone());
        // Commas are removed, not replaced by spaces. For example, location "A,B,C" with address
        // "12 Road" gives "ABC 12 Road".
        helper.setText(R.id.tv_address, item.getLocation().replace(",","") +" "+ item.getAddress());

    }
}
