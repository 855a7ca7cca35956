/*
 * Runs a screen that places a paid order for another member: look up the member, pick a stock
 * package, enter a shipping address, then pay. init must run first, because it builds the package
 * grid, the detail list and the payment sheet, and starts loading packages. Typing a 7- or
 * 11-character key looks up the member and sets uid. Tapping a package while canSelect is true
 * sets pid, price and the detail rows. The region picker fills tempSelectAdress through three
 * chained server lookups. OpenShop validates these fields in order and then either submits an
 * "offline" order at once or shows the payment sheet, whose submit calls pay with "ali"; Alipay
 * results come back through mHandler.
 */
package com.talririx.beautybest.mvp.personal.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.DataProvider;
import chihane.jdaddressselector.ISelectAble;
import chihane.jdaddressselector.SelectedListener;
import chihane.jdaddressselector.Selector;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.event.PayResultEvent;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.goods.adapter.WriteOrderPayRvAdapter;
import com.talririx.beautybest.mvp.model.entity.KeyValueInfo;
import com.talririx.beautybest.mvp.model.entity.PayResult;
import com.talririx.beautybest.mvp.model.entity.goods.PayInfo;
import com.talririx.beautybest.mvp.model.entity.goods.WriteOrderPayEntity;
import com.talririx.beautybest.mvp.model.entity.personal.ShopStockInfo;
import com.talririx.beautybest.mvp.model.entity.personal.TeamMemberInfo;
import com.talririx.beautybest.mvp.model.entity.personal.address.AreaSelectInfo;
import com.talririx.beautybest.mvp.payresult.activity.PayResultActivity;
import com.talririx.beautybest.mvp.personal.adapter.GiftDetailRvAdapter;
import com.talririx.beautybest.mvp.personal.adapter.ShopStockRvAdapter;
import com.talririx.beautybest.mvp.personal.contract.HelpOpenActivityContract;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.LogUtils;
import com.talririx.beautybest.utils.MTextWatch;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.utils.singclick.SingleClick;
import com.talririx.beautybest.widget.ClearableEditText;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class HelpOpenActivityPresenter extends RxPresenter<HelpOpenActivityContract.View> implements HelpOpenActivityContract.Presenter {
    /**
     * mHandler switches on this value, while pay sets msg.what to the literal 1. The two must stay
     * equal, or pay results fall into the default branch and are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The same list instance is handed to ShopStockRvAdapter, so adding to it and then calling
     * notifyDataSetChanged updates the grid. Click positions index straight into it.
     */
    List<ShopStockInfo.ShopStock> infoList = new ArrayList<>();
    private ShopStockRvAdapter adapter;
    private GiftDetailRvAdapter detailRvAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Gates package clicks. While false, a click only shows a toast and leaves pid and price
     * unchanged.
     */
    private boolean canSelect = false;

    private List<KeyValueInfo> detailList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Set by a package click, read by OpenShop (must be non-empty) and sent to the server as the
     * card argument of pay.
     */
    private String pid;
    /**
     * Formatted by setRvDetailData and carried in PayResultEvent on both success paths.
     */
    private String shouldPay;
    /**
     * Set only by a member lookup that returns code 200. OpenShop refuses to continue while it is
     * empty.
     */
    private String uid;

    @Inject
    public HelpOpenActivityPresenter() {
    }

    @Override
    public void init() {
        // The adapters must exist before getGoodsList notifies them, and setCanSelect and item
        // clicks also use adapter, so nothing else may run before init.
        initRecyclerView(mView.getRvGoods());
        initRvDetail(mView.getRvDetail());
        getGoodsList();
        initBottomDialogPay();

    }

    @Override
    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
        // Turning selection off clears the highlight and hides the detail list, but pid, price and
        // shouldPay keep the last package's values.
        if (!canSelect) {
            //重置再更改
            adapter.setSelectIndex(-1);
            adapter.notifyDataSetChanged();
            mView.getRvDetail().setVisibility(View.GONE);
        }
    }

    public void initRecyclerView(RecyclerView recyclerView) {
        // Packages are laid out four per row.
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ShopStockRvAdapter(mContext, R.layout.layout_shop_stock_item, infoList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (canSelect) {
                    //选中
                    HelpOpenActivityPresenter.this.adapter.setSelectIndex(position);
                    HelpOpenActivityPresenter.this.adapter.notifyDataSetChanged();
                    setRvDetailData(position);
                    pid = infoList.get(position).getId() + "";
                    price = infoList.get(position).getPrice();

                } else {
                    ToastUitl.showShort("未检索到要补单的会员数据");
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void initRvDetail(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        detailRvAdapter = new GiftDetailRvAdapter(mContext, R.layout.layout_gift_detail_item, detailList);
        recyclerView.setAdapter(detailRvAdapter);

    }

    public void initEtIdPhone(ClearableEditText etIdPhone) {
        etIdPhone.addTextChangedListener(new MTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Lookups fire only at exact lengths 7 and 11. Typing an 11-digit number one
                // character at a time therefore fires two lookups: one at the 7th character, sent
                // as a name, and one at the 11th, sent as a phone.
                if (s.toString().length() == 7 || s.toString().length() == 11) {
                    getUserInfobyKey(s.toString());
                }
            }
        });
    }

    //获取商品列表信息
    public void getGoodsList() {
        // The progress dialog is dismissed by whichever of onNext, onComplete or onError runs.
        mView.showProgressDialog("");
        NetClient.getInstance(mContext).getNetApi2().getShopStockInfo(UserManager.getInstance().getId())
                .compose(RxUtil.aTSchedulers())
                .subscribe(new MyObserver<ShopStockInfo>(mContext) {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ShopStockInfo infos) {
                        mView.dimissProgressDialog();
                        // Items are appended to what infoList already holds, so a second call adds
                        // the whole list again on top.
                        for (ShopStockInfo.ShopStock info : infos.getList()) {
                            infoList.add(info);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.dimissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dimissProgressDialog();
                    }
                });
    }

    public void getUserInfobyKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            String uname;
            String uphone;
            // Keys shorter than 11 characters go out as uname with uphone null; longer keys go the
            // other way. For example, "1234567" is sent as a name and an 11-digit key as a phone.
            if (key.length() < 11) {
                uphone = null;
            } else {
                uphone = key;
            }
            if (key.length() < 11) {
                uname = key;
            } else {
                uname = null;
            }
            NetClient.getInstance(mContext).getNetApi2().getTeamMemberInfo(uphone, uname)
                    .compose(RxUtil.rxSchedulers())
                    .subscribe(new MyObserver<BaseResponse<TeamMemberInfo>>(mContext) {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(BaseResponse<TeamMemberInfo> baseResponse) {
                            // Only a 200 reply sets uid. Any other code shows the message and
                            // clears the member from an earlier lookup.
                            if (baseResponse.getCode() == 200) {
                                //获取到用户的信息后将其恢复到UI中
                                mView.setUserInfoUi(baseResponse.getData());
                                // The numeric id is kept as a string so OpenShop can test it with
                                // TextUtils.isEmpty.
                                uid = baseResponse.getData().getId() + "";
                            } else {
                                ToastUitl.showShort(baseResponse.getMessage());
                                mView.setUserInfoUi(null);
                                uid = null;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport failure clears more than a non-200 reply does: pid and
                            // price are also reset, so a package must be chosen again.
                            super.onError(e);
                            mView.setUserInfoUi(null);
                            uid = null;
                            pid = null;
                            price = 0.0;
                        }
                    });
        }
    }

    /**
     * Rebuilds the five detail rows from one package. Price and profit are formatted to two
     * decimals; real_pay is shown as received. For example, price 100, profit 10 and real_pay "90"
     * show "¥ 100.00", "¥ -10.00" and "¥ 90".
     */
    public void setRvDetailData(int index) {
        detailList.clear();
        mView.getRvDetail().setVisibility(View.VISIBLE);
        DecimalFormat df = new DecimalFormat("0.00");
        KeyValueInfo k1 = new KeyValueInfo("充值类型", infoList.get(index).getName());
        KeyValueInfo k2 = new KeyValueInfo("可得库存", "+" + infoList.get(index).getStock());
        KeyValueInfo k3 = new KeyValueInfo("订单金额", "¥ " + df.format(infoList.get(index).getPrice()));
        KeyValueInfo k4 = new KeyValueInfo("收益抵扣", "¥ -" + df.format(infoList.get(index).getProfit()));
        KeyValueInfo k5 = new KeyValueInfo("应付金额", "¥ " + infoList.get(index).getReal_pay());
        // real_pay must parse as a double. For example, "90.5" gives shouldPay "¥90.50", without
        // the space used in the row text.
        shouldPay = "¥" + String.format("%.2f", Double.parseDouble(infoList.get(index).getReal_pay()));
        detailList.add(k1);
        detailList.add(k2);
        detailList.add(k3);
        detailList.add(k4);
        detailList.add(k5);
        detailRvAdapter.notifyDataSetChanged();
    }

    private void showDialog(ArrayList<ISelectAble> datas) {
        // The picker has this.deep levels (3): province, city, district. Each deeper level asks
        // the DataProvider for data.
        Selector selector = new Selector(mContext, this.deep);
        selector.setDataProvider(new DataProvider() {
            // preId is the id of the item chosen one level up. Every ISelectAble built here
            // returns its list index as its id, so preId can index provinceList or cityList
            // directly; for example, choosing the third province gives preId 2.
            public void provideData(int currentDeep, long preId, DataReceiver receiver) {
                Log.i("", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                if (currentDeep == 0) {
                    // Resets the carried names whenever the picker asks for level 0 again, so a
                    // new province starts a fresh chain.
                    tempProvince = "";
                    tempCity = "";
                    //d0表示省份
                    receiver.send(datas);
                } else if (currentDeep == 1) {
                    //d1表示城市
                    tempProvince = provinceList.get((int) preId).getName();
                    getCi(provinceList.get((int) preId).getName(), receiver);
                } else if (currentDeep == 2) {
                    // tempCity is recorded, but getCo gets the city name straight from cityList.
                    tempCity = cityList.get((int) preId).getName();
                    //d2表示该区地级市
                    getCo(tempProvince, cityList.get((int) preId).getName(), receiver);
                }

            }
        });
        selector.setSelectedListener(new SelectedListener() {
            // Position 0, 1 and 2 of the selection map to province, city and district. A null
            // entry is skipped, and its field keeps the value from an earlier selection.
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                for (int i = 0; i < selectAbles.size(); i++) {
                    ISelectAble iSelectAble = selectAbles.get(i);
                    if (null != iSelectAble) {
                        if (i == 0) {
                            province = iSelectAble.getName();
                        } else if (i == 1) {
                            city = iSelectAble.getName();
                        } else if (i == 2) {
                            district = iSelectAble.getName();
                        }
                    }
                }
                Log.i("", "----------->province=" + province);
                Log.i("", "----------->city=" + city);
                Log.i("", "----------->district=" + district);
                // selectAdress is the joined text shown in the view. tempSelectAdress is the
                // comma-separated form ("A,B,C") that OpenShop requires and that pay sends as the
                // address.
                selectAdress = province + city + district;
                tempSelectAdress = province + "," + city + "," + district;
                mView.getTvSelectBlock().setText(selectAdress);
                mView.getTvSelectBlock().setTextColor(mContext.getResources().getColor(R.color.ff333333));
                // dialog is assigned at the end of this method, before the user can pick anything,
                // so it normally refers to the open picker.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        ImageView ivClose = (ImageView) selector.getView().findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // A fresh BottomDialog is built on every call and replaces the earlier reference.
        dialog = new BottomDialog(mContext);
        dialog.init(mContext, selector);
        dialog.show();
    }

    /**
     * Entry point for region picking. The picker opens only after the province list arrives, and
     * only if it is non-empty.
     */
    public void getP() {
        NetClient.getInstance(mContext).getNetApi2().getProvinceList()
                .compose(RxUtil.aTSchedulers())
                .compose(RxUtil.dialogSchedulers(mView, null))
                .subscribe(new MyObserver<AreaSelectInfo>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AreaSelectInfo provinces) {
                        provinceList.clear();
                        if (provinces.getList().size() != 0) {
                            for (int i = 0; i < provinces.getList().size(); i++) {
                                final int i1 = i;
                                // Each province is wrapped with its index as the id. The level-1
                                // lookup in showDialog relies on this to map preId back to a name.
                                provinceList.add(new ISelectAble() {
                                    public String getName() {
                                        return (String) provinces.getList().get(i1);
                                    }

                                    public long getId() {
                                        return (long) i1;
                                    }

                                    public Object getArg() {
                                        return provinces.getList().get(i1);
                                    }
                                });
                            }
                            showDialog(provinceList);
                        }
                    }
                });

    }

    public void getCi(String p, final DataProvider.DataReceiver receiver) {
        NetClient.getInstance(mContext).getNetApi2().getCityList(p)
                .compose(RxUtil.aTSchedulers())
                .compose(RxUtil.dialogSchedulers(mView, null))
                .subscribe(new MyObserver<AreaSelectInfo>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AreaSelectInfo cityEntities) {
                        cityList.clear();
                        // An empty city list sends nothing to the receiver, so the picker gets no
                        // data for that level.
                        if (cityEntities.getList().size() != 0) {
                            for (int i = 0; i < cityEntities.getList().size(); i++) {
                                final int i1 = i;
                                cityList.add(new ISelectAble() {
                                    public String getName() {
                                        return (String) cityEntities.getList().get(i1);
                                    }

                                    public long getId() {
                                        return (long) i1;
                                    }

                                    public Object getArg() {
                                        return cityEntities.getList().get(i1);
                                    }
                                });
                            }
                            receiver.send(cityList);
                        }
                    }
                });
    }

    public void getCo(String p, String c, final DataProvider.DataReceiver receiver) {
        NetClient.getInstance(mContext).getNetApi2().getBlockList(p, c)
                .compose(RxUtil.aTSchedulers())
                .compose(RxUtil.dialogSchedulers(mView, null))
                .subscribe(new MyObserver<AreaSelectInfo>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AreaSelectInfo countryEntities) {
                        // Cleared on every reply, so it holds only the districts for the latest
                        // province and city.
                        countryList.clear();
                        if (countryEntities.getList().size() != 0) {
                            for (int i = 0; i < countryEntities.getList().size(); i++) {
                                final int i1 = i;
                                countryList.add(new ISelectAble() {
                                    public String getName() {
                                        return (String) countryEntities.getList().get(i1);
                                    }

                                    public long getId() {
                                        return (long) i1;
                                    }

                                    public Object getArg() {
                                        return countryEntities.getList().get(i1);
                                    }
                                });
                            }
                            receiver.send(countryList);
                        }
                    }
                });
    }

    /**
     * Called once from init. OpenShop only shows the sheet that is built here.
     */
    public void initBottomDialogPay() {
        dialogPay = new BottomSheetDialog(mContext);
        View orderQrView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog_pay, null, false);
        dialogPay.setCancelable(false);
        dialogPay.setCanceledOnTouchOutside(true);
        dialogPay.setContentView(orderQrView);
        List<WriteOrderPayEntity> mList = new ArrayList<>();
        // Only one method is listed, and it starts unchecked, so submit does nothing until the row
        // is tapped.
        mList.add(new WriteOrderPayEntity("支付宝", R.mipmap.pay_ali, false));
        RecyclerView rvPay = (RecyclerView) orderQrView.findViewById(R.id.rv_pay);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvPay.setLayoutManager(layoutManager);
        WriteOrderPayRvAdapter adapter = new WriteOrderPayRvAdapter(R.layout.list_item_dialog_pay, mList);
        rvPay.setAdapter(adapter);
        ImageView ivClose = (ImageView) orderQrView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (dialogPay != null) {
                    dialogPay.dismiss();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every entry is unchecked before the tapped one is checked.
                for (WriteOrderPayEntity entity : mList) {
                    entity.setChecked(false);
                }
                mList.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        TextView btnSubmit = (TextView) orderQrView.findViewById(R.id.tv_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Calls pay once for each checked entry whose title does not contain the tested
                // text; with one entry that means at most one call. The form fields are read again
                // at submit time, not reused from OpenShop's check.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        //判断是否选择支付方式
                        if (!mList.get(i).getTitle().contains("微信")) {
                            pay(uid, mView.getEtName().getText().toString().trim(),
                                    mView.getEtPhone().getText().toString().trim(), tempSelectAdress,
                                    mView.getEtDetailAddress().getText().toString().trim(), pid, "ali");
                        }
                    }
                }
            }
        });
    }

    public void OpenShop() {
        // Checks run in a fixed order, and only the first missing field is reported by a toast.
        // Nothing is sent until every check passes.
        if (TextUtils.isEmpty(uid)) {
            ToastUitl.showShort("未检索到要补单的会员数据");
        } else if (TextUtils.isEmpty(mView.getEtName().getText().toString().trim())) {
            ToastUitl.showShort("请输入收货人姓名");
        } else if (TextUtils.isEmpty(mView.getEtPhone().getText().toString().trim())) {
            ToastUitl.showShort("请输入手机号码");
        } else if (TextUtils.isEmpty(tempSelectAdress)) {
            ToastUitl.showShort("请选择地区");
        } else if (TextUtils.isEmpty(mView.getEtDetailAddress().getText().toString().trim())) {
            ToastUitl.showShort("请输入详细地址");
        } else if (TextUtils.isEmpty(pid)) {
            ToastUitl.showShort("请选择充值类型");
        } else {
            // Prices outside 1 to 10000 skip the payment sheet and go straight to pay as
            // "offline". For example, 20000 or 0.5 go offline, while 500 opens the sheet.
            if (price > 10000 || price < 1) {
                pay(uid, mView.getEtName().getText().toString().trim(),
                        mView.getEtPhone().getText().toString().trim(), tempSelectAdress,
                        mView.getEtDetailAddress().getText().toString().trim(), pid, "offline");
            } else {
                dialogPay.show();
            }
        }

    }

    /**
     * card is the package id. paytype decides which success path runs in onNext.
     */
    public void pay(String uid, String username, String userphone, String address, String addressdetail, String card, String paytype) {
        // The remark is read from the view here rather than passed in, so it reflects the field at
        // the moment of sending.
        String remark = mView.getRemark().getText().toString().trim();
        NetClient.getInstance(mContext).getNetApi2().helpOpenPay(card, uid, paytype, username,
                userphone, address, addressdetail, remark)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(mView, ""))
                .subscribe(new MyObserver<BaseResponse<PayInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<PayInfo> baseResponse) {

                        if (baseResponse.getCode() == 200) {
                            // On code 200 the reply's result string is handed to Alipay. Any other
                            // code only shows the server message.
                            if (paytype.equals("ali")) {
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // The cast requires mContext to be an Activity. payV2
                                        // blocks until the Alipay flow ends, and its result map is
                                        // passed to mHandler to be handled on the handler's
                                        // thread.
                                        PayTask alipay = new PayTask((Activity) mContext);
                                        Map<String, String> result = alipay.payV2(baseResponse.getData().getResult(), true);
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (paytype.equals("offline")) {
                                dialogPay.dismiss();
                                EventBus.getDefault().post(new RefreshInfoEvent());
                                // Posted as sticky so PayResultActivity, opened on the next line,
                                // can still receive it after it registers.
                                EventBus.getDefault().postSticky(new PayResultEvent(3, shouldPay));
                                PayResultActivity.open(mContext);
                                ((Activity) mView).finish();
                            }
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }

                });
    }

    /**
     * Written by the picker's selection listener. Only the joined strings built from them are read
     * elsewhere.
     */
    String province;
    String city;
    String district;
    String selectAdress;
    String tempSelectAdress;
    /**
     * 最大深度
     */
    int deep = 3;
    /**
     * Ids of the wrappers in these lists are their indices, which showDialog uses as positions.
     */
    ArrayList<ISelectAble> provinceList = new ArrayList<>();
    ArrayList<ISelectAble> cityList = new ArrayList<>();
    ArrayList<ISelectAble> countryList = new ArrayList<>();
    /**
     * Held so the selection listener and the close icon can dismiss the current picker.
     */
    BottomDialog dialog;
    /**
     * Carries the chosen province name from the level-1 request to the level-2 getCo call.
     */
    String tempProvince = "";
    String tempCity = "";
    BottomSheetDialog dialogPay;
    /**
     * Boxed Double, starts at 0.0. Unboxed in OpenShop's range check, and reset to 0.0 when a
     * member lookup fails.
     */
    private Double price = 0.0;


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter. The
     * UI work in handleMessage runs there, not on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only a status of 9000 takes the success path. Any other status shows the
                    // memo as a toast and leaves the sheet open.
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.d("api-=----->"+payResult.getResult()+"----"+payResult.getMemo()+"==="+payResult.getResultStatus());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        dialogPay.dismiss();
                        // Mirrors the offline branch of pay: refresh event, sticky result event
                        // with shouldPay, open the result screen, then finish the view, which must
                        // be an Activity.
                        EventBus.getDefault().post(new RefreshInfoEvent());
                        EventBus.getDefault().postSticky(new PayResultEvent(3,shouldPay));
                        PayResultActivity.open(mContext);
                        ((Activity)mView).finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUitl.showShort(payResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
