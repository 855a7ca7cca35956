package com.talririx.beautybest.mvp.personal.fragment;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.SimpleFragment;

/**
 * Blank page, for a tab whose content opens in its own activity.
 */
public class EmptyFragment extends SimpleFragment {

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }
}
