/*
 * Callback contract for handing a refresh layout to whatever handles the refresh.
 */
package com.bratalin.moneybao.ui.user;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface ICallBackListener {
    void onRefreshListener(RefreshLayout refrshLayout);
}
