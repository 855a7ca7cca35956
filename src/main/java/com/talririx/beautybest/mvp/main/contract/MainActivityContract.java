/*
 * Empty contract for the main activity: its view and presenter add nothing to the base interfaces.
 */
package com.talririx.beautybest.mvp.main.contract;

import com.talririx.beautybest.base.IBasePresenter;
import com.talririx.beautybest.base.IBaseView;

public class MainActivityContract {
    public interface View extends IBaseView {


    }

    public interface Presenter extends IBasePresenter<View> {

    }
}
