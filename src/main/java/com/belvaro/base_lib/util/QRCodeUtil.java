/*
 * Dispatches a decoded QR code result by its type; a WEB_URL result opens the /base/web route with
 * the content under the URL extra key.
 */
package com.belvaro.base_lib.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.base_lib.entity.QRCodeResultEntity;

/**
 * 二维码解析
 */
public class QRCodeUtil {

    /**
     * 打开网页链接
     */
    public static final int WEB_URL = 1;


    public static void resultDeliver(QRCodeResultEntity result){
        // Any other type matches no case and is ignored.
        switch (result.getType()){
            case WEB_URL:
                ARouter.getInstance()
                        .build("/base/web")
                        .withString(IntentKeys.URL, result.getContent())
                        .navigation();
                break;
        }
    }
}
