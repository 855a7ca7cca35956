/*
 * Fragment that shows a single image, loaded with Glide into ivImage when the base fragment calls
 * initEventAndData.
 */
package com.talririx.beautybest.mvp.goods.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talririx.beautybest.R;
import com.talririx.beautybest.base.SimpleFragment;

import butterknife.BindView;

/**
 * One image page of a detail pager: it loads the image URL given to newInstance.
 */
public class ImageFragment extends SimpleFragment {

    @BindView(R.id.iv_image)
    ImageView ivImage;

    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEventAndData() {
        // The URL comes from the arguments bundle under the "url" key that newInstance writes, so
        // create this fragment through newInstance.
        Glide.with(mContext).load(getArguments().getString("url")).into(ivImage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }
}
