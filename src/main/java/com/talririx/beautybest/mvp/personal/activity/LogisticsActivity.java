/*
 * Shows the tracking steps for one shipment number. StartActivity checks the number before
 * launching and passes it as the "number" extra. initEventAndData reads that extra, sets up the
 * list, and fetches the express info when a number exists. Each returned entry becomes a
 * LogisticsInfo in the list the adapter shares. The subscription is kept so onDestroy can dispose
 * it.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.ExpressInfo;
import com.talririx.beautybest.mvp.model.entity.personal.LogisticsInfo;
import com.talririx.beautybest.mvp.personal.adapter.LogisticsRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息界面
 */
public class LogisticsActivity extends SimpleActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LogisticsRvAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter is given this same list, so appending to it and then notifying is enough to
     * update the view.
     */
    private List<LogisticsInfo> list = new ArrayList<>();

    private String number;//单号
    private Disposable disposable;

    /**
     * Launches without a number, so initEventAndData skips the fetch and the list stays empty.
     */
    public static void open(Context context){
        IntentUtil.startActivity(context,LogisticsActivity.class);
    }
    public static void StartActivity(Activity context, String number){

        // A null or empty number shows a toast and returns without starting the screen.
        if (TextUtils.isEmpty(number)) {
            //暂无单号
            ToastUitl.showShort("暂无单号");
            return;
        }
        // Any number containing the self-pickup marker 自提 is treated as having no tracking, so a
        // toast replaces the launch.
        if (number.contains("自提")) {
            ToastUitl.showShort("用户自提，无物流信息");
            return;
        }
        Intent intent = new Intent(context,LogisticsActivity.class);
        // The key "number" must match the one read in initEventAndData.
        intent.putExtra("number",number);
        context.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void initEventAndData() {
        number = getIntent().getStringExtra("number");
        initRecyclerView();
        if (!TextUtils.isEmpty(number)){
            getData(number);
        }
    }

    public void initRecyclerView(){
        //设置布局管理器
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LogisticsRvAdapter(this,R.layout.list_item_logistics,list);
        recyclerView.setAdapter(adapter);

    }

    public void getData(String number){

        // Fetches the express info for the number on the schedulers from RxUtil.rxSchedulers, with
        // dialogSchedulers bound to this activity.
        NetClient.getInstance(mContext)
                .getNetApi2()
                .getExpressInfo(number)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this,null))
                .subscribe(new MyObserver<BaseResponse<ExpressInfo>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription so onDestroy can cancel a response that is still
                        // pending.
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<ExpressInfo> expressInfoBaseResponse) {
                        // A code of 200 is success. Any other code shows the server's message, and
                        // the list is left unchanged.
                        if (expressInfoBaseResponse.getCode() == 200){
                            List<ExpressInfo.Express> outisde = expressInfoBaseResponse.getData().getList();

                            for (ExpressInfo.Express outsideInfo : outisde) {
                                // Each express entry keeps only its status and time, and entries
                                // are appended in response order.
                                LogisticsInfo info = new LogisticsInfo(outsideInfo.getStatus(),outsideInfo.getTime());
                                list.add(info);

                            }
                            // The adapter is notified once, after all entries are added.
                            adapter.notifyDataSetChanged();
                        }else {
                            ToastUitl.showShort(expressInfoBaseResponse.getMessage());
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops RxJava from delivering the response to an activity that is
        // being torn down.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}
