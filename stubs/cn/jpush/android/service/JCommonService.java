// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): the service an app declares for the push SDK; it binds to nothing here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
