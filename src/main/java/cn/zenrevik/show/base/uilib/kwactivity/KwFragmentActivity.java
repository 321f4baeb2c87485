/*
 * Tracks the most recently created host in a static field and passes re-delivered Intents to
 * subclasses through onDispatchIntent.
 */
package cn.zenrevik.show.base.uilib.kwactivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * 直播模块宿主 Activity 的基类：记住当前在前台创建的实例，并把新到的 Intent 交给 onDispatchIntent。
 */
public abstract class KwFragmentActivity extends FragmentActivity {

    private static KwFragmentActivity instance;

    /**
     * The live host that is alive now, or null when none is.
     */
    public static KwFragmentActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first, so getIntent inside onDispatchIntent and afterwards returns the new
        // Intent, not the one that started the activity.
        setIntent(intent);
        onDispatchIntent(intent);
    }

    /**
     * An Intent delivered to the running activity (singleTask / singleTop start).
     */
    protected void onDispatchIntent(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only if this is still the tracked instance: if host A is created and then B,
        // destroying A leaves B in place.
        if (instance == this) {
            instance = null;
        }
    }
}
