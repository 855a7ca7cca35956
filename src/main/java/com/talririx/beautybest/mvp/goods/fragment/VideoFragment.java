package com.talririx.beautybest.mvp.goods.fragment;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.SimpleFragment;

/**
 * Layout-only fragment: it inflates fragment_video (a video player) and sets up no events or data.
 */
public class VideoFragment extends SimpleFragment {

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }
}
