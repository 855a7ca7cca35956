/*
 * Declares the MVP contract for a form screen: the View exposes its input fields (getRemark,
 * getEtDetailAddress, getEtPhone, getEtIdPhone, getEtName), two RecyclerViews and a TextView, and
 * renders a TeamMemberInfo through setUserInfoUi. The Presenter is bound to that View through
 * IBasePresenter and offers init and setCanSelect.
 */
package com.talririx.beautybest.mvp.personal.contract;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;
import com.talririx.beautybest.mvp.model.entity.personal.TeamMemberInfo;
import com.talririx.beautybest.widget.ClearableEditText;

public class HelpOpenActivityContract {

    public interface View extends IBaseView {

        EditText getRemark();

        ClearableEditText getEtDetailAddress();

        ClearableEditText getEtPhone();

        ClearableEditText getEtIdPhone();

        ClearableEditText getEtName();

        RecyclerView getRvGoods();

        RecyclerView getRvDetail();

        TextView getTvSelectBlock();

        void setUserInfoUi(TeamMemberInfo info);
    }

    public interface Presenter extends IBasePresenter<View> {

        void init();

        void setCanSelect(boolean canSelect);
    }
}
