/*
 * Runs an order-confirmation screen. It fetches the order summary for a cart and fills the goods,
 * fee-row and coupon lists shown through the view. It keeps the payable amount as the server's
 * order total, plus the prices of selected add-on groups, minus the applied coupon, and then
 * submits payment through Alipay. init must run before anything else, because it builds the
 * adapters and dialogs that getData, showPayDialog, showCouponDialog and showAddDialog use. Each
 * product in shoppingCartInfoList holds a list of add-on groups with selection flags, plus an
 * index-aligned list of item lists with quantities. The add-on dialog edits one such group, chosen
 * by bigIndex and smallIndex. Payment results come back through mHandler, which on success posts
 * refresh and result events and closes the screen.
 */
package com.talririx.beautybest.mvp.goods.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.event.AddSureEvent;
import com.talririx.beautybest.event.PayResultEvent;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.goods.adapter.AddRvAdapter;
import com.talririx.beautybest.mvp.goods.adapter.OrderGoodsRvAdapter;
import com.talririx.beautybest.mvp.goods.adapter.SureOtherRvAdapter;
import com.talririx.beautybest.mvp.goods.adapter.WriteOrderCouponRvAdapter;
import com.talririx.beautybest.mvp.goods.adapter.WriteOrderPayRvAdapter;
import com.talririx.beautybest.mvp.goods.contract.OrderSureActivityContract;
import com.talririx.beautybest.mvp.model.entity.PayResult;
import com.talririx.beautybest.mvp.model.entity.goods.NormalOrderSureInfo;
import com.talririx.beautybest.mvp.model.entity.goods.PayInfo;
import com.talririx.beautybest.mvp.model.entity.goods.WriteOrderPayEntity;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfo;
import com.talririx.beautybest.mvp.payresult.activity.PayResultActivity;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.LogUtils;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.utils.singclick.SingleClick;
import com.talririx.beautybest.widget.BottomDialog;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for OrderSureActivityContract.View. mView and mContext come from RxPresenter. mContext
 * is cast to Activity whenever the screen is closed or a payment starts, so it must be an
 * Activity.
 */
public class OrderSureActivityPresenter extends RxPresenter<OrderSureActivityContract.View> implements OrderSureActivityContract.Presenter {

    /**
     * Adapter for the goods list. It wraps shoppingCartInfoList directly, so any change to that
     * list shows only after notifyDataSetChanged.
     */
    private OrderGoodsRvAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * One entry per product returned by the server. getData only appends to it, and only
     * setAdditionalCheck clears it, so a reload must go through setAdditionalCheck to avoid
     * duplicated rows.
     */
    private List<ShoppingCartInfo> shoppingCartInfoList = new ArrayList<>();
    /**
     * Key/value summary rows from the server's "other" array, shown in the second list.
     */
    private List<NormalOrderSureInfo.Other> otherList = new ArrayList<>();

    /**
     * Coupons from the server. When there is at least one, a sentinel entry with id -1 is added
     * last to stand for "no coupon".
     */
    private List<NormalOrderSureInfo.UserCoupon> userCouponList = new ArrayList<>();
    private LinearLayoutManager layoutManagerOther;
    /**
     * Payable amount as a decimal string. getData sets it from the order-amount row.
     * caluAllAddPrice and the coupon dialog recompute it, and pay sends it to the server.
     */
    private String shouldPay;
    BottomSheetDialog dialogPay,dialogCoupon;
    private WriteOrderCouponRvAdapter couponRvAdapter;
    private SureOtherRvAdapter adapterOther;
    /**
     * Id of the applied coupon as a string, or null when no coupon is used. It is sent as-is to
     * normalOrderPay.
     */
    private String couponId = null;
    private LinearLayoutManager layoutManagerAdd;
    BottomDialog dialogAdd;
    private AddRvAdapter addRvAdapter;
    /**
     * additionalLists holds the same item objects as the group being edited, so quantity changes
     * made through it also change shoppingCartInfoList. additionalListsTemp holds copies of those
     * items taken when the dialog opens, so Cancel can restore the old quantities.
     */
    private List<ShoppingCartInfo.AdditionalList> additionalLists = new ArrayList<>();
    private List<ShoppingCartInfo.AdditionalList> additionalListsTemp = new ArrayList<>();
    private TextView addTvTitle;
    private RecyclerView addRv;
    /**
     * Total quantity the open add-on group requires. addSureClick accepts a total of 0 or exactly
     * this value, and addReduceUpdate blocks increments once the total reaches it.
     */
    private int MaxNum=0;

    @Inject
    public OrderSureActivityPresenter(){

    }

    /**
     * Message.what tag used by the payment thread when it hands its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Builds the two inline lists first, then the three dialogs, then the remark counter. Each
     * step needs mView and mContext to be available already.
     */
    @Override
    public void init() {

        initRecyclerView(mView.getRecyclerView());
        initRecyclerViewOther(mView.getRvOther());
        initBottomDialogPay();
        initBottomDialogCoupon();
        initBottomDialogAdd();
        initEt();

    }

    /**
     * bigIndex picks the product in shoppingCartInfoList and smallIndex picks the add-on group
     * within it. Both are set by showAddDialog and read by Cancel, addSureClick, reCaul and
     * addReduceUpdate.
     */
    private int bigIndex=0;
    private int smallIndex=0;

    public void initEt() {
        mView.getRemark().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current remark length against 200, so 37 characters displays "37/200".
                // The limit itself is not enforced here.
                mView.getTvNum().setText(s.length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void initRecyclerView(RecyclerView recyclerView){
        // Vertical scrolling is switched off, so this RecyclerView never scrolls on its own and
        // its rows are laid out in full.
        layoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the shoppingCartInfoList instance instead of a copy, which is what
        // lets getData and setAdditionalCheck update the list in place.
        adapter=new OrderGoodsRvAdapter(mContext,R.layout.layout_order_sure_goods_item,shoppingCartInfoList);
        recyclerView.setAdapter(adapter);
    }

    public void initRecyclerViewOther(RecyclerView recyclerView){
        // Same non-scrolling layout as the goods list, applied to the fee rows.
        layoutManagerOther = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManagerOther);
        // Shares otherList with the adapter, so later refills show after notifyDataSetChanged.
        adapterOther=new SureOtherRvAdapter(mContext,R.layout.layout_order_sure_other_new,otherList);
        recyclerView.setAdapter(adapterOther);
    }

    public void initBottomDialogAdd(){
        dialogAdd = new BottomDialog(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog_add, null, false);
        // The dialog cannot be dismissed by the back key or an outside tap. It closes only through
        // Cancel, which restores the snapshot, or through the confirm path, so edits are never
        // left half-applied.
        dialogAdd.setCancelable(false);
        dialogAdd.setCanceledOnTouchOutside(false);
        dialogAdd.setContentView(contentView);
        addTvTitle = contentView.findViewById(R.id.tv_title);
        addRv = contentView.findViewById(R.id.rv_goods);
        TextView btnCancel = contentView.findViewById(R.id.tv_cancel);
        TextView btnSure = contentView.findViewById(R.id.tv_sure);
        layoutManagerAdd = new LinearLayoutManager(mContext);
        addRv.setLayoutManager(layoutManagerAdd);
        addRvAdapter=new AddRvAdapter(mContext,R.layout.layout_add_dialog_goods_rv_item,additionalLists);
        addRv.setAdapter(addRvAdapter);
        //先保存原先的数据，取消的时候进行设置
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the snapshot quantities back by index into the same group of the same
                // product. This works because showAddDialog filled both lists from that group in
                // the same order. Since additionalLists shares those objects, the dialog's own
                // list is reset too.
                for(int i=0;i<additionalListsTemp.size();i++){
                    shoppingCartInfoList.get(bigIndex).getAdditionalListList().get(smallIndex).get(i).setNum(additionalListsTemp.get(i).getNum());
                }
                dialogAdd.dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does no checking here. It only posts AddSureEvent on the default
                // EventBus, and validation happens wherever that event is handled.
                EventBus.getDefault().post(new AddSureEvent());
            }
        });

    }

    public void initBottomDialogCoupon(){
        dialogCoupon=new BottomSheetDialog(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog_coupon, null, false);
        dialogCoupon.setCancelable(false);
        dialogCoupon.setCanceledOnTouchOutside(true);
        dialogCoupon.setContentView(contentView);

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_pay);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Shares userCouponList with the adapter, so coupons loaded by getData appear after
        // notifyDataSetChanged.
        couponRvAdapter = new WriteOrderCouponRvAdapter(R.layout.list_item_dialog_coupon,userCouponList);
        recyclerView.setAdapter(couponRvAdapter);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                if (dialogCoupon != null) {
                    dialogCoupon.dismiss();
                }
            }
        });
        // Single choice: every coupon is unchecked and then the tapped row is checked. The "no
        // coupon" sentinel is part of the list and can be chosen the same way.
        couponRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for(NormalOrderSureInfo.UserCoupon userCoupon:userCouponList){
                    userCoupon.setChecked(false);
                }
                userCouponList.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        TextView btnSubmit = contentView.findViewById(R.id.tv_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                // Only the checked entry is applied. A real coupon replaces the previous
                // deduction, and the sentinel removes the deduction. The dialog closes afterwards
                // in either case.
                for(int i=0;i<userCouponList.size();i++){
                    if(userCouponList.get(i).isChecked()){
                        if(userCouponList.get(i).getId()!=-1) {
                            couponId = userCouponList.get(i).getId()+"";
                            // 先退回之前已抵扣的金额，避免重复抵扣
                            String oldCouponPrice = couponPrice;
                            couponPrice = userCouponList.get(i).getMoney();
                            mView.setCouponView(true, "运费抵扣券", "- ¥ " + userCouponList.get(i).getMoney());
                            // The old deduction is added back before the new one is subtracted.
                            // For example, shouldPay "100.0" with old couponPrice "5" and a new
                            // coupon worth "10" gives 100 + 5 − 10 = 95.0, stored as "95.0" and
                            // shown as "¥95.00".
                            shouldPay = (Double.parseDouble(shouldPay) + Double.parseDouble(oldCouponPrice) - Double.parseDouble(userCouponList.get(i).getMoney()))+"";
                            setSumPrice(shouldPay);
                        }else{
                            couponId=null;
                            mView.setCouponView(true, "运费抵扣券", "不使用优惠");
                            // Adds the current deduction back before resetting couponPrice to "0".
                            // For example, shouldPay "90.0" with couponPrice "10" gives "100.0".
                            double a = Double.parseDouble(shouldPay) + Double.parseDouble(couponPrice);
                            shouldPay = a+"";
                            setSumPrice(shouldPay);
                            couponPrice="0";
                        }
                    }
                }
                dialogCoupon.dismiss();
            }
        });

    }

    /**
     * 支付选择bottomDialog
     */
    public void initBottomDialogPay(){
        dialogPay=new BottomSheetDialog(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog_pay, null, false);
        dialogPay.setCancelable(false);
        dialogPay.setCanceledOnTouchOutside(true);
        dialogPay.setContentView(contentView);
        // The payment options are built locally with a single Alipay entry, unchecked at first.
        // Submit therefore does nothing until the user taps that row.
        List<WriteOrderPayEntity> mList = new ArrayList<>();
        mList.add(new WriteOrderPayEntity("支付宝", R.mipmap.pay_ali, false));
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_pay);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        WriteOrderPayRvAdapter adapter = new WriteOrderPayRvAdapter(R.layout.list_item_dialog_pay,mList);
        recyclerView.setAdapter(adapter);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                if (dialogPay != null) {
                    dialogPay.dismiss();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: all entries are unchecked, then the tapped one is checked.
                for(WriteOrderPayEntity entity:mList){
                    entity.setChecked(false);
                }
                mList.get(position).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        TextView btnSubmit = contentView.findViewById(R.id.tv_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View view) {
                // Calls pay("ali") for every checked row whose title does not contain the WeChat
                // word. With the one entry above, that is at most one call per tap.
                for(int i=0;i<mList.size();i++){
                    if(mList.get(i).isChecked()){
                        if(!mList.get(i).getTitle().contains("微信")) {
                            pay("ali");
                        }
                    }
                }
            }
        });

    }

    public void showPayDialog(){
        // Logs the add-on JSON that pay would send, then opens the payment dialog.
        LogUtils.d("api====="+"haogege"+"====>"+getAddData());
        dialogPay.show();
    }

    public void showCouponDialog(){
        dialogCoupon.show();
    }

    /**
     * 显示加购多的弹框
     * @param addTitle 标题
     * @param bigIndex
     * @param maxNum
     * @param smallIndex
     */
    public void showAddDialog(String addTitle,int bigIndex,int maxNum,int smallIndex){
        // Records which product and group are being edited and the required total, so the buttons
        // and addReduceUpdate act on the right group.
        this.bigIndex=bigIndex;
        this.smallIndex=smallIndex;
        MaxNum=maxNum;
        addTvTitle.setText(addTitle);
        additionalLists.clear();
        additionalListsTemp.clear();
        // Fills additionalLists with the live item objects of the group, so edits land in
        // shoppingCartInfoList. It also fills additionalListsTemp with field-by-field copies,
        // whose quantities stay fixed for Cancel.
        for(ShoppingCartInfo.AdditionalList additionalList:shoppingCartInfoList.get(bigIndex).getAdditionalListList().get(smallIndex)){
            additionalLists.add(additionalList);
            ShoppingCartInfo shoppingCartInfo = new ShoppingCartInfo();
            // AdditionalList is an inner class, so every instance needs an enclosing
            // ShoppingCartInfo. A new empty one is created just for that.
            ShoppingCartInfo.AdditionalList additionalListCopy = shoppingCartInfo.new AdditionalList(additionalList.getId(),additionalList.getProduct_id(),additionalList.getName(),additionalList.getMoney(),additionalList.getFormat(),additionalList.getImg(),additionalList.getNum());
            additionalListsTemp.add(additionalListCopy);
        }
        addRvAdapter.notifyDataSetChanged();
        // Resets the list to its first row, because the dialog instance is reused between groups.
        addRv.scrollToPosition(0);
        dialogAdd.show();
    }

    /**
     * Sums the quantities of the open group and acts on the result. A total of 0 clears the
     * product's add-ons. A total between 1 and MaxNum − 1 shows a toast and leaves the dialog
     * open. A total equal to MaxNum selects this group and clears the others. For example, with
     * MaxNum 3, quantities 1 and 2 give 3 and select the group, while 1 and 1 give 2 and trigger
     * the toast.
     */
    public void addSureClick(){
        int allNum=0;
        for(int i=0;i<additionalLists.size();i++){
            allNum+=additionalLists.get(i).getNum();
        }

        if(allNum==0){
            // getAdditionalList and getAdditionalListList are indexed by the same i. getData
            // builds one item list per group, which keeps the two lists aligned. This step
            // deselects every group of the product and zeroes every quantity in it.
            for(int i=0;i<shoppingCartInfoList.get(bigIndex).getAdditionalList().size();i++){
                shoppingCartInfoList.get(bigIndex).getAdditionalList().get(i).setSelected(0);
                for(int j=0;j<shoppingCartInfoList.get(bigIndex).getAdditionalListList().get(i).size();j++){
                    shoppingCartInfoList.get(bigIndex).getAdditionalListList().get(i).get(j).setNum(0);
                }
            }
            adapter.notifyDataSetChanged();
            // Recomputes shouldPay, because a previously selected group's price may no longer
            // apply.
            caluAllAddPrice();
            dialogAdd.dismiss();
        }else if(allNum<MaxNum){
            ToastUitl.showShort("加钱多得商品数量不足");
        }else if(allNum==MaxNum) {
            // Only one group per product stays selected. Every other group is deselected and its
            // quantities zeroed, so getAddData and caluAllAddPrice see a single group for this
            // product.
            for(int i=0;i<shoppingCartInfoList.get(bigIndex).getAdditionalList().size();i++){
                if(i==smallIndex){
                    shoppingCartInfoList.get(bigIndex).getAdditionalList().get(i).setSelected(1);
                }else{
                    shoppingCartInfoList.get(bigIndex).getAdditionalList().get(i).setSelected(0);
                    for(int j=0;j<shoppingCartInfoList.get(bigIndex).getAdditionalListList().get(i).size();j++){
                        shoppingCartInfoList.get(bigIndex).getAdditionalListList().get(i).get(j).setNum(0);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            dialogAdd.dismiss();
            caluAllAddPrice();
            //变金额,只变选中的金额
        }
    }

    /**
     * Same sum as addSureClick, but with no dialog or price change. A total of 0 clears every
     * group and quantity of the product. A total below MaxNum clears only the selection flags and
     * keeps the quantities. A total at MaxNum changes nothing.
     */
    public void reCaul(){
        int allNum=0;
        for(int i=0;i<additionalLists.size();i++){
            allNum+=additionalLists.get(i).getNum();
        }
        if(allNum==0){
            for(int i=0;i<shoppingCartInfoList.get(bigIndex).getAdditionalList().size();i++){
                shoppingCartInfoList.get(bigIndex).getAdditionalList().get(i).setSelected(0);
                for(int j=0;j<shoppingCartInfoList.get(bigIndex).getAdditionalListList().get(i).size();j++){
                    shoppingCartInfoList.get(bigIndex).getAdditionalListList().get(i).get(j).setNum(0);
                }
            }
            adapter.notifyDataSetChanged();
        }else if(allNum<MaxNum){
            for(int i=0;i<shoppingCartInfoList.get(bigIndex).getAdditionalList().size();i++){
                shoppingCartInfoList.get(bigIndex).getAdditionalList().get(i).setSelected(0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * type 0 decreases and any other value increases the item at pos. The new value is written
     * both to additionalLists and to the same index in the product's group. When the dialog was
     * opened by showAddDialog, these are the same object.
     */
    public void addReduceUpdate(int pos,int type){
        //0减1加
        int curNum = additionalLists.get(pos).getNum();
        int allNum=0;
        // The total is taken before the change. For example, with MaxNum 2, a total of 1 lets an
        // increment reach 2, and a total of 2 refuses it.
        for(int i=0;i<additionalLists.size();i++){
            allNum+=additionalLists.get(i).getNum();
        }
        if(type==0){
            // Decrementing stops at zero without refreshing, so a quantity never goes negative.
            if(curNum==0){
                return;
            }else {
                additionalLists.get(pos).setNum(curNum-1);
                shoppingCartInfoList.get(bigIndex).getAdditionalListList().get(smallIndex).get(pos).setNum(curNum-1);
            }
        }else{
            if(allNum>=MaxNum){
                ToastUitl.showShort("超出可得数量");
                return;
            }else{
                additionalLists.get(pos).setNum(curNum+1);
                shoppingCartInfoList.get(bigIndex).getAdditionalListList().get(smallIndex).get(pos).setNum(curNum+1);
            }
        }
        addRvAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the money of every selected group across all products, then sets shouldPay = orginPrice
     * + add-on money − couponPrice. For example, orginPrice "100.00" with one selected group of
     * 9.9 and couponPrice "5" gives about 104.9. The string may carry extra double digits, but
     * setSumPrice shows two decimals.
     */
    public void caluAllAddPrice(){
        Double addMoney=0.0;
        for(int i=0;i<shoppingCartInfoList.size();i++){
            for(int j=0;j<shoppingCartInfoList.get(i).getAdditionalList().size();j++){
                if(shoppingCartInfoList.get(i).getAdditionalList().get(j).getSelected()==1){
                    addMoney
                              += shoppingCartInfoList.get(i).getAdditionalList().get(j).getMoney();
                }
            }
        }
        shouldPay=""+(Double.parseDouble(orginPrice) + addMoney- Double.parseDouble(couponPrice));
        setSumPrice(shouldPay);
    }

    /**
     * The server's order amount before add-ons and coupons. getData sets it from the row whose key
     * contains the order-amount or goods-amount text, and a later matching row overwrites an
     * earlier one.
     */
    private String orginPrice;

    /**
     * Money of the applied coupon as a decimal string, "0" when none. It is parsed in price
     * arithmetic, so it must always hold a number.
     */
    private String couponPrice="0";


    /**
     * 获取数据
     */
    public void getData(String cartId){
        // Loads the summary for cartId with the shared thread and loading-dialog transformers. On
        // code 200 it fills the lists and the total. On any other code or a network error it
        // closes the screen.
        NetClient.getInstance(mContext).getNetApi2().getNormalSureInfo(cartId)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(mView, null))
                .subscribe(new MyObserver<BaseResponse>(mContext){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if(baseResponse.getCode()==200){
                            DecimalFormat df = new DecimalFormat("0.00");

                            // The payload is serialized back to text with fastjson, so it can be
                            // inspected with org.json and mapped with Gson.
                            String result = JSON.toJSONString(baseResponse.getData());
                            LogUtils.d("api===>"+result);

                            try {
                                // The branch depends on whether the address field's text is
                                // exactly "[]". If it is, each array is parsed on its own.
                                // Otherwise the whole payload is mapped to NormalOrderSureInfo at
                                // once.
                                JSONObject json = new JSONObject(result);
                                //解析product
                                if(json.getString("address").equals("[]")){
                                    //先设置隐藏
                                    mView.getLHadAddress().setVisibility(View.GONE);
                                    // With no saved address, the address block is hidden and the
                                    // "no address" tip is shown before the products are parsed.
                                    mView.getTvNoneTips().setVisibility(View.VISIBLE);
                                    JSONArray jsonArray = json.getJSONArray("product");
                                    for(int i=0;i<jsonArray.length();i++){
                                        NormalOrderSureInfo.Product product = null;
                                        product=new Gson().fromJson(jsonArray.getJSONObject(i).toString(),NormalOrderSureInfo.Product.class);
                                        //三维数组
                                        List<List<ShoppingCartInfo.AdditionalList>> tempArray = new ArrayList<>();
                                        // Builds one item list per add-on group. Each list gets
                                        // new copies of every entry in the product's
                                        // additional_list, so groups share the same items but have
                                        // independent quantities. For example, 2 groups and 3
                                        // items give 2 lists of 3 separate objects.
                                        for(int j=0;j<product.getAdditional().size();j++){
                                            List<ShoppingCartInfo.AdditionalList> lists = new ArrayList<>();
                                            for(int k=0;k<product.getAdditional_list().size();k++) {
                                                ShoppingCartInfo shoppingCartInfo = new ShoppingCartInfo();

                                                ShoppingCartInfo.AdditionalList additionalList = shoppingCartInfo.new AdditionalList(
                                                        product.getAdditional_list().get(k).getId(),
                                                        product.getAdditional_list().get(k).getProduct_id(),
                                                        product.getAdditional_list().get(k).getName(),
                                                        product.getAdditional_list().get(k).getMoney(),
                                                        product.getAdditional_list().get(k).getFormat(),
                                                        product.getAdditional_list().get(k).getImg(),
                                                        product.getAdditional_list().get(k).getNum()
                                                );
                                                lists.add(additionalList);
                                            }
                                            tempArray.add(lists);
                                        }
                                        // Each product becomes a ShoppingCartInfo that holds its
                                        // groups (product.getAdditional()) next to tempArray. The
                                        // two have equal length, which the index-based loops
                                        // elsewhere depend on.
                                        ShoppingCartInfo cartInfo = new ShoppingCartInfo(
                                                product.getImg(),
                                                product.getName(),
                                                "",
                                                0d,
                                                product.getPrice(),
                                                product.getQuantity(),
                                                0L,
                                                product.getId(),product.getAdditional(),tempArray);
                                        shoppingCartInfoList.add(cartInfo);
                                    }



                                    //解析OTHER
                                    JSONArray oList = json.getJSONArray("other");
                                    // Every row is appended to otherList. A row whose key contains
                                    // the order-amount or goods-amount text also sets shouldPay
                                    // and orginPrice.
                                    for(int i=0;i<oList.length();i++){
                                        NormalOrderSureInfo.Other other = new Gson().fromJson(oList.getJSONObject(i).toString(),NormalOrderSureInfo.Other.class);
                                        if(other.getKey().contains("订单金额")||other.getKey().contains("商品金额")){
                                            shouldPay = other.getValue();
                                           orginPrice = other.getValue();
                                        }
                                        if(other.getValue().contains(".")){
                                            otherList.add(other);
                                        }else{
                                            otherList.add(other);
                                        }
                                    }

                                    //解析用户可用优惠券
                                    JSONArray couL = json.getJSONArray("user_coupon");
                                    // Each coupon object is mapped with Gson and appended in
                                    // server order.
                                    for(int i=0;i<couL.length();i++){
                                        NormalOrderSureInfo.UserCoupon userCoupon = new Gson().fromJson(couL.getJSONObject(i).toString(),NormalOrderSureInfo.UserCoupon.class);
                                        userCouponList.add(userCoupon);
                                    }
                                    //如果有优惠券
                                    if(couL.length()>0){
                                        // The sentinel goes last and is pre-checked, so the coupon
                                        // dialog opens with "no coupon" chosen. Its id -1 is what
                                        // the submit handler checks.
                                        userCouponList.add(new NormalOrderSureInfo.UserCoupon(-1, null, "不使用优惠", null, true));
                                        mView.setCouponView(true,"运费抵扣券","不使用优惠");
                                    }else {
                                        mView.setCouponView(false, "运费抵扣券", "不使用优惠");
                                    }

                                }else{
                                    //开始解析
                                    NormalOrderSureInfo normalOrderSureInfo = new Gson().fromJson(result,NormalOrderSureInfo.class);
                                    //设置地址
                                    if(TextUtils.isEmpty(mView.getAddressId())) {
                                        // The server address is applied only when the view has no
                                        // address id yet. A reload through setAdditionalCheck
                                        // therefore keeps an address already chosen on screen.
                                        mView.getLHadAddress().setVisibility(View.VISIBLE);
                                        mView.getTvNoneTips().setVisibility(View.GONE);
                                        mView.setAddress(normalOrderSureInfo.getAddress().getContact_name(), normalOrderSureInfo.getAddress().getContact_phone(), normalOrderSureInfo.getAddress().getAddress(), normalOrderSureInfo.getAddress().getId() + "");
                                    }
                                    //设置商品
                                    for(NormalOrderSureInfo.Product product:normalOrderSureInfo.getProduct()){
                                        //三维数组
                                        List<List<ShoppingCartInfo.AdditionalList>> tempArray = new ArrayList<>();
                                        // Same group-by-item copying as in the no-address branch,
                                        // so both paths produce the same shape.
                                        for(int j=0;j<product.getAdditional().size();j++){
                                            List<ShoppingCartInfo.AdditionalList> lists = new ArrayList<>();
                                            for(int k=0;k<product.getAdditional_list().size();k++) {
                                                ShoppingCartInfo shoppingCartInfo = new ShoppingCartInfo();

                                                // requireNonNull is applied to an object created on
                                                // the line above, so it never throws here.
                                                ShoppingCartInfo.AdditionalList additionalList = Objects.requireNonNull(shoppingCartInfo).new AdditionalList(
                                                        product.getAdditional_list().get(k).getId(),
                                                        product.getAdditional_list().get(k).getProduct_id(),
                                                        product.getAdditional_list().get(k).getName(),
                                                        product.getAdditional_list().get(k).getMoney(),
                                                        product.getAdditional_list().get(k).getFormat(),
                                                        product.getAdditional_list().get(k).getImg(),
                                                        product.getAdditional_list().get(k).getNum()
                                                );
                                                lists.add(additionalList);
                                            }
                                            tempArray.add(lists);
                                        }
                                        ShoppingCartInfo cartInfo = new ShoppingCartInfo(
                                                product.getImg(),
                                                product.getName(),
                                                "",
                                                0d,
                                                product.getPrice(),
                                                product.getQuantity(),
                                                0L,
                                                product.getId(),product.getAdditional(),tempArray);
                                        shoppingCartInfoList.add(cartInfo);
                                    }
                                    // Same fee-row handling as the no-address branch.
                                    for(NormalOrderSureInfo.Other other:normalOrderSureInfo.getOther()){
                                        if(other.getKey().contains("订单金额")||other.getKey().contains("商品金额")){
                                            shouldPay = other.getValue();
                                            orginPrice = other.getValue();
                                        }
                                        if(other.getValue().contains(".")){
                                            otherList.add(other);
                                        }else{
                                            otherList.add(other);
                                        }
                                    }
                                    // Coupons are appended to whatever the list already holds, so
                                    // it must be cleared beforehand on reloads.
                                    for(NormalOrderSureInfo.UserCoupon userCoupon:normalOrderSureInfo.getUser_coupon()){
                                        userCouponList.add(userCoupon);
                                    }
                                    //如果有优惠券
                                    if(userCouponList.size()>0){
                                        userCouponList.add(new NormalOrderSureInfo.UserCoupon(-1, null, "不使用优惠", null, true));
                                        mView.setCouponView(true,"运费抵扣券","不使用优惠");
                                    }else {
                                        mView.setCouponView(false, "运费抵扣券", "不使用优惠");
                                    }

                                }


                                // Both branches end here. The three adapters refresh and the total
                                // is redrawn from shouldPay.
                                adapter.notifyDataSetChanged();
                                adapterOther.notifyDataSetChanged();
                                couponRvAdapter.notifyDataSetChanged();
                                setSumPrice(shouldPay);
                                LogUtils.d("api=====>"+shoppingCartInfoList.toString());

                            } catch (JSONException e) {
                                // A parse failure is only logged. Lists may be partly filled, and
                                // the total is not redrawn.
                                e.printStackTrace();
                            }
                        }else{
                            // A non-200 response shows the server message and closes the screen,
                            // since there is nothing to confirm.
                            ToastUitl.showShort(baseResponse.getMessage());
                            ((Activity)mContext).finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After MyObserver's own error handling, the screen is closed.
                        super.onError(e);
                        ((Activity)mContext).finish();
                    }
                });
    }

    /**
     * 发起支付
     */
    public void pay(String type){
        // Sends the cart and address ids from the view, shouldPay, the trimmed remark, the pay
        // type, couponId (null if none) and the getAddData JSON.
        String remark = mView.getRemark().getText().toString().trim();
        NetClient.getInstance(mContext).getNetApi2().normalOrderPay(mView.getCartId(), mView.getAddressId(), shouldPay, remark, type, couponId,getAddData())
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(mView, ""))
                .subscribe(new MyObserver<BaseResponse<PayInfo>>(mContext){
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<PayInfo> baseResponse) {
                        if(baseResponse.getCode()==200){
                            //创建支付宝订单成功
                            if(type.equals("ali")){
                                // Only "ali" starts a payment. The server's order string goes to
                                // PayTask.payV2 on a new thread, and the result map is handed to
                                // mHandler tagged with SDK_PAY_FLAG, because that call waits for
                                // the payment to finish.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask((Activity)mContext);
                                        Map<String, String> result = alipay.payV2(baseResponse.getData().getResult(), true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }

                        }else{
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });

    }



    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter, so
     * handleMessage runs there. Only SDK_PAY_FLAG is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map set by the payment thread, so the unchecked cast matches.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    LogUtils.d("api-=----->"+payResult.getResult()+"----"+payResult.getMemo()+"==="+payResult.getResultStatus());

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //如果支付成功
                        dialogPay.dismiss();
                        EventBus.getDefault().post(new RefreshInfoEvent());
                        EventBus.getDefault().postSticky(new PayResultEvent(0,"¥"+String.format("%.2f",Double.parseDouble(shouldPay))));
                        PayResultActivity.open(mContext);
                        ((Activity)mContext).finish();

                    } else {
                        // Any other status only shows the memo. The payment dialog stays open so
                        // the user can submit again.
                        ToastUitl.showShort(payResult.getMemo());

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 获取加购
     */

    public int calculateAdditionalNum(){
        // Counts the products with no selected add-on group. k counts unselected groups, and the
        // check inside the inner loop counts a product once, when k reaches the group count on the
        // last group. For example, 3 groups with none selected add 1, and one selected adds 0. A
        // product with no groups adds 0.
        int num=0;
        for(int i=0;i<shoppingCartInfoList.size();i++){
            int k=0;
            for(int j=0;j<shoppingCartInfoList.get(i).getAdditionalList().size();j++){
                if(shoppingCartInfoList.get(i).getAdditionalList().get(j).getSelected()==0){
                    k++;
                }
                if(k==shoppingCartInfoList.get(i).getAdditionalList().size()){
                    num++;
                }
            }
        }
        return num;
    }

    public void setSumPrice(String price){
        // Parses the string and shows it with two decimals, so "104.9" becomes "¥104.90".
        mView.getTvSumPrice().setText("¥"+String.format("%.2f",Double.parseDouble(price)));
    }

    /**
     * Checks the add-on with the server. A 200 reply passes check on, while any other reply or an
     * error passes false. Every outcome ends in setAdditionalCheck, which reloads the whole order.
     */
    public void additionalCheck(final int i, final int j, String productId, String num, String money, final boolean check){
        NetClient
                .getInstance(mContext)
                .getNetApi2()
                .additionalCheck(productId,num,money)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(mView, null))
                .subscribe(new MyObserver<BaseResponse>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if(baseResponse.getCode()==200) {
                            setAdditionalCheck(i,j,check);
                        }else{
                            setAdditionalCheck(i,j,false);
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setAdditionalCheck(i,j,false);
                    }
                });
    }

    public void setAdditionalCheck(final int i, final int j, boolean check){

        // Keeps the address block and the "no address" tip matching whether the view currently
        // holds an address id.
        if(TextUtils.isEmpty(mView.getAddressId())){
            mView.getLHadAddress().setVisibility(View.GONE);
            mView.getTvNoneTips().setVisibility(View.VISIBLE);
        }else{
            mView.getLHadAddress().setVisibility(View.VISIBLE);
            mView.getTvNoneTips().setVisibility(View.GONE);
        }
        // Clears all lists and the coupon state before reloading, because getData appends and
        // takes its total from the server without any coupon applied.
        shoppingCartInfoList.clear();
        otherList.clear();
        userCouponList.clear();
        couponId = null;
        couponPrice = "0";
        adapter.notifyDataSetChanged();
        adapterOther.notifyDataSetChanged();
        couponRvAdapter.notifyDataSetChanged();
        getData(mView.getCartId());

    }

    /**
     * Builds a JSON object by hand. Each selected group adds its product's cart id as a key,
     * mapped to an object of item id → quantity string that lists only quantities above zero. For
     * example, cart 12 with items 5×2 and 6×0 gives {"12":{"5":"2"}}. With nothing selected it
     * returns "".
     */
    public String getAddData(){
        String data="";

        for(int i=0;i<shoppingCartInfoList.size();i++){
            int cartId=shoppingCartInfoList.get(i).getCartId();
            for(int j=0;j<shoppingCartInfoList.get(i).getAdditionalList().size();j++){
                if(shoppingCartInfoList.get(i).getAdditionalList().get(j).getSelected()==1){
                    String dataItem="";
                    for(int k=0;k<shoppingCartInfoList.get(i).getAdditionalListList().get(j).size();k++){
                        int addId = shoppingCartInfoList.get(i).getAdditionalListList().get(j).get(k).getId();
                        int num = shoppingCartInfoList.get(i).getAdditionalListList().get(j).get(k).getNum();
                        if(num>0){
                            //构建json
                            dataItem+="\""+addId+"\":\""+num+"\",";
                        }
                    }
                    // The substring drops the trailing comma left by the item loop before the
                    // group's object is closed.
                    data+="\""+cartId+"\":"+"{"+dataItem.substring(0,dataItem.length()-1)+"},";
                }
            }
        }
        if(data.length()>0){
            // Drops the trailing comma after the last cart entry and wraps everything in braces.
            // An empty string is returned as-is.
            data="{"+data.substring(0,data.length()-1)+"}";
        }
        return data;
    }

}
