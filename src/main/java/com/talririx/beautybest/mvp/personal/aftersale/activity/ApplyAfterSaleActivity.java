/*
 * Collects an after-sale request for one order item and submits it. A sticky RefundInfoEvent fills
 * in the item's image, name, price, count, refundable quantity and reason list. The user then
 * picks a reason in a bottom sheet, types a remark, name and phone, sets the quantity and attaches
 * up to six photos. Photos come back from PictureSelector in onActivityResult and are turned into
 * base64 data URIs kept index-aligned with the grid's selectList. On submit they are uploaded in
 * one or two batches of at most three, the returned paths are joined with commas, and submitInfo
 * sends them with the form fields; a successful reply posts RefreshOrderEvent and closes the
 * screen.
 */
package com.talririx.beautybest.mvp.personal.aftersale.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.RefreshOrderEvent;
import com.talririx.beautybest.event.RefundInfoEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.ApplyRefundInfo;
import com.talririx.beautybest.mvp.model.entity.personal.UploadImageInfo;
import com.talririx.beautybest.mvp.model.entity.personal.aftersale.RefundTypeInfo;
import com.talririx.beautybest.mvp.personal.adapter.RefundReasonRvAdapter;
import com.talririx.beautybest.mvp.personal.imagepicker.adapter.GridImageAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;
import com.talririx.beautybest.utils.FullyGridLayoutManager;
import com.talririx.beautybest.utils.ImageToBase64Util;
import com.talririx.beautybest.utils.LogUtils;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AmountView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound by ButterKnife from activity_apply_after_sale; every field below is screen state
 * shared between the event handler, the pickers and the two network calls.
 */
public class ApplyAfterSaleActivity extends SimpleActivity {

    @BindView(R.id.iv_thum)
    ImageView ivThum;
    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.l_pay_back)
    LinearLayout lPayBack;
    @BindView(R.id.l_goods_back)
    LinearLayout lGoodsBack;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_img_num)
    TextView tvImageNum;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Its amount and its upper limit are both set from the event's refundable count, and its text
     * is parsed as the refund quantity when the form is sent.
     */
    @BindView(R.id.amount_view)
    AmountView amountView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Backing list of the reason sheet, shared by reference with adapterReason and appended to by
     * onRefundInfoEvent; each entry's value is what a tap copies into selectReason.
     */
    private List<ApplyRefundInfo.Reason> reasonList = new ArrayList<>();
    private RefundReasonRvAdapter adapterReason;
    /**
     * Bottom sheet listing the reasons; it is dismissed by tapping a reason or its cancel text.
     */
    private BottomSheetDialog dialogeason;
    private GridImageAdapter adapter;
    /**
     * Replaced wholesale in onActivityResult and handed back to the picker through selectionMedia,
     * so reopening the gallery starts from the current selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the gallery and the grid; the "/6" counter text elsewhere is written as a literal
     * rather than read from here.
     */
    private int maxSelectNum = 6;// 最大图片选择数量
    private int themeId;
    /**
     * Parallel to selectList: index i here is the encoded form of selectList index i, which is why
     * deletes and reselections must update both together.
     */
    private List<String> base64ImageList = new ArrayList<>();

    /**
     * type, refundTypeInfo and Pos are all copied from the RefundInfoEvent and sent back
     * unchanged, except that Pos is sent as Pos+1.
     */
    private RefundTypeInfo refundTypeInfo;
    private int type = 0; //申请类型
    private String selectReason = "";
    private int Pos = 0;

    /**
     * Comma-joined image paths returned by the upload calls; passed to submitInfo once every batch
     * has answered.
     */
    private String uploadImagePathStr = "";         //上传-----所有图片返回的路径拼接
    /**
     * Set to 1 for up to three images and to 2 for four to six, matching how many upload requests
     * submit starts.
     */
    private int uploadTimes = 0;                //上传---（调二次接口次时使用）图片的接口调用次数
    /**
     * Counts successful upload replies; when it equals uploadTimes the form is sent and it is
     * reset to 0.
     */
    private int uploadTimesTemp = 0;                //上传---（调二次接口次时使用）图片的接口已调用次数

    /**
     * Starts the screen with no extras; all item data must arrive through a sticky
     * RefundInfoEvent.
     */
    public static void StartActivity(Activity activity){
        Intent intent = new Intent(activity, ApplyAfterSaleActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_after_sale;
    }

    @Override
    protected void initEventAndData() {
        // Registration is paired with the unregister in onDestroy; it is what lets the sticky
        // RefundInfoEvent reach onRefundInfoEvent.
        EventBus.getDefault().register(this);
        initEt();
        initBottomDialogReason();
        pictureSelector();
    }

    public void initEt(){
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the live length against 200, e.g. 37 characters gives "37/200"; this
                // method only displays the figure and does not cut the text.
                tvNum.setText(charSequence.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds the reason sheet once; it is filled later, since reasonList is empty until the event
     * handler appends to it.
     */
    public void initBottomDialogReason(){
        dialogeason = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog_reason,null,false);

        dialogeason.setCancelable(false);
        dialogeason.setCanceledOnTouchOutside(true);
        dialogeason.setContentView(view);

        RecyclerView recyclerView = view.findViewById(R.id.rv_reason);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapterReason = new RefundReasonRvAdapter(mContext,R.layout.layout_bottom_dialog_reason_item,reasonList);
        adapterReason.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The reason's display text, not its key, is stored and later sent to the server.
                selectReason = reasonList.get(position).getValue();
                tvReason.setText(reasonList.get(position).getValue());
                // Changes the label's colour once a reason is chosen.
                tvReason.setTextColor(getResources().getColor(R.color.ff333333));
                dialogeason.dismiss();
            }
        });
        recyclerView.setAdapter(adapterReason);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogeason.dismiss();
            }
        });
    }

    public void pictureSelector(){
        themeId = R.style.picture_default_style;
        // Three-column grid whose own vertical scrolling is turned off.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setOnDeleteClickListener(onDeleteClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a tap arriving while no media is selected.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Per the case comments, 1 is an image, 2 a video and 3 audio; since the
                    // gallery opens with ofImage, image preview is the normal path.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ApplyAfterSaleActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ApplyAfterSaleActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ApplyAfterSaleActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // Asks for storage write access; when granted the picker's cache directory is cleared,
        // when refused a toast is shown, and errors or completion are ignored.
        RxPermissions permissions=new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // 这里是拿到权限后会执行的方法
                            PictureFileUtils.deleteCacheDirFile(ApplyAfterSaleActivity.this);
                        } else {
                            Toast.makeText(ApplyAfterSaleActivity.this,getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除图片回调接口
     */
    private GridImageAdapter.onDeleteClickListener onDeleteClickListener = new GridImageAdapter.onDeleteClickListener() {
        @Override
        public void onDeletePicClick(int p) {
            // Removes the encoded entry at the same index p to keep it aligned with the grid; the
            // size check skips the removal when nothing has been encoded.
            if (base64ImageList.size() > 0)
                base64ImageList.remove(p);
            tvImageNum.setText(base64ImageList.size()+"/6");
        }
    };

    /**
     * 添加图片按钮回调监听
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // Opens the gallery for images only, multi-select of 1 to 6, with camera and compression
        // on (files under 50 KB left as is) and cropping off; the result returns to
        // onActivityResult under CHOOSE_REQUEST.
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(ApplyAfterSaleActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)// 主题样式设置 具体参考 values/styles
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 至少选择一张图片
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 MULTIPLE PictureConfig.SINGLE 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(false)//同步true或异步false 压缩
                    .glideOverride(100, 100)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(50)// 小于50kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results leave the current selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // Clearing and re-encoding every returned item keeps base64ImageList the same
                    // length and order as selectList, e.g. picking 4 photos leaves exactly 4 data
                    // URIs and shows "4/6".
                    base64ImageList.clear();
                    for (LocalMedia media : selectList){
                        //处理base64串
                        Log.i("图片-----》",media.getPath());
                        // Encodes the compressed copy, since compress(true) was requested, and
                        // always uses a PNG prefix whatever the source format.
                        base64ImageList.add("data:image/png;base64," + ImageToBase64Util.imageToBase64(media.getCompressPath()));
                    }

                    // The adapter is given the new list object because selectList was just
                    // replaced.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    tvImageNum.setText(base64ImageList.size()+"/6");

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, main-thread handler that loads the item chosen for after-sale into the form.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onRefundInfoEvent(RefundInfoEvent event){
        Pos = event.getPos();
        // Both sections are hidden first so each event shows only what its pos asks for.
        lGoodsBack.setVisibility(View.GONE);
        lPayBack.setVisibility(View.GONE);

        // Example: pos 0 or 3 shows only lGoodsBack, 1 only lPayBack, 2 both; any other value
        // leaves both hidden.
        switch (event.getPos()){
            case 0:
            case 3:
                lGoodsBack.setVisibility(View.VISIBLE);

                break;
            case 1:
                lPayBack.setVisibility(View.VISIBLE);

                break;
            case 2:
                lPayBack.setVisibility(View.VISIBLE);
                lGoodsBack.setVisibility(View.VISIBLE);

                break;
        }

        type = event.getType();
        refundTypeInfo = event.getTypeInfo();

        // Rounds the thumbnail with a radius of 5 dp converted to pixels for this device.
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(event.getTypeInfo().getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(glideCircleTransform).into(ivThum);
        tvTitle.setText(event.getTypeInfo().getName());
        tvPrice.setText("¥"+event.getTypeInfo().getMoney());
        tvSum.setText(event.getTypeInfo().getNumber()+"");
        // Quantity starts at the full refundable count, which is also set as the upper bound.
        amountView.setAmount(event.getTypeInfo().getAllow_refund_count());
        amountView.setGoods_storage(event.getTypeInfo().getAllow_refund_count());

        // Copies each server reason into a key/value Reason; Reason is an inner class, so a
        // throwaway ApplyRefundInfo is created as its outer instance. Entries are appended to the
        // shared list, not replacing it.
        for (int i = 0; i < event.getTypeInfo().getReason().size(); i++) {
            ApplyRefundInfo applyRefundInfo = new ApplyRefundInfo();
            ApplyRefundInfo.Reason r = applyRefundInfo.new Reason();
            r.setKey(event.getTypeInfo().getReason().get(i).getId());
            r.setValue(event.getTypeInfo().getReason().get(i).getReason_content());
            reasonList.add(r);
        }
        adapterReason.notifyDataSetChanged();
    }

    /**
     * The reason row opens the sheet; the submit button runs validation and upload.
     */
    @OnClick({R.id.l_reason, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.l_reason:
                dialogeason.show();
                break;

            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Checks reason, remark, name and phone in that order, toasting the first missing one and
     * stopping. Images are optional: none sends the form at once with a null image; 1 to 3 go in
     * one upload, 4 to 6 are split into two.
     */
    public void submit(){
        if (TextUtils.isEmpty(selectReason)){
            ToastUitl.showShort("请选择退货原因");
        }else if (TextUtils.isEmpty(etRemark.getText().toString())){
            ToastUitl.showShort("请描述申请售后服务的具体原因");
        }else if (TextUtils.isEmpty(etName.getText().toString())){
            ToastUitl.showShort("请输入联系人姓名");
        }else if (TextUtils.isEmpty(etPhone.getText().toString())){
            ToastUitl.showShort("请输入联系电话");
        }else {
            if (base64ImageList.size() == 0){
                submitInfo(null);
            }else {
                // Reset before any upload so replies from an earlier attempt cannot count toward
                // this one.
                uploadTimesTemp = 0;
                if (base64ImageList.size() > 3){
                    dealWithUploadImage();
                }else {
                    uploadTimes = 1;
                    upLoadImage(base64ImageList);
                }
            }
        }
    }

    /**
     * Splits the images into the first three and the rest, e.g. 5 images give batches of 3 and 2,
     * sets uploadTimes to 2 and starts both requests back to back without waiting for the first.
     */
    public void dealWithUploadImage(){
        if (base64ImageList.size() == 0){
            ToastUitl.showShort("请选择图片");
        }else {
            List<List<String>> bigList = new ArrayList<>();
            List<String> small1List = new ArrayList<>();
            List<String> small2List = new ArrayList<>();

            for (int i = 0; i < base64ImageList.size(); i++) {
                if (i < 3){
                    small1List.add(base64ImageList.get(i));
                }else {
                    small2List.add(base64ImageList.get(i));
                }
            }

            bigList.add(small1List);
            bigList.add(small2List);
            uploadTimes = 2;
            for (int i = 0; i < bigList.size(); i++) {
                upLoadImage(bigList.get(i));
            }
        }
    }

    /**
     * Sends one batch as a JSON array string of data URIs through the shared schedulers and a
     * loading dialog. The empty check looks at the whole image list, not at the batch passed in.
     */
    public void upLoadImage(List<String> imageList){

        if (base64ImageList.size() == 0){
            ToastUitl.showShort("请选择图片");
        }else {
            Gson gson = new Gson();
            NetClient.getInstance(mContext).getNetApi2().uploadImageMul(gson.toJson(imageList))
                    .compose(RxUtil.<BaseResponse<UploadImageInfo>>rxSchedulers())
                    .compose(RxUtil.dialogSchedulers(this, null))
                    .subscribe(new MyObserver<BaseResponse<UploadImageInfo>>(this) {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<UploadImageInfo> baseResponse) {
                            // Only code 200 counts; any other code shows the server message and
                            // the form is not sent.
                            if (baseResponse.getCode() == 200){
                                // With two batches the first reply to arrive replaces the path
                                // string and the second appends after a comma, e.g. "a,b,c" then
                                // "d,e" gives "a,b,c,d,e" in arrival order; with one batch the
                                // reply simply replaces it.
                                if (uploadTimes == 2){
                                    uploadTimesTemp ++;
                                    if (uploadTimesTemp == 1){
                                        uploadImagePathStr = baseResponse.getData().getImages();
                                    }else {
                                        uploadImagePathStr += "," + baseResponse.getData().getImages();
                                    }

                                }else {
                                    uploadTimesTemp ++;
                                    uploadImagePathStr = baseResponse.getData().getImages();
                                }

                                // The form goes out only once every started batch has succeeded,
                                // and the counter returns to 0 afterwards.
                                if (uploadTimes == uploadTimesTemp){
                                    submitInfo(uploadImagePathStr);
                                    uploadTimesTemp = 0;
                                }

                            }else {
                                ToastUitl.showShort(baseResponse.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed request resets the counter so the next submit starts
                            // counting from zero.
                            uploadTimesTemp = 0;
                        }
                    });
        }
    }

    /**
     * image is the comma-joined path string, or null when no pictures were attached; the other
     * fields are read straight from the views and state at call time, with text fields trimmed.
     */
    public void submitInfo(String image){
        LogUtils.d("api=====imagepath===>" + image);
        // Pos is sent one higher than the event's pos, and the quantity is the amount view's text
        // parsed as an int.
        NetClient.getInstance(mContext).getNetApi2().submitRefundApply(type, refundTypeInfo.getOd_id(), refundTypeInfo.getP_id(), Pos+1,
                Integer.parseInt(amountView.getEtAmount().getText().toString()), selectReason, etRemark.getText().toString().trim(),
                etName.getText().toString().trim(), etPhone.getText().toString().trim(), image)
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // On success, posts RefreshOrderEvent for subscribers, shows a toast and
                        // closes the screen; otherwise only the server message is shown and the
                        // form stays open.
                        if (baseResponse.getCode() == 200){

                            EventBus.getDefault().post(new RefreshOrderEvent());
                            ToastUitl.showShort("提交成功");
                            finish();
                        }else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

}
