/*
 * Shows one after-sale refund request and lets the user either send return-shipping details or
 * withdraw the request. initEventAndData loads the record with getRefundDetail when an id was
 * passed, and sets up the reason list. setUiByStatus then picks which of the hidden layout blocks
 * to show from the returned status. Both the submit button and the revoke dialog end in
 * submitOrRevoke, which builds a form-urlencoded body by hand. On success it posts
 * RefreshNormalOrderEvent(4) and closes the screen.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.RefreshNormalOrderEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.RefundDetailInfo;
import com.talririx.beautybest.mvp.personal.adapter.RefundDetailListRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RefundDetailActivity extends SimpleActivity {
    @BindView(R.id.tv_tips1)
    TextView tvTips1;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_thum)
    ImageView ivThum;
    @BindView(R.id.tv_refund_all_price)
    TextView tvRefundAllMoney;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_warming)
    TextView tvWarming;
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.tv_express_last)
    TextView tvExpressLast;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.l_revoke)
    LinearLayout lRevoke;
    @BindView(R.id.l_input_express)
    LinearLayout lExpress;
    @BindView(R.id.l_express_last)
    LinearLayout lExpressLast;
    @BindView(R.id.l_address)
    LinearLayout lAddress;
    @BindView(R.id.et_express_number)
    EditText etNumber;
    @BindView(R.id.et_express_company)
    EditText etCompany;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.l_product_money_info)
    LinearLayout lProductMoneyInfo;
    @BindView(R.id.r_refund_all_price)
    RelativeLayout rAllPrice;

    private LinearLayoutManager layoutManager;
    private RefundDetailListRvAdapter adapter;
    /**
     * This is the adapter's backing list. setUiByStatus only ever appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<RefundDetailInfo.User> list = new ArrayList<>();

    private String id;

    /**
     * The id is the only extra. The load in initEventAndData and both actions in submitOrRevoke
     * need it.
     */
    public static void StartActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, RefundDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Starts at -1 until a detail response is received, then holds the status value that response
     * returned.
     */
    private int status = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void initEventAndData() {
        id = getIntent().getStringExtra("id");

        // With no id the detail request is skipped, so the screen stays in its default layout
        // state.
        if (!TextUtils.isEmpty(id)) {
            getData();
        }

        // getData is started first, so the adapter must exist by the time its response is
        // delivered, since setUiByStatus calls adapter.notifyDataSetChanged.
        initRvList(rvList);
    }

    public void getData() {
        NetClient.getInstance(mContext).getNetApi2().getRefundDetail(id)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, ""))
                .subscribe(new MyObserver<BaseResponse<RefundDetailInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<RefundDetailInfo> baseResponse) {
                        // Success is code 200 only. Any other code shows the server message and
                        // leaves every block in its default visibility.
                        if (baseResponse.getCode() == 200) {
                            setUiByStatus(baseResponse);
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    public void initRvList(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RefundDetailListRvAdapter(this, R.layout.layout_refund_detail_list_item, list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each case only ever sets views to VISIBLE and never hides them, so the layout's default
     * visibility decides what a status does not mention. A status outside 1 to 6 changes only the
     * total amount text.
     */
    public void setUiByStatus(BaseResponse<RefundDetailInfo> baseResponse) {
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);

        // The status is stored before the switch. The switch then reads it again from the
        // response.
        status = baseResponse.getData().getStatus();
        // The total amount is set for every status, even those that leave its row, rAllPrice,
        // hidden.
        tvRefundAllMoney.setText("¥ " + baseResponse.getData().getMoney());
        // Example: status 2 shows the address, warning, express input form, revoke entry and
        // submit button. It loads no product image, name, count or reason list.
        switch (baseResponse.getData().getStatus()) {
            case 1:

                rAllPrice.setVisibility(View.VISIBLE);
                lProductMoneyInfo.setVisibility(View.VISIBLE);
                lRevoke.setVisibility(View.VISIBLE);

                tvTips1.setText(baseResponse.getData().getStatusName());
                Glide.with(mContext)
                        .load(baseResponse.getData().getProduct().getImg())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(glideCircleTransform)
                        .into(ivThum);
                tvTitle1.setText(baseResponse.getData().getProduct().getName());
                tvSum.setText("数量：x" + baseResponse.getData().getProduct().getCount());

                // This appends the user_reason entries to the shared list that backs the adapter;
                // notifyDataSetChanged then redraws the rows.
                for (RefundDetailInfo.User user : baseResponse.getData().getUser_reason()) {
                    list.add(user);
                }
                adapter.notifyDataSetChanged();
                break;

            // This is the only case that shows tvSubmit and the express input block, so it is the
            // only state where the user can send shipping details.
            case 2:

                lAddress.setVisibility(View.VISIBLE);
                tvWarming.setVisibility(View.VISIBLE);
                lExpress.setVisibility(View.VISIBLE);
                lRevoke.setVisibility(View.VISIBLE);
                tvSubmit.setVisibility(View.VISIBLE);

                tvTips1.setText(baseResponse.getData().getStatusName());

                tvReceive.setText(baseResponse.getData().getReceive());
                tvWarming.setText(baseResponse.getData().getWarning());
                break;

            // This shows the recorded return shipment instead of the input form: the courier
            // company from getExpress, plus its latest update text.
            case 3:

                lAddress.setVisibility(View.VISIBLE);
                lExpressLast.setVisibility(View.VISIBLE);
                lProductMoneyInfo.setVisibility(View.VISIBLE);

                tvTips1.setText(baseResponse.getData().getStatusName());

                tvReceive.setText(baseResponse.getData().getReceive());
                tvExpressName.setText("退货物流：" + baseResponse.getData().getExpress().getCompany());
                tvExpressLast.setText(baseResponse.getData().getExpress().getNews());

                Glide.with(mContext)
                        .load(baseResponse.getData().getProduct().getImg())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(glideCircleTransform)
                        .into(ivThum);
                tvTitle1.setText(baseResponse.getData().getProduct().getName());
                tvSum.setText("数量：x" + baseResponse.getData().getProduct().getCount());

                for (RefundDetailInfo.User user : baseResponse.getData().getUser_reason()) {
                    list.add(user);
                }
                adapter.notifyDataSetChanged();
                break;

            // These three statuses share one display: the total amount, a warning text and the
            // product block, with no revoke or submit controls.
            case 4:
            case 5:
            case 6:

                rAllPrice.setVisibility(View.VISIBLE);
                tvWarming.setVisibility(View.VISIBLE);
                lProductMoneyInfo.setVisibility(View.VISIBLE);

                tvTips1.setText(baseResponse.getData().getStatusName());
                tvWarming.setText(baseResponse.getData().getWarning());

                Glide.with(mContext)
                        .load(baseResponse.getData().getProduct().getImg())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(glideCircleTransform)
                        .into(ivThum);
                tvTitle1.setText(baseResponse.getData().getProduct().getName());
                tvSum.setText("数量：x" + baseResponse.getData().getProduct().getCount());
                for (RefundDetailInfo.User user : baseResponse.getData().getUser_reason()) {
                    list.add(user);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Revoke asks for confirmation first through showDialog. Submit goes straight to
     * submitOrRevoke(2).
     */
    @OnClick({R.id.tv_submit, R.id.l_revoke})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.l_revoke:
                showDialog();
                break;
            case R.id.tv_submit:
                submitOrRevoke(2);
                break;

        }
    }

    /**
     * flag 1 withdraws the request by sending status=5. Any other value, which here is only 2,
     * sends the shipping fields from the form.
     */
    public void submitOrRevoke(int flag) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        if (flag == 1) {
            hashMap.put("status", "5");
        } else {
            String company = etCompany.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            String number = etNumber.getText().toString().trim();
            String remark = etRemark.getText().toString().trim();
            // Company, number and phone are required and are checked in that order, so only the
            // first missing one is reported. The remark may be empty.
            if (TextUtils.isEmpty(company)) {
                ToastUitl.showShort("请填写物流公司");
                return;
            }

            if (TextUtils.isEmpty(number)) {
                ToastUitl.showShort("请填写物流单号");
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                ToastUitl.showShort("请填写联系电话");
                return;
            }

            // The + "" makes no change to the trimmed strings. The keys deliver_company,
            // deliver_no, deliver_phone and deliver_explain are the form field names that get
            // sent.
            hashMap.put("deliver_company", company + "");
            hashMap.put("deliver_no", number + "");
            hashMap.put("deliver_phone", phone + "");
            hashMap.put("deliver_explain", remark + "");
        }

        // Build the form-urlencoded body from the parameters
        StringBuffer data = new StringBuffer();
        // Both branches put at least one entry into the map, so the loop always writes one or more
        // key=value& pairs. The pairs come out in HashMap order, which is not fixed.
        if (hashMap != null && hashMap.size() > 0) {
            for (Iterator<Map.Entry<String, String>> iter = hashMap.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                try {
                    // Only values are URL-encoded as UTF-8; keys are added as they are. For
                    // example, a remark of "a b" is sent as deliver_explain=a+b.
                    data.append(key + "=" + URLEncoder.encode(String.valueOf(val), "UTF-8") + "&");
                } catch (UnsupportedEncodingException e) {
                    // If UTF-8 were not supported, the raw value would be sent unencoded.
                    data.append(key + "=" + val + "&");
                }
            }
        }
        // This removes the trailing &. For example, "status=5&" becomes "status=5". It relies on
        // the body not being empty, which the map rules above ensure.
        String jso = data.substring(0, data.length() - 1);
        // The content type is set to match the hand-built key=value&key=value string, so the
        // server reads it as an ordinary form post.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), jso);

        NetClient.getInstance(mContext).getNetApi2().submitOrRevoke(requestBody, id)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // Both outcomes post the same refresh event with argument 4 before
                            // closing, so any registered subscriber is notified.
                            EventBus.getDefault().post(new RefreshNormalOrderEvent(4));
                            // The toast text is picked from flag, which the anonymous observer
                            // captures from the enclosing call.
                            ToastUitl.showShort((flag == 1) ? "撤销成功" : "提交成功");
                            finish();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });

    }


    /**
     * The left button does nothing and only closes the dialog. The right button sends the withdraw
     * request.
     */
    public void showDialog() {
        AppDialog.textDoubleButton(mContext, "是否撤销售后申请？", "",
                "取消", "确定", new AppDialog.DoubleButtonOnClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        submitOrRevoke(1);
                    }
                }).show();
    }
}
