/*
 * Binds the optional "pay more, get more" offers of one product. Each row's checkbox mirrors
 * selected == 1, and the label shows the extra money and extra count. Toggling the box reports to
 * the AdditionalCheck listener, and tapping the row area reports to the AddSelect listener. Either
 * listener may be unset, in which case the event is dropped. The adapter never writes the new
 * state back into the item.
 */
package com.talririx.beautybest.mvp.goods.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.mvp.model.entity.goods.NormalOrderSureInfo;

import java.util.List;

public class AdditionalRvAdapter extends BaseQuickAdapter<NormalOrderSureInfo.Product.Additional, BaseViewHolder> {

    /**
     * Receives the label text, the offer count, the item's selected flag and, in the last
     * argument, the row position.
     */
    public interface AddSelect{
        void select(String content, int num, int selected, int published_num);
    }

    private AddSelect addSelect;

    public AddSelect getAddSelect() {
        return addSelect;
    }

    public void setAddSelect(AddSelect addSelect) {
        this.addSelect = addSelect;
    }

    /**
     * Receives count and money as strings, the new checked state and, in the last argument, the
     * row position.
     */
    public interface AdditionalCheck{
        void check(String count, String money, boolean isCheck, int published_num);
    }

    public AdditionalCheck additionalCheck;

    public AdditionalCheck getAdditionalCheck() {
        return additionalCheck;
    }

    public void setAdditionalCheck(AdditionalCheck additionalCheck) {
        this.additionalCheck = additionalCheck;
    }



    public AdditionalRvAdapter(Context mContext, int layoutResId, @Nullable List<NormalOrderSureInfo.Product.Additional> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }



    @Override
    protected void convert(final BaseViewHolder helper, final NormalOrderSureInfo.Product.Additional item) {

        ((CheckBox)helper.getView(R.id.checkbox)).setOnCheckedChangeListener(null);
        ((CheckBox)helper.getView(R.id.checkbox)).setChecked(item.getSelected() == 1);
        // Money is shown with two decimals, e.g. 5.5 becomes "5.50", followed by the count.
        helper.setText(R.id.tv_join_activity, "加 "+String.format("%.2f", item.getMoney())+"元，多得"+item.getCount()+"件");

        ((CheckBox)helper.getView(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (additionalCheck != null){
                    if (b){
                        // Uses plain string conversion, not the label's format, so 5.5 is sent as
                        // "5.5".
                        additionalCheck.check(item.getCount()+"", item.getMoney()+"", b, helper.getPosition());
                    }else{
                        // Unchecking reports count and money as "0" so the receiver can clear that
                        // offer.
                        additionalCheck.check("0", "0", b, helper.getPosition());
                    }
                }
            }
        });

        helper.getView(R.id.l_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addSelect != null){
                    addSelect.select("加 "+String.format("%.2f", item.getMoney())+"元，多得"+item.getCount()+"件",
                            item.getCount(), item.getSelected(), helper.getPosition());
                }
            }
        });
    }



}
