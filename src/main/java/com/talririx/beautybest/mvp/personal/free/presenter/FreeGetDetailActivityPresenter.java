/*
 * Drives a scrolling detail page: it fills a multi-type list from one network response and fades
 * the top bar as the list scrolls. initRecyclerView must run before getGoodsData, because the
 * response handler and getData both notify the adapter. init must run once the view is attached,
 * since it reads the list from it. The adapter gets the same list objects that the presenter later
 * clears and refills, so new data appears after notifyDataSetChanged without building a new
 * adapter. The last loaded item is kept for the customer service call in kefu.
 */
package com.talririx.beautybest.mvp.personal.free.presenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetDetailInfo;
import com.talririx.beautybest.mvp.model.entity.personal.FreeGetDetialMultipleEntity;
import com.talririx.beautybest.mvp.personal.free.adapter.FreeGetDetailMultipleItemRvAdapter;
import com.talririx.beautybest.mvp.personal.free.contract.FreeGetDetailActivityContract;
import com.talririx.beautybest.network.NetClient;
import com.talririx.beautybest.qiyi.UnicornManager;
import com.talririx.beautybest.utils.ToastUitl;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FreeGetDetailActivityPresenter extends RxPresenter<FreeGetDetailActivityContract.View> implements FreeGetDetailActivityContract.Presenter {
    private LinearLayoutManager layoutManager;
    private FreeGetDetailMultipleItemRvAdapter adapter;
    /**
     * Row-type entries built by getData. The adapter holds references to this list and the four
     * below, so the shown code only clears and refills them and never replaces them.
     */
    private List<FreeGetDetialMultipleEntity> mData = new ArrayList<>();
    private List<String> bannerList = new ArrayList<>();
    private List<FreeGetDetailInfo> contentList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    private List<String> tipsList = new ArrayList<>();
    /**
     * Running vertical scroll offset, summed from each dy and starting at zero; it drives the top
     * bar fade.
     */
    private int mDistanceY;
    private FreeGetDetailInfo freeGetDetailInfo;

    @Inject
    public FreeGetDetailActivityPresenter() {
    }

    @Override
    public void init() {
        topEffect();
    }

    public void initRecyclerView(FragmentManager fragmentManager) {
        layoutManager = new LinearLayoutManager(mContext);
        mView.getRecyclerView().setLayoutManager(layoutManager);
        adapter = new FreeGetDetailMultipleItemRvAdapter(mContext, mData, bannerList, stringList, contentList,tipsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mView.getRecyclerView().setAdapter(adapter);
    }

    /**
     * recyclerView顶部滑动效果
     */
    public void topEffect() {
        mView.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑动的距离
                mDistanceY += dy;
                // The bottom edge of the top bar, in pixels, sets the fade distance.
                int topSearch = mView.getLayoutTop().getBottom();
                if (mDistanceY <= topSearch) {
                    // Alpha grows linearly with the offset. For example, with a 200-pixel bar and
                    // 50 pixels scrolled, 50 / 200 * 255 gives 63.75, which is cast to alpha 63 on
                    // a white background.
                    float scale = (float) mDistanceY / topSearch * 255;
                    mView.getLayoutTop().setBackgroundColor(Color.argb((int) scale, 255, 255, 255));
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

    public void getGoodsData(int id) {
        // All five lists are cleared before the request so a reload does not append to earlier
        // rows; the adapter is only notified once the response arrives.
        mData.clear();
        bannerList.clear();
        contentList.clear();
        stringList.clear();
        tipsList.clear();
        NetClient.getInstance(mContext).getNetApi2()
                .getFreeGetDetail(id).compose(RxUtil.rxSchedulers()).compose(RxUtil.dialogSchedulers(mView, null))
                .subscribe(new MyObserver<BaseResponse<FreeGetDetailInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<FreeGetDetailInfo> baseResponse) {
                        // Only code 200 fills the page and shows the bottom bar. Any other code
                        // shows the response message as a short toast and leaves the lists empty.
                        if (baseResponse.getCode() == 200) {
                            mView.getLayoutBottom().setVisibility(View.VISIBLE);
                            freeGetDetailInfo = baseResponse.getData();
                            // The row types are added first, then the tips, the banner image
                            // values, the content text, and the info object the adapter reads for
                            // those rows.
                            getData(baseResponse.getData());
                            for (String tips : baseResponse.getData().getTips()) {
                                tipsList.add(tips);
                            }
                            for (int i = 0; i < baseResponse.getData().getBanner().size(); i++) {
                                bannerList.add(baseResponse.getData().getBanner().get(i).getImg());
                            }
                            stringList.add(baseResponse.getData().getContent());
                            contentList.add(baseResponse.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUitl.showShort(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Appends row types in a fixed order: 8 and 1, then 5 and 9 only when the item has tips, then
     * 5 and 7. That gives four rows without tips and six rows with tips.
     */
    public void getData(FreeGetDetailInfo goodsDetailInfo) {
        mData.add(new FreeGetDetialMultipleEntity(8));
        mData.add(new FreeGetDetialMultipleEntity(1));
        if(goodsDetailInfo.getTips().size() > 0){
            mData.add(new FreeGetDetialMultipleEntity(5));
            mData.add(new FreeGetDetialMultipleEntity(9));
        }
        mData.add(new FreeGetDetialMultipleEntity(5));
        mData.add(new FreeGetDetialMultipleEntity(7));
        adapter.notifyDataSetChanged();
    }

    public void kefu() {

        // Does nothing until a detail response has been stored. It passes the first banner image
        // when there is one and an empty string otherwise, along with the view's id and the price
        // prefixed with ¥.
        if (freeGetDetailInfo != null)
            UnicornManager.inToUnicornWithGoods(mContext,mContext.getPackageName(), freeGetDetailInfo.getName(),mContext.getPackageName(), (freeGetDetailInfo.getBanner().size() > 0 ? freeGetDetailInfo.getBanner().get(0).getImg() : ""), freeGetDetailInfo.getIntro(), "free_get",mView.getId(),"¥" + freeGetDetailInfo.getPrice());


    }

}
