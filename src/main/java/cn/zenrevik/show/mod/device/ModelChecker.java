/*
 * Asks a server, on a pool thread, whether this device model supports beauty effects, and stores
 * the answer in AppInfo's support-beauty flag. The request URL is built from Build.MODEL, and the
 * flag is set true only when the JSON reply's stat field is the string "1".
 */
package cn.zenrevik.show.mod.device;

import android.os.Build;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.LiveUrls;

import org.json.JSONObject;

public class ModelChecker {
    public static void checkModel() {
        KwThreadPool.runThread(new Thread() {
            @Override
            public void run() {
                try {
                    String model = Build.MODEL;
                    String requestUrl = LiveUrls.getBeautyPhoneModelUrl(model);
                    HttpSession session = new HttpSession();
                    HttpResponse response = session.request(requestUrl);
                    String result = new String(response.data, "UTF-8");
                    JSONObject json = new JSONObject(result);
                    String stat = json.optString("stat");
                    // Any other stat, including an absent one, clears the flag.
                    if ("1".equals(stat)) {
                        AppInfo.setSupportBeauty(true);
                    } else {
                        AppInfo.setSupportBeauty(false);
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed request, a decoding error or unparsable JSON leaves the flag false
                    // rather than unchanged.
                    AppInfo.setSupportBeauty(false);
                }
            }
        });
    }
}
