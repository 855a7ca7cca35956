package com.talririx.beautybest.mvp.goods.fragment;

import android.os.Bundle;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.SimpleFragment;
import com.talririx.beautybest.widget.CustomVideoPlayer;

import butterknife.BindView;

/**
 * The video page of a detail pager: its player is set up with the video URL given to newInstance.
 */
public class VideoFragment extends SimpleFragment {

    @BindView(R.id.videoplayer)
    CustomVideoPlayer videoPlayer;

    public static VideoFragment newInstance(String url) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEventAndData() {
        videoPlayer.setUp(getArguments().getString("url"), "", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }
}
