/*
 * Lets the user ask for a refund on the order item named by the od_id extra. On start it loads the
 * item details and the refund reasons from the server. It also builds a bottom sheet for picking a
 * reason and sets up a three-column grid of images from the gallery picker. Picked images become
 * base64 data URIs in onActivityResult and are kept in base64ImageList, in selectList order. On
 * submit a reason is required; attached images are uploaded first and the returned image string is
 * passed to submitInfo, otherwise submitInfo gets null, and success posts an EvaluateSuccessEvent
 * and closes the screen.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.talririx.beautybest.event.EvaluateSuccessEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.ApplyRefundInfo;
import com.talririx.beautybest.mvp.model.entity.personal.UploadImageInfo;
import com.talririx.beautybest.mvp.personal.adapter.RefundReasonRvAdapter;
import com.talririx.beautybest.mvp.personal.imagepicker.adapter.GridImageAdapter;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;
import com.talririx.beautybest.utils.FullyGridLayoutManager;
import com.talririx.beautybest.utils.ImageToBase64Util;
import com.talririx.beautybest.utils.ToastUitl;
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

public class ApplyRefundActivity extends SimpleActivity {
    @BindView(R.id.iv_thum)
    ImageView ivThum;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.tv_refund_reason)
    TextView tvReason;
    @BindView(R.id.et_refund)
    EditText etRefund;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private RefundReasonRvAdapter adapterReason;
    /**
     * Bottom sheet listing the refund reasons; it is built once in initBottomDialogReason and
     * shown from the reason field's click handler.
     */
    private BottomSheetDialog dialogeason;
    private List<ApplyRefundInfo.Reason> reasonList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Current gallery selection; each picker result replaces it as a whole, and it is passed back
     * to the picker so earlier picks appear preselected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the grid adapter and the gallery picker, so at most three images can be attached.
     */
    private int maxSelectNum = 3;
    private int themeId;
    private String od_id;
    /**
     * One data URI per entry of selectList, in the same order; in submit, an empty list means the
     * refund is sent without an upload step.
     */
    private List<String> base64ImageList = new ArrayList<>();
    /**
     * -1 means no reason has been picked yet and submit stops while it holds that value; otherwise
     * it carries the chosen reason's key.
     */
    private int selectId = -1;
    /**
     * The extra key must match the one read in initEventAndData; without a non-empty id nothing is
     * loaded and submit does nothing.
     */
    public static void StartActivity(Activity activity, String od_id) {
        Intent intent = new Intent(activity, ApplyRefundActivity.class);
        intent.putExtra("od_id", od_id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initEventAndData() {
        od_id = getIntent().getStringExtra("od_id");
        // A missing or empty id skips loading, leaving the item fields and the reason list empty.
        if (!TextUtils.isEmpty(od_id)) {
            getData();
        }
        initBottomDialogReason();
        pictureSelector();
    }

    public void initBottomDialogReason() {
        dialogeason = new BottomSheetDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog_reason, null, false);
        dialogeason.setCancelable(false);
        dialogeason.setCanceledOnTouchOutside(true);
        dialogeason.setContentView(view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_reason);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given reasonList itself, so getData can add reasons to that list and then
        // call notifyDataSetChanged on this adapter.
        adapterReason = new RefundReasonRvAdapter(mContext, R.layout.layout_bottom_dialog_reason_item, reasonList);
        adapterReason.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The key is what gets sent to the server; the value is only shown, and the colour
                // change marks the field as filled.
                selectId = reasonList.get(position).getKey();
                tvReason.setText(reasonList.get(position).getValue());
                tvReason.setTextColor(getResources().getColor(R.color.ff333333));
                dialogeason.dismiss();
            }

        });
        recyclerView.setAdapter(adapterReason);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogeason.dismiss();
            }
        });
    }

    public void getData() {
        NetClient.getInstance(mContext).getNetApi2().getApplyRefund(od_id)
                .compose(RxUtil.<BaseResponse<ApplyRefundInfo>>rxSchedulers())
                .compose(RxUtil.<BaseResponse<ApplyRefundInfo>>dialogSchedulers(this, ""))
                .subscribe(new MyObserver<BaseResponse<ApplyRefundInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<ApplyRefundInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // Corner radius of 5 dp, converted to pixels, for the thumbnail.
                            CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5f));
                            glideCircleTransform.setExceptCorner(false, false, false, false);
                            // With Glide's SOURCE strategy the original downloaded data is cached
                            // on disk, not the transformed bitmap.
                            Glide.with(mContext)
                                    .load(baseResponse.getData().getImage())
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .transform(glideCircleTransform)
                                    .into(ivThum);
                            tvTitle1.setText(baseResponse.getData().getName());
                            tvSpec.setText(baseResponse.getData().getFormat());
                            tvPrice.setText("¥ " + baseResponse.getData().getProduct_price());
                            tvSum.setText("数量：" + baseResponse.getData().getQuantity());
                            tvRefundPrice.setText("¥ " + baseResponse.getData().getRefund_money());
                            // Reasons are appended, not replaced; getData is called only from
                            // initEventAndData, so the list is filled once per screen.
                            for (ApplyRefundInfo.Reason reason : baseResponse.getData().getReason_select()) {
                                reasonList.add(reason);
                            }
                            adapterReason.notifyDataSetChanged();
                        } else {
                            // On a non-200 code the server message is shown and the reason sheet
                            // stays empty, so no reason can be picked and submit keeps stopping at
                            // the reason check.
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }

                });
    }

    @OnClick({R.id.tv_refund_reason, R.id.tv_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refund_reason:
                dialogeason.show();
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;

        }
    }

    public void pictureSelector() {
        themeId = R.style.picture_default_style;
        // Three columns, matching the picker's imageSpanCount(3) and the three-image limit.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Field initializers run when the activity is constructed, so both listener fields
        // declared below are already set by the time this runs.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setOnDeleteClickListener(onDeleteClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against an empty grid; position is then used directly as an index into
                // selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Only the type codes 1, 2 and 3 open a preview; any other value matches no
                    // case and nothing happens.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ApplyRefundActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ApplyRefundActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ApplyRefundActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // Storage permission is requested each time the screen initialises; granting it clears the
        // picture library's cache directory, refusing only shows a toast.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(ApplyRefundActivity.this);
                        } else {
                            Toast.makeText(ApplyRefundActivity.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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

    private GridImageAdapter.onDeleteClickListener onDeleteClickListener = new GridImageAdapter.onDeleteClickListener() {
        @Override
        public void onDeletePicClick(int position) {
            // position is used as an index into base64ImageList, which is built in selectList
            // order; the size check avoids removing from an empty list.
            if (base64ImageList.size() > 0) {
                base64ImageList.remove(position);
            }
        }
    };
    /**
     * 添加图片按钮
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only, allowing one to three picks with camera capture
            // and compression on, and preselects the current selectList. The result comes back to
            // onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(ApplyRefundActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(false)
                    .glideOverride(100, 100)
                    .withAspectRatio(0, 0)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(50)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other result code, leaves both the selection and
        // base64ImageList unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    base64ImageList.clear();
                    for (LocalMedia localMedia : selectList) {
                        Log.i("图片-----》", localMedia.getPath());
                        // Encodes the compressed file requested by compress(true), not the
                        // original path that is logged; the prefix says image/png whatever the
                        // file's real format.
                        base64ImageList.add("data:image/png;base64," + ImageToBase64Util.imageToBase64(localMedia.getCompressPath()));
                    }
                    // selectList now refers to a new list object, so the adapter has to be given
                    // it again before it is refreshed.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends every image in one request as a JSON array string, e.g. two images become
     * ["data:image/png;base64,...","data:image/png;base64,..."]. submit only calls this when the
     * list is non-empty, so the empty check here repeats that rule.
     */
    public void upLoadImage() {
        if (base64ImageList.size() == 0) {
            ToastUitl.showShort("请选择图片");
        } else {
            Gson gson = new Gson();
            NetClient.getInstance(mContext).getNetApi2().uploadImageMul(gson.toJson(base64ImageList))
                    .compose(RxUtil.<BaseResponse<UploadImageInfo>>rxSchedulers())
                    .compose(RxUtil.<BaseResponse<UploadImageInfo>>dialogSchedulers(this, null))
                    .subscribe(new MyObserver<BaseResponse<UploadImageInfo>>(this) {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<UploadImageInfo> baseResponse) {
                            if (baseResponse.getCode() == 200) {
                                // The returned images value goes straight into the refund request;
                                // on a non-200 code the refund is not sent at all.
                                submitInfo(baseResponse.getData().getImages());
                            } else {
                                ToastUitl.showShort(baseResponse.getMessage());
                            }
                        }
                    });
        }

    }

    /**
     * Checks run in order: order id present (otherwise nothing happens and no message is shown),
     * then reason chosen, then whether images must be uploaded first.
     */
    public void submit() {
        if (!TextUtils.isEmpty(od_id)) {
            if (selectId == -1) {
                ToastUitl.showShort("请选择退货原因");
            } else {
                if (base64ImageList.size() == 0) {
                    submitInfo(null);
                } else {
                    upLoadImage();
                }
            }
        }
    }

    public void submitInfo(String image) {
        // The reason key is sent as a string; image is null when nothing was attached, and the
        // description is sent as typed, possibly empty.
        NetClient.getInstance(mContext).getNetApi2().submitRefund(od_id, selectId + "", image, etRefund.getText().toString())
                .compose(RxUtil.<BaseResponse>rxSchedulers())
                .compose(RxUtil.<BaseResponse>dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse>(this) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // Posted on the default EventBus before the screen finishes, for any
                            // subscriber registered for that event.
                            EventBus.getDefault().post(new EvaluateSuccessEvent());
                            ToastUitl.showShort("提交成功");
                            ApplyRefundActivity.this.finish();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }
}
