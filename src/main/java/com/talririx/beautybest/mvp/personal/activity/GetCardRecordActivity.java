/*
 * Shows the user's card record: an image, the list of express tracking entries, and the receiver's
 * name, phone and address. The list is set up before the single request, so the response can fill
 * expressList, which the adapter reads. A 200 response shows the data layout, while any other code
 * or a request error switches to the no-data layout.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.CardRecordInfo;
import com.talririx.beautybest.mvp.personal.adapter.CardRecordExpressRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GetCardRecordActivity extends SimpleActivity {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.l_had_data)
    LinearLayout lHadData;
    @BindView(R.id.l_no_data)
    LinearLayout lNoData;
    private LinearLayoutManager layoutManager;
    private CardRecordExpressRvAdapter adapter;
    /**
     * The adapter's backing list; the response appends to it.
     */
    private List<CardRecordInfo.Express> expressList = new ArrayList<>();
    public static void open(Context context) {
        IntentUtil.startActivity(context, GetCardRecordActivity.class);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_get_card_record;
    }

    @Override
    protected void initEventAndData() {
        initRecyclerView();
        // Must follow initRecyclerView, because the response handler notifies the adapter created
        // there.
        getData();
    }
    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given expressList itself, so entries added later show after
        // notifyDataSetChanged.
        adapter = new CardRecordExpressRvAdapter(this, R.layout.layout_get_card_record_item, expressList);
        recyclerView.setAdapter(adapter);
    }
    public void getData() {
        NetClient.getInstance(mContext).getNetApi2().getCardRecord()
                .compose(RxUtil.<BaseResponse<CardRecordInfo>>rxSchedulers())
                .compose(RxUtil.<BaseResponse<CardRecordInfo>>dialogSchedulers(this, ""))
                .subscribe(new MyObserver<BaseResponse<CardRecordInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<CardRecordInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            lHadData.setVisibility(View.VISIBLE);
                            lNoData.setVisibility(View.GONE);
                            Glide.with(mContext).load(baseResponse.getData().getImg()).into(ivImage);
                            // Entries are appended; getData runs only from initEventAndData, so
                            // they are not duplicated.
                            for (CardRecordInfo.Express express : baseResponse.getData().getExpress()) {
                                expressList.add(express);
                            }
                            adapter.notifyDataSetChanged();
                            CardRecordInfo.Receiver receiver= baseResponse.getData().getReceiver();
                            // Name and phone on the first line, address on the second.
                            tvContract.setText(receiver.getName()+" "+receiver.getPhone()+"\n"+receiver.getAddress());
                        }
                        else{
                            lHadData.setVisibility(View.GONE);
                            lNoData.setVisibility(View.VISIBLE);
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps MyObserver's own error handling, then shows the no-data layout
                        // just as for a non-200 code.
                        super.onError(e);
                        lHadData.setVisibility(View.GONE);
                        lNoData.setVisibility(View.VISIBLE);
                    }
                });
    }
}
