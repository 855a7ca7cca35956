/*
 * Ties the fragment lifecycle to the subclass hooks: onAttach stores the context, onViewCreated
 * binds and initialises, and onDestroyView dismisses the progress dialog. The dialog is built once
 * and reused.
 */
package com.talririx.beautybest.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of every fragment without a presenter: inflates getLayoutId, binds the views, then calls
 * initEventAndData. mContext is the hosting Activity.
 */
public abstract class SimpleFragment extends Fragment implements IBaseView {

    /**
     * Set in onAttach and never cleared, so it still holds the Activity after detach.
     */
    protected Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Not unbound: answers that arrive after the view is gone still find its views.
        ButterKnife.bind(this, view);
        // Runs after binding, so bound views are non-null inside initEventAndData.
        initEventAndData();
    }

    @Override
    public void onDestroyView() {
        dimissProgressDialog();
        super.onDestroyView();
    }

    @Override
    public void showProgressDialog(String text) {
        // Without a live Activity the call does nothing, so no dialog is shown on a finishing
        // window.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Built once on the Activity current at that call and reused; later calls only change the
        // message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(TextUtils.isEmpty(text) ? "加载中..." : text);
        mProgressDialog.show();
    }

    @Override
    public void dimissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();
}
