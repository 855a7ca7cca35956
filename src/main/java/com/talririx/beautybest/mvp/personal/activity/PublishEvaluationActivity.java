/*
 * Shows one item and lets the user post a text evaluation of it. StartActivity puts pid, odId,
 * name, spec and image into the Intent under the same keys that initEventAndData reads back into
 * fields, which then fill the header views. Tapping submit runs publishEvaluation, which checks
 * those ids and the typed text and sends addEvaluation. On a 200 response it posts
 * EvaluateSuccessEvent and closes the screen.
 */
package com.talririx.beautybest.mvp.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.event.EvaluateSuccessEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class PublishEvaluationActivity extends SimpleActivity {
    @BindView(R.id.iv_thum)
    ImageView ivThum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.et_evaluation)
    EditText etEva;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * These are filled only from Intent extras in initEventAndData. pid and odId must both be
     * non-empty for a submit to reach the network.
     */
    private String pid, odId, name, spec, image;

    /**
     * This starts the screen with no extras, so every field stays null and submitting returns
     * without any message.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, PublishEvaluationActivity.class);
    }

    public static void StartActivity(Activity activity, String pid, String odId, String name, String spec, String image) {
        Intent intent = new Intent(activity, PublishEvaluationActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("odId", odId);
        intent.putExtra("name", name);
        intent.putExtra("spec", spec);
        intent.putExtra("image", image);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_evaluation;
    }

    @Override
    protected void initEventAndData() {
        // These keys must match the ones written in StartActivity, or the field comes back null.
        pid = getIntent().getStringExtra("pid");
        odId = getIntent().getStringExtra("odId");
        name = getIntent().getStringExtra("name");
        spec = getIntent().getStringExtra("spec");
        image = getIntent().getStringExtra("image");
        tvName.setText(name);
        tvSpec.setText(spec);

        // The corner size is 5 dp run through CommonUtils.convertDIP2PX, so the rounding looks the
        // same on screens of any density.
        CornerTransform glideCircleTransform = new CornerTransform(this, CommonUtils.convertDIP2PX(this, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);

        // The asBitmap and DiskCacheStrategy.SOURCE calls are Glide 3 style: the image is decoded
        // as a bitmap and the downloaded source is what gets cached on disk.
        Glide.with(this)
                .load(image)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(glideCircleTransform)
                .into(ivThum);
    }

    @OnClick(R.id.tv_submit)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                publishEvaluation();
                break;

        }
    }

    public void publishEvaluation() {
        // Missing ids give no toast, because the user cannot fix them on this screen.
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(odId)) {
            return;
        }
        // The text is not trimmed, so input made only of spaces passes this check.
        if (TextUtils.isEmpty(etEva.getText().toString())) {
            ToastUitl.showShort("请输入评论");
            return;
        }

        NetClient.getInstance(mContext).getNetApi2().addEvaluation(pid, odId, etEva.getText().toString())
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(this, null))
                .subscribe(new MyObserver<BaseResponse>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 200 counts as success; any other code shows the server's
                        // message and keeps the screen open so the user can retry.
                        if (baseResponse.getCode() == 200) {
                            // The event is posted before finish so that registered subscribers can
                            // react while this screen is still closing.
                            EventBus.getDefault().post(new EvaluateSuccessEvent());
                            ToastUitl.showShort("评价成功");
                            finish();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }
}
