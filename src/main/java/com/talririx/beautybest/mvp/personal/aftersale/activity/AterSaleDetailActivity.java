/*
 * Shows one after-sale request fetched by id and, when goods must be sent back, lets the user
 * submit the return courier details. A caller opens it through StartAcitivity with the request id.
 * initEventAndData reads that id, prepares the key-value list, starts the detail request and
 * configures the full-screen image viewer. The detail response fills the product, reason and
 * contact views, copies rows into keyValueList and imageList, and picks which return and refund
 * sections to reveal from the status and the after-sale type row. The activity stays registered on
 * EventBus from setup until onDestroy so image events can open the viewer, and a successful
 * express submission posts a refresh event and closes the screen.
 */
package com.talririx.beautybest.mvp.personal.aftersale.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.EvaImgEvent;
import com.talririx.beautybest.event.RefreshOrderEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.AfterSaleDetailInfo;
import com.talririx.beautybest.mvp.personal.aftersale.adapter.AfterSaleImageRvAdapter;
import com.talririx.beautybest.mvp.personal.aftersale.adapter.AfterSaleKYRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;
import com.talririx.beautybest.utils.GlideSimpleLoader;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AterSaleDetailActivity extends SimpleActivity {

    /**
     * Kept false, so initImageWatcher gives the image viewer the status bar height as its offset
     * and passes false to Utils.fitsSystemWindows for the v_fit view.
     */
    boolean isTranslucentStatus = false;
    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.iv_thum)
    ImageView ivThum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_refund_num)
    TextView tvRefundNum;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_contract_name)
    TextView tvContractName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.l_goods_back)
    LinearLayout lGoodsBack;
    @BindView(R.id.l_pay_back)
    LinearLayout lPayBack;
    @BindView(R.id.l_goods_back_way)
    LinearLayout lGoodsBackWay;
    @BindView(R.id.l_express_back)
    LinearLayout lExpressBack;
    @BindView(R.id.rv_key_value)
    RecyclerView rvKeyValue;
    @BindView(R.id.rv_image)
    RecyclerView rvImgae;
    @BindView(R.id.v_image_watcher)
    ImageWatcher vImageWatcher;
    private AfterSaleKYRvAdapter adapterKV;
    private AfterSaleImageRvAdapter adapterIV;
    /**
     * These backing lists are shared with the two adapters: the response handler appends to them
     * and then notifies the adapters, so each adapter must be built over these same list objects.
     */
    private List<AfterSaleDetailInfo.KeyValue> keyValueList = new ArrayList<>();
    private List<String> imageList = new ArrayList<>();
    /**
     * Request id taken from the launching intent, or -1 when the extra is absent; both the detail
     * request and the express submission use it.
     */
    private int id;
    private LinearLayoutManager layoutManagerKV;
    private GridLayoutManager gridLayoutManagerIV;
    @BindView(R.id.tv_receive_name)
    TextView tvReceiveName;
    @BindView(R.id.tv_receive_phone)
    TextView tvReceivePhone;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.et_express_name)
    EditText etExpressName;
    @BindView(R.id.et_express_number)
    EditText etExpressNumber;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Puts the id under the "id" extra that initEventAndData reads back, so the two keys must stay
     * identical.
     */
    public static void StartAcitivity(Activity activity, int id){
        Intent intent = new Intent(activity,AterSaleDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ater_sale_detail;
    }

    @Override
    protected void initEventAndData() {
        // Registered before any request so that EvaImgEvent posts reach Event; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("id",-1);
        // The key-value adapter is built here over the still-empty keyValueList, so the response
        // handler only has to fill the list and notify it; the image adapter is built later,
        // inside the response handler.
        initRvKY();
        getDetail(true);
        initImageWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the default bus keeps a reference to the destroyed activity and would keep
        // delivering image events to it.
        EventBus.getDefault().unregister(this);
    }

    public void initImageWatcher(){
        // With isTranslucentStatus false the viewer receives Utils.calcStatusBarHeight as its
        // status offset; if the flag were true, 0 would be passed instead.
        vImageWatcher.setTranslucentStatus(!isTranslucentStatus ? Utils.calcStatusBarHeight(this) : 0);
        vImageWatcher.setErrorImageRes(R.mipmap.error_picture);   // 配置error图标
        vImageWatcher.setLoader(new GlideSimpleLoader());
        Utils.fitsSystemWindows(isTranslucentStatus, findViewById(R.id.v_fit));
    }

    public void initRvKY(){
        // Vertical scrolling is turned off, so this list never scrolls by itself.
        layoutManagerKV = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvKeyValue.setLayoutManager(layoutManagerKV);
        adapterKV = new AfterSaleKYRvAdapter(this, R.layout.layout_after_sale_key_value_item, keyValueList);
        rvKeyValue.setAdapter(adapterKV);
    }

    public void initRvIV(){
        // Six columns per row: eight reason images, for example, lay out as one row of six and a
        // second row of two.
        gridLayoutManagerIV = new GridLayoutManager(this,6);
        rvImgae.setLayoutManager(gridLayoutManagerIV);
        adapterIV = new AfterSaleImageRvAdapter(this, R.layout.layout_after_sale_detail_image_item, imageList);
        rvImgae.setAdapter(adapterIV);
    }

    /**
     * Fetches the detail for id and shows a progress dialog only when shwoProgress is true. The
     * dialog is dismissed in onNext, onError and onComplete, so every outcome closes it.
     */
    public void getDetail(boolean shwoProgress){
        if (shwoProgress)
            showProgressDialog("");
        NetClient.getInstance(mContext).getNetApi2().getAfterSaleDetail(id)
                .compose(RxUtil.rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<AfterSaleDetailInfo>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<AfterSaleDetailInfo> baseResponse) {
                        dimissProgressDialog();
                        int code = baseResponse.getCode();
                        // Only code 200 fills the screen; any other code leaves the views
                        // untouched and shows the server's message.
                        if(code == 200){
                            // The transform is built with 5 dp converted to pixels for the current
                            // density; DiskCacheStrategy.SOURCE makes Glide cache the downloaded
                            // original.
                            CornerTransform cornerTransform= new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext,5));
                            cornerTransform.setExceptCorner(false, false, false, false);
                            Glide.with(mContext).load(baseResponse.getData().getProduct().getImg())
                                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(cornerTransform)
                                    .into(ivThum);
                            tvTitle.setText(baseResponse.getData().getProduct().getName());
                            tvPrice.setText("¥" + baseResponse.getData().getProduct().getMoney());
                            // Concatenating with "" forces a String, so setText never receives a
                            // number, which it would treat as a resource id.
                            tvSum.setText("" + baseResponse.getData().getProduct().getNum());
                            tvRefundNum.setText("" + baseResponse.getData().getProduct().getNum());
                            tvReason.setText(baseResponse.getData().getRefund_reason_module().getReason());
                            tvRemark.setText(baseResponse.getData().getRefund_reason_module().getContent());
                            tvContractName.setText(baseResponse.getData().getContact_module().getName());
                            tvPhone.setText(baseResponse.getData().getContact_module().getPhone());

                            // Rows are appended to the existing lists; the adapters only see them
                            // after the notify calls at the end of this handler.
                            for (AfterSaleDetailInfo.KeyValue keyValue : baseResponse.getData().getRefund_type_module()) {
                                keyValueList.add(keyValue);
                            }
                            for (String img : baseResponse.getData().getRefund_reason_module().getImgs()) {
                                imageList.add(img);
                            }
                            // Must run before adapterIV.notifyDataSetChanged further down, because
                            // adapterIV is only created here; each call replaces the image adapter
                            // and its layout manager.
                            initRvIV();
                            // The status picks which sections are shown; a status outside 0 to 6
                            // changes none of the optional sections.
                            switch (baseResponse.getData().getStatus()) {
                                case 0:
                                    // For status 0 only the after-sale type row matters: a value
                                    // containing 货 reveals lGoodsBack, one containing 款 reveals
                                    // lPayBack, and a value containing both characters reveals
                                    // both.
                                    for (int i = 0 ; i < keyValueList.size() ; i++) {
                                        if (keyValueList.get(i).getKey().contains("售后类型")) {
                                            if (keyValueList.get(i).getValue().contains("货")) {
                                                lGoodsBack.setVisibility(View.VISIBLE);
                                            }
                                            if (keyValueList.get(i).getValue().contains("款")) {
                                                lPayBack.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    break;
                                case 1:
                                case 2:

                                    // Statuses 1 and 2 show the return address and express section
                                    // for goods returns. Whether the express fields stay editable
                                    // depends on whether a courier company is already on record.
                                    for (int i = 0 ; i < keyValueList.size() ; i++) {
                                        if (keyValueList.get(i).getKey().contains("售后类型")) {
                                            if (keyValueList.get(i).getValue().contains("货")) {
                                                lGoodsBackWay.setVisibility(View.VISIBLE);
                                                lExpressBack.setVisibility(View.VISIBLE);
                                                tvReceiveName.setText(baseResponse.getData().getReturn_module().getName());
                                                tvReceivePhone.setText(baseResponse.getData().getReturn_module().getPhone());
                                                tvReceiveAddress.setText(baseResponse.getData().getReturn_module().getAddress());
                                                // 未填写回寄快递时允许提交，已填写则只读显示
                                                if (TextUtils.isEmpty(baseResponse.getData().getUser_express_module().getCompany())){
                                                    tvSubmit.setVisibility(View.VISIBLE);
                                                }else {
                                                    tvSubmit.setVisibility(View.GONE);
                                                    etExpressName.setText(baseResponse.getData().getUser_express_module().getCompany());
                                                    etExpressNumber.setText(baseResponse.getData().getUser_express_module().getNum());
                                                    etExpressName.setEnabled(false);
                                                    etExpressNumber.setEnabled(false);
                                                }
                                            }
                                            if (keyValueList.get(i).getValue().contains("款")) {
                                                lPayBack.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                    break;

                                case 3:
                                case 4:
                                case 5:
                                case 6:

                                    // Statuses 3 to 6 show the same return sections but always
                                    // fill and lock the express fields, and they leave tvSubmit's
                                    // visibility unchanged.
                                    for (int i = 0 ; i < keyValueList.size() ; i++) {
                                        if (keyValueList.get(i).getKey().contains("售后类型")) {
                                            if (keyValueList.get(i).getValue().contains("货")) {
                                                lGoodsBackWay.setVisibility(View.VISIBLE);
                                                lExpressBack.setVisibility(View.VISIBLE);
                                                tvReceiveName.setText(baseResponse.getData().getReturn_module().getName());
                                                tvReceivePhone.setText(baseResponse.getData().getReturn_module().getPhone());
                                                tvReceiveAddress.setText(baseResponse.getData().getReturn_module().getAddress());
                                                etExpressName.setText(baseResponse.getData().getUser_express_module().getCompany());
                                                etExpressNumber.setText(baseResponse.getData().getUser_express_module().getNum());
                                                etExpressName.setEnabled(false);
                                                etExpressNumber.setEnabled(false);
                                            }
                                            if(keyValueList.get(i).getValue().contains("款")){
                                                lPayBack.setVisibility(View.VISIBLE);
                                            }

                                        }
                                    }

                                    break;
                            }

                            // Both lists were changed above, so both adapters are told to redraw.
                            adapterKV.notifyDataSetChanged();
                            adapterIV.notifyDataSetChanged();
                        }else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Dismissed here too, because onNext does not run when the request fails.
                        dimissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dimissProgressDialog();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EvaImgEvent messageEvent) {
        // Opens the full-screen viewer from the tapped image view, the image group and the URL
        // list carried by the event; it runs on the main thread because it touches views.
        vImageWatcher.show(messageEvent.getImageView(),messageEvent.getImageGroupList(),messageEvent.getUrlList());
    }

    @OnClick({R.id.tv_submit})
    public void Onclick(View view){
        switch (view.getId()){
            case R.id.tv_submit:
                // Both express fields must be non-empty after trimming. Otherwise no request is
                // sent and a toast asks for the missing details.
                if (!TextUtils.isEmpty(etExpressName.getText().toString().trim()) && !TextUtils.isEmpty(etExpressNumber.getText().toString().trim()))
                    submitExpressInfo(id);
                else ToastUitl.showShort("请完善回寄的快递信息");
                break;
        }
    }

    public void submitExpressInfo(int id){
        // Sends the trimmed courier company and tracking number for this request id.
        showProgressDialog("");
        NetClient.getInstance(this).getNetApi2()
                .submitExpressInfo(id, etExpressName.getText().toString().trim(), etExpressNumber.getText().toString().trim())
                .compose(RxUtil.rxSchedulers())
                .subscribe(new MyObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        int code = baseResponse.getCode();
                        if(code == 200){
                            // On success it posts RefreshOrderEvent so other subscribers can
                            // reload, then closes this screen, leaving onComplete to dismiss the
                            // dialog.
                            EventBus.getDefault().post(new RefreshOrderEvent());
                            ToastUitl.showShort("提交成功");
                            finish();
                        }else {
                            // On a non-200 code the screen stays open with the entered values, so
                            // the user can correct them and submit again.
                            dimissProgressDialog();
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dimissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dimissProgressDialog();
                    }
                });
    }
}
