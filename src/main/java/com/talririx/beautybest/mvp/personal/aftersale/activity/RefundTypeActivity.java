/*
 * Shows the product being returned and lets the user choose one of four after-sale types for it.
 * StartActivity passes id, type and pid as Intent extras, and initEventAndData reads them back. It
 * then builds the fixed type list and calls getData, which fetches the product header through
 * getRefundType(id, type, pid). Tapping a type posts a sticky RefundInfoEvent carrying the
 * incoming type, the fetched RefundTypeInfo and the tapped position, then opens
 * ApplyAfterSaleActivity. The screen registers with EventBus for its whole lifetime, and a
 * RefreshOrderEvent closes it.
 */
package com.talririx.beautybest.mvp.personal.aftersale.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.RefreshOrderEvent;
import com.talririx.beautybest.event.RefundInfoEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.aftersale.AfterSaleTypeInfo;
import com.talririx.beautybest.mvp.model.entity.personal.aftersale.RefundTypeInfo;
import com.talririx.beautybest.mvp.personal.aftersale.adapter.AfterSaleTypeRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.qiyi.UnicornManager;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;
import com.talririx.beautybest.utils.ToastUitl;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundTypeActivity extends SimpleActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_thum)
    ImageView ivThum;
    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sum)
    TextView tvSum;

    /**
     * Each of these three is read in initEventAndData and is -1 when the starting Intent lacks it;
     * all three go unchanged to getRefundType, and type is also forwarded in RefundInfoEvent.
     */
    private int id;
    private int type;
    private int pid;
    /**
     * Set only when getData gets code 200 and null until then; an item click forwards whatever
     * value it holds at that moment.
     */
    private RefundTypeInfo refundTypeInfo;

    private List<AfterSaleTypeInfo> typeInfoList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private AfterSaleTypeRvAdapter adapter;

    /**
     * The extra keys "id", "type" and "pid" must match the keys read back in initEventAndData.
     */
    public static void StartActivity(Activity activity,int id,int type,int pid) {
        Intent intent = new Intent(activity, RefundTypeActivity.class);
          intent.putExtra("id",id);
          intent.putExtra("type",type);
          intent.putExtra("pid",pid);

          activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_refund_type;
    }

    @Override
    protected void initEventAndData() {
        // Registration lets OnRefreshOrderEvent receive events; onDestroy unregisters so the
        // finished activity is no longer a subscriber.
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("id",-1);
        type = getIntent().getIntExtra("type",-1);
        pid = getIntent().getIntExtra("pid",-1);

        initRv();
        getData(true);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initRv() {
        // The order of these adds fixes the click position: 0 is return goods, 1 refund only, 2
        // return and refund, 3 exchange. The position is posted as is, so reordering these lines
        // changes what the next screen receives.
        typeInfoList.add(new AfterSaleTypeInfo(R.drawable.ic_th,"退货","退回收到的商品"));
        typeInfoList.add(new AfterSaleTypeInfo(R.drawable.ic_tk,"退款","不退商品只退款"));
        typeInfoList.add(new AfterSaleTypeInfo(R.drawable.ic_thtk,"退货退款","退回商品且退款"));
        typeInfoList.add(new AfterSaleTypeInfo(R.drawable.ic_hh,"换货","更换收到的商品"));
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AfterSaleTypeRvAdapter(this, R.layout.layout_after_sale_type_item, typeInfoList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Posted sticky so the event stays stored in EventBus and can still reach a
                // subscriber that registers after this post, such as the screen started on the
                // next line.
                EventBus.getDefault().postSticky(new RefundInfoEvent(type,refundTypeInfo,position));
                ApplyAfterSaleActivity.StartActivity(RefundTypeActivity.this);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    public void getData(boolean isLoading) {
        if (isLoading) {
            // The dialog is closed again in onNext, onError and onComplete, so every way the
            // request ends dismisses it.
            showProgressDialog("");
        }
        NetClient.getInstance(mContext).getNetApi2().getRefundType(id, type, pid).compose(RxUtil.rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<RefundTypeInfo>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<RefundTypeInfo> baseResponse) {
                        dimissProgressDialog();
                        // Only code 200 fills the header; any other code shows the server message
                        // and closes the screen.
                        if (baseResponse.getCode()==200) {
                            refundTypeInfo = baseResponse.getData();
                            // The corner radius is 5 passed through convertDIP2PX, and all four
                            // flags given to setExceptCorner are false.
                            CornerTransform cornerTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext,5));
                            cornerTransform.setExceptCorner(false,false,false,false);
                            Glide.with(mContext).load(baseResponse.getData().getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(cornerTransform).into(ivThum);
                            tvTitle.setText(baseResponse.getData().getName());
                            tvPrice.setText("¥"+baseResponse.getData().getMoney());
                            // Concatenating with an empty string turns the count into text; if
                            // getNumber returns an int, passing it alone would make setText look
                            // it up as a string resource id.
                            tvSum.setText(""+baseResponse.getData().getNumber());
                        }else{
                            ToastUitl.showShort(baseResponse.getMessage());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the parent handler runs, a failed request dismisses the dialog and
                        // closes the screen.
                        super.onError(e);
                        dimissProgressDialog();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dimissProgressDialog();
                    }
                });
    }

    @OnClick({R.id.l_kefu})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.l_kefu:
                // Opens UnicornManager with fixed after-sale labels; l_kefu is the only view bound
                // to this handler.
                UnicornManager.inToUnicorn(mContext, "售后", "售后", "客服");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshOrderEvent(RefreshOrderEvent event) {
        finish();
    }

}
