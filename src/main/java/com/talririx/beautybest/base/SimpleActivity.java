package com.talririx.beautybest.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;

/**
 * Base of every screen without a presenter: sets the layout, binds the views, then calls
 * initEventAndData.
 */
public abstract class SimpleActivity extends AppCompatActivity implements IBaseView {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Not unbound on destroy: answers that arrive after the screen closed still find its views.
        ButterKnife.bind(this);
        mContext = this;
        onViewCreated();
        initEventAndData();
    }

    /**
     * Runs after the views are bound and before initEventAndData.
     */
    protected void onViewCreated() {
    }

    @Override
    protected void onDestroy() {
        dimissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void showProgressDialog(String text) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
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

    protected abstract int getLayout();

    protected abstract void initEventAndData();
}
