/*
 * Loads the user's saved shipping addresses from the network and shows them as a vertical list.
 * When it is opened in select mode, tapping a row posts a SelectAddressEvent with that row's
 * contact, merged address and id, then closes the screen. It stays registered on EventBus while
 * alive, and each RefreshAddressEvent (posted by EditAddressActivity after a save or delete)
 * clears the list and reloads it without a progress dialog. The add-address row is shown only
 * while fewer than ten addresses are loaded.
 */
package com.talririx.beautybest.mvp.personal.address.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.RefreshAddressEvent;
import com.talririx.beautybest.event.SelectAddressEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.address.UserAddressInfo;
import com.talririx.beautybest.mvp.personal.address.adapter.AddressRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManagerActivity extends SimpleActivity {

    @BindView(R.id.rv_address)
    RecyclerView recyclerView;
    @BindView(R.id.l_add_address)
    LinearLayout lAddAddress;

    private LinearLayoutManager layoutManager;
    private AddressRvAdapter adapter;

    /**
     * Only StartActivity can set this to true, through the "isSelect" extra; open() leaves it
     * false, so taps do nothing.
     */
    private boolean isSelect = false;
    /**
     * The adapter is built on this same list, so getData appends to it and the refresh handler
     * clears it, and each then calls notifyDataSetChanged.
     */
    List<UserAddressInfo.AddressList> addressInfoList = new ArrayList<>();

    public static void open(Context context) {
        IntentUtil.startActivity(context, AddressManagerActivity.class);
    }

    public static void StartActivity(Activity activity , boolean isSelect) {
        Intent intent = new Intent(activity, AddressManagerActivity.class);
        intent.putExtra("isSelect" ,isSelect);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void initEventAndData() {
        isSelect = getIntent().getBooleanExtra("isSelect" ,false);

        // Paired with the unregister in onDestroy, so the refresh subscriber lives only as long as
        // this screen.
        EventBus.getDefault().register(this);

        initRecyclerView();
        getData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AddressRvAdapter(this, R.layout.layout_item_address, addressInfoList);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (isSelect){
                        // Location is stored comma-joined, as EditAddressActivity sends it, so the
                        // commas are stripped before the detail address is appended; e.g. location
                        // "P,C,D" plus address "No.5" gives "PCDNo.5".
                        EventBus.getDefault().post(new SelectAddressEvent(addressInfoList.get(position).getContact_name() , addressInfoList.get(position).getContact_phone() , addressInfoList.get(position).getLocation().replace("," ,"") + addressInfoList.get(position).getAddress() , addressInfoList.get(position).getId()));
                        finish();
                    }
                }
            });

        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.l_add_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.l_add_address:
                // Flag 0 with no id opens the editor in add mode.
                EditAddressActivity.StartActivity(this, 0);
                break;
        }
    }

    /**
     * Appends results and never clears, so a caller reloading must clear addressInfoList first, as
     * OnRefreshAddressEvent does.
     */
    public void getData(boolean isShowLoading) {
        if (isShowLoading) {
            showProgressDialog("");
        }
        NetClient.getInstance(mContext).getNetApi2().getAddressList()
                .compose(RxUtil.<UserAddressInfo>aTSchedulers())
                .subscribe(new MyObserver<UserAddressInfo>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserAddressInfo infos) {
                        dimissProgressDialog();
                        for (UserAddressInfo.AddressList info : infos.getList()) {
                            addressInfoList.add(info);
                        }
                        adapter.notifyDataSetChanged();

                        // E.g. 9 loaded addresses keep the add row visible; at 10 it is hidden.
                        if (addressInfoList.size()<10){
                            lAddAddress.setVisibility(View.VISIBLE);
                        }else {
                            lAddAddress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is also dismissed on error and on completion, so a failed
                        // load does not leave it showing.
                        dimissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dimissProgressDialog();
                    }
                });
    }

    /**
     * MAIN thread mode lets the handler touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshAddressEvent(RefreshAddressEvent event) {
        // Emptying the list before the silent reload keeps old rows from appearing twice once the
        // new results are appended.
        addressInfoList.clear();
        adapter.notifyDataSetChanged();
        getData(false);
    }
}
