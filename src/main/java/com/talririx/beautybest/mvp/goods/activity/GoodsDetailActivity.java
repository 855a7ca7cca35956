/*
 * Detail screen for one goods id. `initEventAndData` registers with `EventBus`, has the presenter
 * build the list and load data, and prepares the cart badge, share sheet, button icons and
 * add-to-cart animation. Button taps and four `EventBus` events (collect, more reviews, share,
 * refresh after login) are forwarded to the presenter or the share sheet. The presenter calls back
 * into this View for its views, the badge count and the cart animation. Video playback is stopped
 * on pause, and a back press is offered to the video player first.
 */
package com.talririx.beautybest.mvp.goods.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.sharesdk.wechat.friends.Wechat;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseActivity;
import com.talririx.beautybest.event.GoodsCollectEvent;
import com.talririx.beautybest.event.MoreEvaluateEvent;
import com.talririx.beautybest.event.NormalGoodsShareEvent;
import com.talririx.beautybest.event.RefreshInfoEvent;
import com.talririx.beautybest.event.ToMainEvent;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mob.ShareUtil;
import com.talririx.beautybest.mvp.goods.contract.GoodsDetailActivityContract;
import com.talririx.beautybest.mvp.goods.presenter.GoodsDetailActivityPresenter;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.utils.AppUtils;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AnimManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class GoodsDetailActivity extends BaseActivity<GoodsDetailActivityPresenter> implements GoodsDetailActivityContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.l_top)
    RelativeLayout layoutTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.btn_cart)
    Button btnCart;
    @BindView(R.id.iv_kefu)
    ImageView ivKF;

    @BindView(R.id.layout_bottom)
    View layoutBottom;
    @BindView(R.id.l_two_btn)
    LinearLayout lTwoBtn;
    @BindView(R.id.btn_no_stock)
    Button btnNone;
    /**
     * Built at the end of `initEventAndData`; `showCartAnim` uses it.
     */
    private AnimManager animManager;

    public static void open(Context context) {
        IntentUtil.startActivity(context, GoodsDetailActivity.class);
    }

    /**
     * Stores the goods id under "id", the key `initEventAndData` reads.
     */
    public static void StartActivity(Activity activity, int id) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Stays -1 when the screen is started through `open`, and that -1 is passed to `getGoodsData`.
     */
    private int id = -1;


    @Override
    protected int getLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initEventAndData() {
        // Registered first, so the `@Subscribe` methods can receive events from then on. It is
        // paired with `unregister` in `onDestroy`.
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("id", -1);
        // The list is set up with this activity's fragment manager before `init` and before any
        // goods data is requested.
        mPresenter.initRecyclerView(getSupportFragmentManager());
        mPresenter.init();
        // The badge and share dialog must exist before `setCartNum` or a share tap reaches them,
        // since both dereference the fields without a check.
        initQBadgeView();
        initBottomDialogShare();

        // `setCompoundDrawables` draws a drawable at the bounds it already has, so each icon is
        // given a square of 20 dp converted to pixels before being placed above its button text.
        Drawable icon = getResources().getDrawable(R.mipmap.shouyesad);
        icon.setBounds(0, 0, CommonUtils.convertDIP2PX(this, 20), CommonUtils.convertDIP2PX(this, 20));
        btnHome.setCompoundDrawables(null, icon, null, null);


        Drawable icon1 = getResources().getDrawable(R.mipmap.gwc);
        icon1.setBounds(0, 0, CommonUtils.convertDIP2PX(this, 20), CommonUtils.convertDIP2PX(this, 20));
        btnCart.setCompoundDrawables(null, icon1, null, null);

        Drawable icon2 = getResources().getDrawable(R.mipmap.d_kf);
        icon2.setBounds(0, 0, CommonUtils.convertDIP2PX(this, 20), CommonUtils.convertDIP2PX(this, 20));
        btnKf.setCompoundDrawables(null, icon2, null, null);

        // Loads the goods for the id read above. `onRefreshInfoEvent` reloads the same id through
        // `getGoodsDataAfterLogin`.
        mPresenter.getGoodsData(id);

        // The animation runs from the customer-service icon to the cart button using the
        // `add_cart` image, and is played by `showCartAnim`.
        animManager = new AnimManager.Builder()
                .with(this)
                .startView(ivKF)
                .endView(btnCart)
                .imageUrl(R.mipmap.add_cart).build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that events posted after the screen is gone are not delivered to it.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Attaches a count badge to the top-end corner of the cart button, with set text size, colors
     * and padding and no shadow. `setCartNum` updates its number.
     */
    public void initQBadgeView() {
        qBadgeView = new QBadgeView(mContext);
        qBadgeView
                .bindTarget(btnCart)
                .setBadgeTextSize(11, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.ea3323))
                .setBadgeTextColor(mContext.getResources().getColor(R.color.white))
                .setBadgePadding(5, true)
                .setShowShadow(false);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ImageView getIvBack() {
        return ivBack;
    }

    @Override
    public ImageView getIvShare() {
        return ivShare;
    }

    @Override
    public RelativeLayout getLayoutTop() {
        return layoutTop;
    }

    @Override
    public TextView getTvTitle() {
        return tvTitle;
    }


    @BindView(R.id.btn_home)
    Button btnHome;
    @BindView(R.id.btn_kf)
    Button btnKf;


    QBadgeView qBadgeView;

    @Override
    public void setCartNum(int goodsCount) {
        // `qBadgeView` is created in `initQBadgeView`, which `initEventAndData` calls.
        qBadgeView.setBadgeNumber(goodsCount);
    }


    @Override
    public void onBackPressed() {//全屏下的返回处理
        // If the video player handles the press, for example by leaving full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video when the screen leaves the foreground, so none keeps playing behind
        // another activity.
        Jzvd.releaseAllVideos();
    }

    /**
     * Some bound ids, such as `l_top` and `iv_kefu`, have no case in the switch, so taps on them
     * do nothing here.
     */
    @OnClick({R.id.btn_home, R.id.btn_cart, R.id.l_top, R.id.iv_back, R.id.btn_buy_now, R.id.btn_add_cart, R.id.iv_kefu, R.id.iv_share, R.id.btn_kf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_home://首页
                // Posts `ToMainEvent` before starting `MainActivity`. `FLAG_ACTIVITY_CLEAR_TOP`
                // brings an existing `MainActivity` forward and finishes the activities above it,
                // this one included.
                EventBus.getDefault().post(new ToMainEvent());
                Bundle bundle = new Bundle();
                IntentUtil.startActivity(mContext, MainActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                // Sharing is open only to logged-in users; otherwise the tap is ignored silently.
                // `onNormalGoodsShareEvent` applies the same check.
                if (UserManager.getInstance().isLogin()) {
                    dialogShare.show();
                }
                break;
            case R.id.btn_cart://购物车
                ShoppingCartActivity.open(mContext);
                break;
            case R.id.btn_add_cart://加入购物车
                // The argument picks the mode of the spec dialog: 0 here for adding to the cart, 1
                // below for buying now.
                mPresenter.showDialogSpec(0);
                break;
            case R.id.btn_buy_now://立即购买
                mPresenter.showDialogSpec(1);
                break;
            case R.id.btn_kf:
                mPresenter.kefu();
                break;
        }
    }

    //收藏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsCollectEvent(GoodsCollectEvent event) {
        // Collect, more-reviews and refresh events are each handed straight to the presenter on
        // the main thread.
        mPresenter.collect();
    }

    //评价
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreEvaluateEvent(MoreEvaluateEvent event) {
        mPresenter.toComment();
    }

    //普通商品分享
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNormalGoodsShareEvent(NormalGoodsShareEvent event) {
        if (UserManager.getInstance().isLogin()) {
            dialogShare.show();
        }
    }


    @Override
    public void showCartAnim() {
        animManager.startAnim();
    }


    @Override
    public ImageView getIvKefu() {
        return ivKF;
    }

    @Override
    public View getLayoutBottom() {
        return layoutBottom;
    }

    @Override
    public LinearLayout getLTwoBtn() {
        return lTwoBtn;
    }

    @Override
    public Button getBtnNone() {
        return btnNone;
    }


    /**
     * Created once in `initBottomDialogShare` and reused for every share tap and share event.
     */
    private BottomSheetDialog dialogShare;

    public void initBottomDialogShare() {
        dialogShare = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_share_dialog_wechat, null, false);

        dialogShare.setCancelable(false);
        dialogShare.setCanceledOnTouchOutside(true);
        dialogShare.setContentView(view);

        // The sheet's only handled option is the WeChat entry.
        LinearLayout linearLayoutWechat = (LinearLayout) view.findViewById(R.id.l_wechat);


        linearLayoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops with a toast unless the WeChat package is installed on the device.
                if (!AppUtils.isHaveApp(GoodsDetailActivity.this, "com.tencent.mm")) {
                    ToastUitl.showShort("请先安装微信");
                    return;
                }
                // Stops with a toast if the presenter has no mini-program path, for example null
                // or "".
                if (TextUtils.isEmpty(mPresenter.getMiniPath())) {
                    ToastUitl.showShort("路径缺失");
                    return;
                }

                // Title, text, image and path all come from the presenter's loaded goods data. The
                // same image URL fills both image arguments.
                ShareUtil.showShareToMini(Wechat.NAME, GoodsDetailActivity.this, mPresenter.getTitle(), mPresenter.getContent(), mPresenter.getImageUrl(), mPresenter.getImageUrl(), mPresenter.getMiniPath());
                // The sheet is dismissed only when the share call was reached; after a failed
                // check it stays open.
                dialogShare.dismiss();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshInfoEvent(RefreshInfoEvent event) {
        // Reloads the same goods id after a login-related refresh event, so user-specific data can
        // be fetched again.
        mPresenter.getGoodsDataAfterLogin(id);
    }
}
