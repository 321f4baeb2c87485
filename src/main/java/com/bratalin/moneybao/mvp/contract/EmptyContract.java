/*
 * Model, View and Presenter declare nothing of their own; View carries only what it inherits from
 * BaseView.
 */
package com.bratalin.moneybao.mvp.contract;

import com.bratalin.moneybao.base.BaseView;

public interface EmptyContract {

    interface Model {
    }

    interface View extends BaseView {

    }

    interface Presenter {
    }

}
