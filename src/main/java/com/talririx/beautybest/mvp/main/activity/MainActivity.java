/*
 * Hosts the app's five-page home screen: a view pager of fragments kept in step with a bottom tab
 * bar, and a title bar whose text and colours change per page. On start it registers for event bus
 * messages, builds the tabs and pages, and then requests advertisement data. That reply decides
 * whether ad dialogs and the one-time rules dialog appear. Other screens can switch pages by
 * posting ToOpenShopEvent or ToMainEvent, and the edit button broadcasts a CartEditEvent. Back
 * presses go first to the video player, then to a press-twice-to-exit check.
 */
package com.talririx.beautybest.mvp.main.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.base.BaseActivity;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.event.CartEditEvent;
import com.talririx.beautybest.event.ToMainEvent;
import com.talririx.beautybest.event.ToOpenShopEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.information.fragment.InformFragment;
import com.talririx.beautybest.mvp.living.LivingFragment;
import com.talririx.beautybest.mvp.main.contract.MainActivityContract;
import com.talririx.beautybest.mvp.main.fragment.MainFragment;
import com.talririx.beautybest.mvp.main.presenter.MainActivityPresenter;
import com.talririx.beautybest.mvp.model.entity.TabEntity;
import com.talririx.beautybest.mvp.model.entity.main.AdvanceEvent;
import com.talririx.beautybest.mvp.openshop.fragment.OpenShopFragment;
import com.talririx.beautybest.mvp.personal.fragment.PersonalFragment;
import com.talririx.beautybest.mvp.shoppingcart.fragment.ShoppingcartFragment;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.utils.IntentUtil;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AppDialog;
import com.talririx.beautybest.widget.BlackStyleBackTitleBar;
import com.talririx.beautybest.widget.NoAnimationViewPager;
import com.talririx.beautybest.widget.ViewPagerScroller;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainActivityPresenter> implements MainActivityContract.View {
    private MainFragment mainFragment;
    private OpenShopFragment openShopFragment;
    private LivingFragment livingFragment;
    private ShoppingcartFragment shoppingcartFragment;
    private PersonalFragment personalFragment;
    /**
     * Pages in tab order: index 0 home, 1 open shop, 2 live, 3 cart, 4 personal. The adapter, the
     * onTabSelect cases and both event handlers rely on these indices.
     */
    List<Fragment> fragmentList;
    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar titleBar;
    @BindView(R.id.view_pager)
    NoAnimationViewPager viewPager;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    private InformFragment informFragment;
    /**
     * Cart edit toggle, always 0 or 1; it is flipped by the edit button and sent out in
     * CartEditEvent.
     */
    private int cartEditStatue = 0;
    /**
     * initTab reads the titles and both icon arrays together by index, so all three must keep the
     * same length and order as fragmentList.
     */
    private String[] mTitles = {"首页", "我要开店", "美彩直播", "购物车", "个人中心"};
    private int[] mIconUnselectIds = {
            R.mipmap.maina, R.mipmap.shopa,
            R.mipmap.livinga, R.mipmap.shopcarta, R.mipmap.persona};
    private int[] mIconSelectIds = {
            R.mipmap.mainb, R.mipmap.shopb,
            R.mipmap.livingb, R.mipmap.shopcartb, R.mipmap.personb};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Ads collected from the advertisement reply; each one becomes a dialog when the hourly check
     * in getAdvanceData passes.
     */
    private List<AdvanceEvent.AdList> adLists = new ArrayList<>();
    /**
     * Handle of the ad request, kept so onDestroy can cancel it.
     */
    private Disposable advanceDisposable;
    /**
     * Starts MainActivity and then finishes the calling screen. Because of the cast, context must
     * be a FragmentActivity, or a ClassCastException is thrown after the new screen has already
     * been launched.
     */
    public static void openFinishSource(Context context) {
        IntentUtil.startActivity(context, MainActivity.class);
        ((FragmentActivity) context).supportFinishAfterTransition();
    }

    public static void open(Context context) {
        IntentUtil.startActivity(context, MainActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEventAndData() {
        // Registration must happen before a ToOpenShopEvent or ToMainEvent is posted, or that
        // event is not delivered here; onDestroy undoes it.
        EventBus.getDefault().register(this);
        titleBar.setTitle(R.string.text_home);
        initTab();
        getAdvanceData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposing keeps a still-pending ad reply from reaching onNext and opening dialogs on a
        // destroyed activity.
        if (advanceDisposable != null) {
            advanceDisposable.dispose();
        }
    }

    /**
     * Switches to the open-shop page at index 1 from elsewhere in the app; the page change
     * listener then moves the tab highlight to match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToOpenShopEvent(ToOpenShopEvent e) {
        titleBar.setTitle(R.string.text_open_shop);
        titleBar.setBgColor(R.color.color_ffffff);
        titleBar.getTvTitle().setTextColor(getResources().getColor(R.color.ff333333));
        viewPager.setCurrentItem(1);
    }

    /**
     * Does the same as onToOpenShopEvent, but for the home page at index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToMainEvent(ToMainEvent e) {
        titleBar.setTitle(R.string.text_home);
        titleBar.setBgColor(R.color.color_ffffff);
        titleBar.getTvTitle().setTextColor(getResources().getColor(R.color.ff333333));
        viewPager.setCurrentItem(0);
    }

    /**
     * Shows the rules consent dialog. Agreeing stores 1 as the show-rules flag, which stops
     * getAdvanceData from showing the dialog again and lets showActivityDialog record ad times.
     * Declining shows a toast and exits two seconds later.
     */
    public void showRulesDialog() {
        AppDialog.RulesDialog(this, "使用美彩优品App既代表您同意我们的", "同意", "不同意", new AppDialog.DoubleButtonOnClickListener() {
            @Override
            public void
            onLeftClick() {
                UserManager.getInstance().setShowRulesDialog(1);
            }

            @Override
            public void onRightClick() {
                ToastUitl.showShort("即将退出app");
                // The two-second wait runs on its own thread so the UI thread is not blocked while
                // the toast is showing.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2 * 1000);
                            App.getInstance().exitApp();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        }).show();
    }

    /**
     * Opens one ad dialog and, once the rules have been accepted (flag not 0), stores the current
     * time as the ad time that getAdvanceData checks. Before acceptance nothing is stored, so the
     * ad time stays 0 and the ads show again on the next launch.
     */
    public void showActivityDialog(final AdvanceEvent.AdList adList) {
        AppDialog.activityDialog(this, adList).show();
        if (UserManager.getInstance().getShowRulesDialog() != 0) {
            // 获取系统时间
            Date date = new Date();
            UserManager.getInstance().setAdTime(date.getTime());
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    private void initTab() {
        fragmentList = new ArrayList<>();
        mainFragment = new MainFragment();
        openShopFragment = new OpenShopFragment();
        livingFragment = new LivingFragment();
        shoppingcartFragment = new ShoppingcartFragment();
        personalFragment = new PersonalFragment();
        fragmentList.add(mainFragment);
        fragmentList.add(openShopFragment);
        fragmentList.add(livingFragment);
        fragmentList.add(shoppingcartFragment);
        fragmentList.add(personalFragment);
        new ViewPagerScroller(this).initViewPagerScroll(viewPager);

        // Each TabEntity pairs a title with its selected and unselected icon from the same index.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setTabData(mTabEntities);
        // A tab tap moves the pager and restyles the title bar: a white bar with dark text for
        // pages 0 to 3, and a coloured bar with white text for page 4. The edit button is hidden
        // on every tab.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                switch (position) {
                    case 0:
                        titleBar.setTitle(R.string.text_home);
                        titleBar.setBgColor(R.color.color_ffffff);
                        titleBar.getTvTitle().setTextColor(getResources().getColor(R.color.ff333333));
                        tvEdit.setVisibility(View.GONE);
                        break;
                    case 1:
                        titleBar.setTitle(R.string.text_open_shop);
                        titleBar.setBgColor(R.color.color_ffffff);
                        titleBar.getTvTitle().setTextColor(getResources().getColor(R.color.ff333333));
                        tvEdit.setVisibility(View.GONE);
                        break;
                    case 2:
                        titleBar.setTitle("美彩直播");
                        titleBar.setBgColor(R.color.color_ffffff);
                        titleBar.getTvTitle().setTextColor(getResources().getColor(R.color.ff333333));
                        tvEdit.setVisibility(View.GONE);
                        break;
                    case 3:
                        titleBar.setTitle(R.string.text_shopping_cart);
                        titleBar.setBgColor(R.color.color_ffffff);
                        titleBar.getTvTitle().setTextColor(getResources().getColor(R.color.ff333333));
                        tvEdit.setVisibility(View.GONE);
                        break;
                    case 4:
                        titleBar.setTitle(R.string.text_personal_center);
                        titleBar.setBgColor(R.color.fe4d59);
                        titleBar.getTvTitle().setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvEdit.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // Swiping the pager updates the tab highlight, so both controls stay on the same index
        // whichever one the user touches.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
        // With five pages the limit is 4, so every page stays created and keeps its state while it
        // is off screen.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player has handled the press; in that case the
        // activity stays open.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all video playback when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @OnClick({R.id.tv_edit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Toggles between 0 and 1. From 0, the button reads 取消 and CartEditEvent(1) is
                // posted; pressing again posts CartEditEvent(0) and restores 编辑.
                cartEditStatue = cartEditStatue == 0 ? 1 : 0;
                tvEdit.setText(cartEditStatue == 0 ? "编辑" : "取消");
                EventBus.getDefault().post(new CartEditEvent(cartEditStatue));
                break;
            default:
                break;
        }
    }

    /**
     * Back presses go to exitBy2Click unless the video player consumes them. super is never
     * called here, for any key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!Jzvd.backPress()) {
                exitBy2Click();
            }
        }
        return false;
    }

    /**
     * Set by the first back press and cleared by a Timer two seconds later, so it is written from
     * the Timer's thread as well as from the UI thread.
     */
    private boolean isExit = false;

    /**
     * The first press sets isExit and shows a hint; a second press before the Timer clears it
     * exits the app. A press that comes after the two seconds simply sets the flag again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            ToastUitl.show("再按一次退出程序", Toast.LENGTH_SHORT);
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后取消退出状态
        } else {
            App.getInstance().exitApp();
        }
    }

    /**
     * Requests ad data once, at startup. On code 200 the ads are appended to adLists and shown if
     * no ad time is stored or at least 3600000 ms (one hour) have passed since it. For example,
     * with ads last recorded 59 minutes ago, the difference is 3540000 and nothing shows. Whether
     * the request succeeds, returns another code or fails, the rules dialog appears while the flag
     * is still 0.
     */
    public void getAdvanceData() {
        NetClient.getInstance(mContext).getNetApi().getAdvance()
                .compose(RxUtil.rxSchedulers())
                .subscribe(new MyObserver<BaseResponse<AdvanceEvent>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        advanceDisposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<AdvanceEvent> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            for (AdvanceEvent.AdList adList : baseResponse.getData().getList()) {
                                adLists.add(adList);
                            }
                            // 获取系统时间
                            Date date = new Date();
                            if (UserManager.getInstance().getAdTime() == 0 ||
                                    (date.getTime() - UserManager.getInstance().getAdTime()) >= 3600000)//1小时
                            {
                                for (int i = 0; i < adLists.size(); i++) {
                                    showActivityDialog(adLists.get(i));
                                }
                            }
                            if (UserManager.getInstance().getShowRulesDialog() == 0) {
                                showRulesDialog();
                            }
                        } else {
                            if (UserManager.getInstance().getShowRulesDialog() == 0) {
                                showRulesDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (UserManager.getInstance().getShowRulesDialog() == 0) {
                            showRulesDialog();
                        }
                    }
                });
    }
}
