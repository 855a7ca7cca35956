/*
 * Drives a product detail screen: it fetches one product by id, fills lists that it shares by
 * reference with a multi-type RecyclerView adapter, and fades the top bar in as the list scrolls.
 * initRecyclerView must run before any load, because getData and the response handler both call
 * the adapter. init attaches the scroll listener to the view's RecyclerView. A successful load
 * stores the product and builds the spec dialog, whose confirm button then sends either a cart-add
 * or a buy-now request, depending on the mode that showDialogSpec set. The collect, comment and
 * customer-service actions reuse the stored pid and product.
 */
package com.talririx.beautybest.mvp.goods.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.event.RefreshShopCartEvent;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.goods.activity.CommentActivity;
import com.talririx.beautybest.mvp.goods.activity.OrderSureActivity;
import com.talririx.beautybest.mvp.goods.adapter.GoodsMultipleItemRvAdapter;
import com.talririx.beautybest.mvp.goods.contract.GoodsDetailActivityContract;
import com.talririx.beautybest.mvp.model.entity.goods.AddCartInfo;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsDetailInfo;
import com.talririx.beautybest.mvp.model.entity.goods.GoodsMultipleEntity;
import com.talririx.beautybest.mvp.model.entity.goods.VideoImageInfo;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.qiyi.UnicornManager;
import com.talririx.beautybest.utils.CommonUtils;
import com.talririx.beautybest.utils.CornerTransform;
import com.talririx.beautybest.utils.ToastUitl;
import com.talririx.beautybest.widget.AmountView;
import com.talririx.beautybest.widget.BottomDialog;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailActivityPresenter extends RxPresenter<GoodsDetailActivityContract.View> implements GoodsDetailActivityContract.Presenter {

    /**
     * Ordered view-type entries that the adapter renders; getData appends them, so the section
     * layout follows insertion order.
     */
    private List<GoodsMultipleEntity> mData = new ArrayList<>();     //集合AdapterBean
    /**
     * Running sum of every dy the scroll listener reports, never reset, so it tracks the total
     * vertical offset from the top of the list.
     */
    private int mDistanceY;  //头部渐变 滚动的物理距离
    private GoodsMultipleItemRvAdapter adapter;
    private LinearLayoutManager layoutManager;
    private GoodsDetailInfo goodsDetailInfo;

    /**
     * These lists are handed to the adapter once in initRecyclerView and are only changed in place
     * by add or clear, never reassigned, so the adapter always reads their current contents.
     */
    private List<VideoImageInfo> videoImageInfoList = new ArrayList<>();
    private List<Integer> imageList = new ArrayList<>();
    private List<GoodsDetailInfo.Evaluate.EvaluateList> commentList = new ArrayList<>();
    private List<GoodsDetailInfo> contentList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    private List<Integer> commentNumList = new ArrayList<>();
    /**
     * Holds at most one value, the collect state from the last load; collectGoods flips it between
     * 0 and 1.
     */
    private List<Integer> collectList = new ArrayList<>();
    private List<String> bannerList = new ArrayList<>();
    private List<String> addBuyList = new ArrayList<>();
    private List<Double> buySelfList = new ArrayList<>();
    private List<String> limitList = new ArrayList<>();
    private List<String> eventList = new ArrayList<>();

    /**
     * Product id of the current load; it stays -1 until getGoodsData runs, and the collect,
     * comment, cart and customer-service calls all send it.
     */
    private int pid = -1;
    /**
     * Evaluation count from the last load, passed to the comment screen.
     */
    private int evaluateSum = 0;
    /**
     * Spec string from the last load, sent as the format field; null is sent as an empty value.
     */
    private String format;

    private BottomDialog dialogSpec;
    private int flag = 0;//0加入购物车，1立即购买
    private String share_param;
    /**
     * Name, image and intro of the loaded product, returned by the share getters; all are null
     * before a successful load.
     */
    private String title,imageUrl,content;

    @Inject
    public GoodsDetailActivityPresenter() {

    }

    /**
     * Only installs the scroll listener; the list and its data are set up separately by
     * initRecyclerView and getGoodsData.
     */
    @Override
    public void init() {
        //头部渐变效果
        topEffect();
    }

    @Override
    public void collect() {
        // The id is sent as text, so a call before any load sends "-1".
        collectGoods(pid + "");
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getMiniPath() {
        return share_param;
    }


    /**
     * Builds the adapter over the presenter's own lists, so later in-place changes to them appear
     * after notifyDataSetChanged; this must run before getGoodsData. The item click listener does
     * nothing.
     */
    public void initRecyclerView(FragmentManager supportFragmentManager) {
        //Recyclerview
        layoutManager = new LinearLayoutManager(mContext);
        mView.getRecyclerView().setLayoutManager(layoutManager);
        adapter = new GoodsMultipleItemRvAdapter(mContext, mData, supportFragmentManager, videoImageInfoList, imageList, commentList, contentList, stringList, commentNumList, collectList, bannerList, addBuyList, buySelfList, limitList, eventList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mView.getRecyclerView().setAdapter(adapter);
    }



    /**
     * Appends the section types for one product: 0 when a video URL is present, otherwise 8; then
     * 10 and 5; then 12 and 5 only if the event list is non-empty; and finally 7. For example, no
     * video and two events gives 8, 10, 5, 12, 5, 7. It appends rather than replaces, so
     * getGoodsDataAfterLogin clears mData before it reloads.
     */
    public void getData(GoodsDetailInfo goodsDetailInfo) {
        if (!TextUtils.isEmpty(goodsDetailInfo.getVedio())) {
            mData.add(new GoodsMultipleEntity(0));
        } else {
            mData.add(new GoodsMultipleEntity(8));
        }

        mData.add(new GoodsMultipleEntity(10));
        mData.add(new GoodsMultipleEntity(5));
        if (goodsDetailInfo.getEvent().size() > 0) {
            mData.add(new GoodsMultipleEntity(12));
            mData.add(new GoodsMultipleEntity(5));
        }
        mData.add(new GoodsMultipleEntity(7));
        adapter.notifyDataSetChanged();
    }

    public void topEffect() {
        // setOnScrollListener keeps a single listener, so a second init replaces it rather than
        // stacking a second one.
        mView.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDistanceY += dy;
                int topSearch = mView.getLayoutTop().getBottom();//header 过渡的临界位置 自定义
                // While the accumulated offset is at most the bar's bottom edge, the background
                // alpha rises linearly from 0 to 255, the icons stay light and the title is
                // hidden; past that edge the bar turns solid white with dark icons and a visible
                // title. The share icon is hidden in both states.
                if (mDistanceY <= topSearch) {
                    // Example: a bar bottom of 200 px and an offset of 50 give scale 0.25 and
                    // alpha 63.75, which truncates to 63.
                    float scale = (float) mDistanceY / topSearch;
                    float alpha = scale * 255;
                    mView.getLayoutTop().setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    mView.getIvBack().setImageResource(R.mipmap.ic_back_w);
                    mView.getIvShare().setImageResource(R.mipmap.ic_share_w);
                    mView.getTvTitle().setVisibility(View.INVISIBLE);
                    mView.getIvShare().setVisibility(View.GONE);

                } else {
                    mView.getLayoutTop().setBackgroundResource(R.color.white);
                    mView.getIvBack().setImageResource(R.mipmap.back);
                    mView.getIvShare().setImageResource(R.mipmap.icon_share);
                    mView.getTvTitle().setVisibility(View.VISIBLE);
                    mView.getIvShare().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * @Description 第一步购买，选择规格,弹出规格选择对话框
     */
    public void initBottomDialogSpec() {
        // Reads the stored product, so it runs only after a successful load has set
        // goodsDetailInfo; each load builds a fresh dialog and drops the previous one.
        dialogSpec = new BottomDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog_spec, null, false);
        // The back key does not close the dialog, but a touch outside it does.
        dialogSpec.setCancelable(false);
        dialogSpec.setCanceledOnTouchOutside(true);
        dialogSpec.setContentView(view);

        ImageView ivGoods = view.findViewById(R.id.iv_goods);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvPrice = view.findViewById(R.id.tv_price);

        // Rounds the product image corners with a 5 dp radius converted to pixels.
        CornerTransform glideCircleTransform = new CornerTransform(mContext, CommonUtils.convertDIP2PX(mContext, 5));
        glideCircleTransform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(goodsDetailInfo.getImg())
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(glideCircleTransform).into(ivGoods);

        // Always shows two decimals, so a price of 9.5 appears as "¥ 9.50".
        DecimalFormat df = new DecimalFormat("0.00");
        tvTitle.setText(goodsDetailInfo.getName());
        tvPrice.setText("¥ " + df.format(goodsDetailInfo.getPrice()));
        final TextView tvCancel = view.findViewById(R.id.tv_cancel);
        final TextView tvSure = view.findViewById(R.id.tv_sure);
        final AmountView amountView = view.findViewById(R.id.amount_view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSpec.dismiss();
            }
        });
        // Confirm reads the quantity from the amount field and dispatches on flag, which
        // showDialogSpec set just before the dialog opened; the dialog closes in every case.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (flag == 0) {//加入购物车
                    addCart(Integer.parseInt(amountView.getEtAmount().getText().toString()));
                } else if (flag == 1) {//立即购买
                    buyStep1(Integer.parseInt(amountView.getEtAmount().getText().toString()));
                }
                dialogSpec.dismiss();
            }
        });
    }

    /**
     * Empties every shared list and redraws the empty list before refetching, so a reload does not
     * append a second copy of the sections and data; clearing in place keeps the adapter's
     * references valid.
     */
    public void getGoodsDataAfterLogin(int id) {
        mData.clear();
        collectList.clear();
        commentList.clear();
        imageList.clear();
        videoImageInfoList.clear();
        addBuyList.clear();
        commentNumList.clear();
        bannerList.clear();
        contentList.clear();
        stringList.clear();
        buySelfList.clear();
        limitList.clear();
        eventList.clear();
        adapter.notifyDataSetChanged();

        getGoodsData(id);

    }

    public void getGoodsData(int pid) {

        // pid is stored before the request, so later actions use it even if the request fails.
        this.pid = pid;
        NetClient.getInstance(mContext).getNetApi2().getGoodsDetail(pid).compose(RxUtil.<BaseResponse<GoodsDetailInfo>>rxSchedulers())
                .compose(RxUtil.<BaseResponse<GoodsDetailInfo>>dialogSchedulers(mView, null))
                .subscribe(new MyObserver<BaseResponse<GoodsDetailInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<GoodsDetailInfo> baseResponse) {
                        // On code 200 the product is stored first, because the share getters, the
                        // spec dialog and kefu all read these fields.
                        if (baseResponse.getCode() == 200) {


                            goodsDetailInfo = baseResponse.getData();
                            share_param = baseResponse.getData().getShare_param();

                            title = goodsDetailInfo.getName();
                            content = goodsDetailInfo.getIntro();
                            imageUrl = goodsDetailInfo.getImg();
                            mView.getLayoutBottom().setVisibility(View.VISIBLE);
                            mView.getIvKefu().setVisibility(View.INVISIBLE);

                            // Positive stock shows the two purchase buttons; zero or less shows
                            // only the sold-out button.
                            if (baseResponse.getData().getStock() > 0) {
                                mView.getLTwoBtn().setVisibility(View.VISIBLE);
                                mView.getBtnNone().setVisibility(View.GONE);
                            } else {
                                mView.getLTwoBtn().setVisibility(View.GONE);
                                mView.getBtnNone().setVisibility(View.VISIBLE);
                            }

                            //1动态更新header,模块数据
                            getData(baseResponse.getData());
                            // getData has already queued the section types; the lists below fill
                            // the data those sections read, and the final notifyDataSetChanged
                            // redraws with both in place.
                            format = baseResponse.getData().getFormat();
                            evaluateSum = baseResponse.getData().getEvaluate().getCount();
                            contentList.add(baseResponse.getData());
                            commentNumList.add(baseResponse.getData().getEvaluate().getCount());
                            collectList.add(baseResponse.getData().getIs_collect());

                            if (goodsDetailInfo.getEvaluate().getList().size() > 0) {

                                for (GoodsDetailInfo.Evaluate.EvaluateList evaluateList : baseResponse.getData().getEvaluate().getList()) {
                                    commentList.add(evaluateList);
                                }
                            }
                            // The media list puts the video first, as type 0 with only a URL,
                            // followed by each banner image as type 1; the banner URLs also go
                            // into bannerList.
                            if (!TextUtils.isEmpty(baseResponse.getData().getVedio())) {
                                VideoImageInfo videoImageInfo = new VideoImageInfo(baseResponse.getData().getVedio(), null, 0);
                                videoImageInfoList.add(videoImageInfo);
                            }
                            if (baseResponse.getData().getBanner() != null) {
                                for (int i = 0; i < baseResponse.getData().getBanner().size(); i++) {
                                    VideoImageInfo videoImageInfo = new VideoImageInfo(null, baseResponse.getData().getBanner().get(i).getImg(), 1);
                                    videoImageInfoList.add(videoImageInfo);
                                    bannerList.add(baseResponse.getData().getBanner().get(i).getImg());
                                }
                            }

                            for (String string : baseResponse.getData().getEvent()) {
                                eventList.add(string);
                            }

                            stringList.add(baseResponse.getData().getContent());
                            //通知界面更新
                            mView.setCartNum(baseResponse.getData().getUser_cart());
                            adapter.notifyDataSetChanged();

                            // Built last, once goodsDetailInfo holds the new product.
                            initBottomDialogSpec();


                        } else {
                            // A non-200 response only shows the server message; no fields or lists
                            // change.
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });

    }

    /**
     * @Description 收藏商品
     */

    public void collectGoods(String pid) {
        // Sends the same request, carrying only the pid, whether the item is currently collected
        // or not.
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);

        NetClient.getInstance(mContext).getNetApi2().deleteAddCollect(map).compose(RxUtil.<BaseResponse>rxSchedulers())
                .compose(RxUtil.<BaseResponse>dialogSchedulers(mView, null))
                .subscribe(new MyObserver<BaseResponse>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // Flips the stored state only if a load has filled it: 0 becomes 1 and
                            // any other value becomes 0, with no refetch. The local flag shadows
                            // the dialog mode field and leaves it unchanged.
                            if (collectList.size() > 0) {
                                int flag = collectList.get(0);
                                collectList.clear();
                                collectList.add(flag == 0 ? 1 : 0);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }


    /**
     * @Description 评论
     */
    public void toComment() {
        // Casts mContext to Activity, so the presenter's context must be an Activity; it passes
        // the stored evaluation count and pid, which are 0 and -1 before a load.
        CommentActivity.StartActivity((Activity) mContext,evaluateSum,pid);
    }

    /**
     * @Description 打开规格dialog
     */
    public void showDialogSpec(int flag) {
        // Records the mode the confirm button will use: 0 adds to the cart and 1 buys now.
        // dialogSpec exists only after a successful load.
        this.flag = flag;
        dialogSpec.show();
    }

    /**
     * @Description 添加到购物车
     */
    public void addCart(int sum) {
        // The form body is built by hand: key=value pairs joined with '&', each value URL-encoded
        // and a missing format sent empty. HashMap iteration order leaves field order unspecified.
        // Example: pid 12, number 2, format "50ml+10ml" gives "pid=12&number=2&format=50ml%2B10ml"
        // in some order.
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid + "");
        map.put("number", sum + "");
        map.put("format", format == null ? "" : format);

        StringBuffer data = new StringBuffer();
        if (map != null && !map.isEmpty()) {
            Set<Map.Entry<String, String>> entrys = map.entrySet();
            for (Iterator<Map.Entry<String, String>> iter = entrys.iterator(); iter.hasNext(); ) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                data.append(key).append("=").append(Uri.encode(String.valueOf(val))).append("&");
            }
        }
        String jso = data.substring(0, data.length() - 1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), jso);
        NetClient.getInstance(mContext).getNetApi2().getSetCartNum(requestBody).compose(RxUtil.<BaseResponse<AddCartInfo>>rxSchedulers())
                .compose(RxUtil.<BaseResponse<AddCartInfo>>dialogSchedulers(mView, null))
                .subscribe(new MyObserver<BaseResponse<AddCartInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<AddCartInfo> baseResponse) {
                        // On success the cart animation plays, the cart count is refetched, and a
                        // RefreshShopCartEvent is posted on the default EventBus for other
                        // screens.
                        if (baseResponse.getCode() == 200) {

                            mView.showCartAnim();
                            refreshCartNum();
                            //刷新购物车
                            EventBus.getDefault().post(new RefreshShopCartEvent());
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * @Description 刷新购物车数量
     */
    public void refreshCartNum() {
        // Refetches the whole product detail only to read user_cart; a non-200 response is ignored
        // without any message.
        NetClient.getInstance(mContext).getNetApi2().getGoodsDetail(pid).compose(RxUtil.<BaseResponse<GoodsDetailInfo>>rxSchedulers())
                .compose(RxUtil.<BaseResponse<GoodsDetailInfo>>dialogSchedulers(mView, null))
                .subscribe(new MyObserver<BaseResponse<GoodsDetailInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<GoodsDetailInfo> baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            //刷新购物车
                            mView.setCartNum(baseResponse.getData().getUser_cart());
                        }

                    }
                });
    }


    /**
     * @Description 第一步 立即购买
     */
    public void buyStep1(int sum) {
        // Builds the same hand-written form body as addCart with an extra type=cover field and
        // posts it to the same cart endpoint. The map always holds four entries, so the loop
        // always leaves one trailing '&', which the substring removes.
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid + "");
        map.put("number", sum + "");
        map.put("format", format == null ? "" : format);
        map.put("type", "cover");

        StringBuffer data = new StringBuffer();
        if (map != null && !map.isEmpty()) {
            Set<Map.Entry<String, String>> entrys = map.entrySet();
            for (Iterator<Map.Entry<String, String>> iter = entrys.iterator(); iter.hasNext(); ) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                data.append(key).append("=").append(Uri.encode(String.valueOf(val))).append("&");
            }
        }
        String jso = data.substring(0, data.length() - 1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), jso);
        NetClient.getInstance(mContext).getNetApi2().getSetCartNum(requestBody).compose(RxUtil.<BaseResponse<AddCartInfo>>rxSchedulers())
                .compose(RxUtil.<BaseResponse<AddCartInfo>>dialogSchedulers(mView, null))
                .subscribe(new MyObserver<BaseResponse<AddCartInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<AddCartInfo> baseResponse) {
                        // The returned cart id is passed to the order confirmation screen.
                        if (baseResponse.getCode() == 200) {
                            //立即购买,跳转到订单结算界面
                            OrderSureActivity.StartActivity((Activity) mContext,baseResponse.getData().getCart_id());
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }


    //kefu
    public void kefu() {
        // Does nothing until a product has loaded; after that it passes the package name, the
        // product name, image and intro, the pid and the original price prefixed with ¥ to
        // UnicornManager.
        if(goodsDetailInfo!=null){
            UnicornManager.inToUnicornWithGoods(mContext,mContext.getPackageName(),goodsDetailInfo.getName(),mContext.getPackageName(),goodsDetailInfo.getImg(),goodsDetailInfo.getIntro(),"goods",pid,"¥"+goodsDetailInfo.getPrice_original());
        }
    }
}
