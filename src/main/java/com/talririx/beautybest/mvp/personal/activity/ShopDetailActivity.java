/*
 * Shows the detail of one counter order and lets the buyer act on it: view logistics, confirm
 * receipt, cancel, or upload a payment image. The launch intent supplies the order id, its status
 * code and whether to show the pay-to account. initEventAndData reads these values, builds four
 * non-scrolling lists, prepares the image picker and bottom sheet, starts the detail request, and
 * sets the status texts and bottom layouts. The detail response fills the lists the adapters were
 * bound to and records the express number and any existing receipt image URL. A picked image goes
 * through upLoad and then upLoadShop; cancel and confirm both post a form to editOrderStatus and
 * close the page on success.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.MineInfoEvent;
import com.talririx.beautybest.event.RefreshOrderEvent;
import com.talririx.beautybest.helper.ImagePickerHelper;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.OrderDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.OrderInfo;
import com.talririx.beautybest.mvp.model.entity.personal.ShopOrderDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.UploadImageInfo;
import com.talririx.beautybest.mvp.personal.adapter.OrderDetailGoodsRvAdapter;
import com.talririx.beautybest.mvp.personal.adapter.OrderDetailOrderRvAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.ImageToBase64Util;
import com.talririx.beautybest.utils.LogUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * @Description: 专柜订单详情
 */
@RuntimePermissions
public class ShopDetailActivity extends SimpleActivity {

    /**
     * The four lists are handed to their adapters in initRecyclerView and filled later in
     * getDetail, so they must stay the same instances for notifyDataSetChanged to show the new
     * rows.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    private List<OrderDetailInfo> orderDetailInfoList = new ArrayList<>();
    private List<OrderDetailInfo> expressInfoList = new ArrayList<>();
    private List<OrderDetailInfo> bankInfoList = new ArrayList<>();
    private OrderDetailGoodsRvAdapter goodsRvAdapter;//商品讯息
    private OrderDetailOrderRvAdapter orderRvAdapter;//订单讯息
    private OrderDetailOrderRvAdapter expressRvAdapter;//物流信息
    private OrderDetailOrderRvAdapter bankRvAdapter;//收款账户
    private LinearLayoutManager layoutManagerGoods;
    private LinearLayoutManager layoutManagerOrder;
    private LinearLayoutManager layoutManagerExpress;
    private LinearLayoutManager layoutManagerBank;
    /**
     * Stays -1 if the launching intent carries no "id". cancelOrder and SureOrder send it as the
     * oid string, e.g. 42 becomes "42".
     */
    private long id = -1;//订单
    /**
     * Only 0 to 3 have a branch in initEventAndData; -1 or any other value leaves the status views
     * and bottom layouts as the layout file declares them. In getDetail, values above 1 also turn
     * on the express list.
     */
    private int status = -1;//订单状态(0-待付款,1-付款完成待发货,2-已发货,3-完成,-1-取消)
    /**
     * Stays false when the activity is started through the overload without showBank.
     */
    private boolean showBank = false;//是否显示收款账户
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;
    @BindView(R.id.iv_upload)
    ImageView ivUpload;
    @BindView(R.id.rv_bank)
    RecyclerView rvBank;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.layout_3)
    LinearLayout layout3;
    @BindView(R.id.l_pay_by_bank)
    LinearLayout lPayByBank;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_tips)
    TextView tvOrderTips;
    @BindView(R.id.r_view)
    RelativeLayout view;
    @BindView(R.id.divider)
    View divider;

    /**
     * Launches without the showBank extra, so the detail screen reads false and the pay-to account
     * section is not revealed.
     */
    public static void StartActivity(Activity activity, long id, int status) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }
    /**
     * Same launch, but also passes showBank; true makes getDetail reveal lPayByBank and fill the
     * account list from pay_to.
     */
    public static void StartActivity(Activity activity, long id, int status,boolean showBank) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("status", status);
        intent.putExtra("showBank", showBank);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initEventAndData() {
        // The defaults here match the field initializers, so a missing extra behaves as if it was
        // never set.
        id = getIntent().getLongExtra("id", -1);
        status = getIntent().getIntExtra("status", -1);
        showBank = getIntent().getBooleanExtra("showBank", false);
        // Order matters: the adapters must exist before getDetail's response calls
        // notifyDataSetChanged on them, and the picker and bottom sheet must exist before any
        // click on the upload area.
        initRecyclerView();//初始化
        init();
        initBottomDialog();//上传
        // getDetail only starts the request, and the switch below runs at once, before any
        // response. The status text and buttons therefore depend only on the intent's status.
        getDetail();//详情
        // Example: status 2 shows the bottom bar with layout2 and hides layout3; status 1 hides
        // the whole bottom bar; status 3 hides the bar and layout2 but shows layout3.
        switch (status) {
            case 0:
                tvOrderStatus.setText("待付款");
                tvOrderTips.setText("您的订单待付款，请尽快完成付款确认~~~");
                layoutBottom.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvOrderStatus.setText("待发货");
                tvOrderTips.setText("您的订单正在发货处理中，请耐心等待~~~");
                layoutBottom.setVisibility(View.GONE);
                break;
            case 2:
                tvOrderStatus.setText("已发货");
                tvOrderTips.setText("您的订单已经发货了，请留意查收！");
                layoutBottom.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                break;
            case 3:
                tvOrderStatus.setText("已完成");
                tvOrderTips.setText("恭喜，您的订单已经签收了！");
                layoutBottom.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void initRecyclerView() {
        // Each manager overrides canScrollVertically to return false, so no list scrolls by itself
        // and vertical scrolling is left to its parent.
        layoutManagerGoods = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvGoods.setLayoutManager(layoutManagerGoods);
        goodsRvAdapter = new OrderDetailGoodsRvAdapter(this, R.layout.layout_order_detail_goods_item, orderInfoList);
        rvGoods.setAdapter(goodsRvAdapter);
        layoutManagerOrder = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvOrder.setLayoutManager(layoutManagerOrder);
        // The three info lists share one adapter class and item layout; only the backing list
        // differs.
        orderRvAdapter = new OrderDetailOrderRvAdapter(this, R.layout.layout_order_detail_order_item, orderDetailInfoList);
        rvOrder.setAdapter(orderRvAdapter);
        layoutManagerExpress = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvExpress.setLayoutManager(layoutManagerExpress);
        expressRvAdapter = new OrderDetailOrderRvAdapter(this, R.layout.layout_order_detail_order_item, expressInfoList);
        rvExpress.setAdapter(expressRvAdapter);
        layoutManagerBank = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvBank.setLayoutManager(layoutManagerBank);
        bankRvAdapter = new OrderDetailOrderRvAdapter(this, R.layout.layout_order_detail_order_item, bankInfoList);
        rvBank.setAdapter(bankRvAdapter);
    }

    /**
     * Set in getDetail from the express entry whose title contains "快递单号". It stays null until
     * then, and tv_btn1 passes it on to LogisticsActivity as it is.
     */
    private String expressNumber;//快递

    /**
     * 详情
     */
    public void getDetail() {
        // Fetches the order by id. On code 200 it fills the header views and the lists, then
        // refreshes their adapters; any other code only shows the server message. Entries are
        // appended, not replaced, so each call adds to what the lists already hold.
        NetClient.getInstance(mContext).getNetApi2()
                .getShopOrderDetail(id)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse<ShopOrderDetailInfo>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<ShopOrderDetailInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            tvRemark.setText(baseResponse.getData().getBuyer_memo());
                            view.setVisibility(View.VISIBLE);
                            tvName.setText(baseResponse.getData().getContact_name());
                            tvPhone.setText(baseResponse.getData().getContact_phone());
                            // Joins the four address parts with single spaces. Example: province
                            // "A", city "B", area "C" and address "D 1" give "A B C D 1".
                            tvAddress.setText(baseResponse.getData().getContact_province() + " " + baseResponse.getData().getContact_city()
                                    + " " + baseResponse.getData().getContact_area() + " " + baseResponse.getData().getContact_address());
                            // The detail carries a single product, so each successful call adds
                            // exactly one row to the goods list.
                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.setThumb(baseResponse.getData().getDetail().getImg());
                            orderInfo.setTitle(baseResponse.getData().getDetail().getName());
                            orderInfo.setSum(baseResponse.getData().getDetail().getQuantity());
                            orderInfo.setPrice(baseResponse.getData().getDetail().getPrice());
                            orderInfoList.add(orderInfo);
                            // A value gets the "¥ " prefix when setRmbSign matches its title. The
                            // third argument is true only for the row whose title contains "实付金额",
                            // and the adapter receives it as a flag.
                            for (ShopOrderDetailInfo.MuList info : baseResponse.getData().getOrder()) {
                                orderDetailInfoList.add(new OrderDetailInfo(info.getTitle(), setRmbSign(info.getTitle()) + info.getValue(),
                                        info.getTitle().contains("实付金额")));
                            }
                            // This branch covers only statuses 2 and 3. The divider is tied to the
                            // express section, so it is shown and hidden along with it.
                            if (status > 1) {//大于1显示物流信息
                                divider.setVisibility(View.VISIBLE);
                                for (ShopOrderDetailInfo.MuList info : baseResponse.getData().getExpress()) {
                                    expressInfoList.add(new OrderDetailInfo(info.getTitle(), info.getValue(),
                                            false));
                                    if (info.getTitle().contains("快递单号")) {
                                        expressNumber = info.getValue();
                                    }
                                }
                                expressRvAdapter.notifyDataSetChanged();
                            }else{
                                divider.setVisibility(View.GONE);
                            }
                            // pay_to rows are read only when the launch asked for the bank
                            // section; otherwise lPayByBank keeps its layout visibility.
                            if (showBank) {
                                lPayByBank.setVisibility(View.VISIBLE);
                                for (ShopOrderDetailInfo.MuList info : baseResponse.getData().getPay_to()) {
                                    bankInfoList.add(new OrderDetailInfo(info.getTitle(), info.getValue(),
                                            false));
                                }
                                bankRvAdapter.notifyDataSetChanged();
                            }
                            // Only the first uploaded image is shown. Storing its URL in
                            // cerImageUrl stops the upload area from opening the picker sheet.
                            if (baseResponse.getData().getUpload_img().size() > 0) {
                                Glide.with(ShopDetailActivity.this).load(baseResponse.getData().getUpload_img().get(0).getValue()).into(ivUpload);
                                cerImageUrl = baseResponse.getData().getUpload_img().get(0).getValue();
                            }
                            // These two adapters are refreshed on every successful response
                            // because goods and order rows are always added.
                            goodsRvAdapter.notifyDataSetChanged();
                            orderRvAdapter.notifyDataSetChanged();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }


    /**
     * A single handler serves the three bottom buttons and the upload area, told apart by view id.
     */
    @OnClick({R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3, R.id.l_upload})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn1:
                // expressNumber may still be null if the detail has not arrived or had no
                // express-number entry.
                LogisticsActivity.StartActivity(this, expressNumber);
                break;
            case R.id.tv_btn2:
                SureOrderDialog();
                break;
            case R.id.tv_btn3:
                cancelOrderDialog();
                break;
            case R.id.l_upload:
                // The sheet opens only while no receipt image is known. Once getDetail or
                // upLoadShop sets cerImageUrl, tapping does nothing.
                if (TextUtils.isEmpty(cerImageUrl)) {
                    bottomSheet.show();
                }
                break;
        }
    }

    /**
     * The left button only closes the dialog; the right one sends the cancel request for this
     * order id.
     */
    public void cancelOrderDialog() {
        AppDialog.textDoubleButton(mContext, "是否取消订单？", "", "取消", "确定",
                new AppDialog.DoubleButtonOnClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        cancelOrder(id + "");
                    }
                }).show();
    }

    /**
     * Returns "¥ " when the title mentions 金额, 运费 or 自购省, and an empty string otherwise, so
     * callers can prepend it without a check. Example: title "实付金额" with value "99.00" gives "¥
     * 99.00", while a title without those words leaves the value unchanged.
     */
    public String setRmbSign(String str) {
        String sign = "";
        if (str.contains("金额") || str.contains("运费") || str.contains("自购省")) {
            sign = "¥ ";
        }
        return sign;
    }

    /**
     * Builds the picker and routes every picked image to upLoad, passing only the thumbnail path.
     * The listener's own denial callback does nothing, so denial is handled by the permission
     * callbacks below.
     */
    public void init() {
        mImagePickerHelper = new ImagePickerHelper(this, null);
        mImagePickerHelper.setListener(new ImagePickerHelper.ImagePickerHelperListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.FROYO)
            public void onImagePicked(ImageView selectedImageView, final String imagePath, final String thumbnailPath) {
                upLoad(thumbnailPath);
            }

            @Override
            public void onUserDeniedPermission() {

            }

        });
    }

    /**
     * The sheet and picker are created in initBottomDialog and init, both called from
     * initEventAndData before any click can reach them.
     */
    BottomSheetDialog bottomSheet;
    ImagePickerHelper mImagePickerHelper;
    /**
     * Empty means no receipt image yet; a non-empty value holds the URL from getDetail or from a
     * successful upLoadShop.
     */
    private String cerImageUrl = "";

    /**
     * Inflates the camera, gallery and cancel sheet. Each choice dismisses the sheet right after
     * asking the permission dispatcher to run the pick.
     */
    private void initBottomDialog() {
        bottomSheet = new BottomSheetDialog(this);
        //init dialog view
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_photo_dialog_layout, null, false);
        bottomSheet.setCancelable(true);
        bottomSheet.setContentView(view);
        // Clearing the background of the design sheet container lets the inflated layout's own
        // background show through.
        bottomSheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        TextView tvTakePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView tvSelectFromPictrue = (TextView) view.findViewById(R.id.tv_select_from_pictrue);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The generated dispatcher calls PickFromCamera directly if the permissions are
                // already granted. Otherwise it requests them and routes the outcome to the
                // annotated methods below.
                ShopDetailActivityPermissionsDispatcher.PickFromCameraWithCheck(ShopDetailActivity.this);
                bottomSheet.dismiss();
            }
        });
        tvSelectFromPictrue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShopDetailActivityPermissionsDispatcher.PickFromGalaryWithCheck(ShopDetailActivity.this);
                bottomSheet.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomSheet.dismiss();
            }
        });
    }

    /**
     * 获取相册
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void PickFromGalary() {
        // Reached only after storage permission is granted, through the dispatcher's
        // PickFromGalaryWithCheck.
        mImagePickerHelper.pickFromGalary();
    }

    /**
     * Called when the system says an explanation is due. The user's choice in showRationaleDialog
     * then resumes or cancels the pending request.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForGalary(PermissionRequest request) {
        showRationaleDialog("美彩优品正在请求访问设备上的文件权限", request);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForGalary() {
        // The user refused storage access this time, so the gallery pick does not happen; a later
        // tap asks again.
        ToastUitl.showLong("将无法正常使用相册功能");
        LogUtil.d("用户拒绝权限");
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskForGalary() {
        // The system will no longer prompt for this permission, so the only route left is the app
        // settings the toast points to.
        ToastUitl.showLong("请前往“设置-应用-权限管理”开启权限");
        LogUtil.d("用户选择不再提醒");
    }

    /**
     * 前往拍照
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void PickFromCamera() {
        // Marks that a camera pick has begun, so from then on onRequestPermissionsResult also
        // forwards results to the picker helper.
        flag = true;
        mImagePickerHelper.pickFromCamera();
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog("美彩优品正在请求访问设备上的文件权限和相机权限", request);
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showDeniedForCamera() {
        ToastUitl.showLong("将无法正常使用拍照功能");
        LogUtil.d("用户拒绝拍照权限");
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showNeverAskForCamera() {
        ToastUitl.showLong("请前往“设置-应用-权限管理”开启权限");
        LogUtil.d("用户选择不再提醒");
    }

    private boolean flag = false;

    /**
     * The dialog is not cancelable, so the request is always resolved by one of its two buttons.
     * Proceed asks the system again, and cancel leads to the matching denied callback.
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher handles results for its own requests first. The helper sees them only
        // once PickFromCamera has set flag.
        ShopDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        if (flag) {
            mImagePickerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the helper write its own state into the bundle, which onRestoreInstanceState hands
        // back, so that state survives recreation of the activity.
        mImagePickerHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        mImagePickerHelper.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the camera or gallery activity started by the helper arrive here and are
        // passed on to it.
        mImagePickerHelper.onActivityResult(requestCode, resultCode, data);
    }

    private String mImagePickerFilePath;

    /**
     * Encodes the image file as Base64, adds a PNG data-URI header and uploads the string. On code
     * 200 the returned image reference is passed to upLoadShop; any other code only shows the
     * message.
     */
    public void upLoad(String imagePath) {
        String photo = ImageToBase64Util.imageToBase64(imagePath);
        photo = "data:image/png;base64," + photo;
        NetClient.getInstance(mContext).getNetApi2()
                .uploadImage(photo)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse<UploadImageInfo>>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<UploadImageInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            upLoadShop(baseResponse.getData().getImages());
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Second step of the upload: links the uploaded image to this order id. On success it records
     * the image in cerImageUrl, which blocks further picks, posts RefreshOrderEvent so order lists
     * reload, and displays the image.
     */
    public void upLoadShop(String images) {
        NetClient.getInstance(mContext).getNetApi2()
                .uploadImageShop(images, id + "")
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            cerImageUrl = images;
                            EventBus.getDefault().post(new RefreshOrderEvent());
                            Glide.with(ShopDetailActivity.this).load(images).into(ivUpload);
                            ToastUitl.showShort("上传成功");
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * The left button just closes the dialog; the right one sends the confirm-receipt request for
     * this order.
     */
    public void SureOrderDialog() {
        AppDialog.textDoubleButton(mContext, "是否确认收货？", "", "取消", "确定",
                new AppDialog.DoubleButtonOnClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        SureOrder(id + "");
                    }
                }).show();
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String oid) {
        // Sends status -1, the cancelled code listed at the status field, for this shop order as a
        // form body. On success it posts both refresh events and closes the page; an empty oid
        // sends nothing.
        if (!TextUtils.isEmpty(oid)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("status", "-1");
            hashMap.put("oid", oid);
            hashMap.put("type", "shop");
            // Builds key=value pairs, each followed by "&", in HashMap iteration order, which is
            // not fixed. Example: oid "42" yields a body such as "status=-1&oid=42&type=shop&"
            // before trimming.
            StringBuffer data = new StringBuffer();//sb用来处理后台的参数，拼成一个字串
            if (hashMap != null && hashMap.size() > 0) {
                Iterator iter = hashMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    data.append(key).append("=").append(val).append("&");
                }
            }
            // The map always holds three entries, so data is never empty here; removing the last
            // character drops only the trailing "&".
            String jso = data.substring(0, data.length() - 1);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), jso);
            NetClient.getInstance(mContext).getNetApi2()
                    .editOrderStatus(requestBody)
                    .compose(RxUtil.rxSchedulers())
                    .compose(RxUtil.dialogSchedulers(this, null))
                    .subscribe(new MyObserver<BaseResponse>(mContext) {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.getCode() == 200) {
                                EventBus.getDefault().post(new RefreshOrderEvent());
                                EventBus.getDefault().post(new MineInfoEvent());//刷新总览
                                ToastUitl.showShort("取消成功");
                                finish();
                            } else {
                                ToastUitl.showShort(baseResponse.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 确认收货
     */
    public void SureOrder(String oid) {
        // Same request as cancelOrder but with status 3, the completed code, used to confirm
        // receipt. On success it refreshes listeners and closes the page.
        if (!TextUtils.isEmpty(oid)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("status", "3");
            hashMap.put("oid", oid);
            hashMap.put("type", "shop");
            StringBuffer data = new StringBuffer();//sb用来处理后台的参数，拼成一个字串
            if (hashMap != null && hashMap.size() > 0) {
                Iterator iter = hashMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    data.append(key).append("=").append(val).append("&");
                }
            }
            String jso = data.substring(0, data.length() - 1);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), jso);
            NetClient.getInstance(mContext).getNetApi2()
                    .editOrderStatus(requestBody)
                    .compose(RxUtil.rxSchedulers())
                    .compose(RxUtil.dialogSchedulers(this, null))
                    .subscribe(new MyObserver<BaseResponse>(mContext) {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.getCode() == 200) {
                                // Posts the same two events as cancelOrder: RefreshOrderEvent for
                                // order lists and MineInfoEvent for the overview.
                                EventBus.getDefault().post(new RefreshOrderEvent());
                                EventBus.getDefault().post(new MineInfoEvent());//刷新总览
                                ToastUitl.showShort("确认收货成功");
                                finish();
                            } else {
                                ToastUitl.showShort(baseResponse.getMessage());
                            }
                        }
                    });
        }
    }

}
