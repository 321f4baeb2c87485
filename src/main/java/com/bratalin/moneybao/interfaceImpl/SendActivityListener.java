/*
 * Callback for menu clicks; the implementer receives the View that was clicked.
 */
package com.bratalin.moneybao.interfaceImpl;

import android.view.View;

public interface SendActivityListener {


    /**
     * 菜单点击
     */
    void onMenuClick(View v);

}
