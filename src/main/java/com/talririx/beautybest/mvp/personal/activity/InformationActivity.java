package com.talririx.beautybest.mvp.personal.activity;

import android.content.Context;

import com.talririx.beautybest.R;
import com.talririx.beautybest.base.SimpleActivity;
import com.talririx.beautybest.mvp.information.fragment.InformFragment;
import com.talririx.beautybest.utils.IntentUtil;

public class InformationActivity extends SimpleActivity {
    public static void open(Context context){
        IntentUtil.startActivity(context,InformationActivity.class);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_information;
    }

    @Override
    protected void initEventAndData() {
        // The screen only hosts InformFragment, which is added into fragment_container when
        // initEventAndData runs and the container does not already hold a restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, InformFragment.newInstance())
                    .commit();
        }

    }
}
