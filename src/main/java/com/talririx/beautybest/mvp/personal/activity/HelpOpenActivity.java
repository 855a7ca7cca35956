/*
 * Lets the user look up a member by the text in the ID/phone field, shows that member's profile,
 * and sends the open-shop request through the presenter. The activity holds almost no logic of its
 * own. It passes each click to a presenter method and hands its widgets to the presenter through
 * the getters, so the presenter can read the form fields and fill both RecyclerViews. The
 * presenter reports a lookup result by calling setUserInfoUi, which also sets the presenter's
 * selection flag through setCanSelect.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseActivity;
import com.talririx.beautybest.mvp.model.entity.personal.TeamMemberInfo;
import com.talririx.beautybest.mvp.personal.contract.HelpOpenActivityContract;
import com.talririx.beautybest.mvp.personal.presenter.HelpOpenActivityPresenter;
import com.talririx.beautybest.utils.GlideCircleWithBorderTransform;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.widget.ClearableEditText;

public class HelpOpenActivity extends BaseActivity<HelpOpenActivityPresenter> implements HelpOpenActivityContract.View {

    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.et_id_phone)
    ClearableEditText etIdPhone;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_cur_stock)
    TextView tvCurStock;
    @BindView(R.id.l_user_info)
    LinearLayout lUserInfo;
    @BindView(R.id.tv_select_block)
    TextView tvSelectBlock;
    @BindView(R.id.et_name)
    ClearableEditText etName;
    @BindView(R.id.et_contact_phone)
    ClearableEditText etPhone;
    @BindView(R.id.et_detail_address)
    ClearableEditText etDetailAddress;
    @BindView(R.id.et_remark)
    EditText etRemark;

    /**
     * Starts this screen through IntentUtil with no extras, so the screen starts with an empty
     * form.
     */
    public static void open(Context context){
        IntentUtil.startActivity(context,HelpOpenActivity.class);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_help_open;
    }

    @Override
    protected void initEventAndData() {
        // All setup is passed to the presenter. mPresenter is set when initInject runs the
        // activity component's inject, which HelpOpenActivity_MembersInjector carries out.
        mPresenter.init();
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @OnClick({R.id.tv_check, R.id.tv_open,R.id.tv_select_block})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open:
                mPresenter.OpenShop();
                break;
            case R.id.tv_check:
                // The lookup key is the trimmed field text, and it is sent as is. An empty field
                // sends an empty string, because no check is made here.
                mPresenter.getUserInfobyKey(etIdPhone.getText().toString().trim());
                break;
            case R.id.tv_select_block:
                // Forwards the block selector click to the presenter's getP with no argument.
                mPresenter.getP();
                break;
        }
    }

    /**
     * The getters below expose the bound views so the presenter can attach adapters and read or
     * write field values.
     */
    @Override
    public RecyclerView getRvGoods() {
        return rvGoods;
    }

    @Override
    public RecyclerView getRvDetail() {
        return rvDetail;
    }

    @Override
    public ClearableEditText getEtIdPhone() {
        return etIdPhone;
    }

    @Override
    public void setUserInfoUi(TeamMemberInfo user) {
        // A non-null user means the lookup found someone. Null hides the panel instead.
        if (user != null){
            // Selection is enabled only while a member is shown, which keeps the presenter's flag
            // in step with the visible panel.
            mPresenter.setCanSelect(true);
            lUserInfo.setVisibility(View.VISIBLE);
            tvName.setText(user.getName());
            // The ID label is the random id with an "ID:" prefix, so an id of 123 shows as
            // "ID:123".
            tvId.setText("ID:"+user.getRandom_id());
            tvCurStock.setText(user.getAvailable_stock());
            // Glide center-crops the avatar and then applies the circle transform with border
            // width 0 and a white border color.
            Glide.with(mContext).load(user.getImg())
                    .centerCrop()
                    .transform(new GlideCircleWithBorderTransform(mContext, 0, mContext.getResources().getColor(R.color.white)))
                    .into(ivAvatar);
        }else {
            // Without a user, selection is turned off and the info panel is removed from the
            // layout, so the previous member's details are not left on screen.
            mPresenter.setCanSelect(false);
            lUserInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public TextView getTvSelectBlock() {
        return tvSelectBlock;
    }

    @Override
    public ClearableEditText getEtName() {
        return etName;
    }

    @Override
    public ClearableEditText getEtPhone() {
        return etPhone;
    }

    @Override
    public ClearableEditText getEtDetailAddress() {
        return etDetailAddress;
    }
    @Override
    public EditText getRemark(){
        return etRemark;
    }
}
