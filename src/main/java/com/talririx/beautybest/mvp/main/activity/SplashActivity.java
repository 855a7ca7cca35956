/*
 * Shows the splash image and moves on to the main screen after about three seconds.
 * initEventAndData first asks the server for a show-enter status for the installed version name
 * and stores it in UserManager. It then loads the bitmap scaled to the screen width, and finally
 * starts a worker thread that sleeps 3000 ms and calls goMain. countTime holds a second route to
 * goMain: an RxJava 1 countdown that opens the main screen when it completes, whether it runs out
 * or is stopped by a signal on mStopCountingSubject.
 */
package com.talririx.beautybest.mvp.main.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.model.entity.VersionInfo;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.AppUtils;
import com.talririx.beautybest.utils.LogUtil;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class SplashActivity extends SimpleActivity {
    private int time = 10;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    /** 倒计时观察者 */
    private Observable<Long> mCountDownObservable;
    /** 停止倒计时 */
    private PublishSubject<Object> mStopCountingSubject;
    /** 倒计时是否结束 */
    private boolean mCountToZero;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData() {
        getShowEnter();
        Glide.with(mContext).load(R.mipmap.ark).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // 设置图片的宽度和高度，全屏显示，等比拉伸
                int w = App.SCREEN_WIDTH;//获取当前屏幕宽度
                // The scale is screen width over bitmap width, since the 0.1 factors cancel. For
                // example, a 720 x 1280 image on a 1080-pixel-wide screen gives a scale of 1.5 and
                // a height of 1920, which keeps the aspect ratio.
                float scale = (float) (w * 0.1) / (float) (resource.getWidth() * 0.1);//获取宽的缩放比例
                int h = (int) (resource.getHeight() * scale);//高跟着宽拉伸
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.width = w;
                param.height = h;
                ivSplash.setLayoutParams(param);
                ivSplash.setScaleType(ImageView.ScaleType.FIT_XY);//填满屏幕
                ivSplash.setImageBitmap(resource);
            }
        });

        // Calls goMain on this worker thread after 3000 ms, whether or not the server reply or the
        // image has arrived.
        Thread myThread = new Thread() {//创建子线程
            @Override
            public void run() {
                try {
                    sleep(3000);//使程序休眠三秒
                    goMain();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        myThread.start(); //启动线程
    }

    /**
     * 倒计时逻辑
     */
    private void countTime() {
        mStopCountingSubject = PublishSubject.create();
        // Emits 0, 1, 2 and so on once per second. It stops after time / 1000 ticks, or as soon as
        // mStopCountingSubject emits, and delivers each tick on the main thread.
        mCountDownObservable = Observable.interval(1, TimeUnit.SECONDS)
                .take(time / 1000)
                .takeUntil(mStopCountingSubject)
                .observeOn(AndroidSchedulers.mainThread());
        mCountDownObservable.subscribe(new Subscriber<Long>() {
            @Override
            public void onStart() {
            }

            // Both a full count and an early stop end here, so either one opens the main screen.
            @Override
            public void onCompleted() {
                goMain();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("onError" + e.getMessage());
            }

            @Override
            @SuppressLint("StringFormatMatches")
            public void onNext(Long count) {
                /** 倒计时计算 */
                int down;
                // Counts the ticks still to come: with N ticks in total, count 0 gives N-1, and
                // the last tick, count N-1, gives 0 and sets mCountToZero.
                down = time / 1000 - 1 - count.intValue();
                mCountToZero = down == 0;
            }
        });
    }

    /**
     * 进入主页
     */
    public void goMain() {
        // Starts MainActivity and finishes this splash screen.
        MainActivity.openFinishSource(this);
    }

    /**
     * Sends the installed version name and stores the returned status only when the code is 200;
     * any other code leaves the stored value unchanged.
     */
    public void getShowEnter() {
        NetClient.getInstance(mContext).getNetApi().getShowPdLogin(AppUtils.getVersionName(this))
                .compose(RxUtil.rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<VersionInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<VersionInfo> versionInfoBaseResponse) {
                        if (versionInfoBaseResponse.getCode() == 200) {
                            UserManager.getInstance().setShowEnter(versionInfoBaseResponse.getData().getStatus());
                        }
                    }
                });
    }
}
