/*
 * Loads the goods categories from the network, creates one GoodsClassifyFragment per category, and
 * wires those fragments into the view's ViewPager and tab layout. The tab whose id matches the
 * view's pc or pt is preselected. init checks that a view is attached and then calls
 * getClassifyInfo, and the response is handled in onNext. onNext fills classifyItemList and
 * mFragments in the same order and computes index. Both lists only ever grow, because nothing in
 * this class clears them.
 */
package com.talririx.beautybest.mvp.main.presenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.RxPresenter;
import com.talririx.beautybest.helper.MyObserver;
import com.talririx.beautybest.helper.RxUtil;
import com.talririx.beautybest.mvp.main.adapter.ClassifyViewPagerAdapter;
import com.talririx.beautybest.mvp.main.contract.GoodsClassifyActivityContract;
import com.talririx.beautybest.mvp.main.fragment.GoodsClassifyFragment;
import com.talririx.beautybest.mvp.model.entity.main.GoodsClassifyInfo;
import com.talririx.beautybest.network.NetClient;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GoodsClassifyActivityPresenter extends RxPresenter<GoodsClassifyActivityContract.View> implements GoodsClassifyActivityContract.Presenter {
    /**
     * Categories in server order; entry i is the category for fragment i in mFragments and for tab
     * i, so the two lists must stay aligned.
     */
    private List<GoodsClassifyInfo.ClassifyItem> classifyItemList = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab to select once the pager is built; it stays 0 (the first tab) when no category id
     * matches the view's pc or pt.
     */
    private int index = 0;


    @Inject
    public GoodsClassifyActivityPresenter() {
    }

    /**
     * When no view is attached this does nothing, so no request is made.
     */
    public void init() {
        if (mView != null) {
            getClassifyInfo();
        }
    }


    /**
     * Requests the category list through RxUtil's scheduler and dialog transformers; all page
     * building happens in onNext.
     */
    public void getClassifyInfo() {
        NetClient.getInstance(mContext).getNetApi()
                .getGoodsClassify()
                .compose(RxUtil.rxSchedulers())
                .compose(RxUtil.dialogSchedulers(mView,""))
                .subscribe(new MyObserver<BaseResponse<GoodsClassifyInfo>>(mContext) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<GoodsClassifyInfo> goodsClassifyInfoBaseResponse) {
                        // Any code other than 200 is ignored, so the pager and tabs stay unset.
                        if (goodsClassifyInfoBaseResponse.getCode() == 200) {
                            for (GoodsClassifyInfo.ClassifyItem item : goodsClassifyInfoBaseResponse.getData().getList()
                            ) {
                                classifyItemList.add(item);
                            }
                            // One fragment per category; remember the tab matching the requested pc/pt
                            for (int i = 0; i < classifyItemList.size(); i++) {
                                // pc and pt are reset for each item, so a fragment receives its id
                                // only in the slot that matches its type; an item of any other
                                // type gets both as null.
                                String pc = null;
                                String pt = null;
                                if (classifyItemList.get(i).getType().equals("pc")) {
                                    pc = classifyItemList.get(i).getId();
                                }
                                if (classifyItemList.get(i).getType().equals("pt")) {
                                    pt = classifyItemList.get(i).getId();
                                }
                                mFragments.add(GoodsClassifyFragment.newInstance(pc, pt));
                                // The checks overwrite index on every match, so the last matching
                                // position wins: if the view's pt matches item 2 and its pc
                                // matches item 4, index ends as 4.
                                if (mView != null && !TextUtils.isEmpty(pt) && !TextUtils.isEmpty(mView.getPt()) && mView.getPt().equals(pt)) {
                                    index = i;
                                }
                                if (mView != null && !TextUtils.isEmpty(pc) && !TextUtils.isEmpty(mView.getPc()) && mView.getPc().equals(pc)) {
                                    index = i;
                                }
                            }
                            ClassifyViewPagerAdapter adapter = new ClassifyViewPagerAdapter(mView.getFM(), mFragments, classifyItemList);
                            mView.getViewPager().setAdapter(adapter);
                            // The limit equals the category count, so every page is kept alive.
                            // With 5 categories, the pager retains pages up to 5 away from the
                            // current one, which covers all of them.
                            mView.getViewPager().setOffscreenPageLimit(classifyItemList.size());
                            mView.getTabLayout().setupWithViewPager(mView.getViewPager());
                            // Selection runs after setupWithViewPager, so it applies to the tabs
                            // that call just created.
                            mView.getTabLayout().setTabSelected(index);
                        }
                    }

                });
    }
}
