/*
 * Presenter for the empty contract, adding no behavior beyond BasePresenter.
 */
package com.bratalin.moneybao.mvp.presenter;

import com.bratalin.moneybao.base.BasePresenter;
import com.bratalin.moneybao.mvp.contract.EmptyContract;

public class EmptyPresenter  extends BasePresenter<EmptyContract.View> implements EmptyContract.Presenter{

    /**
     * Passes the view straight to BasePresenter; no other state is set up here.
     */
    public EmptyPresenter(EmptyContract.View view) {
        super(view);
    }

}
